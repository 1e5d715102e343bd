/*
 * Queue-driven folding worker like the non-blast one, but the decision to fold comes from a
 * PreFoldAfterBlast per sequence name in pfab, which must be set with setPfab before the thread
 * starts. An item is folded only when both isCheckblast and isDocommand are true; otherwise it is
 * reported with an empty CToutputdata. Cached folds are matched by name, start and stop, while the
 * start, stop and blast status shown in progress come from the PreFoldAfterBlast.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.Helpclass;
import bean.ReadFile;

import data.CToutputdata;
import data.Foldingdata;
import data.PreFoldAfterBlast;
import data.PreFolddata;
import data.Projectdata;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public class PreFoldingWithBlastProgressBar extends Thread{
	Foldingdata foldparamenter;
	ArrayList<PreFolddata> list;
	int tcount;
	ArrayList<String> dellis;
	TreeMap<String,PreFoldAfterBlast> pfab;
	TreeMap<String,String> listmap;
	boolean recovery ;
	/**
	 * Must be called before start, because run reads pfab for every item.
	 */
	public void setPfab(TreeMap<String, PreFoldAfterBlast> pfab) {
		this.pfab = pfab;
	}

	
	/**
	 * Items come from the shared queue; listin only supplies the total shown in progress reports.
	 */
	public PreFoldingWithBlastProgressBar(ArrayList<PreFolddata>listin, int intcount,boolean recovery,TreeMap<String,String> listmap) {
		list=listin;
		tcount=intcount;
		foldparamenter=Projectdata.prefd;
		dellis=new  ArrayList<String>();
		this.recovery=recovery;
		this.listmap=listmap;

	}
	int countall=0;
	int sum=0;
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
			// Every queued sequence name needs an entry here; a missing one leaves chkblast null
			// and the next line throws NullPointerException.
			PreFoldAfterBlast chkblast=pfab.get(data.getSqname());
			CToutputdata ctdata =new CToutputdata("*");
			if( chkblast.isCheckblast() && chkblast.isDocommand()){
				// The cache key uses the item's own start and stop, not the ones from chkblast.
				String key=data.getSqname()+"-"+data.getStart()+"-"+data.getStop();
				if( Projectdata.plprefoldingdes.checkSameStructor(key) ){
					PreFolddata exisdata=Projectdata.plprefoldingdes.getSameStructor(key);
					copyfile(exisdata,data);
					ctdata.load(exisdata.getCtoutput());
				}else{
					
				
					// fold with UNAFold
					 boolean runcmd=true;

					// Recovery for the fold is keyed by sequence name and checks tmp/<name>.ct.
					String chkexist=Projectdata.getPathSep("tmp")+data.getSqname()+".ct";
						if(!recovery){
							runcmd= Projectdata.checkRecovery(chkexist,data.getSqname(),listmap) ;
						}
					String path=Projectdata.getPathSep("tmp");
					String pathexc=CheckModule.getPathReg("python");
					// Unlike the non-blast worker, no trimmed sequence copy is made here; the fold
					// runs on tmp/<name> as it is.
					String cmd=pathexc+"python python"+System.getProperty("file.separator") +"call_UNAFold.py " +" "+path+"  "+data.getSqname()+"  "+foldparamenter.getMax()+"   "+foldparamenter.getMaxbp()+"  "+foldparamenter.getMaxloop();
				
					File testexist=new File(Projectdata.getPathSep("tmp"));
					if( runcmd){
						CmdExec.runExec(cmd,true );
						Projectdata.saveRecoveryandcheck(chkexist,data.getSqname());
					}
					
					// Publishes this item's own tmp fold outputs as _1.ct, _1.png and _1.ps in the
					// prefolding folder.
					copyfile(data,data);

					 testexist=new File(Projectdata.outfileSep("prefolding")+data.getSqname()+"_1.ct");
					if( testexist.exists()){
					
						
						String cmd1=pathexc+"python python"+System.getProperty("file.separator") +"main_02_sub_07_check_precursor_criteria.py  ";
						cmd1=cmd1+"   "+DosCmdEncode.premakecmdread(Projectdata.outfileSep("prefolding"))+"   "+DosCmdEncode.premakecmdread(Projectdata.getPathSep("tmp"))+"  "+data.getSqname()+"_1.ct" ;
						
					
						
						
						
						String outputname=Projectdata.getPathSep("tmp")+data.getSqname()+"_1.txt" ;
						// The bare file name serves as the recovery key, while outputname is the
						// file whose presence is checked.
						String resultname=data.getSqname()+"_1.txt" ;
						boolean runcmd1=true;
						if(!recovery){
							runcmd1= Projectdata.checkRecovery(outputname ,resultname,listmap) ;
						}
						if( runcmd1){
							CmdExec.runExec(cmd1   );
							Projectdata.saveRecoveryandcheck( outputname,resultname);
						}
						
						String outputct= ReadFile.readfile(outputname, "Load ctfile in prefolding","PreFoldingProgressBar.java") ;
						ctdata.load(outputct);
						data.setCtoutput(outputct);
					}
					// Cached even when the criteria step did not run, so later same-key items copy
					// whatever this one has.
					Projectdata.plprefoldingdes.setSameStructor(key, data);
				}
				
				
				
				
				
				
				
			}

			String canrun="*";
			// "HIT" depends only on isDocommand; an item with docommand true but checkblast false
			// is reported as "*" without being folded.
			if( !chkblast.isDocommand()){
				canrun="HIT";
			}
			Projectdata.plprefoldingdes.incProgress(data,tcount,countseq,canrun,data.getMode() ,chkblast.getStart(),chkblast.getStop(),ctdata,chkblast.getBlastnsta(),chkblast.getBlastxsta(),list.size());
			Projectdata.plprefoldingdes.incStatus();
			countseq++;
		}
		
		incsta();

	}





	/**
	 * For each of .ct, .png and .ps, copies tmp/<existing name>.<ext> to prefolding/<data
	 * name>_1.<ext> when the source exists; synchronized on this worker only.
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
	 * Returns the folding parameters and dellis to the shared queue object once the queue is
	 * drained.
	 */
	public synchronized    void incsta(){
		Projectdata. plprefoldingdes.incTmpnumthread(foldparamenter,dellis);
	}
}
