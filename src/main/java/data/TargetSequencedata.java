/*
 * A bean that holds two boolean flags, a file chooser and two string lists behind plain getters
 * and setters. It also has a static helper that joins a list of strings with a separator.
 */
package data;

import java.util.ArrayList;

import javax.swing.JFileChooser;

public class  TargetSequencedata {

	boolean sta=false;
	boolean smirna=false;
	
	
	public boolean isSmirna() {
		return smirna;
	}

	public void setSmirna(boolean smirna) {
		this.smirna = smirna;
	}

	public void setUsrmirnalist(ArrayList<String> usrmirnalist) {
		this.usrmirnalist = usrmirnalist;
	}


	public ArrayList<String> getUsrmirnalist() {
		return usrmirnalist;
	}

	JFileChooser jf; 
	ArrayList<String> mirnalist;
	ArrayList<String> usrmirnalist;
	

	
	/**
	 * Puts tag between neighbouring items but never after the last one. For example, ["a","b","c"]
	 * with "," gives "a,b,c", and a single item gives just "a". An empty list leaves the buffer
	 * empty, so the method returns the four-letter string "null" rather than an empty string or a
	 * null reference.
	 */
	public static String getMultiRna(ArrayList<String> mirnalist,String tag){
		StringBuffer sb=new StringBuffer();
		
		// chk is the index of the last item, which is -1 for an empty list; the loop then never
		// runs.
		int chk=mirnalist.size()-1;
		int count=0;
		for(String output:mirnalist){
			if(count==0 || count==chk){
				if(mirnalist.size()>1 &&count==0){
					sb.append(output+tag);
					
				}else
				sb.append(output);
			}else
			sb.append(output+tag);
			
			count++;
			
		}
		String output="null";
		if(sb.length()>0){
			output=sb.toString();
		}		
		
		return output;
	}
	
	public boolean isSta() {
		return sta;
	}


	public void setSta(boolean sta) {
		this.sta = sta;
	}


	public JFileChooser getJf() {
		return jf;
	}


	public void setJf(JFileChooser jf) {
		this.jf = jf;
	}


	public ArrayList<String> getMirnalist() {
		return mirnalist;
	}

	public void setMirnalist(ArrayList<String> mirnalist) {
		this.mirnalist = mirnalist;
	}
	
	

	
}
