/*
 * Runs one homolog search worker as a thread that shares work with others: run takes one sequence
 * at a time from Projectdata.plhomologdes.getSq until it returns null, writes it to its own .seq
 * file in the tmp directory and runs the python SCAN script on it. After each sequence a
 * tmp-to-homolog .scan copy pair is added to the shared cplist, skipping duplicates, and a
 * progress line is reported. When the queue is empty, incfinthread passes rmlist and cplist to
 * incTmpnumthread. Load and savehomologparamenter handle four search settings as key;value lines.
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
import java.util.regex.Pattern;

public class HomologSplitThreadProgressBar extends Thread{

	Homologdata hm;
	/**
	 * Worker number, shown only in progress messages.
	 */
	int tcount;
	
	/**
	 * Per-thread list of sequence files to remove, filled by appendfile and handed over by
	 * incfinthread.
	 */
	ArrayList<String> rmlist;
	ArrayList<SaveCPList> cplist;
	TreeMap<String,String> listmap;
	boolean recovery;
	
	public HomologSplitThreadProgressBar(Homologdata hmin,int tcount,ArrayList<SaveCPList> cplist,boolean recovery,TreeMap<String,String> listmap){
		hm=hmin;
		this.tcount=tcount;
		rmlist=new ArrayList<String>();
		this.cplist=cplist;
		this.recovery=recovery;
		this.listmap=listmap;
	}
	
	  synchronized void incfinthread(){
        Projectdata.plhomologdes.incTmpnumthread(hm,rmlist,cplist);
	}
	synchronized void addlist(String path,String desname,String strname){
		String source=path+desname+".scan";
		String des=Projectdata.getPathSep("homolog")+strname+".scan";
		SaveCPList cpl=new SaveCPList();
		cpl.setStr(source);
		cpl.setDes(des);
		// Skips a pair already present, as judged by SaveCPList.equals. The list is shared by
		// all worker threads, so it is locked while it is changed.
		synchronized(cplist){
		if(cplist.contains(cpl)==false){
		cplist.add(cpl);
		}
		}
	}
	/**
	 * Appends the scan file to the homolog result file and queues the sequence file for removal.
	 * 	
	 * 
	 * @param path
	 * @param desname
	 * @param strname
	 */
	synchronized void appendfile(String path,String desname,String strname){
		String source=path+desname+".scan";
		String des=Projectdata.getPathSep("homolog")+strname+".scan";
		FileWriter fw = null;
		BufferedReader bfr = null;
		try {
			// Append mode, so the results of every sequence accumulate in one homolog .scan file.
			fw = new FileWriter(des, true);
			PrintWriter pw = new PrintWriter(fw);
			FileReader fr = new FileReader(source);
			bfr = new BufferedReader(fr);
			String output;
			while ((output = bfr.readLine()) != null){
				pw.println(output);
				// Besides copying, prints to standard output each six-column tab line whose first
				// field has no hyphen and whose second field contains input_sequence.
				if(output.split("\t").length==6){
					String cmp=output.split("\t")[0].trim();
					String cmp1=output.split("\t")[1].trim();
					if(!Pattern.matches(".*-.*", cmp)){	
						if(Pattern.matches(".*input_sequence.*", cmp1)){
						System.out.println(output);
					}
				}
				}
			}
			pw.flush();
			pw.close();
			fw.close();
			bfr.close();
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed again in finally so both streams are released when reading fails midway;
			// closing an already closed stream has no effect.
			try { if (fw != null) fw.close(); } catch (IOException ex) {}
			try { if (bfr != null) bfr.close(); } catch (IOException ex) {}
		}
		String sq=Projectdata.sequencepath+System.getProperty("file.separator")+desname+".seq";
		 rmlist.add(sq);

	}
	
	public void run(){
		int count=0;
		
		Sequencedata sequence;
		// take sequences one at a time from the shared queue until it is empty
		while((sequence = Projectdata.plhomologdes.getSq())!=null){
				boolean runcmd=true;
				ArrayList<Sequencedata> newsm=new ArrayList<Sequencedata>();
				newsm.add(sequence);
				// The name comes from the sequence's save name rather than a counter, so a rerun
				// checks the same .scan file for recovery.
				String filenamewrite=Projectdata.sequencename+"."+sequence.getSaveName();
				count++;
				String chkexist=Projectdata.getPathSep("tmp")+filenamewrite+".scan";
				if(recovery==false){
					runcmd=Projectdata.checkRecovery(chkexist,filenamewrite,listmap);
				}
				
				// The method code is always S and the CPU count always 2 here, whatever hm holds.
				String searchmt="S";
				
				String pathexc=CheckModule.getPathReg("python");
				String cmd=pathexc+"python python"+System.getProperty("file.separator")+ "main_02_sub_02_blast_scan.py "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"));
				cmd=cmd+"  "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"  "+filenamewrite+"  "+hm.getEvalue()+" "+hm.getWordsize()+"  "+hm.getMismatch()+"  "+"2"+"  "+searchmt+" "+hm.getMirnaselectedlist();
				Sequencedata.writeallsqfile(Projectdata.getPathSep("tmp"), filenamewrite+".seq",newsm);
				int indexkey=newsm.size();
				indexkey--;
				Sequencedata msgdata=newsm.get(0);
				String msg=msgdata.getName();
				msgdata=newsm.get(indexkey);
				// count is per thread, so each worker reports its own Sequence 1, 2 and so on.
				msg="Sequence \t"+count+"\t done\t in Thread "+tcount;

				try{
					if(runcmd==true){
					CmdExec.runExec(cmd, true);
					Projectdata.saveRecoveryandcheck(chkexist,filenamewrite);
					}	
				// Added also when recovery skipped the command; skipped only when the command
				// throws.
				addlist(Projectdata.getPathSep("tmp"), filenamewrite, Projectdata.sequencename);
				
					Projectdata.plhomologdes.incprogressThread(msg);
				
				}catch(Exception e){
					e.printStackTrace();
				}
				}
		// Reached once the queue is exhausted, even if this worker took no sequence.
		incfinthread();
		}
	
	/**
	 * Load data
	 */
	public static Homologdata Load(String path){
		// Only evalue, mismatch, wordsize and searchmethod are read; any exception returns the
		// fields read so far.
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
			 BufferedWriter bufferedWriter = null;
			 
			 try {	 
				 	// Writes the four keys Load reads, one key;value line each, overwriting the
				 	// file.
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
