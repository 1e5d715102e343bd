/*
 * Handles a delete action on the project tree: after a yes/no confirmation it reads the selected
 * tree path and either removes a whole project or removes one result node. A two-element path
 * deletes the project folder on disk, updates the CmiiSta record and closes the project while
 * Projectdata is frozen. A longer path removes the node from the Swing tree model at once. When
 * the path's fourth element names one of six tools, it shows that tool's wait view and queues work
 * on the event thread. That work drops the matching run from the project data, clears the tool
 * panel and posts a delete message.
 */
import bean.CmiiSta;
import bean.DeleteDir;

import data.ProjectTree;
import data.Projectdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//delete file
class DeleteNodeListener implements ActionListener
{
	/**
	 * Only the per-tool cleanup is deferred with SwingUtilities.invokeLater; the confirmation, the
	 * project removal and the tree-model change all happen on the calling thread before this
	 * method returns.
	 */
	public void actionPerformed(ActionEvent arg0)
	{
		Projectdata.autoclear();
		// A null parent centres the dialog on the screen; closing it without choosing returns
		// CLOSED_OPTION, which is handled the same as No.
		int actionDialog = JOptionPane.showConfirmDialog (null, "Remove file?","Remove confirmation",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		if (actionDialog == JOptionPane.YES_OPTION)
		{

			//getselected node
			final JTree jt=Projectdata.jtall;
			TreeSelectionModel smodel = jt.getSelectionModel();
			// getSelectionPath returns only the first selected path, so with several nodes
			// selected just one is deleted.
			TreePath tp=smodel.getSelectionPath();

			// Path from the root: obj[1] is passed on as the project-level node, obj[2] as the
			// input and obj[3] as the tool name. The node branch reads obj[3] only when the path
			// has at least four elements.
			final Object[] obj=tp.getPath();

			// A three-element path fails both this test and the obj.length>3 guard below, so its
			// node is removed from the tree with no tool cleanup.
			if(obj.length==2) //remove whole project if it is root folder
			{
				// unfreez sits in the finally of the second try, so it runs even when a record
				// update step throws.
				Projectdata.freeze();
				// An exception while deleting the folder is discarded, so the project is still
				// dropped from the records below even when its files stay on disk.
				try {
					//remove project folder
					DeleteDir.deleteDirectory(new File(Projectdata.projectpath+System.getProperty( "file.separator" )+Projectdata.projectname));
				} catch (Exception e) {

				}
				try {
					//update data
					CmiiSta cmiista=CmiiSta.removeProject(Projectdata.projectname);
					CmiiSta.remvoveRecoveryfile();
					cmiista.writeobj(cmiista);
					CmiiSta tmpcmiista=CmiiSta.getobjwrite();
					Projectdata.cmiista.setCmiipjr(tmpcmiista.getCmiipjr());

					// The project is closed only when every record step above succeeded; an
					// exception skips this call and goes to the stack trace and the finally block.
					Projectdata.closeproject();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Projectdata.unfreez();
				}

			}else //remove node
			{

				// Expanded paths are captured before the model changes because reload() fires a
				// structure change that collapses the tree; the snapshot is replayed below and
				// again at the end of each queued cleanup.
				final ArrayList expandedPaths = ProjectTree.getExpandedPaths(jt);
				DefaultTreeModel model = (DefaultTreeModel) jt.getModel();
				// Everything after the removal works from oldname and the obj array, not from the
				// tree, since the node is no longer in the model.
				MutableTreeNode node=(MutableTreeNode)tp.getLastPathComponent();
				model.removeNodeFromParent(node);
				model.reload();
				jt.validate();
				// Final so the queued runnables can read it. Its part before "@" is the leaf
				// compared with Projectdata.lasttree: "run2 @ x" gives "run2", and a name without
				// "@" is used whole.
				final String oldname=node.toString();

				Projectdata.interup=false;

				ProjectTree.expandPaths(expandedPaths,jt);


				// obj[3] is the tool folder under the input. The tests below are separate ifs, but
				// the six labels differ, so at most one branch runs for a path.
				if(obj.length>3) {
				if(obj[3].toString().equals("Homolog search"))
				{
					//open panel
					Projectdata.plhomologdes.getvf().showwait("Deleting result");

					// invokeLater queues this work behind events already pending; when the
					// listener runs on the event dispatch thread, the autosave at the end of
					// actionPerformed therefore runs before this cleanup.
					SwingUtilities.invokeLater( new Runnable()
					{
			            public void run()
			            {
							//remove from project file
			            	String oldleaf="";
			            	// Projectdata.lasttree is read before the current tree selection is
			            	// cleared, and both happen when the runnable runs, not when it was
			            	// queued.
			            	String thecurrenttreeselection=Projectdata.lasttree;
			            	String theinput=obj[2].toString();
			            	Projectdata.projectdata.setCurrenttreeseletion("");

			            	String[] sp=oldname.split("@");
			            	oldleaf=sp[0].trim();

			            	// The project data is written before the run list is edited below; no
			            	// later write follows in this method.
			            	Projectdata.projectdata.writeobj(true);
			            	// Run entries are dropped only when the deleted leaf differs from the
			            	// last tree selection; otherwise the lists stay as they are and only
			            	// the panel delete and the message follow.
			            	if(!oldleaf.equals(thecurrenttreeselection))
			            	{
			            		ArrayList projectlist=Projectdata.projectdata.getProjectlist();
			            		// Every project and input is scanned. In each input the first
			            		// entry whose name equals the full oldname and whose getRun is
			            		// true is removed; break leaves only the k loop, so one match per
			            		// input can go, and an entry with the name but getRun false is
			            		// kept while the scan moves on.
			            		for(int i=0;i<projectlist.size();i++)
			            		{
			            			project tmpproject=(project)projectlist.get(i);
			           				ArrayList listinput=tmpproject.getListinput();
			           				for(int j=0;j<listinput.size();j++)
			           				{
			           					Input tmpinput=(Input)listinput.get(j);
			           					ArrayList tmpvector=tmpinput.getVector();
			           					for(int k=0;k<tmpvector.size();k++)
				           				{
			           						HomolModel tmpresult=(HomolModel)tmpvector.get(k);
			           						if(tmpresult.getName().equals(oldname))
				           					{
			           							if(tmpresult.getRun()==true)
				           						{
				           							tmpvector.remove(k);
				           							break;
				           						}

				           					}
			           					}
			           				}
			            		}


			            	}

			            	// The tool panel's delete gets the full node name and the whole path
			            	// array.
			            	Projectdata.plhomologdes.delete(oldname,obj);




	            			msg.MsgQueue.deletetoolmsg(Projectdata.projectname,obj[1].toString(),theinput,"Homolog search");

	            			ProjectTree.expandPaths(expandedPaths,jt);

			        	}//end run

					}); //end schedule
				}
				// Same steps as the homolog branch, with the folding panel, the getPlfoldings list
				// of PlfoldingModel entries and its own message label.
				if(obj[3].toString().equals("Primary miRNA folding"))
				{
					//open panel
					Projectdata.plfoldingdes.getvf().showwait("Deleting result");
					SwingUtilities.invokeLater( new Runnable()
					{
			            public void run()
			            {
							//remove from project file
			            	String oldleaf="";
			            	String thecurrenttreeselection=Projectdata.lasttree;
			            	String theinput=obj[2].toString();
			            	Projectdata.projectdata.setCurrenttreeseletion("");

			            	String[] sp=oldname.split("@");
			            	oldleaf=sp[0].trim();

			            	Projectdata.projectdata.writeobj(true);

			            	if(!oldleaf.equals(thecurrenttreeselection))
			            	{
			            		ArrayList projectlist=Projectdata.projectdata.getProjectlist();
			            		for(int i=0;i<projectlist.size();i++)
			            		{
			            			project tmpproject=(project)projectlist.get(i);
			           				ArrayList listinput=tmpproject.getListinput();
			           				for(int j=0;j<listinput.size();j++)
			           				{
			           					Input tmpinput=(Input)listinput.get(j);
			           					ArrayList tmpvector=tmpinput.getPlfoldings();
			           					for(int k=0;k<tmpvector.size();k++)
				           				{
			           						PlfoldingModel tmpresult=(PlfoldingModel)tmpvector.get(k);
			           						if(tmpresult.getName().equals(oldname))
				           					{
				           						{
				           							if(tmpresult.getRun()==true)
				           							{
				           								tmpvector.remove(k);
				           								break;
				           							}
				           						}

				           					}
			           					}
			           				}
			            		}


			            	}

			            	Projectdata.plfoldingdes.delete(oldname,obj);

			            	msg.MsgQueue.deletetoolmsg(Projectdata.projectname,obj[1].toString(),theinput,"primary miRNA folding");

			            	ProjectTree.expandPaths(expandedPaths,jt);

			        	}//end run

					}); //end schedule

				}

				// Same steps again, over getPlprefoldings and PlprefoldingModel entries.
				if(obj[3].toString().equals("Precursor miRNA folding"))
				{
					//open panel
					Projectdata.plprefoldingdes.getvf().showwait("Deleting result");
					SwingUtilities.invokeLater( new Runnable()
					{
			            public void run()
			            {
							//remove from project file
			            	String oldleaf="";
			            	String thecurrenttreeselection=Projectdata.lasttree;
			            	String theinput=obj[2].toString();
			            	Projectdata.projectdata.setCurrenttreeseletion("");

			            	String[] sp=oldname.split("@");
			            	oldleaf=sp[0].trim();

			            	Projectdata.projectdata.writeobj(true);
			            	if(!oldleaf.equals(thecurrenttreeselection))
			            	{
			            		ArrayList projectlist=Projectdata.projectdata.getProjectlist();
			            		for(int i=0;i<projectlist.size();i++)
			            		{
			            			project tmpproject=(project)projectlist.get(i);
			           				ArrayList listinput=tmpproject.getListinput();
			           				for(int j=0;j<listinput.size();j++)
			           				{
			           					Input tmpinput=(Input)listinput.get(j);
			           					ArrayList tmpvector=tmpinput.getPlprefoldings();
			           					for(int k=0;k<tmpvector.size();k++)
				           				{
			           						PlprefoldingModel tmpresult=(PlprefoldingModel)tmpvector.get(k);
			           						if(tmpresult.getName().equals(oldname))
				           					{
				           						{
				           							if(tmpresult.getRun()==true)
				           							{
				           								tmpvector.remove(k);
				           								break;
				           							}
				           						}

				           					}
			           					}
			           				}
			            		}


			            	}

			            	Projectdata.plprefoldingdes.delete(oldname,obj);

			            	msg.MsgQueue.deletetoolmsg(Projectdata.projectname,obj[1].toString(),theinput,"precursor miRNA folding");

			            	ProjectTree.expandPaths(expandedPaths,jt);

			        	}//end run

					}); //end schedule

				}

				// Same steps over getTargetscanning and targetscanningModel entries.
				if(obj[3].toString().equals("Target scanning"))
				{
					//open panel
					Projectdata.plscanningdes.getvf().showwait("Deleting result");
					SwingUtilities.invokeLater( new Runnable()
					{
			            public void run()
			            {
							//remove from project file
			            	String oldleaf="";
			            	String thecurrenttreeselection=Projectdata.lasttree;
			            	String theinput=obj[2].toString();
			            	Projectdata.projectdata.setCurrenttreeseletion("");

			            	String[] sp=oldname.split("@");
			            	oldleaf=sp[0].trim();

			            	Projectdata.projectdata.writeobj(true);
			            	if(!oldleaf.equals(thecurrenttreeselection))
			            	{
			            		ArrayList projectlist=Projectdata.projectdata.getProjectlist();
			            		for(int i=0;i<projectlist.size();i++)
			            		{
			            			project tmpproject=(project)projectlist.get(i);
			           				ArrayList listinput=tmpproject.getListinput();
			           				for(int j=0;j<listinput.size();j++)
			           				{
			           					Input tmpinput=(Input)listinput.get(j);
			           					ArrayList tmpvector=tmpinput.getTargetscanning();
			           					for(int k=0;k<tmpvector.size();k++)
				           				{
			           						targetscanningModel tmpresult=(targetscanningModel)tmpvector.get(k);
			           						if(tmpresult.getName().equals(oldname))
				           					{
				           						{
				           							if(tmpresult.getRun()==true)
				           							{
				           								tmpvector.remove(k);
				           								break;
				           							}
				           						}

				           					}
			           					}
			           				}
			            		}


			            	}

			            	Projectdata.plscanningdes.delete(oldname,obj);

			            	msg.MsgQueue.deletetoolmsg(Projectdata.projectname,obj[1].toString(),theinput,"target scanning");

			            	ProjectTree.expandPaths(expandedPaths,jt);

			        	}//end run

					}); //end schedule

				}

				if(obj[3].toString().equals("MiRNA-target folding"))
				{
					//open panel
					Projectdata.pltargetfoldingdes.getvf().showwait("Deleting result");
					SwingUtilities.invokeLater( new Runnable()
					{
			            public void run()
			            {
							//remove from project file
			            	String oldleaf="";
			            	String thecurrenttreeselection=Projectdata.lasttree;
			            	String theinput=obj[2].toString();
			            	Projectdata.projectdata.setCurrenttreeseletion("");

			            	String[] sp=oldname.split("@");
			            	oldleaf=sp[0].trim();

			            	Projectdata.projectdata.writeobj(true);
			            	if(!oldleaf.equals(thecurrenttreeselection))
			            	{
			            		ArrayList projectlist=Projectdata.projectdata.getProjectlist();
			            		for(int i=0;i<projectlist.size();i++)
			            		{
			            			project tmpproject=(project)projectlist.get(i);
			           				ArrayList listinput=tmpproject.getListinput();
			           				for(int j=0;j<listinput.size();j++)
			           				{
			           					Input tmpinput=(Input)listinput.get(j);
			           					ArrayList tmpvector=tmpinput.getPltargetfoldings();
			           					for(int k=0;k<tmpvector.size();k++)
				           				{
			           						PltargetfoldingModel tmpresult=(PltargetfoldingModel)tmpvector.get(k);
			           						if(tmpresult.getName().equals(oldname))
				           					{
				           						{
				           							if(tmpresult.getRun()==true)
				           							{
				           								tmpvector.remove(k);
				           								break;
				           							}
				           						}

				           					}
			           					}
			           				}
			            		}


			            	}

			            	Projectdata.pltargetfoldingdes.delete(oldname,obj);

			            	msg.MsgQueue.deletetoolmsg(Projectdata.projectname,obj[1].toString(),theinput,"miRNA-target folding");

			            	ProjectTree.expandPaths(expandedPaths,jt);

			        	}//end run

					}); //end schedule

				}


				// Unlike the other branches, the wait view here is set with makewait and then
				// shown with view instead of a single showwait call.
				if(obj[3].toString().equals("Target annotation"))
				{
					//open panel
					Projectdata.planotationtargetdes.getvf().makewait("Deleting result");
					Projectdata.planotationtargetdes.getvf().view();
					SwingUtilities.invokeLater( new Runnable()
					{
			            public void run()
			            {
							//remove from project file
			            	String oldleaf="";
			            	String thecurrenttreeselection=Projectdata.lasttree;
			            	String theinput=obj[2].toString();
			            	Projectdata.projectdata.setCurrenttreeseletion("");

			            	String[] sp=oldname.split("@");
			            	oldleaf=sp[0].trim();

			            	Projectdata.projectdata.writeobj(true);
			            	if(!oldleaf.equals(thecurrenttreeselection))
			            	{
			            		ArrayList projectlist=Projectdata.projectdata.getProjectlist();
			            		for(int i=0;i<projectlist.size();i++)
			            		{
			            			project tmpproject=(project)projectlist.get(i);
			           				ArrayList listinput=tmpproject.getListinput();
			           				for(int j=0;j<listinput.size();j++)
			           				{
			           					Input tmpinput=(Input)listinput.get(j);
			           					ArrayList tmpvector=tmpinput.getPlanotationtarget();
			           					for(int k=0;k<tmpvector.size();k++)
				           				{
			           						AnotationTargetModel tmpresult=(AnotationTargetModel)tmpvector.get(k);
			           						if(tmpresult.getName().equals(oldname))
				           					{
				           						{
				           							if(tmpresult.getRun()==true)
				           							{
				           								tmpvector.remove(k);
				           								break;
				           							}
				           						}

				           					}
			           					}
			           				}
			            		}


			            	}

			            	Projectdata.planotationtargetdes.delete(oldname,obj);

			            	// This branch takes the project name from
			            	// Projectdata.projectdata.getCurrentproject() rather than
			            	// Projectdata.projectname.
			            	msg.MsgQueue.deletetoolmsg(Projectdata.projectdata.getCurrentproject(),obj[1].toString(),theinput,"target annotation");

			            	ProjectTree.expandPaths(expandedPaths,jt);

			        	}//end run

					}); //end schedule

				}

				}
			}//end if folder


		}


		// Runs on every call, whether the user confirmed or not.
		Projectdata.autosave();
	}

}
