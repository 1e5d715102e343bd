/*
 * Worker thread that takes PreFolddata items from the shared Projectdata.plprefoldingdes queue
 * until getSq returns null, and runs external Python scripts on each to locate, fold and check a
 * precursor. In Auto mode a cut script writes a _tract.txt file whose first line containing '#'
 * supplies start and stop. The sequence name plus start and stop form a key into a structure cache
 * held by plprefoldingdes, so a repeated region reuses earlier fold files instead of folding
 * again. Each item is reported through incProgress and incStatus, and incsta runs once after the
 * queue is drained.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.Helpclass;
import bean.ReadFile;

import data.CToutputdata;
import data.Foldingdata;
import data.PreFolddata;
import data.Projectdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class PreFoldingProgressBar extends Thread{
	/**
	 * Folding limits (max, maxbp, maxloop) passed to call_UNAFold.py, read from Projectdata.prefd
	 * when the worker is built.
	 */
	Foldingdata foldparamenter;
	ArrayList<PreFolddata> list;
	int tcount;
	/**
	 * Names of every item this worker processed, handed to incTmpnumthread when the queue is
	 * empty.
	 */
	ArrayList<String> dellis;
	TreeMap<String,String> listmap;
	/**
	 * When true, checkRecovery is skipped and every command runs; when false, checkRecovery with
	 * listmap decides whether a command runs.
	 */
	boolean recovery ;


	
	/**
	 * Items are taken from the shared queue, not from listin; listin is used only for its size in
	 * progress reports.
	 */
	public PreFoldingProgressBar(ArrayList<PreFolddata>listin, int intcount,boolean recovery,TreeMap<String,String> listmap) {
		list=listin;
		tcount=intcount;
		foldparamenter=Projectdata.prefd;
		dellis=new  ArrayList<String>();
		this.recovery=recovery;
		this.listmap=listmap;
	}
	int countall=0;
	int sum=0;
	/**
	 * Counts every call and, separately, calls with docommand true, printing both; synchronized so
	 * concurrent callers do not lose increments.
	 */
	public synchronized void countall(boolean docommand ){
		countall++;
		System.out.println(countall+"    "+docommand);
		if( docommand){
			sum++;
			System.out.println("Sum = "+sum);
		}
	}
	public void run() {

		PreFolddata data = null;
		int countseq=1;
		while ((data = Projectdata.plprefoldingdes.getSq()) != null) {
			
				
				if( data.getMode().equals("Auto")){
					 boolean runcmd=true;
					// For a ct file "seq1.ct" this gives the tmp path ending in "seq1_tract.txt";
					// chkfile is the same name without the directory.
					String output=Projectdata.getPathSep("tmp")+ data.getCtfile().replaceAll(".ct", "_tract.txt");
					String chkfile= data.getCtfile().replaceAll(".ct", "_tract.txt");
					if(!recovery){
						runcmd= Projectdata.checkRecovery(output,chkfile,listmap) ;
					}
					String pathexc=CheckModule.getPathReg("python");
					// The cut script gets the foldingsequen output folder, the tmp folder, the ct
					// file name and the homology start and stop.
					String cmd=pathexc+"python python"+System.getProperty("file.separator") +"main_02_sub_06_cut_pre_miRNA_auto.py "; 
					cmd=cmd+	DosCmdEncode.premakecmdread(Projectdata.outfileSep("foldingsequen"))+"   "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"   ";
					cmd=cmd+			data.getCtfile()+"  "+data.getHomostart()+"  "+data.getHomostop();
					if( runcmd){
						CmdExec.runExec(cmd );
						Projectdata.saveRecoveryandcheck(output,chkfile);
					}
					
					File f=new File(output);
					if( f.exists()){
					
						// Start and stop stay "*" when the file exists but has no line containing
						// '#'.
						data.setStart("*");
						data.setStop("*");
						try (FileReader fr=new FileReader(f);
							BufferedReader bfr=new BufferedReader(fr)) {
							while ((output= bfr.readLine()) != null) {
								if( Pattern.matches(".*#.*", output)){
									// A line "120 # 210" gives start "120" and stop "210": text
									// before and after the first '#', trimmed.
									data.setStart(output.split("#")[0].trim());
									data.setStop(output.split("#")[1].trim());
									break;
								}
							}
							bfr.close();
							fr.close();
						} catch (Exception e) {}
					}	
					
				}
				CToutputdata ctdata =new CToutputdata("*");
				boolean docommand=true;
				String blastnsta="NO HIT";
				String blastxsta="NO HIT";
				// E.g. "seq1-120-210"; any earlier item with the same name and bounds is reused.
				String key=data.getSqname()+"-"+data.getStart()+"-"+data.getStop();
				if( Projectdata.plprefoldingdes.checkSameStructor(key) ){
					PreFolddata exisdata=Projectdata.plprefoldingdes.getSameStructor(key);
					copyfile(exisdata,data);
					ctdata.load(exisdata.getCtoutput());
				}else{
					if(data.getMode().equals("Auto")){
						String output=Projectdata.getPathSep("tmp")+ data.getCtfile().replaceAll(".ct", "_tract.txt");
						File f=new File(output);
						// Without a tract file the region is not folded and the item is reported
						// as "HIT".
						if( !f.exists()){
							docommand=false;
						}else{
							docommand=false;
							try {
								FileReader fr=new FileReader(f);
								BufferedReader bfr=new BufferedReader(fr);
								// Folding goes ahead only if a '#' line is found; a read failure
								// leaves docommand false.
								while ((output= bfr.readLine()) != null) {
									if( Pattern.matches(".*#.*", output)){
										docommand=true;
										break;
									}
								}
								bfr.close();
								fr.close();
								
								//copy prefold file
							
								String fcopy1=Projectdata.getPathSep("tmp")+ data.getCtfile().replaceAll(".ct", ".txt");
								String fcopy1out=Projectdata.outfileSep("prefolding")+  data.getCtfile().replaceAll(".ct", ".txt");
								File fexist=new File(fcopy1);
								if( fexist.exists()){
									Helpclass.copyfile(fcopy1 ,fcopy1out);
								}
								
								
								
							} catch (Exception e) {
								docommand=false;
							}
						}
					}
					if( docommand){
					// fold with UNAFold
						 boolean runcmd=true;
						 // The recovery entry for the fold is keyed by the sequence name and
						 // checks tmp/<name>.ct.
						 String chkexist=Projectdata.getPathSep("tmp")+data.getSqname()+".ct";
							if(!recovery){
								runcmd= Projectdata.checkRecovery(chkexist,data.getSqname(),listmap) ;
							}
						String f1=Projectdata.outfileSep("foldingsequen")+data.getSqname();
						String f1out=Projectdata.outfileSep("prefolding")+data.getSqname();		
						// Start and stop must be integer strings here; a "*" would make parseInt
						// throw NumberFormatException.
						String f1chg=PreFolddata.makePrefile(f1,Integer.parseInt(data.getStart()),Integer.parseInt(data.getStop()));
						String f1run=Projectdata.getPathSep("tmp")+data.getSqname();		
						File testexist=new File(f1);
						// The trimmed copy is written to both the prefolding output and tmp only
						// when the full sequence file exists.
						if( testexist.exists()){
							Helpclass.copyfile(f1chg,f1out);
							Helpclass.copyfile(f1chg,f1run);
						}
						
						
						String path=Projectdata.getPathSep("tmp");
						String pathexc=CheckModule.getPathReg("python");
						String cmd=pathexc+"python python"+System.getProperty("file.separator") +"call_UNAFold.py " +" "+path+"  "+data.getSqname()+"  "+foldparamenter.getMax()+"   "+foldparamenter.getMaxbp()+"  "+foldparamenter.getMaxloop();
						if( runcmd){
							CmdExec.runExec(cmd,true );
							Projectdata.saveRecoveryandcheck(chkexist,data.getSqname());
						}
						
						// Passing the item as both arguments copies its own tmp .ct, .png and .ps
						// to the prefolding folder as _1 files.
						copyfile(data,data);

						 // The criteria check runs only if that _1.ct copy was made; its recovery
						 // key is the output path itself.
						 testexist=new File(Projectdata.outfileSep("prefolding")+data.getSqname()+"_1.ct");
						if( testexist.exists()){
							 runcmd=true;
							String outputname=Projectdata.getPathSep("tmp")+data.getSqname()+"_1.txt" ;
							if(!recovery){
								runcmd= Projectdata.checkRecovery(outputname ,outputname,listmap) ;
							}
							
							String cmd1=pathexc+"python python"+System.getProperty("file.separator") +"main_02_sub_07_check_precursor_criteria.py  ";
							cmd1=cmd1+"   "+DosCmdEncode.premakecmdread(Projectdata.outfileSep("prefolding"))+"   "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"  "+data.getSqname()+"_1.ct" ;
							if( runcmd){
								CmdExec.runExec(cmd1);
								Projectdata.saveRecoveryandcheck(outputname ,outputname);
							}
							// The check result is loaded for the progress row and stored on the
							// item, so cache hits can reload it later.
							String outputct= ReadFile.readfile(outputname, "Load ctfile in prefolding","PreFoldingProgressBar.java") ;
							ctdata.load(outputct);
							data.setCtoutput(outputct);
						}
						// The item is cached even when no _1.ct existed, so later matches copy
						// whatever files and ct output it has.
						Projectdata.plprefoldingdes.setSameStructor(key, data);
					}
				}
				
				
				
				
				
				
				
				dellis.add(data.getName());
				String canrun="*";
				// Cache hits keep docommand true and are reported as "*".
				if( !docommand){
					canrun="HIT";
				}
				Projectdata.plprefoldingdes.incProgress(data,tcount,countseq,canrun,data.getMode() ,data.getStart(),data.getStop(), ctdata , blastnsta,blastxsta,list.size());
				Projectdata.plprefoldingdes.incStatus();
				countseq++;
		}
		
		incsta();

	}





	/**
	 * For each of .ct, .png and .ps, copies tmp/<existing name>.<ext> to prefolding/<data
	 * name>_1.<ext>, skipping files that do not exist; the lock is on this worker only.
	 */
	public synchronized void copyfile(PreFolddata existdata, PreFolddata data){
		String f1=Projectdata.getPathSep("tmp")+existdata.getSqname()+".ct";
		String f1out=Projectdata.outfileSep("prefolding")+data.getSqname()+"_1.ct";
		File testexist=new File(f1);
		if( testexist.exists()){
			Helpclass.copyfile(f1,f1out);
		}
		
		

		
		
		
		
		
		
		 f1=Projectdata.getPathSep("tmp")+existdata.getSqname()+".png";
		 f1out=Projectdata.outfileSep("prefolding")+data.getSqname()+"_1.png";
		 testexist=new File(f1);
		if( testexist.exists()){
			Helpclass.copyfile(f1,f1out);
		}	
		
		
		 f1=Projectdata.getPathSep("tmp")+existdata.getSqname()+".ps";
		 f1out=Projectdata.outfileSep("prefolding")+data.getSqname()+"_1.ps";
		 testexist=new File(f1);
		if( testexist.exists()){
			Helpclass.copyfile(f1,f1out);
		}	
		
		
		
		
	}

	/**
	 * Hands this worker's processed names and folding parameters back to the shared queue object.
	 */
	public synchronized    void incsta(){
		Projectdata. plprefoldingdes.incTmpnumthread(foldparamenter,dellis);
	}
}
