/*
 * Holds one row of a target annotation result and builds the row list from the annotation
 * post-result file. loadAnotationdata reads the file named by Projectdata.anotationname plus
 * "-post" under the annotation path and skips blank lines. It maps tab-separated fields 0 to 6
 * onto the row's properties, splitting field 2 into target name and strand.
 */
package bean;

import data.Projectdata;

import java.util.ArrayList;

public class AnotationOutput {

	String no;
	String mirna;
	String targetname;
	String starnd;
	String proteinshit;
	String function;
	String go;
	String hidden1;
	
	public String getHidden1() {
		return hidden1;
	}
	public void setHidden1(String hidden1) {
		this.hidden1 = hidden1;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getMirna() {
		return mirna;
	}
	public void setMirna(String mirna) {
		this.mirna = mirna;
	}
	public String getTargetname() {
		return targetname;
	}
	public void setTargetname(String targetname) {
		this.targetname = targetname;
	}
	public String getStarnd() {
		return starnd;
	}
	public void setStarnd(String starnd) {
		this.starnd = starnd;
	}
	public String getProteinshit() {
		return proteinshit;
	}
	public void setProteinshit(String proteinshit) {
		this.proteinshit = proteinshit;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getGo() {
		return go;
	}
	public void setGo(String go) {
		this.go = go;
	}
	
	//load the tab separated annotation post result
		public static ArrayList<AnotationOutput> loadAnotationdata()
		{
			ArrayList<AnotationOutput> datas=new ArrayList<AnotationOutput>();
			
			String filename=Projectdata.getPathSep("anotation")+Projectdata.anotationname+"-post";
			String name="Read annotatin post result";
		    String outputs=ReadFile.readfile(filename,name,"AnotationTargetdes.java");
		    // With CRLF line endings each line keeps a trailing carriage return; the trim on every
		    // field, including the last, removes it.
		    String[] output_split=outputs.split("\n");
			
		    for (String output : output_split)
			{
		    	if (output.trim().isEmpty())
		    		continue;
		    	// Each non-blank line needs at least seven tab-separated fields; fewer makes one
		    	// of the op indexes below throw ArrayIndexOutOfBoundsException, which ends the
		    	// load with no list returned. Trailing empty fields are dropped by split, so an
		    	// empty last field also counts as missing.
		    	String[] op=output.split("\t");
		    	AnotationOutput data1=new AnotationOutput();
		    	
		    	data1.setNo(op[0].trim());
		    	data1.setMirna(op[1].trim());
		    	// Field 2 splits on its last "-" into target name and strand: "seqA-plus" gives "seqA" and
		    	// "plus". A name that itself contains "-" is kept whole, and a field without "-"
		    	// gives an empty strand.
		    	String[] inputAndStrands=op[2].trim().split("-(?=[^-]*$)");
		    	String inputsequence=inputAndStrands[0].trim();
		    	String strand=inputAndStrands.length>1?inputAndStrands[1].trim():"";
		    	data1.setTargetname(inputsequence);
		    	data1.setStarnd(strand);
		    	data1.setProteinshit(op[3].trim());
		    	data1.setFunction(op[4].trim());
		    	data1.setGo(op[5].trim());
		    	data1.setHidden1(op[6].trim());
		    	
		    	datas.add(data1);
			}
		    
			return datas;
		}
}
