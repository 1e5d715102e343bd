/*
 * Runs a worker thread that repeatedly takes one miRNA entry from the static
 * Projectdata.plscanningdes until it returns null. It writes that entry alone into a query file
 * named after its save name and runs the Python scanning script on it unless the recovery check
 * says to skip. Each handled entry adds a copy pair for its ".target" output to the list passed
 * in, and reports a progress line tagged with this thread's number. When the source runs dry, the
 * thread reports itself finished; static helpers read and write scan parameters as "key;value"
 * lines.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.SaveCPList;

import data.Homologdata;
import data.Projectdata;
import data.RNAmap;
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

public class ScanningSplitThreadProgressBar extends Thread {

	ArrayList<String> outputs;
	Homologdata hm;
	/**
	 * Thread number shown in progress messages; unlike in ScanningProgressBar, it is not part of
	 * file names.
	 */
	int tcount;
	ArrayList<SaveCPList> cplist;
	TreeMap<String,String> listmap;
	boolean recovery;

	public ScanningSplitThreadProgressBar(Homologdata hmin,int inputtcount, ArrayList<SaveCPList> cplist, boolean recovery,TreeMap<String, String> listmap){
		this.hm=hmin;
		this.tcount=inputtcount;
		this.outputs=new ArrayList<String>();
		this.cplist=cplist;
		this.recovery=recovery;
		this.listmap=listmap;
	}

	synchronized void incfinthread(){ // one more thread finishes its job increase the thread counter
		Projectdata.plscanningdes.incTmpnumthread(this.hm,this.cplist);
	}
	
	/**
	 * Uses the same rule as ScanningProgressBar.addlist: tmp dir + name + ".query.target" is
	 * paired with the scanning directory's target sequence name + ".target".
	 */
	synchronized void addlist(String path, String desname, String strname){
		String str = path + desname.trim() +".target";
		String des = Projectdata.getPathSep("scanning") + strname.trim()+ ".target";
		SaveCPList cpl=new SaveCPList();
		cpl.setStr(str);
		cpl.setDes(des);
		// The list is shared by all worker threads, so it is locked while it is changed.
		synchronized(cplist){
		cplist.add(cpl);
		}
	}

	/**
	 * Appends the source file's lines to the end of the destination; an IOException is printed and
	 * the copy stops.
	 */
	synchronized void appendfile(String path, String desname, String strname){
		String str = path + desname.trim() +".target";
		String des = Projectdata.getPathSep("scanning") + strname.trim()+ ".target";
		FileReader fr;
		try {
			FileWriter fw = new FileWriter(des,true);
			PrintWriter pw = new PrintWriter(fw);
			fr = new FileReader(str);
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
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void run() {
		int count=0,count1=0;
		ArrayList<RNAmap> newsm;
		RNAmap sq;
		// A null from getSq means no entries remain and ends this thread's loop.
		while((sq=Projectdata.plscanningdes.getSq())!=null){
			boolean runcmd=true;
			newsm=new ArrayList<RNAmap>();
			newsm.add(sq);
			// count1 counts the entries this thread has handled, so its third entry with tcount 2
			// gives "MiRNA \t3\t done\t in Thread 2".
			count1++;
			// Names come from the entry's save name, so each entry gets its own query file
			// whichever thread takes it.
			String filenamewrite=Projectdata.targetsequencename+"."+sq.getSaveName();
			count++;
			String chkexist=Projectdata.getPathSep("tmp")+filenamewrite+".query";
			// With recovery set, the script always runs; otherwise checkRecovery decides from the
			// query path and listmap.
			if(!this.recovery)
				runcmd=Projectdata.checkRecovery(chkexist,filenamewrite,this.listmap);
			// The search method argument is always "S" here, since hm's search method is not read,
			// and the CPU argument is fixed at 2.
			String searchmt="S";
			// script arguments: targetpath outputpath targetsequencename queryfile mismatch cpus searchmethod
			String pathexc=CheckModule.getPathReg("python");
			String cmd=pathexc
					+"python "+"python"+System.getProperty("file.separator")+"main_03_sub_02_blast_scan_target.py "
					+DosCmdEncode.premakecmdread(Projectdata.getPathSep("targetsequence"))+"  "
					+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"  "
					+Projectdata.targetsequencename+"  "
					+filenamewrite+".query "+ " "
					+this.hm.getMismatch()+"  "
					+"2  " // fixed cpu count per query
					+searchmt;
			// The command names this file, so it is written before the command runs.
			Sequencedata.writealltargetsqfile(Projectdata.getPathSep("tmp"),filenamewrite+".query", newsm);
			int indexkey=newsm.size()-1;
			RNAmap msgdata=newsm.get(indexkey);
			String msg=msgdata.getName();
			msg=("MiRNA \t")+count1+"\t done\t in Thread "+tcount;
			try {
				// If runExec throws, the error is printed and this entry gets no copy pair or
				// progress step; the loop moves on to the next entry.
				if(runcmd){
					CmdExec.runExec(cmd,true);
					Projectdata.saveRecoveryandcheck(chkexist,filenamewrite);
				}
				addlist(Projectdata.getPathSep("tmp"),filenamewrite+".query",Projectdata.targetsequencename);
				Projectdata.plscanningdes.incprogressThread(msg);
			} catch (Exception e) {
				System.out.println("Error ");
			}
		}
		// Called once, after the source is empty.
		this.incfinthread();
	}


	/**
	 * Parses like ScanningProgressBar.Load: known keys set fields, others are ignored, and any
	 * exception returns what was read so far.
	 */
	public static Homologdata Load(String path) {
		Homologdata params = new Homologdata();
		try {
			File f = new File(path);
			FileReader fr = new FileReader(f);
			try (BufferedReader br = new BufferedReader(fr)) {
			String output;
			while ((output = br.readLine()) != null) {
				String[] tmp = output.split(";");
				if (tmp[0].equals("evalue"))
					params.setEvalue(tmp[1]);
				if (tmp[0].equals("mismatch"))
					params.setMismatch(Integer.parseInt(tmp[1]));
				if (tmp[0].equals("wordsize"))
					params.setWordsize(Integer.parseInt(tmp[1]));
				if (tmp[0].equals("searchmethod"))
					params.setSearchmethod(tmp[1]);
			}
			}
		} catch (Exception ex) {
			return params;
		}
		return params;
	}

	/**
	 * Overwrites the file with the four lines Load expects; errors are printed, and the writer is
	 * flushed and closed if it was opened.
	 */
	public static void savescanparamenter(String filename, Homologdata params) {
		String str = ("");
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(filename));
			str = ("evalue;");
			str = str + params.getEvalue();
			bufferedWriter.write(str);
			bufferedWriter.newLine();
			str = ("mismatch;");
			str = str + params.getMismatch();
			bufferedWriter.write(str);
			bufferedWriter.newLine();
			str = ("wordsize;");
			str = str + params.getWordsize();
			bufferedWriter.write(str);
			bufferedWriter.newLine();
			str = ("searchmethod;");
			str = str + params.getSearchmethod();
			bufferedWriter.write(str);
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


	/**
	 * Prints "finish" only; it does not start a scan.
	 */
	public static void main(String[] args) {
		System.out.println("finish");
	}


}
