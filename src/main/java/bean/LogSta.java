/*
 * Writes parameter, a line break and then msg to a file called name under
 * Projectdata.getPathSep("log"), replacing any earlier file; a failure is only printed.
 */
package bean;

import data.Projectdata;

import java.io.File;
import java.io.PrintWriter;

public class LogSta {
	

	public static void save(String msg,String name,String parameter) 
	{ 
	    String filename= Projectdata.getPathSep("log")+name;    
	    try { 
	  
	     
	       File f = new File(filename); 
	       PrintWriter pw = new PrintWriter(f); 
	       pw.println(parameter+"\n"+msg);  
	       pw.close(); 
	    
	  
	  
	      } 
	      catch(Exception e) 
	      { 
	        e.printStackTrace();   
	   
	      } 
	} 
	  
}
