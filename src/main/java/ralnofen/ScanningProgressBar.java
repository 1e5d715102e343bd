/*
 * Runs one worker thread that walks a list of miRNA entries in fixed-size batches. For each batch
 * it writes a query file to the tmp directory and builds a command line for a Python scanning
 * script, then runs it unless the recovery check sets runcmd to false. After each batch it records
 * a source/destination pair for the batch's ".target" output in a list passed in through the
 * constructor, and reports a zero-padded progress line. When the list is exhausted it reports this
 * thread as finished, handing over the parameters and that list; static helpers read and write
 * scan parameters as "key;value" lines.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.ReadFile;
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

public class ScanningProgressBar extends Thread {

	ArrayList<String> outputs;
	Homologdata hm;
	ArrayList<RNAmap> sm;
	/**
	 * tcount is joined to a per-batch counter to name query files; tsplit is the number of entries
	 * per batch and is expected to be at least one.
	 */
	int tcount,tsplit;
	/**
	 * start and stop are 1-based positions in sm of the current batch's first and last entries,
	 * and are used only in progress messages.
	 */
	int start=1;
	int stop=0;
	int cpuselect;
	/**
	 * Copy pairs collect here; the same object is passed to incTmpnumthread when the thread
	 * finishes.
	 */
	ArrayList<SaveCPList> cplist;
	/**
	 * Read only by passing it to checkRecovery.
	 */
	TreeMap<String,String> listmap;
	boolean recovery;

	public ScanningProgressBar(Homologdata hmin, ArrayList<RNAmap> newsm,int inputtcount,int inputtsplit, int cpuselect, ArrayList<SaveCPList> cplist, boolean recovery,TreeMap<String, String> listmap){
		this.hm=hmin;
		this.sm=newsm;
		this.tcount=inputtcount;
		this.tsplit=inputtsplit;
		this.outputs=new ArrayList<String>();
		this.cpuselect=cpuselect;
		this.cplist=cplist;
		this.recovery=recovery;
		this.listmap=listmap;
	}

	synchronized void incfinthread(){ // one more thread finishes its job increase the thread counter
		Projectdata.plscanningdes.incTmpnumthread(this.hm,this.cplist);
	}
	
	/**
	 * Records one copy pair whose source is path plus the trimmed query file name plus ".target",
	 * e.g. tmp dir + "T.30.query.target", and whose destination is the scanning directory plus
	 * strname plus ".target", so every pair added by run() shares one destination.
	 */
	synchronized void addlist(String path, String desname, String strname){
		String str = path + desname.trim() +".target";
		String des = Projectdata.getPathSep("scanning") + strname.trim()+ ".target";
		SaveCPList cpl=new SaveCPList();
		cpl.setStr(str);
		cpl.setDes(des);
		cplist.add(cpl);
	}

	/**
	 * Copies the source ".target" file line by line onto the end of the destination, which is
	 * opened in append mode so earlier content is kept; an IOException is printed and the copy
	 * stops.
	 */
	synchronized void appendfile(String path, String desname, String strname){
		String str = path + desname.trim() +".target";
		String des = Projectdata.getPathSep("scanning") + strname.trim()+ ".target";
		String slash = System.getProperty("file.separator");
		String desout =  path + slash + desname + "_result.xml";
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
		int count=0;
		int count1=0;
		int all=0;
		int bugcount=0;
		ArrayList<RNAmap> newsm;
		String sqfile= Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+Projectdata.targetsequencename;
		String summary=(ReadFile.readfile(sqfile+".status","Load target sequence status","ScanningProgressBar.java")).trim();
		String[] tmps=summary.split("\n");
		// The sequence count in the log is the text after the first colon on the status file's
		// second line, so that file needs at least two lines and a colon on the second.
		String numofsq=tmps[1].split(":")[1];
		Projectdata.plscanningdes.setLogtxt("Run target scanning for "+this.sm.size()+ " miRNAs on "+numofsq+" input sequences");

		newsm=new ArrayList<RNAmap>();
		// Batches fill to tsplit entries, and the last entry also closes a batch; with 5 entries
		// and tsplit 2, the batches are entries 1-2, 3-4 and 5.
		for(RNAmap data1:sm){
			stop++;
			boolean doit=false;
			if(count1!=tsplit){
				newsm.add(data1);
				count1++;
				doit=false;
				if(sm.size()-stop==0)
					doit=true;
			}
			if(count1==tsplit)
				doit=true;
			if(doit){
				boolean runcmd=true;
				bugcount++;
				all=all+newsm.size();
				// The two numbers are joined as text, so tcount 3 and count 12 give a suffix of
				// ".312".
				String filenamewrite=Projectdata.targetsequencename+"."+tcount+count;
				count++;
				String chkexist=Projectdata.getPathSep("tmp")+filenamewrite+".query";
				// With recovery set, runcmd stays true and every batch's script runs; otherwise
				// checkRecovery decides from the query path and listmap.
				if(!this.recovery)
					runcmd=Projectdata.checkRecovery(chkexist,filenamewrite,this.listmap);
				String searchmt="S";
				// "BLAST + SCAN" maps to the script argument "BS"; any other method maps to "S".
				if(hm.getSearchmethod().equals("BLAST + SCAN"))
					searchmt="BS";
				// script arguments: targetpath outputpath targetsequencename queryfile mismatch cpus searchmethod
				String pathexc=CheckModule.getPathReg("python");
				String cmd=pathexc
						+"python "+"python"+System.getProperty("file.separator")+"main_03_sub_02_blast_scan_target.py "
						+DosCmdEncode.premakecmdread(Projectdata.getPathSep("targetsequence"))+"  "
						+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"  "
						+Projectdata.targetsequencename+"  "
						+filenamewrite+".query "+ " "
						+this.hm.getMismatch()+"  "
						+this.cpuselect +"  "
						+searchmt;
				// The command names this query file, so it is written before the command runs.
				Sequencedata.writealltargetsqfile(Projectdata.getPathSep("tmp"),filenamewrite+".query", newsm);
				int indexkey=newsm.size()-1;
				RNAmap msgdata=newsm.get(indexkey);
				String msg=msgdata.getName();
				int startsq=this.start;
				// Pads start with zeros to the digit count of sm.size(); with 250 entries, start 7
				// becomes "007".
				int addzero=(this.sm.size()+"").length()-(startsq+"").length();
				String tmpaddzero="";
				for(int i=0;i<addzero;i++)
					tmpaddzero=tmpaddzero+"0";
				int stopsq=this.stop;
				int addzero1=(this.sm.size()+"").length()-(stopsq+"").length();
				String tmpaddzero1="";
				for(int i=0;i<addzero1;i++)
					tmpaddzero1=tmpaddzero1+"0";
				msg=("MiRNAs \t")+tmpaddzero+startsq+("     to     ")+tmpaddzero1+stopsq+("\t... done");
				// The next batch begins right after this batch's last entry.
				this.start=this.stop+1;
				try {
					// If runExec throws, the message is printed and this batch's copy pair and
					// progress step are skipped, but the loop goes on.
					if(runcmd){
						CmdExec.runExec(cmd,true);
						Projectdata.saveRecoveryandcheck(chkexist,filenamewrite);
					}
					addlist(Projectdata.getPathSep("tmp"),filenamewrite+".query",Projectdata.targetsequencename);
					Projectdata.plscanningdes.incprogress(msg);
				} catch (Exception e) {
					System.out.println("Error ");
				}
				// The reset sits outside the try, so a failed batch does not carry its entries
				// into the next one.
				newsm.clear();
				count1=0;
			}
		}
		// Called once, after all batches.
		this.incfinthread();
	}


	/**
	 * Reads "key;value" lines and sets evalue, mismatch, wordsize or searchmethod, ignoring other
	 * keys. Any exception, such as a missing file, a non-numeric mismatch or a known key with no
	 * value, ends reading and returns the fields set so far, with the rest as a new Homologdata
	 * has them.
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
	 * Overwrites the file with four "key;value" lines in the form Load reads; errors are printed,
	 * and finally the writer is flushed and closed if it was opened.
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
