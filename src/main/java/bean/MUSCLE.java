/*
 * Aligns a list of sequences with the external muscle program and shows the result in a browser
 * page. It creates the first unused outputN folder under the addsw path with a files subfolder,
 * writes seq.fasta through ClustalW.writeallsqfile, and runs muscle to produce seq.aln. It then
 * builds an HTML table that maps each labelled sequence's map name to its full name. The page,
 * made of ClustalW.getApplet() followed by that table, is written to outputN/output.html, where a
 * copy of jalviewapplet.jar is placed if the source exists, and BareBonesBrowserLaunch then opens
 * it.
 */
package bean;

import data.Projectdata;
import data.Sequencedata;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

public class MUSCLE {
	public static void make(ArrayList<Sequencedata> newsm,String mode)     
	{ 

		String clustalwpath=Projectdata.getPathSep("addsw");
		File f= new File(clustalwpath);
		if(!f.exists()){f.mkdir();}
		boolean chk=true;
		int i=0;
		String namehtml="";
		String name="";
		// Probes output0, output1, and so on; if output0 and output1 exist, output2 is created.
		// The page goes in namehtml and the sequence files go in name.
		while(chk){
			String clustalwpathsub= Projectdata.getPathSep("addsw")+"output"+i+System.getProperty("file.separator");
			File f1= new File(clustalwpathsub);
			if(f1.exists() ){
			i++;
			}else{
				  namehtml= Projectdata.getPathSep("addsw")+"output"+i+System.getProperty("file.separator");
				 	 f1.mkdir();
				 	 String clustalwpathsubSQ= Projectdata.getPathSep("addsw")+"output"+i+System.getProperty("file.separator")+"files"+System.getProperty("file.separator");
					 f= new File(clustalwpathsubSQ);
				 	 f.mkdir();
				 	 chk=false;
				 	name=clustalwpathsubSQ;
				 	
					 
			}
				
		}
		
		String infile=name+"seq.fasta";
		String outfile=name+"seq.aln";
		String outhtml=namehtml+"output.html";		
		ClustalW.writeallsqfile(name,"seq.fasta", newsm);
		String runningPath=System.getProperty("user.dir")+System.getProperty("file.separator")+"addsw"+System.getProperty("file.separator")+"MUSCLE"+System.getProperty("file.separator");
		// The muscle command must be found on the system's command path, because the command uses
		// no folder prefix.
		String cmd="muscle -in "+infile+" -out "+outfile+"  -quiet";

		
		
		 
		 CmdExec.runExec(cmd,false);
		 String alnfile=namehtml+"files"+System.getProperty("file.separator")+"seq.aln";
		 StringBuffer labelname=new StringBuffer();
			 
			 // The table is built only when muscle has produced seq.aln; otherwise the page holds
			 // only the applet code.
			 if(new File(alnfile).exists()){
				 String buf=ReadFile.readfile(alnfile, "Read aln file", "MUSCLE.java");
				 // In any other mode the map name gets the text after its first '#' appended, so
				 // the name ">abc#12" shows as "abc (input_sequence_12)". Names in those modes
				 // must contain '#', or the [1] index throws.
				 if(mode.equals("precursor miRNAs")){
					 
					 labelname.append("<table border='1'><tr><td>Map name</td><td>Full name</td></tr>");
					 
					 for(Sequencedata sequencedata:newsm){
						 if(sequencedata.isChecklabelalignment()){
							labelname.append("<tr><td>"+sequencedata.getName().replaceAll(">", "").trim()+"</td><td>"+sequencedata.getFullname().trim()+"</td></tr>");
						 }
					 }
					 
					 labelname.append("</table>");
					 
				 }else{
					 
					 labelname.append("<table border='1'><tr><td>Map name</td><td>Full name</td></tr>");
					 
					 for(Sequencedata sequencedata:newsm){
						 if(sequencedata.isChecklabelalignment()){
							labelname.append("<tr><td>"+sequencedata.getName().replaceAll(">", "").trim()+" (input_sequence_"+sequencedata.getName().replaceAll(">", "").trim().split("#")[1]+")"+"</td><td>"+sequencedata.getFullname().trim()+"</td></tr>");
						 }
					 }
					 
					 labelname.append("</table>");
					 
				 }
				
				
				 // Writes back the text just read; readfile ends each line with \n and println
				 // adds one more, so the file gains a trailing empty line.
				 try
				 {
							
						  File fout=new File(alnfile);
							PrintWriter pw = new PrintWriter(fout);
							pw.println(buf);
							 pw.flush();
							pw.close();
							
							
					}catch(Exception e){	e.printStackTrace() ;}
				 
			}
			 
			String appletcode=ClustalW.getApplet()+labelname.toString();
			 try
			 {
						
				  File fout=new File(outhtml);
					PrintWriter pw = new PrintWriter(fout);
					pw.println(appletcode);
					 pw.flush();
					pw.close();
					
					
			}catch(Exception e){	e.printStackTrace() ;}
			 
			 String fcopy1=Projectdata.getPathSep("home")+"addsw"+System.getProperty("file.separator")+"CLUSTALW"+System.getProperty("file.separator")+"jalviewapplet.jar";
			  	String fcopy1out=namehtml+"jalviewApplet.jar";
			  	
			  File fexist=new File(fcopy1);
			  // If the jar is absent, the page is still written and opened.
			  if(fexist.exists()){			  	
			  	Helpclass.copyfile(fcopy1,fcopy1out);
			 }
			  	BareBonesBrowserLaunch.openURL(outhtml);
	
	
				
	}
}
