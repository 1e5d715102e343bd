/*
 * Reads and writes a project description stored as text lines of the form key;value. Load resets
 * the check flag, parses each line of the given file into a new LoadProjectdata through its load
 * method, and, if every line split into exactly two fields, runs checkvalid against the filesystem
 * and the Projectdata.ht table before returning check. saveProject writes a LoadProjectdata back
 * in a fixed key order, one pair per line. The error text goes to the static msg field, which all
 * instances share.
 */
package bean;

import data.LoadProjectdata;
import data.Projectdata;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Loadproject {
	
	/**
	 * Result flag: Load sets it to true at the start, any failing step sets it to false, and
	 * nothing sets it back until the next Load.
	 */
	public boolean check=true;
	public LoadProjectdata loadprojectdata;
	/**
	 * Assigned only when a check fails and never cleared by Load, so after a successful load it
	 * can still hold the text from an earlier failure.
	 */
	public static String msg;
	/**
	 * Runs three checks, each of which can clear check: the project path exists, path plus
	 * separator plus project name exists, and the name is not already a key in Projectdata.ht; for
	 * path /data and name p1 it tests /data and then /data/p1.
	 */
	public void checkvalid(LoadProjectdata loadprojectdata) throws Exception
	{
		String foldertest=loadprojectdata.getProjectpath();
		File file=new File(foldertest);
		// No message is set here, but a missing parent also makes the subfolder test below fail,
		// and that test sets msg.
		if(!file.exists()){ //check path exsisting
			check=false;
		}
		foldertest=loadprojectdata.getProjectpath()+System.getProperty("file.separator")+loadprojectdata.getProjectname();
		
		file=new File(foldertest);
		if(!file.exists()){
			msg=new String("Can't find folder path");
			check=false;
		}
		// Runs last, so when the folder is missing and the name is also a duplicate, msg ends up
		// as the duplicate message.
		if(Projectdata.ht.get(loadprojectdata.getProjectname())!=null){
			msg=new String("Duplicate project name");
			check=false;
		}
		
		
	}
	

	public  LoadProjectdata getLoadprojectdata() {
		return loadprojectdata;
	}

	/**
	 * Example: the line "projectname ; p1" splits into two fields, which are trimmed to
	 * "projectname" and "p1". An empty line splits into one field and "a;b;c" splits into three,
	 * so either one fails the load. Any exception, such as a missing file or one thrown by
	 * checkvalid, sets check to false without setting msg.
	 */
	public boolean Load(String path)
	{
		check=true;
		// Each call starts with a new object, so getLoadprojectdata returns the data from the last
		// Load, including the lines read before a failure.
		loadprojectdata=new LoadProjectdata();
		BufferedReader br1=null;
		try{
			File f1 = new File(path);
			FileReader fr1 = new FileReader(f1);
			br1= new BufferedReader(fr1);
			String output;
			while((output=br1.readLine())!=null)
			{
				String []tmp=output.split(";");
				// Values must not contain ';', because each line must split into exactly two
				// parts; after the first bad line, later lines are not loaded.
				if(tmp.length!=2){
					check=false;
					msg=new String("Pjr file incorrupt");
				}
				if(check==true){
				loadprojectdata.load(tmp[0].trim(),tmp[1].trim());}
			}
			if(check==true){
				checkvalid(loadprojectdata);
			}
		} catch (Exception e) {
			check=false;
		
		} finally {
			if(br1!=null){
				try{ br1.close(); } catch (IOException e) { }
			}
		}
		return check;
	}

	public static void main(String[] args) {

		
	}
	
	/**
	 * Writes 22 lines whose keys are the names that load receives when the file is read back.
	 * Boolean fields are written as true or false, and a null String field is written as null.
	 * Errors are only printed, so the caller is not told about them.
	 */
	public static void saveProject (String filename,LoadProjectdata data1) 
    { 
        BufferedWriter bufferedWriter = null; 
         
        String str; 
        try { 
             
            // FileWriter creates the file or replaces its contents.
            bufferedWriter = new BufferedWriter(new FileWriter(filename)); 
            str="projectname;"+data1.getProjectname(); 
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
             
            str="projectpath;"+data1.getProjectpath(); 
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
             
            str="sequencename;"+data1.getSequencename(); 
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
             
             
            str="sequencepath;"+data1.getSequencepath(); 
            bufferedWriter.write(str); 
            bufferedWriter.newLine();             
             
            str="isloadsequence;"+data1.isIsloadsequence(); 
             bufferedWriter.write(str);   
            bufferedWriter.newLine(); 

            str="targetsequencename;"+data1.getTargetsequencename(); 
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="isloadtargetsequence;"+data1.isIsloadtargetsequence();        
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="homologfile;"+data1.getHomologfile();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="ishomolog;"+data1.isIshomolog();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="homologname;"+data1.getHomlogname();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="foldingfile;"+data1.getFoldingfile();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="isfolding;"+data1.isIsfolding();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="prefoldingfile;"+data1.getPrefoldingfile();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="isprefolding;"+data1.isIsprefolding();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="scanfile;"+data1.getScanfile();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="isscanning;"+data1.isIsscanning();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="targetfoldingfile;"+data1.getTargetfoldingfile();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="istargetfolding;"+data1.isIstargetfolding();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="anotationfile;"+data1.getAnotationfile();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="isanotation;"+data1.isIsanotation();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            
            str="ispjrsve;"+data1.isIspjrsve();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine(); 
            str="ispjrsvename;"+data1.getIspjrsvename();         
            bufferedWriter.write(str); 
            bufferedWriter.newLine();                         
             
            
        } 
        catch (FileNotFoundException ex) { 
            ex.printStackTrace(); 
        } catch (IOException ex) { 
            ex.printStackTrace(); 
        } finally{ 
            try{ 
                if(bufferedWriter!=null){ 
                    // Runs in finally, so the lines written before a failed write still reach the
                    // file.
                    bufferedWriter.flush(); 
                    bufferedWriter.close(); 
                } 
            } catch(IOException ex){ 
                ex.printStackTrace(); 
            } 
        } 
         
    } 
	
}
