/*
 * A background thread copies a source file to a destination in chunks and steps a Swing progress
 * bar once per chunk. It then runs a Python script on the target-sequence folder and reads the
 * `.status` file named after the node. That file decides whether the project tree gets the real
 * node or an "NA" placeholder. It shares static flags in `Projectdata` (`isbusy`, `isloadsamesta`,
 * `targetsequencename`, `isloadtargetsequence`) with the rest of the program, and it posts final
 * UI changes to the event dispatch thread.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.ReadFile;

import data.ProjectTree;
import data.Projectdata;
import data.TargetSequencedata;

import frame.TargetSequencestatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * copy file and get progress and progressbar
 */
public class TargetCopyFileProgressBar extends Thread{
	private static int DELAY = 1;		       	 		//setting delay
	JProgressBar progressBar;							//control progress bar
	String f1;									//file1
	String f2;									//file2
	String nodename;								//get file name
	TargetSequencestatus sp;						//status progress
	ArrayList<String> multimiran;					//get the sequence inf
	ArrayList<String> usrmultimiran;					//get the user sequence
	
	public TargetCopyFileProgressBar(JProgressBar p,String f1,String f2,String name,TargetSequencestatus spin,ArrayList<String> inmultimiran,ArrayList<String> inusrmultimiran){
		this.progressBar = p;
		this.f1 = f1;
		this.f2 = f2;
		this.nodename = name;
		this.sp = spin;
		this.multimiran = inmultimiran;
		this.usrmultimiran = inusrmultimiran;
	}
	
    public void run() {
    	// `isbusy` stays false while this thread works and is set back to true on the event
    	// dispatch thread in both the success and exception paths.
    	Projectdata.isbusy = false;  //begin to work now
    	sp.openloadsta();
    	boolean enbmenu = false;
        int i=0;
        int maximum = progressBar.getMaximum();
		
		// step the progress bar by one
        Runnable runner = new Runnable(){
            public void run() {
                int value = progressBar.getValue();
                progressBar.setValue(value +1);
            }
       };		
		
	  try {
		File f1 = new File(this.f1);
	    File f2 = new File(this.f2);
	    InputStream in = new FileInputStream(f1);
		OutputStream out = new FileOutputStream(f2);
		// The chunk size is one hundredth of the file length, rounded up. For example, 1050 bytes
		// gives 10.5, so an 11-byte buffer and 96 reads. The percent label therefore counts
		// chunks, not bytes, and is forced to "100 %" after the loop.
		float max = f1.length()/100.0F;
		i=0;
		double f_max = Math.ceil(max);
		int i_max = (int)f_max;
		byte[] buf = new byte[i_max];
		sp.setLogtxt("   Start loading sequences to project\t\t [wait]");
		for (int tt = 0; tt < (int)f1.length(); )
		{  
			int len = in.read(buf);  
		    out.write(buf, 0, len); 
		    
		    tt +=len;
		    i++;
		    sp.setMsg(""+i+" %");
		    // `invokeAndWait` blocks this thread until the event dispatch thread has added one to
		    // the bar. The bar only fills when its maximum is close to the chunk count.
		    SwingUtilities.invokeAndWait(runner);	
		} 
		in.close();
		out.close();
		sp.setRPLogtxt("   Start loading sequences to project\t\t [done] ");
		sp.setMsg("100 %");
		// check sequence format
	    if(Projectdata.isloadsamesta){
	    	sp.setMsgCheck("Now, preparing sequences for the identification");
			sp.setLogtxt("   Preparing sequences for the identification\t\t [wait]");
	    }else{
		    sp.setMsgCheck("Now, checking sequence format");
			sp.setLogtxt("   Start validing fasta format\t\t\t [wait]");
	    }
		// This is set before the tree update below, so `removesequence` there receives `nodename`.
		Projectdata.targetsequencename = nodename;
		sp.setCheckfastavisble(true);
		sp.setPbcheckValue(25);
		String filesep = System.getProperty("file.separator");
		String parm = TargetSequencedata.getMultiRna(this.multimiran,"#");
		String usrparm = TargetSequencedata.getMultiRna(this.usrmultimiran,"#");
		
    	String pathexc = CheckModule.getPathReg("python");    	
		// The target-sequence folder is passed twice, followed by the node name and the two
		// "#"-joined name lists.
		String cmd = pathexc+"python "+"python"+filesep+"main_03_sub_01_load_sequence.py  "+DosCmdEncode.premakecmdread(Projectdata.getPath("targetsequence")+filesep)+"  "+
						DosCmdEncode.premakecmdread(Projectdata.getPath("targetsequence")+filesep)+"  "+
						nodename+"   "+
						parm +"  "+
						usrparm ;
		
		// The command's result is not inspected; success is decided only from the `.status` file
		// read below.
		CmdExec.runExec(cmd);	
		
		// ok get check fasta format
		sp.setPbcheckValue(100);
		if(Projectdata.isloadsamesta){
	    	sp.setMsgCheck("Now, preparing sequences for the identification [done]");
			sp.setLogtxt("   Preparing sequences for the identification\t\t [done] ");
		}else{
		    sp.setMsgCheck("Now checking sequence format [done]");
			sp.setLogtxt("   Check valid fasta format done\t\t [done] ");
		}
		boolean chk = false;
//		Begin to check valid fasta format
		String filestatus = Projectdata.getPath("targetsequence")+filesep+nodename;
		
		// read the status file
		String summary = ReadFile.readfile(filestatus+".status", "Load target sequence status", "TargetCopyFileProgressBar.java");
		// Validation fails only when the status text begins with "Please check form"; any other
		// beginning counts as success.
		if(!(summary.substring(0, 17).equals("Please check form"))){
			chk = true;
		}
		
		// Expanded paths are captured before the node is removed and restored afterwards, so the
		// tree keeps its open branches.
		ArrayList expandedPaths = ProjectTree.getExpandedPaths(Projectdata.jtall);
		if(Projectdata.isloadtargetsequence){
			ProjectTree.removesequence(Projectdata.targetsequencename,"target");// remove last seq
		}else{
			ProjectTree.removesequence("NA","target");// remove last seq
		}
		ProjectTree.expandPaths(expandedPaths,Projectdata.jtall);
		
		if(chk){
			sp.closeloadsta();
			ProjectTree.insertNode(nodename,Projectdata.projectname,"sequencetarget");
			Projectdata.isloadtargetsequence = true;
			enbmenu = true;
		}
		else{
			ProjectTree.insertNode("NA",Projectdata.projectname,"sequencetarget");
			Projectdata.isloadtargetsequence = false;
			sp.setLogtxt("   * Your input is not fasta format\t","[Error]","red");
			enbmenu = false;
		}
		System.gc();
		
		// A final copy is needed because the anonymous `Runnable` can only capture effectively
		// final locals.
		final boolean tmpenbmenu = enbmenu;
	    // On success the new target node gets focus. On failure the placeholder gets focus and the
	    // project status is written and autosaved.
	    SwingUtilities.invokeLater(new Runnable() { //run in the event dispatch thread
			public void run() {
				Projectdata.unfreez();
				if (tmpenbmenu)
				{
					Projectdata.isbusy = true;
					ProjectTree.setfoucusnode1leve3("Sequence file","target");
				}
				else
				{
					ProjectTree.setfoucusnode("Sequence file","target");
					Projectdata.isbusy = true;
					// As on the miRNA side: saved with no sequence and marked finished here.
					Projectdata.writesta(true);
					Projectdata.autosave();}
			}});
	    }catch (Exception ep)
	    { 
	    	ep.printStackTrace();
	    	sp.closeloadsta();
	    	SwingUtilities.invokeLater(new Runnable() { //run in the event dispatch thread
	    		public void run() {
	    			Projectdata.unfreez();
	    			Projectdata.isbusy = true;
	    		}});
	    }
   }
    
    /**
     * This shows an empty frame with a 0–50 bar and never starts the thread.
     */
    public static void main(String args[]){  
    	JFrame f=new JFrame(); 
	    JProgressBar aJProgressBar = new JProgressBar(0, 50);
	    aJProgressBar.setStringPainted(true);
	    f.add(aJProgressBar, BorderLayout.NORTH);
        f.setSize(700,600); 
        f.getContentPane().setBackground(Color.white);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
        f.setVisible(true); 	
    }  
}
