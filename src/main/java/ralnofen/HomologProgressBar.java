/*
 * Runs one homolog search worker as a thread: run splits its list of sequences into batches of
 * tsplit, writes each batch to a .seq file in the tmp directory and runs the python BLAST/SCAN
 * script on it. Each finished batch adds a tmp .scan source and homolog-directory destination pair
 * to the shared cplist and reports a progress line to Projectdata.plhomologdes. Once all batches
 * are done, incfinthread hands rmlist and cplist to plhomologdes.incTmpnumthread. Load and
 * savehomologparamenter read and write the search settings as key;value lines.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.SaveCPList;

import data.Homologdata;
import data.Projectdata;
import data.Sequencedata;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.TreeMap;

public class HomologProgressBar extends Thread{

	Homologdata hm;
	ArrayList<Sequencedata> sm;
	/**
	 * Number of this worker, joined with the batch counter to name the batch files.
	 */
	int tcount;
	/**
	 * Batch size, meaning how many sequences go to one script call; with 1 every sequence is its
	 * own batch.
	 */
	int tsplit;
	int cpuselect;
	/**
	 * stop counts the sequences seen so far and detects the last one; start holds the 1-based
	 * position where the current batch began, for the progress message.
	 */
	int start=1;
	int stop=0;
	ArrayList<String> rmlist;
	ArrayList<SaveCPList> cplist;
	TreeMap<String,String> listmap;
	boolean recovery;
	/**
	 * cplist and listmap are kept by reference, so pairs added here are seen by the caller and by
	 * incTmpnumthread.
	 */
	public HomologProgressBar(Homologdata hmin,ArrayList<Sequencedata> newsm,int inputtcount,int inputtsplit,int cpuselect,ArrayList<SaveCPList> cplist,boolean recovery,TreeMap<String,String> listmap){
		hm=hmin;
		sm=newsm;
		tcount=inputtcount;
		tsplit=inputtsplit;
		rmlist=new ArrayList<String>();
		this.cpuselect=cpuselect;
		this.cplist=cplist;
		this.recovery=recovery;
		this.listmap=listmap;
	}
	synchronized void incfinthread(){
		Projectdata.plhomologdes.incTmpnumthread(hm,rmlist,cplist);
	}
	synchronized void addlist(String path,String desname,String strname){
		// Only records the copy and touches no file: the source is the batch's .scan file under
		// path, the destination is strname.scan in the homolog directory.
		String source=path+desname+".scan";
		String des=Projectdata.getPathSep("homolog")+strname+".scan";
		SaveCPList cpl=new SaveCPList();
		cpl.setStr(source);
		cpl.setDes(des);
		cplist.add(cpl);
	}
	/**
	 * Appends the scan file to the homolog result file and queues the sequence file for removal.
	 * 
	 * @param path
	 * @param desname
	 * @param strname
	 */
	synchronized void appendfile(String path,String desname,String strname){
		String source=path+desname+".scan";
		String des=Projectdata.getPathSep("homolog")+strname+".scan";
		FileWriter fw;
		try {
			// Opened in append mode, so the output of several batches accumulates in one homolog
			// .scan file.
			fw = new FileWriter(des, true);
			PrintWriter pw = new PrintWriter(fw);
			FileReader fr = new FileReader(source);
			BufferedReader bfr = new BufferedReader(fr);
			String output;
			while ((output = bfr.readLine()) != null){
				pw.println(output);
			}
			pw.flush();
			pw.close();
			fw.close();
			bfr.close();
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path under Projectdata.sequencepath is queued in rmlist even when the copy above
		// failed.
		String sq=Projectdata.sequencepath+System.getProperty("file.separator")+desname+".seq";
		rmlist.add(sq);

	}
	
	public void run(){
		int count=0;
		int count1=0;
		int nosequence=sm.size();
		String logtxt="Run homolog search for "+nosequence+" records";
		Projectdata.plhomologdes.setLogtxt(logtxt);
		int all=0;
		int bugcount=0;
		ArrayList<Sequencedata> newsm=new ArrayList<Sequencedata>();
		// collect sequences into batches of tsplit and run the scan script once per batch
		for(Sequencedata sequence : sm){
			stop++;
			boolean doit=false;
				// A sequence joins the batch while it holds fewer than tsplit entries; the batch
				// is closed when it is full or the last sequence of sm was added. Example: 5
				// sequences with tsplit 2 give batches 1-2, 3-4 and 5.
				if(count1 != tsplit){
					newsm.add(sequence);
					count1++;
					if(sm.size()-stop==0){
						doit=true;
					}
				}
				if(count1==tsplit){
					doit=true;
				}
				if(doit){
				boolean runcmd=true;
				all=all+newsm.size();
				bugcount++;
				// tcount and count are joined as text, so worker 3 names its batches
				// sequencename.30, sequencename.31 and so on.
				String filenamewrite=Projectdata.sequencename+"."+tcount+count;
				count++;
				String chkexist=Projectdata.getPathSep("tmp")+filenamewrite+".scan";
				// When recovery is false, checkRecovery decides from the existing tmp .scan file
				// and listmap whether the script must run; otherwise runcmd stays true.
				if(recovery==false){
					runcmd=Projectdata.checkRecovery(chkexist,filenamewrite,listmap);
				}
				
				String searchmt="S";
				// Any method other than this exact string sends S to the script.
				if(hm.getSearchmethod().equals("BLAST + SCAN")){
					searchmt="BS";
				}
				
				String pathexc=CheckModule.getPathReg("python");				
				// Arguments in order: the tmp directory twice, the batch base name, e-value, word
				// size, mismatch, CPU count, method code and the selected miRNA list.
				String cmd=pathexc+"python python"+System.getProperty("file.separator")+ "main_02_sub_02_blast_scan.py "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"));
				cmd=cmd+"  "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"  "+filenamewrite+"  "+hm.getEvalue()+" "+hm.getWordsize()+"  "+hm.getMismatch()+"  "+cpuselect+"  "+searchmt+"   "+hm.getMirnaselectedlist();
				// Written before the command runs, which receives only the tmp directory and the
				// base name.
				Sequencedata.writeallsqfile(Projectdata.getPathSep("tmp"), filenamewrite+".seq",newsm);
				int indexkey=newsm.size();
				indexkey--;
				Sequencedata msgdata=newsm.get(0);
				String msg=msgdata.getName();
				msgdata=newsm.get(indexkey);
				// pad the start and stop numbers with zeros to the width of the total count
				int startsq=start;
				// Pads to the digit count of sm.size(): with 120 sequences, positions 1 and 20
				// print as 001 and 020.
				int addzero =String.valueOf(sm.size()).length()-String.valueOf(startsq).length();
				String tmpaddzero="";
				for(int i=0;i<addzero;i++){
					tmpaddzero=tmpaddzero+"0";
				}
				
				int stopsq=stop;
				addzero =String.valueOf(sm.size()).length()-String.valueOf(stopsq).length();
				String tmpaddzero1="";
				for(int i=0;i<addzero;i++){
					tmpaddzero1=tmpaddzero1+"0";
				}
				msg="Sequences \t"+tmpaddzero+startsq+"     to     "+tmpaddzero1+stopsq+"\t... done";
				// Moved before the command runs, so the next batch's range follows this one even
				// if the command throws.
				start=stop+1;
				try{
					if(runcmd==true){
						CmdExec.runExec(cmd, true);
						Projectdata.saveRecoveryandcheck(chkexist,filenamewrite);
					}
				
				// Recorded also when recovery skipped the command, so a reused .scan file is still
				// copied; skipped only when the command throws.
				addlist(Projectdata.getPathSep("tmp"), filenamewrite, Projectdata.sequencename);
				Projectdata.plhomologdes.incprogress(msg);
				}catch(Exception e){
					e.printStackTrace();
				}
				newsm.clear();
				count1=0;
				}
			}
		// Called once after the loop, also when sm is empty.
		incfinthread();
		}
	
	/**
	 * Load data
	 */
	public static Homologdata Load(String path){
		// Each line is key;value and unknown keys are ignored. Any exception, such as a missing
		// file, a line without a value or a non-numeric mismatch, ends reading and returns the
		// fields set so far.
		Homologdata data=new Homologdata();
		try{
			File f = new File(path);
			FileReader fr = new FileReader(f);
			try (BufferedReader br = new BufferedReader(fr)) {
			String output;
			while ((output = br.readLine()) != null){
				String[] tmp=output.split(";");
				if(tmp[0].equals("evalue")){
					data.setEvalue(tmp[1]);
				}
				if(tmp[0].equals("mismatch")){
					data.setMismatch(Integer.parseInt(tmp[1]));
				}
				if(tmp[0].equals("wordsize")){
					data.setWordsize(Integer.parseInt(tmp[1]));
				}
				if(tmp[0].equals("searchmethod")){
					data.setSearchmethod(tmp[1]);
				}
				if(tmp[0].equals("noofthread")){
					data.setNothread(tmp[1].trim());
				}
				if(tmp[0].equals("mirnaselecte")){
					data.setMirnaselectedlist(tmp[1].trim());
				}
				
			}
			br.close();
			fr.close();
			return data;
			}
		}catch(Exception e){}
		
	return data;		
	}
	
	
	/**
	 * save setting
	 * @param filename
	 * @param data
	 */
	  public static void savehomologparamenter(String filename,Homologdata data) {
			 // Writes the six keys Load reads, one key;value line each, overwriting the file.
			 BufferedWriter bufferedWriter = null;
			 
			 try {	 
				 	bufferedWriter = new BufferedWriter(new FileWriter(filename));
				 	String line="evalue;"+data.getEvalue();
				 	bufferedWriter.write(line);	
				 	bufferedWriter.newLine();
				 	
				 	line="mismatch;"+data.getMismatch();
				 	bufferedWriter.write(line);	
				 	bufferedWriter.newLine();
				 	
				 	line="wordsize;"+data.getWordsize();
				 	bufferedWriter.write(line);	
				 	bufferedWriter.newLine();
				 	
				 	line="searchmethod;"+data.getSearchmethod();
				 	bufferedWriter.write(line);	
				 	bufferedWriter.newLine();
				 	
				 	line="noofthread;"+data.getNothread();
				 	bufferedWriter.write(line);	
				 	bufferedWriter.newLine();
				 	
				 	line="mirnaselecte;"+data.getMirnaselectedlist();
				 	bufferedWriter.write(line);	
				 	bufferedWriter.newLine();
				 	
				 	
				} catch (FileNotFoundException ex) {
					ex.printStackTrace();
				
				} catch (IOException ex) {
					ex.printStackTrace();
			
				} finally {
			  
					try {
						if (bufferedWriter != null) {
							bufferedWriter.flush();
							bufferedWriter.close();
						
						}
				
					} catch (IOException ex) {
				  
						ex.printStackTrace();

					}
				}
		   }
 
	public static void main(String[] args) {

	}

}
