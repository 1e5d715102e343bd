/*
 * Reloads every project listed in the CmiiSta status object by loading each project's
 * log/Autosave.pjr file. If any project is marked as not finished, it first asks the user whether
 * to recover. On yes, it reloads the projects and resets the saved status. It then makes the
 * stopped project current and reads its recovery mode and file list from the log folder. It
 * re-ticks the previously selected rows and queues the matching Resume runnable. On no, or when
 * nothing was stopped, it reloads all projects and recovery is not resumed.
 */
import bean.CmiiSta;
import bean.ProjectSta;

import data.Anotateparameter;
import data.Foldingdata;
import data.Homologdata;
import data.ProjectTree;
import data.Projectdata;
import data.Recoverydata;

import frame.Foldingdes;
import frame.HomologDes;
import frame.ScanningDes;
import frame.TargetFoldingdes;
import frame.TargetSequencestatus;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ralnofen.HomologProgressBar;

class ReloadProjects implements Runnable {

	 
	 
	 
	 
	 public void run() {

			// Stays "NA" unless a stopped project is found. Every unfinished project overwrites
			// it, so with several stopped projects only the last one in the list is recovered.
			String recoverypjrname="NA";
			CmiiSta tmpcmiista=CmiiSta.getobjwrite();
			ArrayList<ProjectSta> cmiipjr=tmpcmiista.getCmiipjr();
			boolean chekrec=false;
			// A project whose isSta() is false counts as stopped unexpectedly.
			for(ProjectSta psta:cmiipjr){
				if(!psta.isSta()){
					recoverypjrname=psta.getName();
					chekrec=true;
				}
			}
			if(chekrec){
				int actionDialog = JOptionPane.showConfirmDialog(null,
		                "Some projects were stopped unexpectedly, you would like to recover their results?", "Recovery?",
		                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (actionDialog == JOptionPane.YES_OPTION) {//yes recovery
					// Each project path is built as path/name/log/Autosave.pjr, and a project
					// without that file is skipped. This branch passes false to loadprojectsub,
					// while the other two reload loops pass true.
					for(ProjectSta psta:cmiipjr){
			    		String path=psta.getPath()+System.getProperty("file.separator")+
			    				psta.getName()+System.getProperty("file.separator")+
			    				"log"+System.getProperty("file.separator")+"Autosave.pjr"; 
			    		if((new File(path)).exists())
			    		 {
			    			 Main.loadprojectsub(path,false);
			 				 ProjectTree.expandALLTree(Projectdata.jtall);
			 			}
					}//reload project
					// The status is reset and written back so the recovery question is not asked
					// again. A write failure is only printed, and the in-memory list is still
					// replaced.
					CmiiSta newcmiista=CmiiSta.clearcmiiSTA();
					try {
						newcmiista.writeobj(newcmiista);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Projectdata.cmiista.setCmiipjr(newcmiista.getCmiipjr());
					// The stopped project is made current and selected, so the mode and file list
					// are read from its log folder.
					if(Projectdata.ht.containsKey(recoverypjrname)){
						Projectdata.chgenv(recoverypjrname);
						ProjectTree.projectfocus();
					}
					Recoverydata rd=Recoverydata.Load(Projectdata.getPathSep("log")+"recovermode");
					// The file list name comes from Projectdata.getRecoveryname(), and both reads
					// depend on the chgenv call above having set the log folder.
					TreeMap<String, String> listmap=Recoverydata.loadfilelist(Projectdata.getPathSep("log")+Projectdata.getRecoveryname());
					// The mode strings are compared with equals, so they must match exactly
					// including case. For example, "targetFold" and "TargetScan" differ in
					// capitalisation, and an unknown mode resumes nothing.
					if(rd.getMode().equals("Homolog")){
						 Homologdata hd=HomologProgressBar.Load(Projectdata.getPathSep("log")+"homologparameter");
		        		 Projectdata.homologdata=hd;
		        		 // Homolog search is restarted directly on this thread with no row
		        		 // selection step, unlike the later modes.
		        		 Main.run_homolog(false,listmap);
					}
					// Each later mode follows one pattern. It focuses the preceding step's tree
					// node, ticks matching rows in that step's table, loads the saved parameters
					// into Projectdata, and queues the resume.
					if(rd.getMode().equals("TargetScan")){
						//load setting file 
						ProjectTree.setfoucusnode1leve3("Sequence file","target");
						
						TreeMap<String, String> dic=rd.getSelectDic();
						JTable table =TargetSequencestatus.getMiRNATable();
						int rowcount=table.getRowCount();
						// A row is matched by the key column 2 + "_" + column 3. For example,
						// miRNA "mir-1" and sequence "seqA" give "mir-1_seqA". On a hit, column 0
						// is set to true, and unmatched rows are left unchanged.
						for(int i=0;i<rowcount;i++)
						  {
							String mirnavalue=(table.getValueAt(i, 2)).toString();//miRNA name
							String sqvalue=(table.getValueAt(i, 3)).toString(); 
						   String key=mirnavalue+"_"+sqvalue;
						   if(dic.containsKey(key)){
							   table.setValueAt(true, i, 0);
						   }
						  }
						Homologdata hd=HomologProgressBar.Load(Projectdata.getPathSep("log")+"homologparameter");
	        		    Projectdata.scanningdata=hd;
						// invokeLater runs the resume on the Swing event thread after this method
						// returns and after events already queued.
						SwingUtilities.invokeLater(new ResumeTargetScan(this, listmap));
					}
					if(rd.getMode().equals("PriFold")){
						// Only this table's cell values are trimmed before building the key, so
						// stray spaces do not block a match here.
						ProjectTree.setfoucusnode1leve3("Homolog search","mirna",rd.getName());
						
						TreeMap<String, String> dic=rd.getSelectDic();
						JTable table =HomologDes.getTable();
					  	int rowcount=table.getRowCount();
					  	for(int i=0;i<rowcount;i++)
					  	{
					  		String mirnavalue=table.getValueAt(i, 2).toString().trim();//miRNA name
					  		String sqvalue=table.getValueAt(i, 3).toString().trim(); 
					  		String key=mirnavalue+"_"+sqvalue;
					  		if(dic.containsKey(key)){
							   table.setValueAt(true, i, 0);
						   }
					  	}
						// Primary folding parameters go into Projectdata.fd, while precursor and
						// target folding use prefd and targetfd.
						Foldingdata hd=Foldingdata.loadparameter(Projectdata.getPathSep("log")+"foldparamenter");
			 		     Projectdata.fd=hd;
						SwingUtilities.invokeLater(new ResumePrimaryFolding(this, listmap));
					}
					if(rd.getMode().equals("PreFold")){
						ProjectTree.setfoucusnode1leve3("Primary miRNA folding","mirna",rd.getName());
						
						TreeMap<String, String> dic=rd.getSelectDic();
						JTable table =Foldingdes.getTable();
						int rowcount=table.getRowCount();
						for(int i=0;i<rowcount;i++)
						  {
						  	String mirnavalue=(table.getValueAt(i, 2)).toString();//miRNA name
						  	String sqvalue=(table.getValueAt(i, 3)).toString(); 
						  	String key=mirnavalue+"_"+sqvalue;
						  	if(dic.containsKey(key)){
								   table.setValueAt(true, i, 0);
							   }
						  }
						Foldingdata hd=Foldingdata.loadparameter(Projectdata.getPathSep("log")+"foldparamenter");
			 		    Projectdata.prefd=hd;
						SwingUtilities.invokeLater(new ResumePrecursorFolding(this, listmap));
					}
					if(rd.getMode().equals("targetFold")){
						ProjectTree.setfoucusnode1leve3("Target scanning","target",rd.getName());
						
						TreeMap<String, String> dic=rd.getSelectDic();
						JTable table =ScanningDes.getTable();
						int rowcount=table.getRowCount();
						for(int i=0;i<rowcount;i++)
						  {
						  	String mirnavalue=(table.getValueAt(i, 2)).toString();//miRNA name
						  	String sqvalue=(table.getValueAt(i, 3)).toString(); 
						  	String key=mirnavalue+"_"+sqvalue;
						  	if(dic.containsKey(key)){
								   table.setValueAt(true, i, 0);
							   }
						  }
						Foldingdata hd=Foldingdata.loadparameter(Projectdata.getPathSep("log")+"foldparamenter");
			 		    Projectdata.targetfd=hd;
						SwingUtilities.invokeLater(new ResumeTargetFolding(this, listmap));
					}
					if(rd.getMode().equals("Anotation")){
						ProjectTree.setfoucusnode1leve3("MiRNA-target folding","target",rd.getName());
						
						TreeMap<String, String> dic=rd.getSelectDic();
						JTable table =TargetFoldingdes.getTable();
						int rowcount=table.getRowCount();
						for(int i=0;i<rowcount;i++)
						  {
						  	String mirnavalue=(table.getValueAt(i, 2)).toString();//miRNA name
						  	String sqvalue=(table.getValueAt(i, 3)).toString(); 
						  	String key=mirnavalue+"_"+sqvalue;
						  	if(dic.containsKey(key)){
								   table.setValueAt(true, i, 0);
							   }
						  }
						// Annotation reads its own "anotationparameter" file rather than a folding
						// parameter file.
						Anotateparameter ap=Anotateparameter.load(Projectdata.getPathSep("log")+"anotationparameter");
			 		    Projectdata.anotationfd=ap;
						SwingUtilities.invokeLater(new ResumeAnnotation(this, listmap));
					}
					
				}else{
					//cancel recovery
					for(ProjectSta psta:cmiipjr){
			    		String path=psta.getPath()+System.getProperty("file.separator")+
			    				psta.getName()+System.getProperty("file.separator")+
			    				"log"+System.getProperty("file.separator")+"Autosave.pjr"; 
			    		if((new File(path)).exists())
			    		 {
			    			 // Declining recovery reloads every project normally with true, resets
			    			 // the status, selects the stopped project if it loaded, and discards
			    			 // the recovery data.
			    			 Main.loadprojectsub(path,true);
			 				 ProjectTree.expandALLTree(Projectdata.jtall);
			 			}
					}//reload ALL project
					CmiiSta newcmiista=CmiiSta.clearcmiiSTA();
					try {
						newcmiista.writeobj(newcmiista);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Projectdata.cmiista.setCmiipjr(newcmiista.getCmiipjr());
					if(Projectdata.ht.containsKey(recoverypjrname)){
						Projectdata.chgenv(recoverypjrname);
						ProjectTree.projectfocus();
					}
					// Runs after the status reset, so the interrupted run is abandoned rather than
					// resumed later.
					Projectdata.clearRecovery();
				}
			}else{//load all project not problem
				// With no stopped project, the status is not rewritten; its list is copied as read
				// into Projectdata.cmiista.
				for(ProjectSta psta:cmiipjr){
		    		String path=psta.getPath()+System.getProperty("file.separator")+
		    				psta.getName()+System.getProperty("file.separator")+
		    				"log"+System.getProperty("file.separator")+"Autosave.pjr"; 
		    		if((new File(path)).exists())
		    		 {
		    			 Main.loadprojectsub(path,true);
		 				 ProjectTree.expandALLTree(Projectdata.jtall);
		 			}
				}
				Projectdata.cmiista.setCmiipjr(tmpcmiista.getCmiipjr());
			}
	 }



}
