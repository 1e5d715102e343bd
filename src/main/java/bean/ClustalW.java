/*
 * Aligns a list of sequences and shows the result in the browser. make creates a fresh outputN
 * folder under the addsw directory and writes the sequences to files/seq.fasta through
 * writeallsqfile. It then runs the clustalw command, waits for it, and writes output.html with the
 * applet from getApplet plus a table of shown and full names. The applet's relative file parameter
 * and archive name rely on this folder layout and on the jar copied beside output.html. checksw
 * separately reports whether the aligner executable is present.
 */
package bean;

import data.Projectdata;
import data.Sequencedata;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.TreeMap;

public class ClustalW {
	
	public static void make(ArrayList<Sequencedata> newsm,String mode){
		String clustalwpath = Projectdata.getPathSep("addsw");
		File f = new File(clustalwpath);
		if(!f.exists()){
			f.mkdir();
		}
		boolean chk = true;
		int i =0;
		String namehtml = "";
		String name = "";
		// find the first unused outputN directory
		while(chk){
			// If output0 and output1 exist, i stops at 2 and output2 and output2/files are
			// created, so earlier runs are not overwritten.
			String clustalwpathsub = Projectdata.getPathSep("addsw")+"output"+i+System.getProperty("file.separator");
			File f1 = new File(clustalwpathsub);
			if(f1.exists()){
				i++;
			}else{
				namehtml = Projectdata.getPathSep("addsw")+"output"+i+System.getProperty("file.separator");
				f1.mkdir();
				String clustalwpathsubSQ = Projectdata.getPathSep("addsw")+"output"+i+System.getProperty("file.separator")+"files"+ System.getProperty("file.separator");
				File f2 = new File(clustalwpathsubSQ);
				f2.mkdir();
				chk = false;
				name = clustalwpathsubSQ;				
			}
		}
		// The input and output files live in the files subfolder, while output.html sits one level
		// up in outputN.
		String infile = name+"seq.fasta";
		String outfile = name+"seq.aln";
		String outhtml = namehtml+"output.html";
		writeallsqfile(name,"seq.fasta",newsm);
		String cmd = "clustalw -INFILE="+infile+" -case=upper -outfile="+outfile;
		// Waiting is required because the .aln file is read right after the command returns.
		CmdExec.runExec(cmd,false);	
		// Same path as outfile, built again from namehtml.
		String allignfile = namehtml+"files"+System.getProperty("file.separator")+"seq.aln";
		
		String buf= ReadFile.readfile(allignfile, "Read aln file", "ClustalW.java");
		
		StringBuffer labelname = new StringBuffer();
		// Only sequences flagged for label alignment get a row.
		if(mode.equals("precursor miRNAs")){
			labelname.append("<table border='1'><tr><td>Map name</td><td>Full name</td></tr>");
			for(Sequencedata sequencedata :newsm){
				if(sequencedata.isChecklabelalignment()){					
					labelname.append("<tr><td>"+sequencedata.getName().replaceAll(">", "").trim()+"</td><td>"+sequencedata.getFullname().trim()+"</td></tr>");
				}		
			}
			labelname.append("</table>");
		}else{
			labelname.append("<table border='1'><tr><td>Map name</td><td>Full name</td></tr>");
			for(Sequencedata sequencedata : newsm){
				if(sequencedata.isChecklabelalignment()){					
					// In this branch each flagged name must contain '#', because the text after
					// the first '#' becomes the input number. For example, ">seq#4" gives "seq#4
					// (input_sequence_4)", and a name without '#' throws
					// ArrayIndexOutOfBoundsException.
					labelname.append("<tr><td>"+sequencedata.getName().replaceAll(">", "").trim()
												+" (input_sequence_"+sequencedata.getName().replaceAll(">", "").trim().split("#")[1]+")</td><td>"
												+sequencedata.getFullname().trim()+"</td></tr>");
				}				
			}
			labelname.append("</table>");
		}
		try{
			File fout = new File(allignfile);
			PrintWriter pw = new PrintWriter(fout);
			pw.println(buf);
			pw.flush();
			pw.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		String appletcode = getApplet()+labelname.toString();
		
		try{
			File fout = new File(outhtml);
			PrintWriter pw = new PrintWriter(fout);
			pw.println(appletcode);
			pw.flush();
			pw.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		// The copy is renamed jalviewApplet.jar to match the archive attribute in getApplet. If
		// the source jar is missing, the page is still written and opened.
		String fcopy1 = Projectdata.getPathSep("home")+"addsw"+System.getProperty("file.separator")+"CLUSTALW"+System.getProperty("file.separator")+"jalviewapplet.jar";
		String fcopy1out = namehtml+"jalviewApplet.jar";
		File fexist = new File(fcopy1);
		if(fexist.exists())
			Helpclass.copyfile(fcopy1, fcopy1out);
		
		BareBonesBrowserLaunch.openURL(outhtml);
		
	}
	
	public static void writeallsqfile(String path,String name,ArrayList<Sequencedata> inputdata){
		String filename = path;
		filename += System.getProperty("file.separator")+name;
		TreeMap<String,String> tm = new TreeMap<String,String>();
		try{			
			File f = new File(filename);
			PrintWriter pw = new PrintWriter(f);						
			for(Sequencedata data1: inputdata){				
				// duplicate names get a numeric suffix
				if(tm.containsKey(data1.getName())){
					String key = data1.getName();
					int i =1;
					// For three sequences all named a, the file gets a, a.1 and a.2: the third
					// tries a.1, finds it taken, and settles on a.2. Suffixed names are recorded
					// too, so a later input literally named a.1 is also renamed.
					while(tm.containsKey(key)){
						key = data1.getName()+"."+i;
						i++;						
					}					
					// The name is written unchanged as the header line, so any leading marker must
					// already be part of it.
					pw.println(key);
					pw.println(data1.getSqtxt());
					tm.put(key,key);
				}else{				
					pw.println(data1.getName());
					pw.println(data1.getSqtxt());
					tm.put(data1.getName(),data1.getName());
				}
			}			
			pw.flush();
			pw.close();
		}catch(Exception e){
			e.printStackTrace();
		}			
	}
	
	public static String getApplet(){
			
		// The applet spans the screen width and half its height. A 1920x1080 screen gives width
		// 1920.0 and height 540.0, since the doubles are concatenated as they are.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();   
		
		StringBuffer sb = new StringBuffer();
		sb.append("<applet code=\"jalview.bin.JalviewLite\" width=\""+screenSize.getWidth()+"\" height=\""+(screenSize.getHeight()/2.0)+"\"  archive=\"jalviewApplet.jar, mydata.zip\">\n");
		
		sb.append("<param name=\"embedded\" value=\"true\">\n");
		// This path is relative to output.html and matches the files subfolder that make creates.
		sb.append("<param name=\"file\" value=\"files/seq.aln\">\n");
		sb.append("<param name=\"showFeatureSettings\" value=\"false\">\n");
		sb.append("<param name=\"showConservation\" value=\"false\">\n");
		sb.append("<param name=\"showQuality\" value=\"false\">\n");
		sb.append("<param name=\"showAnnotation\" value=\"true\">\n");
		sb.append("<param name=\"showConsensus\" value=\"true\">\n");
		sb.append("<param name=\"defaultColour\" value=\"Clustal\">\n");
		sb.append("<param name=\"wrap\" value=\"false\">\n");
		sb.append("<param name=\"embedded\" value=\"true\">\n");
		sb.append("<param name=\"windowHeight\" value=\"500\">\n");
		sb.append("<param name=\"windowWidth\" value=\"750\">\n");
		sb.append("<param name=\"showFullId\" value=\"true\">\n");
		
				
		sb.append("<param name=\"RGB\" value=\"F2F2FF\">\n");
		
		sb.append("</applet>\n");
		// The hidden notice is shown by the script below only when the browser reports Java as
		// disabled.
		sb.append("<div id=\"notdisplay\" style=\"display:none\">\n");
		sb.append("You have to enable Java in your browser<br><a href=\"http://www.java.com/en/download/help/enable_browser.xml\" target = \"_blank\">How to enable java applet?</a>\n");
		sb.append(" or <a href=\"http://www.java.com/en/download/installed.jsp\" target = \"_blank\">Download plugin</a>\n");
		sb.append("</div>\n");
		sb.append("<script language=\"javascript\">\n");
		sb.append("if( !navigator.javaEnabled()){\n");
		sb.append("var x=document.getElementById(\"notdisplay\");\n");
		sb.append("x.style.display = '';\n");
		sb.append("}\n");
		sb.append("</script>\n");
		
		return sb.toString();
	}
	
	public static boolean checksw(){
		boolean chk = false;		
		// True only if the executable exists in the clustalw directory returned by Projectdata.
		String filename = Projectdata.getPathSep("clustalw")+"clustalw2.exe";
		if(new File(filename).exists()){
			chk = true;
		}
		
		return chk;
	}
	
	public static void main(String arg[]){
		
		
	}
}
