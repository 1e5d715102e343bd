/*
 * Static file helpers: an existence check, a reader that returns a whole text file, and a reader
 * that prints the first tab-separated field of each line.
 */
package bean;

import data.Projectdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ReadFile {
	public static synchronized boolean checkfileExist(String filename) {
		File f=new File(filename);
		return f.exists();
	}
	/**
	 * Logs errmsg and the filename before reading, and ends each line with \n. On any failure it
	 * reports errmsg through Projectdata.ErrorCmii and returns what was read so far, which is
	 * empty if the file could not be opened. It is static synchronized, so it shares one class
	 * lock with checkfileExist.
	 */
	public static synchronized  String readfile(String filename,String errmsg,String codeline)
	{
		 
		Projectdata.savecmdlog(errmsg+" :filename = "+filename,codeline);
	    StringBuffer sbf=new StringBuffer();	    
		try{
		File f = new File(filename);
		FileReader fr = new FileReader(f);
		BufferedReader bfr = new BufferedReader(fr);
		String output;
			while((output=bfr.readLine())!=null){
			
			sbf.append(output+"\n");
		}
		bfr.close();
		fr.close();
				
		}
		catch(Exception e)
		{
			Projectdata.ErrorCmii(errmsg);
		}
		
		return sbf.toString();
	}
	public static void readSQfile(String filename)
	{
		try{
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader bfr = new BufferedReader(fr);
			String output;
			while((output=bfr.readLine())!=null){
				String []tmp=output.split("\t");
				System.out.println(tmp[0]);
				
				
			}
			bfr.close();
			fr.close();
		
			
		}
		catch(Exception e)
	      {
	        e.printStackTrace();	
		    }
		}
	
	public static void main(String[] args) {
		readSQfile("C:\\testjava\\Hevea_brasiliensis.fasta.seq");

	}

}
