/*
 * Reads database release labels from ./database/DBList.txt at construction and summarizes the
 * project's pipeline outputs. The count getters read Projectdata-located .status files or count
 * matching lines. loadmiRNAmodel turns prefolding files into a family-to-sequence map, and
 * loadTargetmodel joins annotation files with their .map companions into a target-to-family map.
 * Those two loaders fill the fields that the model getters and getmiRNADBGraph return, which stay
 * null until they run.
 */
package bean;

import data.Projectdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class DBList {
	/**
	 * Defaults kept until update() finds the matching key in DBList.txt.
	 */
	String mature = "Release 14",uniprot = "Release 15.11",rfam = "Release 9.1",uniref = "Release 15.11";
	/**
	 * Set by loadmiRNAmodel: family name to the sequence keys ("prefix-field13") it appears with.
	 */
	TreeMap<String,TreeSet<String>> miRNAtm;
	TreeSet<String> mirnamember,sqpdcount,membertargettm;
	/**
	 * Set by loadTargetmodel: target name to its family names, only for targets listed in an
	 * annotation file.
	 */
	TreeMap<String,TreeSet<String>> targettm;
	public DBList(){
		update();
	}
	
	
	/**
	 * Counts lines that match the regex as a whole, because Pattern.matches anchors both ends, so
	 * ".*>.*" counts every line containing '>'. Any exception, including a missing file, is
	 * swallowed and the count so far is returned (0 if the file never opened).
	 */
	public int countfile(String filename,String pattern){
		int count = 0;
		
		try{
			
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader bfr = new BufferedReader(fr);
			String output = null;
			while((output=bfr.readLine())!=null){
				
				if(Pattern.matches(pattern, output)){
					count++;
				}
			}
			bfr.close();
			fr.close();
			
			return count;	
			
		}catch(Exception e){
			
		}
		
		
		return count;
	}
	
	/**
	 * Puts the trimmed first tab field of every line with at least two fields into the caller's
	 * map (value "-") and returns that same map, so successive calls accumulate and repeated names
	 * collapse into one key.
	 */
	public TreeMap<String,String> countTargetfile(String filename,TreeMap<String,String> tm){
		
		try{
			
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader bfr = new BufferedReader(fr);
			String output = null;
			int count = 0;
			while((output=bfr.readLine())!=null){
				
				String[] outputs = output.split("\t");
				
				try{
					if(outputs.length >1){
						
						String predictedtarget = outputs[0].trim();
						tm.put(predictedtarget, "-");
						count++;
					}	
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
		
					
				
			}
			bfr.close();
			fr.close();
			
			return tm;	
			
		}catch(Exception e){
			
		}
		
		
		return tm;
		
		
	}
	
	/**
	 * Adds to the caller's map and to mirnamember, so mirnamember must already be non-null, as
	 * loadmiRNAmodel ensures.
	 */
	public TreeMap<String,TreeSet<String>> countmirnafile(String filename,TreeMap<String,TreeSet<String>> tm){
		
		try{
			
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader bfr = new BufferedReader(fr);
			String output = null;
			
			
			
			while((output=bfr.readLine())!=null){
				
				String[] outputs = output.split("\t");
				
				try{
					// Reading outputs[13] needs 14 fields; a shorter line throws and the inner
					// catch skips it, as it does a line whose fields 4 to 8 include "*".
					if(outputs.length >1){
						
						if((!outputs[4].equals("*"))&&(!outputs[5].equals("*"))&&(!outputs[6].equals("*"))
								&&(!outputs[7].equals("*"))&&(!outputs[8].equals("*"))){
							
							
							// Example: field 0 "seq7-2" and field 13 "150" give "seq7-150"; field
							// 9 "ab-xy-1" gives the member "xy", stored raw before chgmirnafamily
							// forms the key.
							String sqkey = outputs[0].split("-")[0].trim()+"-"+outputs[13].trim();
							String miRNAValue = outputs[9].trim().split("-")[1];
							mirnamember.add(miRNAValue);
							miRNAValue = Projectdata.chgmirnafamily(miRNAValue);
							if(tm.containsKey(miRNAValue)){
								TreeSet<String> sqList = tm.get(miRNAValue);
								sqList.add(sqkey);
								tm.put(miRNAValue, sqList);
							}else{
								TreeSet<String> sqList = new TreeSet<String>();
								sqList.add(sqkey);
								tm.put(miRNAValue, sqList);
							}
							
							
						}
						
					}	
					
				}catch(Exception e){
					
				}
				
		
					
				
			}
			bfr.close();
			fr.close();
			
			return tm;	
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return tm;
		
		
	}
	
	public void loadsequence(){
		
		
	}
	
	/**
	 * Returns the text after ':' on the second of exactly three lines in the sequence .status
	 * file, else "0". For example, lines "x", "Total: 120", "Excluded: 4" give "120". A second
	 * line without ':' throws ArrayIndexOutOfBoundsException.
	 */
	public String getNumOfInputSeq(){
		
		String output = "0";
		
		String filestatus = Projectdata.getPathSep("sequence")+Projectdata.sequencename;
		
		if(new File(filestatus+".status").exists()){
			
			String summary = ReadFile.readfile(filestatus+".status", "Get number of input sequences", "DBlist.java").trim();
			
			String[] outputs = summary.split("\n"); 
			
			if(outputs.length==3){
				output = outputs[1].split(":")[1].trim();	
			}
			
		}
		
		
		return output;
		
		
	}
	
	/**
	 * Same parsing from the third line; the example above gives "4".
	 */
	public String getNumOfexcludedInputSeq(){
		
		String output = "0";
		
		String filestatus = Projectdata.getPathSep("sequence")+Projectdata.sequencename;
		
		if(new File(filestatus+".status").exists()){
			
			String summary = ReadFile.readfile(filestatus+".status", "Get number of input sequences", "DBlist.java").trim();
			
			String[] outputs = summary.split("\n"); 
			
			if(outputs.length==3){
				output = outputs[2].split(":")[1].trim();	
			}
			
		}
		
		
		return output;
		
		
	}
	
	/**
	 * The next two methods repeat the parsing above on the target sequence .status file.
	 */
	public String getNumOfInputTargetSeq(){
		
String output = "0";
		
		String filestatus = Projectdata.getPathSep("targetsequence")+Projectdata.targetsequencename;
		
		if(new File(filestatus+".status").exists()){
			
			String summary = ReadFile.readfile(filestatus+".status", "Get number of target input sequences", "DBlist.java").trim();
			
			String[] outputs = summary.split("\n"); 
			
			if(outputs.length==3){
				output = outputs[1].split(":")[1].trim();	
			}
			
		}
		
		
		return output;
		
		
	}
	
	public String getNumOfexcludedInputTargetSeq(){
		
		String output = "0";
		
		String filestatus = Projectdata.getPathSep("targetsequence")+Projectdata.targetsequencename;
		
		if(new File(filestatus+".status").exists()){
			
			String summary = ReadFile.readfile(filestatus+".status", "Get number of target input sequences", "DBlist.java").trim();
			
			String[] outputs = summary.split("\n"); 
			
			if(outputs.length==3){
				output = outputs[2].split(":")[1].trim();	
			}
			
		}
		
		
		return output;
		
		
	}
	
	/**
	 * Counts lines containing '>' in the target sequence file itself, not its .status file; an
	 * unreadable file gives "0".
	 */
	public String getNumOfpredictedmiRNAs(){
		
		String output="";
		String filename = Projectdata.getPathSep("targetsequence")+Projectdata.targetsequencename;
		
		int count = countfile(filename, ".*>.*");
	    output = Integer.toString(count);
		
		return output;
	}
	
	public TreeSet<String> getSqCount(){
		
		return sqpdcount;
		
		
	}
	
	public TreeSet<String> getMirnamember(){
		
		return mirnamember;
		
	}
		
	public TreeMap<String,TreeSet<String>> getMiRNAmodel(){
		return miRNAtm;
	}
	
	/**
	 * Rebuilds the model from prefolding files whose name equals output, or from every listed file
	 * when output is "All". All files feed one map, so duplicate keys collapse. With prefolding
	 * off or no match, the results are empty rather than null.
	 */
	public void loadmiRNAmodel(String output){
	    
		mirnamember = new TreeSet<String>();
		
		
		String filename = "";
		TreeMap<String,TreeSet<String>> tm = new TreeMap<String,TreeSet<String>>();
		
		if(Projectdata.isprefolding){
			
			String[] outputs = Projectdata.prefoldingfile.split(",");
			
			for(String name:outputs){
				if((name.equals(output))||(output.equals("All"))){
					
					filename = Projectdata.getPathSep("prefolding")+name;
					
					tm = countmirnafile(filename,tm);
				}
				
			}
			
			
		}
		// Keeps each key's part before its first '-': "seq7-150" becomes "seq7", so sqpdcount
		// holds distinct sequences across all families.
		sqpdcount = new TreeSet<String>();
		Set set = tm.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			TreeSet<String> sqnames = tm.get(me.getKey().toString());
			
			for(String sqname:sqnames){
				 String name = sqname.split("-")[0].trim();
				sqpdcount.add(name);
			}
			
		}
		
		
		miRNAtm = tm;
		
		
		
	}
	
	
	/**
	 * Counts the map passed in, which shadows the field of the same name.
	 */
	public String getNumOfmiRNAs(TreeMap<String,TreeSet<String>> miRNAtm){
		return miRNAtm.size()+"";
		
		
	}
	
	public String getNumOfmiRNAsFamily(TreeSet<String> mirnafamily){
		return mirnafamily.size()+"";
		
		
	}
	
	/**
	 * Family to its number of sequence keys; throws NullPointerException before loadmiRNAmodel
	 * runs.
	 */
	public TreeMap<String,Integer> getmiRNADBGraph(){
		
		TreeMap<String,Integer> tmdb = new TreeMap<String,Integer>();
		
		Set set = miRNAtm.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			
			TreeSet<String> al = miRNAtm.get(me.getKey());
			tmdb.put(me.getKey().toString(), al.size());
		}
		
		return tmdb;
		
	}
	
	/**
	 * Inverts the model and counts, for each value, the keys listing it: {A=[s1,s2], B=[s1]} gives
	 * {s1=2, s2=1}.
	 */
	public TreeMap<String,Integer> getTargetDBGraph(TreeMap<String,TreeSet<String>> model){
		
		TreeMap<String,Integer> tmdb = new TreeMap<String,Integer>();
		
		TreeMap<String,TreeSet<String>> tranpose = new TreeMap<String,TreeSet<String>>();
		
		
		
		Set set = model.entrySet();
		Iterator i = set.iterator();
		
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			TreeSet<String> al = model.get(me.getKey());
			
			for(String target:al){
				if(tranpose.containsKey(target)){
					TreeSet<String> ts = tranpose.get(target);
					ts.add(me.getKey().toString());
					tranpose.put(target, ts);
					
				}else{
					TreeSet<String> ts = new TreeSet<String>();
					ts.add(me.getKey().toString());
					tranpose.put(target, ts);
					
				}
				
				
			}
			
			
		}
		
		set = tranpose.entrySet();
		i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			TreeSet<String> al = tranpose.get(me.getKey());
			tmdb.put(me.getKey().toString(), al.size());
		}
		
		return tmdb;
		
	}

	public TreeSet<String> getMembertargettm() {
		return membertargettm;
	}


	public void setMembertargettm(TreeSet<String> membertargettm) {
		this.membertargettm = membertargettm;
	}
	
	public TreeMap<String,TreeSet<String>> getTargetmodel(){
		return targettm;
	}
	
	
	
	public void loadTargetmodel(String output){
		

		// Reset at once, while targettm is replaced only at the end, so an exception from a .map
		// line leaves the previous targettm alongside an emptied member set.
		membertargettm = new TreeSet<String>();
		
		String filename = "";
		TreeMap<String,String> tm = new TreeMap<String,String>();
		TreeMap<String,TreeSet<String>> tmmap = new TreeMap<String,TreeSet<String>>();
		TreeMap<String,TreeSet<String>> tmmapmember = new TreeMap<String,TreeSet<String>>();
		
		
		if(Projectdata.isanotation){
			
			String[] outputs = Projectdata.anotationfile.split(",");
			
			for(String name:outputs){
				if((name.equals(output))||(output.equals("All"))){
					
					filename = Projectdata.getPathSep("anotation")+name;
					
					tm = countTargetfile(filename,tm);
					filename = filename+".map";
					// Blank lines are skipped; a line without a second tab field or without '-' in
					// its name throws out of this method.
					String mapoutput = ReadFile.readfile(filename, "Get anotation mapfile", "DBlist.java").trim();
					String[] mapoutputs = mapoutput.split("\n");
					for(String line:mapoutputs){
						if(line.trim().length()==0){
							continue;
						}
						String[] fields = line.split("\t");
						
						String cmpsq = fields[0].trim();
						
						
						String mirnaname = fields[1].trim(); 
						
						// Example: "ab-xy-2#5" is cut at '#' to "ab-xy-2", and its second '-'
						// segment "xy" is the raw member.
						mirnaname = mirnaname.split("#")[0];
						mirnaname = mirnaname.split("-")[1].trim();
						String member = mirnaname;
						mirnaname = Projectdata.chgmirnafamily(mirnaname);
						
						if(tmmap.containsKey(cmpsq)){
							TreeSet<String> ts = tmmap.get(cmpsq);
							ts.add(mirnaname);
							tmmap.put(cmpsq, ts);
						}else{
							TreeSet<String> ts = new TreeSet<String>();
							ts.add(mirnaname);
							tmmap.put(cmpsq, ts);
							
						}
						
						if(tmmapmember.containsKey(cmpsq)){
							TreeSet<String> ts = tmmapmember.get(cmpsq);
							ts.add(member);
							tmmapmember.put(cmpsq, ts);
						}else{
							TreeSet<String> ts = new TreeSet<String>();
							ts.add(member);
							tmmapmember.put(cmpsq, ts);
							
						}
						
						
						
					}
				}
				
			}
			
		}
		TreeMap<String,TreeSet<String>> targettmlocal = new TreeMap<String,TreeSet<String>>();
		
		Set set = tmmap.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			// Only targets also found in the annotation files survive, and their raw members are
			// pooled into membertargettm.
			if(tm.containsKey(me.getKey().toString().trim())){
				TreeSet<String> ts = tmmap.get(me.getKey());
				targettmlocal.put(me.getKey().toString(), ts);
				
				TreeSet<String> ts1 = tmmapmember.get(me.getKey());
				for(String member:ts1){
					membertargettm.add(member);
					
				}
				
			}
			
		}
		
		
		targettm = targettmlocal;
		
		
	}
	
	
	
	/**
	 * Counts distinct target-name prefixes before the first '-': "gA-1", "gA-2" and "gB" give "2".
	 */
	public String getNumOfTarget(String targetname){
		String output = "0";
		
		String filename = "";
		TreeMap<String,String> tm = new TreeMap<String,String>();
		
		if(Projectdata.isanotation){
			
			String[] outputs = Projectdata.anotationfile.split(",");
			
			for(String name:outputs){
				if((name.equals(targetname))||(targetname.equals("All"))){
					
					filename = Projectdata.getPathSep("anotation")+name;
					
					tm = countTargetfile(filename,tm);
				}
				
			}
			
			
		}
		
		TreeSet<String> size = new TreeSet<String>();
		
		Set set = tm.entrySet();
		Iterator i = set.iterator();
		
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			String sqname = me.getKey().toString();
			size.add(sqname.split("-")[0].trim());
			
			
		}
		
		
		
		output = size.size()+"";
		
		return output;
	
	}
	
	
	public String getMature() {
		return mature;
	}
	public void setMature(String mature) {
		this.mature = mature;
	}
	public String getUniprot() {
		return uniprot;
	}
	public void setUniprot(String uniprot) {
		this.uniprot = uniprot;
	}
	public String getRfam() {
		return rfam;
	}
	public void setRfam(String rfam) {
		this.rfam = rfam;
	}
	public String getUniref() {
		return uniref;
	}
	public void setUniref(String uniref) {
		this.uniref = uniref;
	}
	/**
	 * Each line of exactly two tab-separated fields whose key is mature, uniprot, rfam or uniref
	 * replaces that label, and other lines are ignored. A missing file keeps the current values.
	 */
	public void update(){
		
		String filename = "."+System.getProperty("file.separator")+"database"+System.getProperty("file.separator")+
		"DBList.txt";
		
		File f = new File(filename);
		if(f.exists()){
			String output = ReadFile.readfile(filename, "Update database", "DBlist.java");
			String[] outputs = output.split("\n");
			for(String line:outputs){
				String[] tmp = line.split("\t");
				if(tmp.length==2){
					if(tmp[0].equals("mature")){
						setMature(tmp[1]);
						
					}
					if(tmp[0].equals("uniprot")){
						setUniprot(tmp[1]);
						
					}
					if(tmp[0].equals("rfam")){
						setRfam(tmp[1]);
						
					}
					if(tmp[0].equals("uniref")){
						setUniref(tmp[1]);
						
					}
					
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * The constructor already calls update, so this reads the file twice before printing the input
	 * count.
	 */
	public static void main(String[] args) {
		
		DBList ly = new DBList();
		ly.update();
		System.out.println(ly.getNumOfInputSeq());
		
	}

}
