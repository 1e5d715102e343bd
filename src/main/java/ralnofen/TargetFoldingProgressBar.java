package ralnofen;

import bean.CmdExec;
import bean.Helpclass;

import data.AddTargetFodingdata;
import data.Foldingdata;
import data.Projectdata;
import data.RNAmap;
import data.Sequencedata;
import data.TargetFoldingObj;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Worker that takes items from Projectdata.pltargetfoldingdes until getSq returns null. Its
 * synchronized instance methods lock only this worker, not the other workers.
 */
public class TargetFoldingProgressBar extends Thread{
	Foldingdata foldparamenter;									//parameter
	ArrayList<TargetFoldingObj> threadrna ;					//rna data
	int threadnum;													// num of thread
	ArrayList<String> dellis;
	int maxmirnalength;										// max length for call
	TreeMap<String,String> listmap;								//recovery records
	boolean recovery;
	
	/*construction*/
	public TargetFoldingProgressBar(Foldingdata parameterin,ArrayList<TargetFoldingObj> th,int inthreadnum, int maxmirnalengthin,
			boolean recoveryin, TreeMap<String,String> listmapin) {
		super();
		this.foldparamenter = parameterin;
		this.threadrna = th;
		this.threadnum = inthreadnum;
		this.dellis = new ArrayList<String>();
		this.maxmirnalength = maxmirnalengthin;
		this.recovery = recoveryin;
		this.listmap = listmapin;
	}
	
	/*
	 *  save data for same
	 */ 
	public synchronized void samekey(TargetFoldingObj childdata,String key){
		// load data from strut
		TargetFoldingObj exisdata = Projectdata.pltargetfoldingdes.getSameStructor(key);
		
		// now comp data
		String cpfile = exisdata.getShortname()+"-"+exisdata.getLongname();
		String oldcpfile = childdata.getShortname()+"-"+childdata.getLongname();

		// The existing entry's tmp pictures and ct file are copied out under this item's name,
		// with an "_1" suffix.
		copyfile(cpfile,oldcpfile);
		//set result
		childdata.setMfe(exisdata.getMfe());
		childdata.setNm(exisdata.getNm());
		childdata.setMp(exisdata.getMp());
		childdata.setGup(exisdata.getGup());
		childdata.setUnabs(exisdata.getUnabs());
	}
	
	public void run() {
		int countsq = 0;
		TargetFoldingObj childdata = null;
		while ((childdata = Projectdata.pltargetfoldingdes.getSq()) != null) // always while
	      {
			try{
				RNAmap rnadata = childdata.getRnadata();
				rnadata.setRnaName();
				Sequencedata data = childdata.getData();
				data.setSqfilename(data.getName()+"-"+data.getInputstrand());
				childdata.setLongname(data.getSqfilename());
				childdata.setShortname(rnadata.getFilename());	
				childdata.setInputstrand(data.getInputstrand());
				
				// now check the same key
				String key = data.getName()+"-"+data.getInputstrand()+"-"+rnadata.getDetail();
				if(!Projectdata.pltargetfoldingdes.checkSameStructor(key)){
					boolean runcmd = true;
					//			set search file
					rnadata.writetargetfile();
					// call for sequece
//					set search file and write as file
					data.loadSqtxtFold(data.getHitpostion(),data.getInputstrand());
					data.writetargetfile();
				//	cmd for folding
					String cpfile = childdata.getShortname() + "-" +childdata.getLongname();
					String chkexist = Projectdata.getPathSep("tmp")+cpfile+".ct";
					// When recovery is not set, checkRecovery against listmap decides whether the
					// fold command runs.
					if(!recovery){
						runcmd = Projectdata.checkRecovery(chkexist,cpfile,listmap);
					}
					    int count = 0;
					    File rpath = new File(Projectdata.getPathSep("tmp"));
		    	     	// This repeats until tmp holds a .ct or a .ps, at most three times. With
		    	     	// runcmd false nothing is rerun, so one of those files should already exist.
		    	     	do {
				   	     	String cmd =  "python " + System.getProperty("user.dir")+System.getProperty("file.separator")+"python"+System.getProperty("file.separator")
	    		   	     			+"call_UNAFold_target.py "+" "+childdata.getShortname()+" "+childdata.getLongname()+" "+
				   	     			foldparamenter.getMax();
				   	     	if(runcmd){
				   	     		//	 now we need to check same task key
				   	     	    CmdExec.runExec(cmd,rpath,""+threadnum);
				   	     	    Projectdata.saveRecoveryandcheck(chkexist,cpfile);
				   	     	}
				   	     	copyfile(cpfile,cpfile);
				   	     	
		    	     	} while (checkctfile(cpfile,cpfile) && ++count < 3);
		    	     	
		    	     	//	 now we get the output
	    	     		String ctfilename = cpfile+".ct";
	    	     		String ctfile = Projectdata.getPathSep("tmp")+ctfilename;
	    	     		// get pair between targetRNA_1_n , userRNA
		    	     	File testexist =new File(ctfile);
		    	     	AddTargetFodingdata adddata = new AddTargetFodingdata();
		    	     	//now check the ct
		    	     	String tmpf1 = "NA";
		    	    	// The pair check needs the .ct. A .ps alone, or three tries with neither file,
		    	    	// end the loop above but leave adddata empty, and those empty values are stored.
		    	    	if(testexist.exists()){
		    	    		boolean runcmd1 = true;
		    	    		//	 run cmd for check pair
		    	    		String f1 = Projectdata.getPathSep("tmp")+ctfilename+".check";
				    	    String chkresult = ctfilename+".check";
							if(!recovery){
								runcmd1 = Projectdata.checkRecovery(f1,chkresult,listmap);
							}

						    String	cmd =  "python " + System.getProperty("user.dir")+System.getProperty("file.separator")+"python"+System.getProperty("file.separator")
						     		+"main_03_sub_03_check_miRNA_target_pair.py "+" "+Projectdata.getPathSep("tmp")+"  "+
						     		Projectdata.getPathSep("tmp") +"  "+ctfilename;
				
						    if(runcmd1){
						    	CmdExec.runExec(cmd,rpath,""+threadnum);
			   	     	        Projectdata.saveRecoveryandcheck(f1,chkresult);
			   	     	    }
						    // The check file is copied to the output folder first, and the copy is
						    // the one loaded.
						    String f1out = Projectdata.outfileSep("targetfolding")+ctfilename+".check";
	    	     			testexist =new File(f1);
	    	     			tmpf1 = f1;
		    	    	    if(testexist.exists()){
		    	    	    	Helpclass.copyfile(f1, f1out);
			    	    	    // load data and add to data class
			    	    	    AddTargetFodingdata.loaddata(adddata,f1out);	 //load data
		    	    	    }		
		    	    	}
		    	    	//now put to data struct for the same key
		    	    	childdata.setMfe(adddata.getMfe());
		    	    	childdata.setNm(adddata.getNm());
		    	    	childdata.setMp(adddata.getMp());
		    	    	childdata.setGup(adddata.getGup());
		    	    	childdata.setUnabs(adddata.getBs());
		    	    	
		    	    	if(childdata.getUnabs() == null){
		    	    		System.out.println(childdata.getLongname()+"  "+tmpf1);
		    	    	}
		    	    	
		    	    	// Stored so later items with this key are skipped.
		    	    	Projectdata.pltargetfoldingdes.setSameStructor(key,childdata);
				}
				countsq ++;			
	    	    // An item that throws is printed and skipped, and it is not counted toward
	    	    // progress.
	    	    incprogresssta(countsq,threadnum,maxmirnalength,childdata);
			}catch(Exception e){
				e.printStackTrace();
			}
	      }
		// now counter num-1, for messages
	      incsta();
	}
	
	/* cmd for run */
	public synchronized void cmdtorun(String cmd,File rpath,boolean runcmd,String chkexist, String cpfile){
	       if(runcmd){
	       	//	 now we need to check same task key
	       	    CmdExec.runExec(cmd,rpath,""+threadnum);
	       	    Projectdata.saveRecoveryandcheck(chkexist,cpfile);
	       	}
	       	copyfile(cpfile,cpfile);			
	}
	
	/*
	 *  save data for same
	 */ 
	public synchronized void savekey(String key,TargetFoldingObj newdata){
		Projectdata.pltargetfoldingdes.setSameStructor(key,newdata);
	}
	
	/* check ct exist */
	public synchronized boolean checkctfile(String cpfile,String cpfileold){
		boolean result = true;
		String f1 = Projectdata.getPathSep("tmp")+cpfile+".ct";
	  	File testexist =new File(f1);
	  	if(testexist.exists()){
	  		result = false;
	  	}
	  	String f2 = Projectdata.getPathSep("tmp")+cpfile+".ps";
	  	File testexist2 =new File(f2);
	  	if(testexist2.exists()){
	  		result = false;
	  	}
	  	return result;
	}
	
	/**
	 * Copies each of the png, ps and ct files only if it exists; missing ones are passed over.
	 * Being static, this locks the class, so copies from all workers run one at a time.
	 */
	static public synchronized void copyfile(String cpfile,String cpfileold) {
		try {
    		// copy pics
	    	String f1 = Projectdata.getPathSep("tmp")+cpfile+".png";		// tmp file pics
	    	String f1out = Projectdata.outfileSep("targetfolding")+cpfileold+"_1.png";	
	    	File testexist2 =new File(f1);
		    if(testexist2.exists()){
		    	Helpclass.copyfile(f1, f1out);
		    }
		    // copy pics
	    	f1 = Projectdata.getPathSep("tmp")+cpfile+".ps";		// tmp file pics
	    	f1out = Projectdata.outfileSep("targetfolding")+cpfileold+"_1.ps";	
	    	testexist2 =new File(f1);
		    if(testexist2.exists()){
		    	Helpclass.copyfile(f1, f1out);
		    } 
			// copy ct file
	    	f1 = Projectdata.getPathSep("tmp")+cpfile+".ct";
	    	f1out = Projectdata.outfileSep("targetfolding")+cpfileold+"_1.ct";	
	    	testexist2 =new File(f1);
		    if(testexist2.exists()){
		    	Helpclass.copyfile(f1, f1out);
		    }
		}catch (Exception e) {
			e.printStackTrace(); 
		}
	}	

	// flush progress status  true or false (thread status is using ? true ; using end?false)
	 public synchronized void incprogresssta(int name,int count,int maxmirnalength,TargetFoldingObj childdata){
			Projectdata.pltargetfoldingdes.incProgress(name,count,maxmirnalength,childdata);
			Projectdata.pltargetfoldingdes.incStatus();
	}
	 
	//num the thread at the final table
	 public synchronized void incsta(){
		 Projectdata.pltargetfoldingdes.incTmpnumthread(foldparamenter);
	}
}
