/*
 * Folds sequences on a worker thread, taking each from Projectdata.plfoldingdes until getSq
 * returns null. A sequence marked HIT by an enabled blastn or blastx check is not folded. A
 * sequence whose key was already folded reuses that earlier result, and the rest are written out,
 * folded by running call_UNAFold.py through python, and registered for later reuse. Each pass
 * reports progress, and at the end the collected file names are handed back through incsta.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.Helpclass;

import data.Foldingdata;
import data.Projectdata;
import data.Sequencedata;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public class FoldingProgressBar extends Thread {
	Foldingdata foldparamenter;
	ArrayList<Sequencedata> list;
	int tcount;
	ArrayList<String> dellis;
	TreeMap<String,String> listmap;
	boolean recovery;

	/**
	 * listmap feeds the recovery check, and recovery true makes every new fold run.
	 */
	public FoldingProgressBar(ArrayList<Sequencedata> listin,int intcount,boolean recovery,TreeMap<String,String> listmap) {
		this.list = listin;
		this.tcount=intcount;
		foldparamenter = Projectdata.fd;
		dellis = new ArrayList<String>();
		this.recovery=recovery;
		this.listmap=listmap;
	}
	public void run() {
		
		int countseq = 1;
		Sequencedata data1 = null;
		while ((data1 = Projectdata.plfoldingdes.getSq()) != null) {
		
			data1.setSqSavefile();
			boolean checkblast = true;
			String blastnsta="NA";
			String blastxsta="NA";
			if (foldparamenter.isIsblastn()) {
				blastnsta = Projectdata.plfoldingdes.getBlastvalue(data1.getName());
				
				// Either search returning HIT is enough to skip folding; each status string stays
				// NA when its search is off and goes to incProgress either way.
				if (blastnsta.equals("HIT")) {
					checkblast = false;
				}
			}
			if (foldparamenter.isIsblastx()) {
				blastxsta = Projectdata.plfoldingdes.getBlastxvalue(data1
						.getName());
				
				if (blastxsta.equals("HIT")) {
					checkblast = false;
				}
			}

			if (checkblast) {
				
				
				if (Projectdata.plfoldingdes.checkSameStructor(data1.getKey())) {
					// reuse the output of an already folded identical structure
					
					Sequencedata exisdata = Projectdata.plfoldingdes.getSameStructor(data1.getKey());
					// The earlier sequence's file in tmp is copied under this sequence's name into
					// both folders, then its fold outputs are copied too.
					String sqfile =Projectdata.getPathSep("tmp") +exisdata.getSqSavefile();
					
					String sqfiletosequence = Projectdata.outfileSep(
							"foldingsequen")
							+ data1.getSqSavefile();
					String sqfiletooutfile = Projectdata.outfileSep(
							"foldingoutput")
							+ data1.getSqSavefile();
					File testexist=new File(sqfile);
					if(testexist.exists()){
						Helpclass.copyfile(sqfile, sqfiletosequence);
						Helpclass.copyfile(sqfile, sqfiletooutfile);
					}			
					copyfile(exisdata, data1);
	
				} else {
					boolean runcmd=true;
					data1.loadSqtxtFold(data1.getHitpostion(), data1.getInputstrand());//modify sequence						
					data1.writefile();
					data1.writesqprefoldfile();
					String chkexist=Projectdata.getPathSep("tmp") +data1.getSqfilename() + ".ct";
					// Outside recovery mode, checkRecovery decides from the tmp ct path and
					// listmap whether the fold runs; in recovery mode it always runs.
					if(recovery==false){
						runcmd=Projectdata.checkRecovery(chkexist, data1.getSqfilename(), listmap);
					}
					String path = Projectdata.getPathSep("tmp");				
					String pathexc=CheckModule.getPathReg("python");
					// After the script come the tmp folder, the sequence file name, then the max,
					// maxbp and maxloop folding parameters.
					String cmd = pathexc+"python python"
							+ System.getProperty("file.separator")
							+ "call_UNAFold.py " + " " + path	+ "  " 			                         							
							 + data1.getSqfilename() + "  "	+ foldparamenter.getMax() + "   "
							+ foldparamenter.getMaxbp() + "  " + foldparamenter.getMaxloop();
					File tmp = new File(Projectdata.getPathSep("tmp"));
					if(runcmd==true){
						CmdExec.runExec(cmd, true);
						Projectdata.saveRecoveryandcheck(chkexist, data1.getSqfilename());
					}					
					copyfile(data1, data1);
					// Registered only after its outputs are copied, so a later sequence with the
					// same key finds them in place.
					Projectdata.plfoldingdes.setSameStructor(data1.getKey(), data1);

				}

			}
			// Every sequence taken is listed and counted, whether it was folded, reused or
			// skipped.
			dellis.add(data1.getSqfilename());
			Projectdata.plfoldingdes.incProgress(data1,tcount, blastnsta, blastxsta, countseq);
			Projectdata.plfoldingdes.incStatus();
			countseq++;
		}
		incsta();
	}

	/**
	 * Copies data1's ct, png and ps files from tmp into foldingoutput under dataout's name with a
	 * _1 suffix, and the ct again into foldingsequen; any missing source file is skipped.
	 */
	public  synchronized void copyfile(Sequencedata data1,Sequencedata dataout) {
		//ct
		String f1 = Projectdata.getPathSep("tmp")	+ data1.getSqfilename() + ".ct";
		String f1out = Projectdata.outfileSep("foldingoutput") + dataout.getSqfilename() + "_1.ct";
		File testexist=new File(f1);
		if(testexist.exists()){
			Helpclass.copyfile(f1, f1out);
		}
		
		//png
		f1 = Projectdata.getPathSep("tmp")	+ data1.getSqfilename() + ".png";
		f1out = Projectdata.outfileSep("foldingoutput") + dataout.getSqfilename() + "_1.png";
		testexist=new File(f1);
		if(testexist.exists()){
			Helpclass.copyfile(f1, f1out);
		}
		
		//ps
		f1 = Projectdata.getPathSep("tmp")	+ data1.getSqfilename() + ".ps";
		f1out = Projectdata.outfileSep("foldingoutput") + dataout.getSqfilename() + "_1.ps";
		testexist=new File(f1);
		if(testexist.exists()){
			Helpclass.copyfile(f1, f1out);
		}
		
		//ct to the sequence folder
		f1 = Projectdata.getPathSep("tmp")	+ data1.getSqfilename() + ".ct";
		f1out = Projectdata.outfileSep("foldingsequen") + dataout.getSqfilename() + "_1.ct";
		testexist=new File(f1);
		if(testexist.exists()){
			Helpclass.copyfile(f1, f1out);
		}
	}
	public synchronized void incsta() {
		Projectdata.plfoldingdes.incTmpnumthread(foldparamenter,dellis);
	}
	
}
