/*
 * Runs external commands and records them. Each runExec overload delegates to the four-argument
 * form, defaulting the working directory to user.dir, waiting to false and the thread label to
 * "NA". That form logs the command, starts the process and drains its output. When verobse is set,
 * it also passes a transcript to appendfile.
 */
package bean;

import data.Projectdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class CmdExec {
	
	/**
	 * When false, no transcript is built or written, though savecmdlog still records the command.
	 */
	public static boolean verobse = true;
	public static boolean runExec(String cmd,File runpath,boolean waitfor,String thread){
		boolean status = false;
		try{
			
			Projectdata.savecmdlog(cmd);			
			StringBuffer sb = new StringBuffer();
			if(verobse) sb.append("[Command] "+cmd+"   In thread  "+thread+" \n");
			
			// A null environment makes the child inherit this process's variables. The command
			// string is split on whitespace, so each argument must be a single token.
			Process process = Runtime.getRuntime().exec(cmd,null,runpath);  
			if(waitfor) process.waitFor();
			
			InputStream stderr = process.getErrorStream();  
			InputStream stdout = process.getInputStream();
			BufferedReader brCleanUp =new BufferedReader(new InputStreamReader(stdout));  
			String line;
			
			// Reading stdout to its end blocks until the child closes it, so even with waitfor
			// false the call returns only after that. Stderr is read afterwards.
			while ((line = brCleanUp.readLine()) != null) {				
				if(verobse) sb.append("[Stdout] "+line+"\n");
			}
			brCleanUp.close();  
			        
			brCleanUp =new BufferedReader(new InputStreamReader(stderr));        
			while ((line = brCleanUp.readLine()) != null) {				
				if(verobse) sb.append("[Stderr] "+line+"\n");				
			}
			brCleanUp.close();          
			            
			process.destroy();              
			Runtime.getRuntime().gc();
			
			if(verobse) appendfile(sb.toString());
		}catch(Exception err){	
			err.printStackTrace();			
		}

		return status;
	}
	public static boolean runExec(String cmd,File runpath){
		
		boolean status = runExec(cmd,runpath,false,"NA");
		return status;
		
	}
	public static boolean runExec(String cmd,File runpath,String thread){
		
		boolean status = runExec(cmd,runpath,false,thread);
		return status;
		
	}
	public static boolean runExec(String cmd){
		String path = System.getProperty("user.dir")+System.getProperty( "file.separator" );	
		File runpath = new File(path);	
		boolean status = runExec(cmd,runpath,false,"NA");
		return status;
		
	}
	public static boolean runExec(String cmd,boolean waitfor){
		String path = System.getProperty("user.dir")+System.getProperty( "file.separator" );	
		File runpath = new File(path);	
		boolean status = runExec(cmd,runpath,waitfor,"NA");
		return status;
		
	}
	/*
	 * write log file
	 */
	synchronized static void appendfile(String output){			
		// Writes only in debug mode and only when the log directory already exists. FileWriter in
		// append mode keeps earlier transcripts, and synchronization stops concurrent transcripts
		// from interleaving.
		if(Projectdata.debug){
			String des = Projectdata.getPathSep("log")+"cmdfilelog.txt";
			try{
				if(new File(Projectdata.getPathSep("log")).exists()){
					FileWriter fw = new FileWriter(des,true);
					PrintWriter pw = new PrintWriter(fw);
					pw.println(output);
					pw.flush();
					pw.close();
					fw.close();			
				}
			}catch (IOException e) {				
				e.printStackTrace();
			}
		}
	}
	
}
