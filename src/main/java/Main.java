/*
 * Builds the main window and wires its menu actions: loading sequences, opening, saving and
 * closing projects, renaming or deleting tree nodes, and starting each analysis stage. Shared
 * state lives in static fields of Projectdata. These include the current project's names and
 * paths, per-stage flags such as ishomolog, comma-separated output-name lists such as homologfile,
 * and the isbusy flag the handlers toggle around tree updates. A stage runs as menu handler, then
 * modal parameter dialog, then a run_ method that registers a new output node, writes recovery
 * data and starts progress-bar threads. loadprojectsub makes a saved project current, then the
 * load methods rebuild its tree nodes from files on disk.
 */
import bean.BareBonesBrowserLaunch;
import bean.CheckDbInstall;
import bean.CheckModule;
import bean.CmdExec;
import bean.CmiiSta;
import bean.DBList;
import bean.DeleteDir;
import bean.Helpclass;
import bean.Loadproject;
import bean.ReadFile;
import bean.SaveCPList;

import data.Anotateparameter;
import data.ExtensionFileFilter;
import data.FoldCutPosition;
import data.Foldingdata;
import data.Homologdata;
import data.LoadProjectdata;
import data.PreFolddata;
import data.ProjectTree;
import data.Projectdata;
import data.RNAmap;
import data.Recoverydata;
import data.Sequencedata;
import data.Sequencemap;
import data.Systeminfo;
import data.TargetFoldingObj;
import data.TargetSequencedata;

import frame.Aboutme;
import frame.Annotation;
import frame.AnotationTargetdes;
import frame.Browsefile;
import frame.Cradit;
import frame.CreateNewProject;
import frame.Dbinfo;
import frame.Folding;
import frame.Foldingdes;
import frame.Homolog;
import frame.HomologDes;
import frame.Introduction;
import frame.LoadSameSQOption;
import frame.PreFolding;
import frame.PreFoldingdes;
import frame.ProjectDes;
import frame.RN;
import frame.SWDt;
import frame.Scanning;
import frame.ScanningDes;
import frame.Sequencestatus;
import frame.TargetFolding;
import frame.TargetFoldingdes;
import frame.TargetSequencestatus;
import frame.Update;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import listener.CheckModuleListener;
import listener.ExitListener;
import listener.InstallModuleListener;

import menu.Buttonmenu;
import menu.Mainmenu;
import menu.Popupmenu;

import myexception.DuplicateException;

import org.eclipse.help.standalone.Help;

import ralnofen.AnotationProgressBar;
import ralnofen.BlastProgressBar;
import ralnofen.CopyFileProgressBar;
import ralnofen.FoldingProgressBar;
import ralnofen.HomologProgressBar;
import ralnofen.HomologSplitThreadProgressBar;
import ralnofen.PreBlastProgressBar;
import ralnofen.PreFoldingProgressBar;
import ralnofen.PreFoldingWithBlastProgressBar;
import ralnofen.ScanningProgressBar;
import ralnofen.ScanningSplitThreadProgressBar;
import ralnofen.TargetCopyFileProgressBar;
import ralnofen.TargetFoldingProgressBar;

public class Main {

	/**
	 * Arguments for the standalone Eclipse help system. main passes them to one Help instance to
	 * display help at startup, and the Exit handler builds another Help from them to shut it down.
	 */
	static String[] options={"-eclipsehome","eclipse"};
	/**
	 * The main frame. main also stores it in Projectdata.jframe, and dialogs in this class are
	 * parented to either reference.
	 */
	static JFrame f;
	/**
	 * Project tree panel placed on the west side of the frame; createFirstGUIprojetc makes it
	 * visible when the first project opens, and Projectdata.plbrowsefile holds the same instance.
	 */
	static Browsefile pltreesection;
	/**
	 * The panels from here to planotationtargetdes are created once in main, published through
	 * Projectdata fields and added as cards of the center CardLayout; the run_ methods reach them
	 * through Projectdata rather than through these fields.
	 */
	static Sequencestatus plsequencestatus;
	static TargetSequencestatus pltargetsequencestatus;
	static Introduction plintro;
	static ProjectDes plprojectdes;
	static HomologDes plhomologdes;
	static Foldingdes plfoldingdes;
	static PreFoldingdes plprefoldingdes;
	static TargetFoldingdes pltargetfoldingdes;
	static ScanningDes plscanningdes;
	static AnotationTargetdes planotationtargetdes;
	/**
	 * Startup status object, copied into Projectdata.cmiista; closepjr later replaces its project
	 * list with the one read back after writing.
	 */
	static CmiiSta cmiista;
	static Mainmenu mainmenu;
	static Systeminfo info;
	/**
	 * Font that setFileChooserFont applies to file chooser components; it is read from
	 * Projectdata.fnornmal once, when the class initializes.
	 */
	static Font font=Projectdata.fnornmal;

	/**
	 * Startup picks the look and feel, checks required modules, builds the frame and wires the
	 * menu handlers. It then shows either the module check table or the project workspace. The
	 * Projectdata fields must all be set here before any handler runs, because the handlers and
	 * run_ methods read them directly.
	 */
	public static void main(String[] args) {
		try {
			// Picks Nimbus when it is installed; if it is absent the loop ends without a change,
			// and any exception from setLookAndFeel leaves the default look and feel in place.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (Exception e) {
			// keep the default look and feel
		}
		Projectdata.debug=false;
		CmdExec.verobse=false;

		// The module check runs before the frame exists; its isSwchk result later decides between
		// the module table and the normal workspace, and whether help and project reload are
		// started.
		CheckModule cm=new CheckModule();
		cm.checksw();
		// Dialog fonts are put into UIManager before any dialog is created, so the option panes
		// shown afterwards use the project font.
		UIManager.put("OptionPane.font", Projectdata.fnornmal );
		UIManager.put("OptionPane.messageFont", Projectdata.fnornmal);
		UIManager.put("OptionPane.buttonFont", Projectdata.fnornmal);
		f=new JFrame ("c-mii");
		f.setEnabled(true);
		// The icon path is resolved against the working directory, as are the header image and the
		// help page path used below.
		ImageIcon icon = new ImageIcon("c_mii_logo"+System.getProperty("file.separator")+"logo_trans.gif");
		f.setIconImage(icon.getImage());

		Projectdata.jframe=f;

		final Popupmenu pmenu=new Popupmenu();

		// The popup menu opens on mouse release, and only when that event is the platform's popup
		// trigger; press events are not handled here.
		f.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					pmenu.getMenu().show((Component) e.getSource(), e.getX(), e.getY());
			}
		});
		// Every resize calls Projectdata.autoclear; any exception is swallowed so a resize early
		// in startup cannot break the window.
		f.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				try{
					Projectdata.autoclear();
				}catch(Exception ex){}
			}
		});
		// The frame uses DO_NOTHING_ON_CLOSE, so this handler alone decides whether the
		// application exits; returning without System.exit keeps the window open.
		f.addWindowListener(new WindowAdapter(){
		      public void windowClosing(WindowEvent e){
		    	  // The current project's live state is written into the project table ht under
		    	  // its name first, so the save checks below compare the latest edits.
		    	  if (!Projectdata.ht.isEmpty()){
		    		  LoadProjectdata datasav=Projectdata.savecursta();
		    		  Projectdata.ht.put(datasav.getProjectname(), datasav);
		    	  }
		    	  // When isbusy is true, each open project is made current in turn and passed to
		    	  // closepjr(false), which may prompt to save it, and then the JVM exits. The keys
		    	  // are copied into a list first so ht is not iterated while those calls run. With
		    	  // false, a project saved before and unchanged raises no prompt.
		    	  if (Projectdata.isbusy){
		    		  ArrayList<Object> lists=new ArrayList<Object>();
		    		  Set set =  Projectdata.ht.entrySet();
		    		  Iterator i = set.iterator();
		    		  while (i.hasNext()){
		    			  Map.Entry me = (Map.Entry)i.next();
		    			  Object key=me.getKey();
		    			  lists.add(key);
		    		  }
		    		  for (Object key:lists){
		    			  LoadProjectdata data1=Projectdata.ht.get(key);
		    			  Projectdata.retcursta(data1);
		    			  closepjr(false);
		    		  }
		    		  System.exit(0);
		    		  return;
		    	  }else{
		    		    // When isbusy is false, a confirmation warns that a process is running;
		    		    // Yes exits at once without any save prompts, and No returns and leaves
		    		    // the window open.
		    		    int actionDialog = JOptionPane.showConfirmDialog (null, "Some process is running, do you want to exit c-mii ?", "Close confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		    			if (actionDialog == JOptionPane.YES_OPTION){
		    				System.exit(0);
		    			}else{
		    				return;
		    			}
		    	  }
		      }
		    });
		// Every panel is created and registered in Projectdata before the menus are wired, because
		// the handlers below reach the panels through those static fields.
		cmiista=new CmiiSta();
		Projectdata.cmiista=cmiista;
		pltreesection=new Browsefile();
		Projectdata.plbrowsefile=pltreesection;
		plsequencestatus =new Sequencestatus();
		pltargetsequencestatus =new TargetSequencestatus();
		plintro=new Introduction();
		// One DBList instance is shared by the project description panel and the database info
		// dialog opened from the menu.
		DBList dblist=new DBList();
		plprojectdes =new ProjectDes(dblist);
		plhomologdes=new HomologDes();
		plfoldingdes=new Foldingdes();
		plprefoldingdes=new PreFoldingdes();
		pltargetfoldingdes=new TargetFoldingdes();
		plscanningdes=new ScanningDes();
		planotationtargetdes=new AnotationTargetdes();
		info=new Systeminfo();

		Projectdata.introduction=plintro;
		Projectdata.sequencestatusfrm=plsequencestatus;
		Projectdata.targetsequencestatusfrm=pltargetsequencestatus;
		Projectdata.plprojectdes=plprojectdes;
		Projectdata.plhomologdes=plhomologdes;
		Projectdata.plfoldingdes=plfoldingdes;
		Projectdata.plprefoldingdes=plprefoldingdes;
		Projectdata.pltargetfoldingdes=pltargetfoldingdes;
		Projectdata.plscanningdes=plscanningdes;
		Projectdata.planotationtargetdes=planotationtargetdes;
		Projectdata.info=info;

		//Menu mb
		JMenuBar mb = new JMenuBar();

		// Mainmenu receives the button bar that is later placed at the top of the frame; the four
		// menus are fetched and inimenu runs before any listener is added.
		Buttonmenu buttonmenu=new Buttonmenu();
		mainmenu =new Mainmenu(buttonmenu);
		Projectdata.mm=mainmenu;
		JMenu m = mainmenu.getMainmenu();
		JMenu m1 = mainmenu.getMiRNAmenu();
		JMenu m2 = mainmenu.getTargetmenu();
		JMenu msetting = mainmenu.getSettingmenu();
		mainmenu.inimenu();
		mainmenu.addAboutlistener(new ActionListener() {    //implement actionListener for about
			public void actionPerformed(ActionEvent e) {    //overide public method
				new Aboutme(f,true);
			}
		});
		mainmenu.addRNlistener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				new RN(f,true);
			}
		});
		mainmenu.addCheckUpdateListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				new Update(f,false);
			}
		});
		mainmenu.addcmiiHelpNodeListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				// The quick guide is opened in the system browser from help/QuickGuide.html under
				// the working directory.
				String outhtml=System.getProperty("user.dir")+System.getProperty("file.separator")+"help"+System.getProperty("file.separator")+"QuickGuide.html";
				BareBonesBrowserLaunch.openURL(outhtml);
			}
		});
		// Deletes the selected tree node through ProjectTree.deleteNode. It expects a selected
		// node; the selection path supplies the node array that is checked below.
		mainmenu.addDelNodeListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				JTree jt=Projectdata.jtall;
				DefaultTreeModel model=(DefaultTreeModel) jt.getModel();
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jt.getLastSelectedPathComponent();
				TreePath tp=jt.getSelectionModel().getSelectionPath();
				Object[] obj=tp.getPath();
				String checkchilren=selectedNode.toString();
				ArrayList<String> filterlist=new ArrayList<String>();
				filterlist.add("MiRNA prediction sequence");
				filterlist.add("Target prediction sequence");
				filterlist.add("Homolog search");
				filterlist.add("Primary miRNA folding");
				filterlist.add("Precursor miRNA folding");
				filterlist.add("Target scanning");
				filterlist.add("MiRNA-target folding");
				filterlist.add("Target annotation");
				// Category nodes in this list, when they sit in the My Project branch where obj[1]
				// is that branch, are deleted only after a Yes/No dialog showing the entries from
				// getDelhtmllist. Any other node, such as a single output, is deleted without
				// confirmation.
				if (filterlist.contains(checkchilren)&&(obj[1].toString().equals("My Project"))){
					int actionDialog = JOptionPane.showConfirmDialog (Projectdata.jframe, mainmenu.getSm().getDelhtmllist().toArray(), "Delete confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					if (actionDialog == JOptionPane.YES_OPTION){
						ProjectTree.deleteNode(jt, model, selectedNode,obj,tp);
					}else{
						return;
					}
				}else{
					ProjectTree.deleteNode(jt, model, selectedNode,obj,tp);
				}

			}
		});

		// Renames one output node of an analysis stage together with its files on disk. The stage
		// comes from obj[3], the fourth element of the selection path, which holds the category
		// node such as Homolog search. Nodes of other categories fall through to autosave with
		// nothing renamed.
		mainmenu.addRenNodeListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				Projectdata.autoclear();
				JTree jt=Projectdata.jtall;
				DefaultTreeModel model=(DefaultTreeModel) jt.getModel();

				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jt.getLastSelectedPathComponent();
				TreePath tp=jt.getSelectionModel().getSelectionPath();
				Object[] obj=tp.getPath();
				boolean cancleclick=false;
				String bf1;
				String bfout;
				// Cancel returns null; it becomes an empty name with cancleclick set, so the
				// empty-name warning at the end is shown only when the user confirmed an empty
				// field.
				String newText=JOptionPane.showInputDialog(jt,"New name", "Rename", JOptionPane.PLAIN_MESSAGE);
				if (newText==null){
					newText="";
					cancleclick=true;
				}
				String oldname=selectedNode.toString();
				if (newText.length()>0){
					// Each stage block follows the same order: rename the main output only if the
					// new name is free, then the side files with the same stem, then the tree
					// node, then the stage's comma-separated output list. Renaming homolog output1
					// to run1 turns output1 and output1.homologparamenter in the homolog folder
					// into run1 and run1.homologparamenter.
					if (obj[3].toString().equals("Homolog search")){
						try{
							bf1=Projectdata.getPathSep("homolog")+oldname;
							bfout=Projectdata.getPathSep("homolog")+newText;
							// An existing target means the name is taken. newText is reset to
							// oldname before throwing, so the list update and focus after the
							// catch receive the old name in both places and the node keeps its
							// label.
							if (new File(bfout).exists()){
								newText=oldname;
								throw (new DuplicateException());
							}else{
								new File(bf1).renameTo(new File(bfout));
							}
							bf1=Projectdata.getPathSep("homolog")+oldname+".homologparamenter";
							bfout=Projectdata.getPathSep("homolog")+newText+".homologparamenter";
							new File(bf1).renameTo(new File(bfout));
							// The node label changes last, after the file renames, so an exception
							// from any rename leaves the label unchanged and shows the error
							// dialog instead.
							selectedNode.setUserObject(newText);
							model.nodeChanged(selectedNode);
						}catch(DuplicateException ex){
							JOptionPane.showMessageDialog(f, "Duplicated name.", "Warning", JOptionPane.WARNING_MESSAGE);
						}catch (Exception ex) {
							JOptionPane.showMessageDialog (Projectdata.jframe, "Error while rename file.", "Error", JOptionPane.ERROR_MESSAGE);
						}
						// edfilenode receives the stage's comma-separated list with the old and
						// new names; its result replaces homologfile, which loadhomolog splits to
						// rebuild the tree when the project is reopened.
						String newhomologfile=Projectdata.edfilenode(Projectdata.homologfile,oldname,newText);
						ProjectTree.setfoucusnode1leve3("Homolog search", "mirna", newText);
						Projectdata.homologfile=newhomologfile;
					}
					// Besides the main file and its .foldparamenter file, the folders returned by
					// Projectdata.outfile for foldingoutput and foldingsequen are moved to
					// newText-file in their own stage folders.
					if (obj[3].toString().equals("Primary miRNA folding")){
						try{
							bf1=Projectdata.getPathSep("foldingoutput")+oldname;
							bfout=Projectdata.getPathSep("foldingoutput")+newText;
							if (new File(bfout).exists()){
								newText=oldname;
								throw (new DuplicateException());
							}else{
								new File(bf1).renameTo(new File(bfout));
							}
							bf1=Projectdata.getPathSep("foldingoutput")+oldname+".foldparamenter";
							bfout=Projectdata.getPathSep("foldingoutput")+newText+".foldparamenter";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.outfile("foldingoutput");
							bfout=Projectdata.getPathSep("foldingoutput")+newText+"-file";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.outfile("foldingsequen");
							bfout=Projectdata.getPathSep("foldingsequen")+newText+"-file";
							new File(bf1).renameTo(new File(bfout));
							selectedNode.setUserObject(newText);
							model.nodeChanged(selectedNode);
						}catch(DuplicateException ex){
							JOptionPane.showMessageDialog(f, "Duplicated name.", "Warning", JOptionPane.WARNING_MESSAGE);
						}catch (Exception ex) {
							JOptionPane.showMessageDialog (Projectdata.jframe, "Error while rename file.", "Error", JOptionPane.ERROR_MESSAGE);
						}
						String newfile=Projectdata.edfilenode(Projectdata.foldingfile,oldname,newText);
						ProjectTree.setfoucusnode1leve3("Primary miRNA folding", "mirna", newText);
						Projectdata.foldingfile=newfile;
					}
					// Precursor folding renames the main file, its .foldparamenter file and the
					// outfile folder of prefolding, which becomes newText-file.
					if (obj[3].toString().equals("Precursor miRNA folding")){
						try{
							bf1=Projectdata.getPathSep("prefolding")+oldname;
							bfout=Projectdata.getPathSep("prefolding")+newText;
							if (new File(bfout).exists()){
								newText=oldname;
								throw (new DuplicateException());
							}else{
								new File(bf1).renameTo(new File(bfout));
							}
							bf1=Projectdata.getPathSep("prefolding")+oldname+".foldparamenter";
							bfout=Projectdata.getPathSep("prefolding")+newText+".foldparamenter";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.outfile("prefolding");
							bfout=Projectdata.getPathSep("prefolding")+newText+"-file";
							new File(bf1).renameTo(new File(bfout));
							selectedNode.setUserObject(newText);
							model.nodeChanged(selectedNode);
						}catch(DuplicateException ex){
							JOptionPane.showMessageDialog(f, "Duplicated name.", "Warning", JOptionPane.WARNING_MESSAGE);
						}catch (Exception ex) {
							JOptionPane.showMessageDialog (Projectdata.jframe, "Error while rename file.", "Error", JOptionPane.ERROR_MESSAGE);
						}
						String newfile=Projectdata.edfilenode(Projectdata.prefoldingfile,oldname,newText);
						ProjectTree.setfoucusnode1leve3("Precursor miRNA folding", "mirna", newText);
						Projectdata.prefoldingfile=newfile;
					}
					// Target scanning outputs carry a .homologparamenter side file, the same
					// extension loadscan checks when a project is reopened.
					if (obj[3].toString().equals("Target scanning")){
						try{
							bf1=Projectdata.getPathSep("scanning")+oldname;
							bfout=Projectdata.getPathSep("scanning")+newText;
							if (new File(bfout).exists()){
								newText=oldname;
								throw (new DuplicateException());
							}else{
								new File(bf1).renameTo(new File(bfout));
							}
							bf1=Projectdata.getPathSep("scanning")+oldname+".homologparamenter";
							bfout=Projectdata.getPathSep("scanning")+newText+".homologparamenter";
							new File(bf1).renameTo(new File(bfout));
							selectedNode.setUserObject(newText);
							model.nodeChanged(selectedNode);
						}catch(DuplicateException ex){
							JOptionPane.showMessageDialog(f, "Duplicated name.", "Warning", JOptionPane.WARNING_MESSAGE);
						}catch (Exception ex) {
							JOptionPane.showMessageDialog (Projectdata.jframe, "Error while rename file.", "Error", JOptionPane.ERROR_MESSAGE);
						}
						String newfile=Projectdata.edfilenode(Projectdata.scanfile,oldname,newText);
						ProjectTree.setfoucusnode1leve3("Target scanning", "target", newText);
						Projectdata.scanfile=newfile;
					}
					if (obj[3].toString().equals("MiRNA-target folding")){
						try{
							bf1=Projectdata.getPathSep("targetfolding")+oldname;
							bfout=Projectdata.getPathSep("targetfolding")+newText;
							if (new File(bfout).exists()){
								newText=oldname;
								throw (new DuplicateException());
							}else{
								new File(bf1).renameTo(new File(bfout));
							}
							bf1=Projectdata.getPathSep("targetfolding")+oldname+".foldparamenter";
							bfout=Projectdata.getPathSep("targetfolding")+newText+".foldparamenter";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.outfile("targetfolding");
							bfout=Projectdata.getPathSep("targetfolding")+newText+"-file";
							new File(bf1).renameTo(new File(bfout));
							selectedNode.setUserObject(newText);
							model.nodeChanged(selectedNode);
						}catch(DuplicateException ex){
							JOptionPane.showMessageDialog(f, "Duplicated name.", "Warning", JOptionPane.WARNING_MESSAGE);
						}catch (Exception ex) {
							JOptionPane.showMessageDialog (Projectdata.jframe, "Error while rename file.", "Error", JOptionPane.ERROR_MESSAGE);
						}
						String newfile=Projectdata.edfilenode(Projectdata.targetfoldingfile,oldname,newText);
						ProjectTree.setfoucusnode1leve3("MiRNA-target folding", "target", newText);
						Projectdata.targetfoldingfile=newfile;
					}
					// An annotation output has five files: the main one plus .paramenter, .map,
					// -post and -targetfoldingtrack. loadannotation requires all five when a
					// project is reopened, so this list and that check have to name the same
					// files.
					if (obj[3].toString().equals("Target annotation")){
						try{
							bf1=Projectdata.getPathSep("anotation")+oldname;
							bfout=Projectdata.getPathSep("anotation")+newText;
							if (new File(bfout).exists()){
								newText=oldname;
								throw (new DuplicateException());
							}else{
								new File(bf1).renameTo(new File(bfout));
							}
							bf1=Projectdata.getPathSep("anotation")+oldname+".paramenter";
							bfout=Projectdata.getPathSep("anotation")+newText+".paramenter";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.getPathSep("anotation")+oldname+".map";
							bfout=Projectdata.getPathSep("anotation")+newText+".map";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.getPathSep("anotation")+oldname+"-post";
							bfout=Projectdata.getPathSep("anotation")+newText+"-post";
							new File(bf1).renameTo(new File(bfout));
							bf1=Projectdata.getPathSep("anotation")+oldname+"-targetfoldingtrack";
							bfout=Projectdata.getPathSep("anotation")+newText+"-targetfoldingtrack";
							new File(bf1).renameTo(new File(bfout));
							selectedNode.setUserObject(newText);
							model.nodeChanged(selectedNode);
						}catch(DuplicateException ex){
							JOptionPane.showMessageDialog(f, "Duplicated name.", "Warning", JOptionPane.WARNING_MESSAGE);
						}catch (Exception ex) {
							JOptionPane.showMessageDialog (Projectdata.jframe, "Error while rename file.", "Error", JOptionPane.ERROR_MESSAGE);
						}
						String newfile=Projectdata.edfilenode(Projectdata.anotationfile,oldname,newText);
						ProjectTree.setfoucusnode1leve3("Target annotation", "target", newText);
						Projectdata.anotationfile=newfile;
					}
				}else{
					if (!cancleclick) JOptionPane.showMessageDialog(f, "Please input your new node name", "Warning", JOptionPane.WARNING_MESSAGE);
				}
				// autosave runs after every outcome here, including cancel, an empty name and a
				// duplicate name.
				Projectdata.autosave();
			}
		});

		// Starts a new project. First it drops the current project's cached sequence maps from
		// sqtmlist and smlist, which are stored under the project name followed by mirna or
		// target.
		mainmenu.addNewListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {    //overide public method
				//remove save query
				String keypjr=Projectdata.projectname.trim()+"mirna";
				if (Projectdata.sqtmlist.get(keypjr)!=null) Projectdata.sqtmlist.remove(keypjr);
				if (Projectdata.smlist.get(keypjr)!=null) Projectdata.smlist.remove(keypjr);
				keypjr=Projectdata.projectname.trim()+"target";
				if (Projectdata.sqtmlist.get(keypjr)!=null) Projectdata.sqtmlist.remove(keypjr);
				if (Projectdata.smlist.get(keypjr)!=null) Projectdata.smlist.remove(keypjr);
				// The rest of the handler runs only when the modal CreateNewProject dialog has
				// left iscreatecomplete set.
				new CreateNewProject (f,true);
				if (Projectdata.iscreatecomplete){
					// An already started project is saved into the project table before clearsta
					// resets the shared state for the new one; iscreatecomplete is cleared at the
					// end so the next dialog starts from false.
					if (Projectdata.isstart) Projectdata.savecurrent();
					Projectdata.clearsta();

					createFirstGUIprojetc();
					Projectdata.isbusy=true;
					Projectdata.mm.projectclick();
					Projectdata.plprojectdes.hdframe() ;
					Projectdata.displayselectfrm("projectdes");
					Projectdata.autosave();
					Projectdata.writesta(true);
					Projectdata.iscreatecomplete=false;
				}
			}
		});
		mainmenu.addCloseListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				closepjr(true);
			}
		});
		// Loads a sequence file for miRNA prediction into the current project, clearing the stage
		// folders whose results depend on it.
		mainmenu.addLoadListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				//remove save query
				String keypjr=Projectdata.projectname.trim()+"mirna";
				if (Projectdata.sqtmlist.get(keypjr)!=null) Projectdata.sqtmlist.remove(keypjr);
				if (Projectdata.smlist.get(keypjr)!=null) Projectdata.smlist.remove(keypjr);
				Projectdata.autosave();
				boolean doit=true;
				boolean canload=false;
				boolean writepath=true;
				// The three reuse flags are reset before LoadSameSQOption, a modal dialog shown
				// only when the project already has a target sequence. It may set isloadsame plus
				// either isloadsamesta, to reuse that target file, or isloadsamebw, to browse.
				Projectdata.isloadsame=false;
				Projectdata.isloadsamesta=false;
				Projectdata.isloadsamebw=false;
				if (Projectdata.isloadtargetsequence){
					new LoadSameSQOption(null, true);
				}
				JFileChooser jf=new JFileChooser();
				// With isloadsame set but neither sub-flag, canload stays false and nothing is
				// loaded.
				if (Projectdata.isloadsame){
					if (Projectdata.isloadsamesta){
						// Reusing the target file fills a fresh chooser with that path instead of
						// showing a dialog; writepath is false so the remembered LOADSQ start
						// folder is not replaced by a path inside the project.
						String existpath=Projectdata.getPathSep("targetsequence")+Projectdata.targetsequencename;
						jf=new JFileChooser();
						File fe=new File(existpath);
						jf.setSelectedFile(fe);
						jf.approveSelection();
						writepath=false;
						canload=true;
					}
					if (Projectdata.isloadsamebw){
						jf=new JFileChooser(Projectdata.getStartPath("LOADSQ"));
						setFileChooserFont(jf.getComponents());
						int r=jf.showOpenDialog(f);
						if (r==JFileChooser.APPROVE_OPTION) canload=true;
					}
				}else{
					jf=new JFileChooser(Projectdata.getStartPath("LOADSQ"));
					setFileChooserFont(jf.getComponents());
					int r=jf.showOpenDialog(f);
					if (r==JFileChooser.APPROVE_OPTION) canload=true;
				}
				if (canload){
					// When homolog or folding results exist, the user must agree to clear them.
					// isbusy is held false while the three stage nodes are removed and restored
					// afterwards. The expanded tree paths are saved first and re-expanded, so the
					// removal does not collapse the tree.
					boolean chk=Helpclass.checkstaprojectMirna();
					if (chk){
						int actionDialog = JOptionPane.showConfirmDialog (null, "Homolog search, Primary miRNA folding and Precursor miRNA folding results depend on sequences. To upload new sequences, your previous results will be cleared.", "Upload new sequences?", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
						if (actionDialog == JOptionPane.YES_OPTION){
							boolean isbusysta=Projectdata.isbusy;
							Projectdata.isbusy=false;
							JTree jt=Projectdata.jtall;
							ArrayList<String> expandlist=ProjectTree.getExpandedPaths(jt);
							if (Projectdata.ishomolog){
								ProjectTree.removeNodeInProject("Homolog search", "mirna");
								Projectdata.ishomolog=false;
							}
							if (Projectdata.isfolding){
								ProjectTree.removeNodeInProject("Primary miRNA folding", "mirna");
								Projectdata.isfolding=false;
							}
							if (Projectdata.isprefolding){
								ProjectTree.removeNodeInProject("Precursor miRNA folding", "mirna");
								Projectdata.isprefolding=false;
							}
							ProjectTree.expandPaths(expandlist, jt);
							ProjectTree.setfoucusnode("Sequence file","mirna");
							Projectdata.isbusy=isbusysta;
						}else{
							doit=false;
						}
					}
					// The five dependent folders are emptied whenever the load goes ahead, even
					// when no earlier results were reported above.
					if (doit){
						Helpclass.clearfolder(Projectdata.getPathSep("sequence"));
						Helpclass.clearfolder(Projectdata.getPathSep("homolog"));
						Helpclass.clearfolder(Projectdata.getPathSep("foldingoutput"));
						Helpclass.clearfolder(Projectdata.getPathSep("foldingsequen"));
						Helpclass.clearfolder(Projectdata.getPathSep("prefolding"));
						String fullpath=jf.getSelectedFile().getAbsolutePath();
						if (writepath) Projectdata.writepath("LOADSQ",fullpath);
						File checkfile=new File(fullpath);
						if (checkfile.exists()){
							// Before the copy starts, the status is written, the progress bar is
							// reset, sequencename is set to NA as a placeholder and the GUI is
							// frozen; loadSequence then copies the file on a background thread.
							Projectdata.writesta(false);
							Sequencestatus sp=Projectdata.sequencestatusfrm;
							sp.ResetPb();
							Projectdata.sequencename="NA";
							Projectdata.freeze();
							loadSequence(jf);
						}else{
							JOptionPane.showMessageDialog(f, "Can't find sequence path", "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});
		// Loads a target sequence file. Both miRNA_list.txt and miRNA_family_sequence.dict must
		// exist in the database folder; otherwise the error names each missing file, for example
		// Missing file [miRNA_list.txt, miRNA_family_sequence.dict] when both are absent.
		mainmenu.addLoadTargetListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				Projectdata.autosave();
				String chkfilename=Projectdata.getPathSep("database")+"miRNA_list.txt";
				boolean chkfile=new File(chkfilename).exists();
				String chkfilename1=Projectdata.getPathSep("database")+"miRNA_family_sequence.dict";
				boolean chkfile1=new File(chkfilename1).exists();
				if (chkfile&&chkfile1){
					//remove save query
					String keypjr=Projectdata.projectname.trim()+"target";
					if (Projectdata.sqtmlist.get(keypjr)!=null) Projectdata.sqtmlist.remove(keypjr);
					if (Projectdata.smlist.get(keypjr)!=null) Projectdata.smlist.remove(keypjr);
					Projectdata.isloadsame=false;
					Projectdata.isloadsamesta=false;
					Projectdata.isloadsamebw=false;
					// Mirrors the miRNA loader, but here the reuse option offers the miRNA
					// sequence file from the sequence folder, and it is shown when isloadsequence
					// is set.
					if (Projectdata.isloadsequence){
						new LoadSameSQOption(null, true);
					}
					boolean canload=false;
					boolean writepath=true;
					JFileChooser jf=new JFileChooser();
					if (Projectdata.isloadsame){
						if (Projectdata.isloadsamesta){
							String existpath=Projectdata.getPathSep("sequence")+Projectdata.sequencename;
							jf=new JFileChooser();
							File fe=new File(existpath);
							jf.setSelectedFile(fe);
							jf.approveSelection();
							writepath=false;
							canload=true;
						}
						if (Projectdata.isloadsamebw){
							jf=new JFileChooser(Projectdata.getStartPath("LOADSQ"));
							setFileChooserFont(jf.getComponents());
							int r=jf.showOpenDialog(f);
							if (r==JFileChooser.APPROVE_OPTION) canload=true;
						}
					}else{
						jf=new JFileChooser(Projectdata.getStartPath("LOADSQ"));
						setFileChooserFont(jf.getComponents());
						int r=jf.showOpenDialog(f);
						if (r==JFileChooser.APPROVE_OPTION) canload=true;
					}
					TargetSequencedata data1=new TargetSequencedata();
					if (canload){
						data1.setSta(true);
						data1.setJf(jf);
						// The miRNA list is read from database/miRNA_list.txt, resolved against
						// the working directory, and split into one list entry per line.
						String filename="database"+System.getProperty("file.separator")+"miRNA_list.txt";
						String outputs=ReadFile.readfile(filename,"Load miRNA list","LoadNewTargetSequence.java");
						String filename1=Projectdata.getPathSep("targetsequence")+"user_miRNA"+System.getProperty("file.separator")+"miRNA_family_user.status";
						// Without a user miRNA status file, outputs1 stays empty. Splitting an
						// empty string yields one empty element, so usrarraylist then holds a
						// single empty string rather than nothing.
						String outputs1="";
						if (new File(filename1).exists()){
							outputs1=ReadFile.readfile(filename1,"Load user miRNA","LoadNewTargetSequence.java");
						}
						String[] selections = outputs.split("\n");
						String[] selections1 = outputs1.split("\n");
						ArrayList<String> arraylist = new ArrayList<String>();
						for (String selection:selections){
							arraylist.add(selection);
						}
						ArrayList<String> usrarraylist = new ArrayList<String>();
						for (String selection1:selections1){
							usrarraylist.add(selection1);
						}
						data1.setMirnalist(arraylist);
						data1.setUsrmirnalist(usrarraylist);
					}else{
						data1.setSta(false);
					}
					ArrayList<String> multimiran=data1.getMirnalist();
					ArrayList<String> usrmultimiran=data1.getUsrmirnalist();
					// isSta is true only after a file was accepted above. The dependent-results
					// prompt, folder clearing and copy then follow the miRNA loader's pattern, for
					// the scanning, targetfolding and anotation folders.
					if (data1.isSta()){
						boolean doit=true;
						boolean chk=Helpclass.checkstaprojectTarget();
						if (chk){
							int actionDialog = JOptionPane.showConfirmDialog (null, "Target scanning, MiRNA-target folding and Target annotation results depend on sequences. To upload new sequences, your previous results will be cleared.", "Upload new sequences?", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
							if (actionDialog == JOptionPane.YES_OPTION){
								boolean isbusysta=Projectdata.isbusy;
								Projectdata.isbusy=false;
								JTree jt=Projectdata.jtall;
								ArrayList<String> expandlist=ProjectTree.getExpandedPaths(jt);
								if (Projectdata.isscanning){
									ProjectTree.removeNodeInProject("Target scanning", "target");
									Projectdata.isscanning=false;
								}
								if (Projectdata.istargetfolding){
									ProjectTree.removeNodeInProject("MiRNA-target folding", "target");
									Projectdata.istargetfolding=false;
								}
								if (Projectdata.isanotation){
									ProjectTree.removeNodeInProject("Target annotation", "target");
									Projectdata.isanotation=false;
								}
								ProjectTree.expandPaths(expandlist, jt);
								ProjectTree.setfoucusnode("Sequence file","target");
								Projectdata.isbusy=isbusysta;
							}else{
								doit=false;
							}
						}
						if (doit){
							Helpclass.clearfolder(Projectdata.getPathSep("targetsequence"));
							Helpclass.clearfolder(Projectdata.getPathSep("scanning"));
							Helpclass.clearfolder(Projectdata.getPathSep("targetfolding"));
							Helpclass.clearfolder(Projectdata.getPathSep("anotation"));
							String fullpath=jf.getSelectedFile().getAbsolutePath();
							if (writepath) Projectdata.writepath("LOADSQ",fullpath);
							File checkfile=new File(fullpath);
							if (checkfile.exists()){
								Projectdata.writesta(false);
								TargetSequencestatus sp=Projectdata.targetsequencestatusfrm;
								sp.ResetPb();
								Projectdata.targetsequencename="NA";
								Projectdata.freeze();
								loadTargetSequence(jf,multimiran,usrmultimiran);
							}else{
								JOptionPane.showMessageDialog(f, "Can't find sequence path", "Error", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}else{
					String msg="";
					if (!chkfile){
						msg+="miRNA_list.txt";
					}
					if (!chkfile1){
						if (!msg.equals("")){
							msg+=", ";
						}
						msg+="miRNA_family_sequence.dict";
					}
					JOptionPane.showMessageDialog (Projectdata.jframe, "Missing file [" + msg + "]", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// Opens a .pjr project file. The chooser's start folder is remembered under LOADPJR, and
		// the expanded tree paths are captured before loading and re-expanded afterwards.
		mainmenu.addLoadProjcetListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser jf=new JFileChooser(Projectdata.getStartPath("LOADPJR"));
				setFileChooserFont(jf.getComponents());
				FileFilter filter1 = new ExtensionFileFilter("*.PJR",new String[] { "PJR", "pjr" });
				jf.setFileFilter(filter1);
				int r=jf.showOpenDialog(f);
				if (r==JFileChooser.APPROVE_OPTION) {
					String fullpath=jf.getSelectedFile().getAbsolutePath();
					boolean checkfile=new File(fullpath).exists();
					if (checkfile){
						Projectdata.writepath("LOADPJR",fullpath);
						ArrayList<String> pathary=ProjectTree.getExpandedPaths(Projectdata.jtall);
						boolean sta=loadprojectsub(fullpath,true);
						// If the load flagged lost files, the Autosave.pjr copy in the log folder
						// is loaded over it when present, and the flag is cleared. The failed
						// load made another open project current, so the folder comes from the
						// loaded file.
						if (Projectdata.recoverylostfile){
							Loadproject lostproject=new Loadproject();
							lostproject.Load(fullpath);
							String path=lostproject.getLoadprojectdata().getProjectpath()+System.getProperty("file.separator")+lostproject.getLoadprojectdata().getProjectname()+System.getProperty("file.separator")+"log"+System.getProperty("file.separator")+"Autosave.pjr";
							if (new File(path).exists()){
								sta=loadprojectsub(path,true);
							}
							Projectdata.recoverylostfile=false;
						}
						// Autosave and the status write follow only a load that reported success.
						if (sta) {
							Projectdata.autosave();
							Projectdata.writesta(true);
						}
						ProjectTree.expandPaths(pathary, Projectdata.jtall);
						ProjectTree.expandProjectOnlyTree(Projectdata.jtall);
					}else{
						JOptionPane.showMessageDialog (f, "Incorrupt project file", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		// A project already saved to a .pjr file is rewritten to ispjrsvename without a dialog;
		// otherwise saveprject asks for a path.
		mainmenu.addSaveListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Projectdata.ispjrsve){
					saveprject_exist();
				}else{
					saveprject();
				}
			}
		});

		// Exit shuts the help system down, ignoring any failure, and ends the JVM without the save
		// prompts used by the window close handler.
		mainmenu.addExitListener(new ExitListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				Help helpSystem = new Help(options);
				try{
					helpSystem.shutdown();
				}catch(Exception ex){}
				System.exit(0);
			}
		});
		// Annotation needs at least one ticked row in the target folding table and both GO files
		// in the database folder. The file check runs second and overrides the error tags. With no
		// ticked rows and a missing go_path_mapping.txt, only Missing file [go_path_mapping.txt]
		// is shown.
		mainmenu.addAnnotationlistener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean errtag01=false;
				boolean errtag02=false;
				boolean chk=chkcontinue(TargetFoldingdes.getTable(),0);
				if (!chk){
					chk=false;
					errtag01=true;
					errtag02=false;
				}
				String fchk1=Projectdata.getPathSep("database")+"GO.terms_and_ids";
				String fchk2=Projectdata.getPathSep("database")+"go_path_mapping.txt";
				File f1=new File(fchk1);
				File f2=new File(fchk2);
				if (!f1.exists()||!f2.exists()){
					chk=false;
					errtag01=false;
					errtag02=true;
				}
				if (!chk){
					if (errtag01)JOptionPane.showMessageDialog(f, "Please select at least a sequence to proceed", "Warning", JOptionPane.WARNING_MESSAGE);
					if (errtag02){
						String msg="";
						if (!f1.exists()){
							msg+="GO.terms_and_ids";
						}
						if (!f2.exists()){
							if (!msg.equals("")){
								msg+=", ";
							}
							msg+="go_path_mapping.txt";
						}
						JOptionPane.showMessageDialog (Projectdata.jframe, "Missing file [" + msg + "]", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}else{
					CheckDbInstall cdbins=new CheckDbInstall();
					// At least one of the three protein databases must be installed before the
					// Annotation dialog opens; the run starts only if the dialog leaves
					// isanotationpa set.
					if (!cdbins.getUniprot_sprot()&&!cdbins.getUniprot_sprot_plant()&&!cdbins.getUniprot_sprot_trembl()){
						JOptionPane.showMessageDialog(f, "Protein databases are not available. c-mii requires at least one of them to perform the target annotation", "Warning", JOptionPane.WARNING_MESSAGE);
					}else{
						new Annotation(f,true);
						if (Projectdata.isanotationpa){
							run_anotation(true,new TreeMap<String, String>());
						}
					}
				}
			}
		});
		// Target folding requires a ticked row in the scanning results table, and the run starts
		// when the TargetFolding dialog sets istargetfoldingpa.
		mainmenu.addTargetFoldlistener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				Projectdata.autosave();
				boolean chk=chkcontinue(ScanningDes.getTable(),0);
				if (!chk){
					JOptionPane.showMessageDialog(f, "Please select at least a sequence to proceed", "Warning", JOptionPane.WARNING_MESSAGE);
				}else{
					new TargetFolding(f,true);
					if (Projectdata.istargetfoldingpa){
						run_targetfolding(true,new TreeMap<String, String>());
					}
				}
			}
		});
		// Scanning requires a ticked miRNA; with none, the warning is shown and the target
		// sequence panel switches to its first tab. The mature_miRBase.dict file must also exist
		// before the Scanning dialog opens.
		mainmenu.addScanninglistener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {    //overide public method
				Projectdata.autosave();
				boolean chk=chkcontinue(TargetSequencestatus.getMiRNATable(),0);
				if (!chk){
					JOptionPane.showMessageDialog(f, "Please select at least a miRNA to proceed", "Warning", JOptionPane.WARNING_MESSAGE);
					Projectdata.targetsequencestatusfrm.showtab(0);
				}else{
					String fchk=Projectdata.getPathSep("database")+"mature_miRBase.dict";
					File fdic=new File(fchk);
					if (fdic.exists()){
						new Scanning(f,true);
						if (Projectdata.isscanningdata){
							run_targetscan(true,new TreeMap<String, String>());
						}
					}else{
						JOptionPane.showMessageDialog (Projectdata.jframe, "Missing file [mature_miRBase.dict]", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		// Homolog search needs both an installed mature database, per CheckDbInstall.getMature,
		// and the mature_miRBase.dict file. The message names the dictionary when it is missing
		// and the databases otherwise. clearRecovery runs before the dialog opens.
		mainmenu.addHomologlistener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    //overide public method
				CheckDbInstall cdbins=new CheckDbInstall();
				String fchk=Projectdata.getPathSep("database")+"mature_miRBase.dict";
				File fdic=new File(fchk);
				if (cdbins.getMature()&&fdic.exists()){
					Projectdata.autosave();
					Projectdata.clearRecovery();
					new Homolog(f,true);
					if (Projectdata.isloadhomologdata){
						run_homolog(true,new TreeMap<String, String>());
					}
				}else{
					if (fdic.exists()){
						JOptionPane.showMessageDialog(f,"Non-coding RNA databases are not available. c-mii requires at least one of them to perform the homolog search", "Warning", JOptionPane.WARNING_MESSAGE);
					}else{
						JOptionPane.showMessageDialog (Projectdata.jframe, "Missing file [mature_miRBase.dict]", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		// Primary folding requires a ticked row in the homolog results table, and the run starts
		// when the Folding dialog sets isfoldingpa.
		mainmenu.addFoldPriListener(new ActionListener() {    //overide public method
			public void actionPerformed(ActionEvent e) {
				Projectdata.autosave();
				boolean chk=chkcontinue(HomologDes.getTable(),0);
				if (!chk){
					JOptionPane.showMessageDialog(f, "Please select at least a sequence to proceed", "Warning", JOptionPane.WARNING_MESSAGE);
				}else{
					new Folding(f,true);
					if (Projectdata.isfoldingpa){
						run_prifolding(true,new TreeMap<String, String>());
					}
				}
			}
		});
		// Precursor folding checks each ticked row whose mode in column 5 is Manual against the
		// length of its sequence. chk starts from chkcontinue, so no ticked rows leads to Please
		// select at least a sequence.
		mainmenu.addFoldPrelistener(new ActionListener() {    //overide public method
			public void actionPerformed(ActionEvent e) {
				Projectdata.autosave();
				boolean chk=chkcontinue(Foldingdes.getTable(),0);
				JTable tablechk=Foldingdes.getTable();
				int rowcountchk=tablechk.getRowCount();
				String msgerr="";
				boolean loadmapmanual=true;
				for (int i=0;i<rowcountchk;i++){
					Object cmp=tablechk.getValueAt(i, 0);
					if (cmp==Boolean.TRUE){
						String mode=tablechk.getValueAt(i, 5).toString();
						if (mode.equals("Manual")){
							// The mapping is loaded once, on the first Manual row, with isbusy
							// forced true for the chgcurrentproject call and then restored. This
							// fills Projectdata.sqtm, where each sequence is looked up under >
							// followed by its name from column 3.
							if (loadmapmanual){
								boolean tmpisbusy=Projectdata.isbusy;
								Projectdata.isbusy=true;
								Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
								Projectdata.isbusy=tmpisbusy;
								loadmapmanual=false;
							}

							String seq=tablechk.getValueAt(i, 3).toString();

							Sequencedata data1=Projectdata.sqtm.get(">"+seq);
							int stoplenght=data1.getSqtxt().length();

							String mirnaname=tablechk.getValueAt(i, 2).toString();
							String start=tablechk.getValueAt(i, 6).toString();
							String stop=tablechk.getValueAt(i, 7).toString();
							try{
								int chkstart=Integer.parseInt(start);
								int chkstop=Integer.parseInt(stop);
								// tag lets only the first failing rule add a line for a row. With
								// a sequence length of 120: start 0 and stop 0 fails the first
								// rule; start 50 and stop 40 fails the second; start 0 and stop
								// 30, or start 10 and stop 130, fails the range rule; start 10 and
								// stop 60 passes.
								boolean tag=true;
								if (chkstop<=0&&chkstart<=0&&tag){
									chk=false;
									msgerr+="Record: "+(i+1)+" ["+mirnaname+"] needs to have start and stop positions greater than 0"+"\n";
									tag=false;
								}
								if (chkstop<=chkstart&&tag){
									chk=false;
									msgerr+="Record: "+(i+1)+" ["+mirnaname+"] needs to have stop position greater than start position"+"\n";
									tag=false;
								}
								if ((chkstart<=0||chkstop>stoplenght)&&tag){
									chk=false;
									msgerr+="Record: "+(i+1)+" ["+mirnaname+"] needs to have start and stop positions in range 1 - "+stoplenght+"\n";
									tag=false;
								}
							}catch(NumberFormatException ex){
								chk=false;
								// A non-numeric start or stop replaces msgerr with Please input
								// number only; rows checked afterwards can still append their
								// lines to it.
								msgerr="Please input number only";
							}
						}
					}
				}

				if (!chk){
					if (msgerr.equals("")) msgerr="Please select at least a sequence";
					JOptionPane.showMessageDialog(f, msgerr, "Warning", JOptionPane.WARNING_MESSAGE);
				}else{
					new PreFolding(f,true);
					if (Projectdata.isprefoldingpa){
						run_prefolding(true,new TreeMap<String, String>());
					}
				}
			}
		});
		mainmenu.addShowDBinfo(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				new Dbinfo (f,true,dblist);
			}
		});
		mb.add(m);
		mb.add(m1);
		mb.add(m2);
		mb.add(msetting);
		f.setJMenuBar(mb);
		// The center uses a CardLayout keyed by the names given here, so one panel shows at a
		// time; every panel but the introduction starts hidden.
		JPanel plcenter=new JPanel();
		plcenter.setLayout(new CardLayout());
		plcenter.add("intro",plintro);
		plcenter.add("sequence",plsequencestatus);
		plcenter.add("targetsequence",pltargetsequencestatus);
		plcenter.add("projectdes",plprojectdes);
		plcenter.add("homologdes",plhomologdes);
		plcenter.add("foldingdes",plfoldingdes);
		plcenter.add("prefoldingdes",plprefoldingdes);
		plcenter.add("targetfoldingdes",pltargetfoldingdes);
		plcenter.add("scanningdes",plscanningdes);
		plcenter.add("anotationdes",planotationtargetdes);

		plsequencestatus.setVisible(false);
		pltargetsequencestatus.setVisible(false);
		plprojectdes.setVisible(false);
		plhomologdes.setVisible(false);
		plfoldingdes.setVisible(false);
		plprefoldingdes.setVisible(false);
		pltargetfoldingdes.setVisible(false);
		plscanningdes.setVisible(false);
		planotationtargetdes.setVisible(false);

		JPanel plmenu=new JPanel();

		TitledBorder tb = new TitledBorder(LineBorder.createGrayLineBorder(), "");
		plmenu.setBorder(tb);
		plmenu.setLayout(new BorderLayout());
		Box bmenu=Box.createHorizontalBox();
		bmenu.add(buttonmenu);

		ImageIcon cmiilogo=new ImageIcon("images"+System.getProperty("file.separator")+"software_header.gif");
		JButton btcmilogo=new JButton();
		btcmilogo.setIcon(cmiilogo);
		btcmilogo.setBackground(Color.white);
		btcmilogo.setBorder(null);
		bmenu.add(btcmilogo);

		plmenu.add(bmenu,BorderLayout.CENTER);
		f.add(plmenu,BorderLayout.NORTH);
		// When the module check failed, the GUI is frozen and the center shows the module table
		// instead of the workspace. The install button starts disabled and is handed to
		// CheckModuleListener, which receives the table's selection events. Close ends the
		// application.
		if (!cm.isSwchk()){
			Projectdata.freeze();
			// Check table
			DefaultTableModel datamodel=cm.getModel();
			final JTable table=new JTable(datamodel);
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
			table.getColumnModel().getColumn(0).setMaxWidth(200);
			table.getColumnModel().getColumn(1).setPreferredWidth(200);
			table.getColumnModel().getColumn(1).setMaxWidth(200);

			// fix button
			final JButton btinstall = new JButton("Fix");
			btinstall.setEnabled(false);
			InstallModuleListener iml=new InstallModuleListener();
			btinstall.addActionListener(iml);
			// close button
			final JButton btclose = new JButton("Close");
			btclose.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0) {
					System.exit(0);
				}
			});

			CheckModuleListener cml=new CheckModuleListener(table, btinstall, iml);
			// set listener
			table.getSelectionModel().addListSelectionListener(cml);

			JPanel ptable=new JPanel(new BorderLayout());
			JPanel pcontroll=new JPanel();

			ptable.add(new JScrollPane(table));
			pcontroll.add(btinstall);
			pcontroll.add(btclose);

			SWDt swdt = new SWDt (ptable, pcontroll);
			f.add(swdt,BorderLayout.CENTER);
		}else{
			f.add(pltreesection,BorderLayout.WEST);
			f.add(plcenter,BorderLayout.CENTER);
		}
		f.add(new Cradit(),BorderLayout.SOUTH);
		// The frame is sized to the whole screen and placed by the platform.
		int jwidth=Toolkit.getDefaultToolkit().getScreenSize().width;
		int jheight=Toolkit.getDefaultToolkit().getScreenSize().height;
		f.setSize(jwidth,jheight);
		f.getContentPane().setBackground(Color.white);
		f.setLocationByPlatform(true);
		f.setDefaultCloseOperation(f.DO_NOTHING_ON_CLOSE);
		Projectdata.removecmdlog();
		f.validate();
		f.setVisible (true);
		if (cm.isSwchk()){
			// Help display is queued on the event thread after the frame is visible, and any
			// exception from it is ignored.
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Help helpSystem = new Help(options);
					try{
						helpSystem.displayHelp();
					}catch(Exception ex){}
				}
			});
			// The projects listed in log/cmiista.txt are reloaded, and a stopped run can be resumed.
			javax.swing.SwingUtilities.invokeLater(new ReloadProjects());
		}
		f.setEnabled(true);
	}

	/**
	 * Adds the current project's node to the tree. On the first call only, the NA placeholder node
	 * is removed with isbusy set false, isstart is set and the tree panel is shown; later calls
	 * just insert a node under Startnode.
	 */
	public static void createFirstGUIprojetc(){
		if (!Projectdata.isstart){
			Projectdata.isbusy=false;
			ProjectTree.removeNode("NA");
			Projectdata.isstart=true;
			pltreesection.setVisible(true);
		}
		ProjectTree.insertNode(Projectdata.projectname, "Startnode", "new");
	}

	/**
	 * Rebuilds the miRNA sequence node while a project loads. It acts only when the project
	 * records a sequence and errorload is still true; a missing file goes to Helpclass.criticalErr
	 * together with the project path.
	 */
	public static void loadSequenceFromLoadFile(String pjrpath){
		if (Projectdata.isloadsequence&&Projectdata.errorload){
			String sqfile=Projectdata.sequencepath+System.getProperty("file.separator")+Projectdata.sequencename;
			if (Helpclass.checkFileExist(sqfile)){
				Sequencestatus sp=Projectdata.sequencestatusfrm;
				sp.closeloadsta();
				sp.displayloadsummary();
				// The sequence node is inserted before the NA placeholder under mirna is removed.
				ProjectTree.insertNode(Projectdata.sequencename, Projectdata.projectname, "sequencemirna");
				ProjectTree.removesequence("NA", "mirna");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+sqfile+"] in sequence",sqfile,"MiRNA prediction sequence file",pjrpath);
			}
		}
	}

	/**
	 * Target counterpart of loadSequenceFromLoadFile; the folder comes from getPath with
	 * targetsequence, and the placeholder is removed under target.
	 */
	public static void loadTargetSequenceFromLoadFile(String pjrpath){
		if (Projectdata.isloadtargetsequence&&Projectdata.errorload){
			String sqfile=Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+Projectdata.targetsequencename;
			if (Helpclass.checkFileExist(sqfile)){
				TargetSequencestatus sp=Projectdata.targetsequencestatusfrm;
				sp.closeloadsta();
				sp.displayloadsummary();
				ProjectTree.insertNode(Projectdata.targetsequencename, Projectdata.projectname, "sequencetarget");
				ProjectTree.removesequence("NA", "target");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+sqfile+"] in target sequence",sqfile,"Target prediction sequence file",pjrpath);
			}
		}
	}

	/**
	 * Copies a chosen miRNA sequence file into the project's sequence folder on a background
	 * CopyFileProgressBar thread. Spaces in the name become underscores, so my reads.fa is stored
	 * as my_reads.fa. The sequence panel is shown first so its progress bar is visible during the
	 * copy.
	 */
	public static void loadSequence(JFileChooser jf){
		String fullpath=jf.getSelectedFile().getAbsolutePath();
		String name=jf.getSelectedFile().getName().replaceAll(" ", "_");
		String des=Projectdata.sequencepath+System.getProperty("file.separator")+name;
		Projectdata.displayselectfrm("sequence");
		new CopyFileProgressBar(Projectdata.nowpb, fullpath, des,name,plsequencestatus).start();
	}

	/**
	 * Same as loadSequence for the target side, except that the miRNA name lists read by the load
	 * handler are also passed to the copy thread.
	 */
	public static void loadTargetSequence(JFileChooser jf,ArrayList<String> multimiran,ArrayList<String> usrmultimiran){
		String fullpath=jf.getSelectedFile().getAbsolutePath();
		String name=jf.getSelectedFile().getName().replaceAll(" ", "_");
		String des=Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+name;
		Projectdata.displayselectfrm("targetsequence");
		new TargetCopyFileProgressBar(Projectdata.targetnowpb, fullpath, des,name,pltargetsequencestatus,multimiran,usrmultimiran).start();
	}
	/**
	 * Rebuilds primary folding nodes from the comma-separated foldingfile. The first name becomes
	 * foldingname and is inserted with the folding kind; every other name goes under the Primary
	 * miRNA folding category. A name counts only when both its output and its .foldparamenter file
	 * exist. For output1,output2 with all files present, two nodes appear.
	 */
	public static void loadfold(String pjrpath){
		if (Projectdata.isfolding&&Projectdata.errorload){
			String hname[]=Projectdata.foldingfile.split(",");
			Projectdata.foldingname=hname[0];
			String chkfileexist=Projectdata.getPathSep("foldingoutput")+hname[0];
			String chkfileexist1=Projectdata.getPathSep("foldingoutput")+hname[0]+".foldparamenter";
			if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
				ProjectTree.insertNode(Projectdata.foldingname, Projectdata.projectname, "folding");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+hname[0]+"] in folding",hname[0],"Primary miRNA folding",pjrpath);
			}
			// The loop checks errorload before each name, so it adds nothing once errorload is
			// false; names equal to the first one are skipped, so a repeat of it adds no second
			// node.
			for (String newfilename:hname){
				if (!newfilename.equals(Projectdata.foldingname)&&Projectdata.errorload){
					chkfileexist=Projectdata.getPathSep("foldingoutput")+newfilename;
					chkfileexist1=Projectdata.getPathSep("foldingoutput")+newfilename+".foldparamenter";
					if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
						ProjectTree.insertNode(newfilename, Projectdata.projectname, "mirna","Primary miRNA folding");
					}else{
						Helpclass.criticalErr("File not exist in project [ "+newfilename+"] in folding",newfilename,"Primary miRNA folding",pjrpath);
					}
				}
			}
		}
	}
	/**
	 * Precursor folding counterpart of loadfold, using prefoldingfile, the prefolding folder and
	 * the same .foldparamenter pair check.
	 */
	public static void loadprefold(String pjrpath){
		if (Projectdata.isprefolding&&Projectdata.errorload){
			String hname[]=Projectdata.prefoldingfile.split(",");
			Projectdata.prefoldingname=hname[0];
			String chkfileexist=Projectdata.getPathSep("prefolding")+hname[0];
			String chkfileexist1=Projectdata.getPathSep("prefolding")+hname[0]+".foldparamenter";
			if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
				ProjectTree.insertNode(Projectdata.prefoldingname, Projectdata.projectname, "prefolding");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+hname[0]+"] in pre folding",hname[0],"Precursor miRNA folding",pjrpath);
			}
			for (String newfilename:hname){
				if (!newfilename.equals(Projectdata.prefoldingname)&&Projectdata.errorload){
					chkfileexist=Projectdata.getPathSep("prefolding")+newfilename;
					chkfileexist1=Projectdata.getPathSep("prefolding")+newfilename+".foldparamenter";
					if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
						ProjectTree.insertNode(newfilename, Projectdata.projectname, "mirna","Precursor miRNA folding");
					}else{
						Helpclass.criticalErr("File not exist in project [ "+newfilename+"] in pre folding",newfilename,"Precursor miRNA folding",pjrpath);
					}
				}
			}
		}
	}
	/**
	 * Annotation counterpart of loadfold; an output counts only when all five of its files exist,
	 * the same set the rename handler moves.
	 */
	public static void loadannotation(String pjrpath){
		if (Projectdata.isanotation&&Projectdata.errorload){
			String hname[]=Projectdata.anotationfile.split(",");
			Projectdata.anotationname=hname[0];
			String f1=Projectdata.getPathSep("anotation")+hname[0];
			String f2=Projectdata.getPathSep("anotation")+hname[0]+".paramenter";
			String f3=Projectdata.getPathSep("anotation")+hname[0]+".map";
			String f4=Projectdata.getPathSep("anotation")+hname[0]+"-post";
			String f5=Projectdata.getPathSep("anotation")+hname[0]+"-targetfoldingtrack";
			if (Helpclass.checkFileExist(f1)&&Helpclass.checkFileExist(f2)&&Helpclass.checkFileExist(f3)&&Helpclass.checkFileExist(f4)&&Helpclass.checkFileExist(f5)){
				ProjectTree.insertNode(Projectdata.anotationname, Projectdata.projectname, "anotation");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+hname[0]+"] in anotation",hname[0],"Target annotation",pjrpath);
			}
			for (String newfilename:hname){
				if (!newfilename.equals(Projectdata.anotationname)&&Projectdata.errorload){
					f1=Projectdata.getPathSep("anotation")+newfilename;
					f2=Projectdata.getPathSep("anotation")+newfilename+".paramenter";
					f3=Projectdata.getPathSep("anotation")+newfilename+".map";
					f4=Projectdata.getPathSep("anotation")+newfilename+"-post";
					f5=Projectdata.getPathSep("anotation")+newfilename+"-targetfoldingtrack";
					if (Helpclass.checkFileExist(f1)&&Helpclass.checkFileExist(f2)&&Helpclass.checkFileExist(f3)&&Helpclass.checkFileExist(f4)&&Helpclass.checkFileExist(f5)){
						ProjectTree.insertNode(newfilename, Projectdata.projectname, "target","Target annotation");
					}else{
						Helpclass.criticalErr("File not exist in project [ "+newfilename+"] in anotation",newfilename,"Target annotation",pjrpath);
					}
				}
			}
		}
	}
	/**
	 * Target folding counterpart of loadfold, over targetfoldingfile and the targetfolding folder.
	 */
	public static void loadtargetfold(String pjrpath){
		if (Projectdata.istargetfolding&&Projectdata.errorload){
			String hname[]=Projectdata.targetfoldingfile.split(",");
			Projectdata.targetfoldingname=hname[0];
			String chkfileexist=Projectdata.getPathSep("targetfolding")+hname[0];
			String chkfileexist1=Projectdata.getPathSep("targetfolding")+hname[0]+".foldparamenter";
			if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
				ProjectTree.insertNode(Projectdata.targetfoldingname, Projectdata.projectname, "targetfolding");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+hname[0]+"] in target folding",hname[0],"MiRNA-target folding",pjrpath);
			}
			for (String newfilename:hname){
				if (!newfilename.equals(Projectdata.targetfoldingname)&&Projectdata.errorload){
					chkfileexist=Projectdata.getPathSep("targetfolding")+newfilename;
					chkfileexist1=Projectdata.getPathSep("targetfolding")+newfilename+".foldparamenter";
					if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
						ProjectTree.insertNode(newfilename, Projectdata.projectname, "target","MiRNA-target folding");
					}else{
						Helpclass.criticalErr("File not exist in project [ "+newfilename+"] in target folding",newfilename,"MiRNA-target folding",pjrpath);
					}
				}
			}
		}
	}
	/**
	 * Homolog counterpart of loadfold, except that the side file is .homologparamenter and names
	 * after the first are added through HomologDes.loadhomologfile instead of insertNode.
	 */
	public static void loadhomolog(String pjrpath){
		if (Projectdata.ishomolog&&Projectdata.errorload){
			String hname[]=Projectdata.homologfile.split(",");
			Projectdata.homlogname=hname[0];
			String chkfileexist=Projectdata.getPathSep("homolog")+hname[0];
			String chkfileexist1=Projectdata.getPathSep("homolog")+hname[0]+".homologparamenter";
			if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
				ProjectTree.insertNode(Projectdata.homlogname, Projectdata.projectname, "homolog");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+hname[0]+"] in homolog",hname[0],"Homolog search",pjrpath);
			}
			for (String newfilename:hname){
				if (!newfilename.equals(Projectdata.homlogname)&&Projectdata.errorload){
					chkfileexist=Projectdata.getPathSep("homolog")+newfilename;
					chkfileexist1=Projectdata.getPathSep("homolog")+newfilename+".homologparamenter";
					if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
						HomologDes.loadhomologfile(newfilename);
					}else{
						Helpclass.criticalErr("File not exist in project [ "+newfilename+"] in homolog",newfilename,"Homolog search",pjrpath);
					}
				}
			}
		}
	}
	/**
	 * Scanning counterpart of loadhomolog; names after the first are added through
	 * ScanningDes.loadscanfile.
	 */
	public static void loadscan(String pjrpath){
		if (Projectdata.isscanning&&Projectdata.errorload){
			String hname[]=Projectdata.scanfile.split(",");
			Projectdata.scanname=hname[0];
			String chkfileexist=Projectdata.getPathSep("scanning")+hname[0];
			String chkfileexist1=Projectdata.getPathSep("scanning")+hname[0]+".homologparamenter";
			if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
				ProjectTree.insertNode(Projectdata.scanname, Projectdata.projectname, "scanning");
			}else{
				Helpclass.criticalErr("File not exist in project [ "+hname[0]+"] in scan",hname[0],"Target scanning",pjrpath);
			}
			for (String newfilename:hname){
				if (!newfilename.equals(Projectdata.scanname)&&Projectdata.errorload){
					chkfileexist=Projectdata.getPathSep("scanning")+newfilename;
					chkfileexist1=Projectdata.getPathSep("scanning")+newfilename+".homologparamenter";
					if (Helpclass.checkFileExist(chkfileexist)&&Helpclass.checkFileExist(chkfileexist1)){
						ScanningDes.loadscanfile(newfilename);
					}else{
						Helpclass.criticalErr("File not exist in project [ "+newfilename+"] in scan",newfilename,"Target scanning",pjrpath);
					}
				}
			}
		}
	}
	/**
	 * Sets the shared font on every component of a file chooser, depth first: the children of a
	 * Container are handled before the container itself. Exceptions from setFont are ignored so
	 * one component cannot stop the rest.
	 */
	public static void setFileChooserFont(Component[] comp){
		for(int x = 0; x < comp.length; x++)
		{
			if(comp[x] instanceof Container)setFileChooserFont(((Container)comp[x]).getComponents());

			try
			{
				comp[x].setFont(font);
			}
			catch (Exception e){}//do nothing
		}
	}
	/**
	 * Tells whether any row's value in the given column is identical to Boolean.TRUE. The test is
	 * by reference, so only that shared instance counts as ticked; an empty table returns false.
	 */
	public static boolean chkcontinue(JTable table,int column){
		boolean chk=false;
		int count=0;
		int rowcount=table.getRowCount();
		for (int i=0;i<rowcount;i++){
			Object cmp=table.getValueAt(i, column);
			if (cmp==Boolean.TRUE){
				count++;
			}
		}
		if (count>0){
			chk=true;
		}
		return chk;
	}
	/**
	 * Saves the current state over the .pjr path held in ispjrsvename, then autosaves.
	 */
	public static void saveprject_exist(){
		LoadProjectdata data1=Projectdata.savecursta();
		Loadproject.saveProject(Projectdata.ispjrsvename,data1);
		Projectdata.autosave();
	}
	/**
	 * Asks for a .pjr path, starting in the project's own folder, and saves the current state
	 * there. A name not ending in lowercase .pjr gets it appended, so test becomes test.pjr and
	 * test.PJR becomes test.PJR.pjr. Paths containing a semicolon are refused.
	 */
	public static void saveprject(){
		JFileChooser jf=new JFileChooser(Projectdata.projectpath);
		setFileChooserFont(jf.getComponents());
		String pathsave=Projectdata.projectpath+System.getProperty("file.separator")+Projectdata.projectname;
		jf.setCurrentDirectory(new File(pathsave));
		FileFilter filter1 = new ExtensionFileFilter("*.PJR",new String[] { "PJR", "pjr" });
		jf.setFileFilter(filter1);
		int r=jf.showDialog(f,"Save");
		if (r==JFileChooser.APPROVE_OPTION){
			String fullpath=jf.getSelectedFile().getAbsolutePath();
			if (fullpath.substring(fullpath.length()-4, fullpath.length()).equals(".pjr")){
				fullpath=jf.getSelectedFile().getAbsolutePath();
			}else{
				fullpath=jf.getSelectedFile().getAbsolutePath()+".pjr";
			}
			if (Pattern.matches(".*;.*", fullpath)){
				JOptionPane.showMessageDialog (f, "filename must not include ; character ", "Warning", JOptionPane.WARNING_MESSAGE );
			}else{
				File checkfile=new File(fullpath);
				// Replacing an existing file needs confirmation; on No nothing is saved and
				// ispjrsve keeps its old value.
				if (checkfile.exists()){
					int actionDialog = JOptionPane.showConfirmDialog (null, "Replace existing file?", "Replace confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					if (actionDialog == JOptionPane.YES_OPTION){
						// ispjrsve and ispjrsvename are set before savecursta captures the state;
						// loadprojectsub restores them from loaded data through isIspjrsve and
						// getIspjrsvename.
						Projectdata.ispjrsve=true;
						Projectdata.ispjrsvename=fullpath;
						LoadProjectdata data1=Projectdata.savecursta();
						Loadproject.saveProject(fullpath,data1);
						Projectdata.autosave();
					}
				}else{
					Projectdata.ispjrsve=true;
					Projectdata.ispjrsvename=fullpath;
					LoadProjectdata data1=Projectdata.savecursta();
					Loadproject.saveProject(fullpath,data1);
					Projectdata.autosave();
				}
			}
		}
	}
	/**
	 * Closes the current project after offering to save it. isclose starts as given, and each path
	 * that ends without saving sets it true, so the project is then dropped from the stored status
	 * and closed. A project saved before raises no prompt when checksaveupdate reports no change.
	 * A never-saved project is asked once, and declining deletes its folder under projectpath.
	 */
	public static void closepjr(boolean isclose){
		try{
			LoadProjectdata data1=Projectdata.savecursta();
			if (data1.isIspjrsve()){
				boolean chksave=Projectdata.checksaveupdate(Projectdata.ispjrsvename);
				if (!chksave){
					int actionDialog = JOptionPane.showConfirmDialog (null, "Save changes to "+Projectdata.projectname+" project?", "Save confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					if (actionDialog == JOptionPane.YES_OPTION){
						int actionDialog1;
						boolean exitsave=false;
						// Saving repeats until checksaveupdate confirms the file is current,
						// unless the user agrees to abort, which closes the project without
						// saving.
						do{
							saveprject_exist();
							chksave=Projectdata.checksaveupdate(Projectdata.ispjrsvename);
							if (!chksave){
								actionDialog1 = JOptionPane.showConfirmDialog (null, "Abort Save "+Projectdata.projectname+" project?", "Save confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
								if (actionDialog1 == JOptionPane.YES_OPTION){
									exitsave=true;
									isclose=true;
								}
							}else{
								exitsave=true;
							}
						}while(!exitsave);
					}else{
						isclose=true;
					}
				}
			}else{
				int actionDialog = JOptionPane.showConfirmDialog (null, "Save changes to "+Projectdata.projectname+" project?", "Save confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
				if (actionDialog == JOptionPane.YES_OPTION){
					boolean chksave=Projectdata.checksaveupdate(Projectdata.ispjrsvename);
					boolean exitsave=false;
					boolean delfd=false;
					do{
						saveprject();
						chksave=Projectdata.checksaveupdate(Projectdata.ispjrsvename);
						if (!chksave){
							int actionDialog1 = JOptionPane.showConfirmDialog (null, "Abort Save "+Projectdata.projectname+" project?", "Save confirmation", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
							if (actionDialog1 == JOptionPane.YES_OPTION){
								exitsave=true;
								delfd=true;
							}
						}else{
							exitsave=true;
						}
					}while(!exitsave);

					// Aborting a first save deletes the folder projectpath/projectname; isclose
					// becomes true only when that delete does not throw.
					if (delfd){
						try{
							DeleteDir.deleteDirectory(new File(Projectdata.projectpath+System.getProperty("file.separator")+Projectdata.projectname));
							isclose=true;
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				}else{
					try{
						DeleteDir.deleteDirectory(new File(Projectdata.projectpath+System.getProperty("file.separator")+Projectdata.projectname));
						isclose=true;
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
			// Closing removes the project from the stored status and deletes the recovery file. It
			// writes the status back and reads it again, so Projectdata.cmiista gets the project
			// list as written, then resets the shared project state.
			if (isclose){
				CmiiSta cmiista=CmiiSta.removeProject(Projectdata.projectname);
				CmiiSta.remvoveRecoveryfile();
				cmiista.writeobj(cmiista);
				CmiiSta tmpcmiista=CmiiSta.getobjwrite();
				Projectdata.cmiista.setCmiipjr(tmpcmiista.getCmiipjr());
				Projectdata.closeproject();
			}
		}catch(Exception ex){
			// Any exception from the save prompts or closing is only printed.
			ex.printStackTrace();
		}
	}
	/**
	 * Loads a .pjr file and makes it the current project, rebuilding its tree from files on disk.
	 * It returns errorload as it stands after the rebuild. On a failed Load only the
	 * Loadproject.msg dialog is shown, and status keeps its initial true.
	 */
	public static boolean loadprojectsub(String fullpath,boolean display){
		boolean status=true;
		Loadproject loadproject=new Loadproject();
		boolean check=loadproject.Load(fullpath);
		if (check){
			Projectdata.isbusy=false;
			LoadProjectdata data1=loadproject.getLoadprojectdata();
			// An already open project is stored into ht before retcursta overwrites the shared
			// state. ht is keyed by project name, so loading a project whose name is already open
			// replaces that entry.
			if (!Projectdata.ht.isEmpty()){
				Projectdata.savecurrent();
			}
			Projectdata.retcursta(data1);
			Projectdata.ht.put(data1.getProjectname(), data1);
			Projectdata.ispjrsve=data1.isIspjrsve();
			Projectdata.ispjrsvename=data1.getIspjrsvename();
			createFirstGUIprojetc();
			// Sequences are restored before the stage outputs that depend on them; each load step
			// checks errorload and does nothing once it is false.
			loadSequenceFromLoadFile(fullpath);
			loadTargetSequenceFromLoadFile(fullpath);
			loadhomolog(fullpath);
			loadfold(fullpath);
			loadprefold(fullpath);
			loadscan(fullpath);
			loadtargetfold(fullpath);
			loadannotation(fullpath);
			Projectdata.isbusy=true;
			status=Projectdata.errorload;
			// After a failed rebuild the focus goes to the root and errorload is set back to true
			// so the next load starts clean; the false result still reaches the caller through
			// status.
			if (Projectdata.errorload){
				if (display)ProjectTree.setfoucusnode1level();
			}else{
				if (display)ProjectTree.rootfocus();
				Projectdata.errorload=true;
			}
		}else{
			JOptionPane.showMessageDialog (f, Loadproject.msg, "Error", JOptionPane.ERROR_MESSAGE);
		}
		return status;
	}
	/**
	 * Starts a homolog search over the current miRNA sequences. Menu calls pass isdelete true and
	 * an empty listmap; with isdelete the tmp folder is cleared and recovery data is written to
	 * the log folder. The search itself runs on HomologProgressBar or
	 * HomologSplitThreadProgressBar threads.
	 */
	public static void run_homolog(final boolean isdelete,final TreeMap<String, String> listmap){
		Projectdata.writesta(false);

		try {
			// A marker file named after the sequence with .scan is deleted if present and created
			// otherwise; IO errors are ignored.
			File f=new File(Projectdata.getPathSep("homolog")+Projectdata.sequencename+".scan");
			if (f.exists()){
				f.delete();
			}else{
				f.createNewFile();
			}
		} catch (IOException e1) {}
		Projectdata.isbusy=false;
		Projectdata.plhomologdes.resetHM();
		Projectdata.displayselectfrm("homologdes");
		Projectdata.plhomologdes.loadsta();
		if (isdelete){
			Projectdata.plhomologdes.setLogtxt("Delete temporary files in tmp folder");
			Projectdata.plhomologdes.getMw().makewait("Deleting temporary files");
			Projectdata.plhomologdes.getMw().view();
		}
		Projectdata.freeze();
		// The rest runs later on the event thread, so the panel and wait dialog shown above can
		// paint before the tmp folder is cleared.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (isdelete){
					Helpclass.clearfolder(Projectdata.getPathSep("tmp"));
					Projectdata.plhomologdes.getMw().setVisible(false);
				}
				Projectdata.isloadhomologdata=false;
				Homologdata hm=Projectdata.homologdata;
				String newfilename="";
				// A stage that already has outputs gets a fresh name from checkdupplicatename,
				// appended to homologfile and added through loadhomologfile. The first output is
				// named output1 and creates the stage node.
				if (Projectdata.ishomolog){
					newfilename=Helpclass.checkdupplicatename(newfilename, Projectdata.homologfile);
					Projectdata.homologfile+=","+newfilename;
					HomologDes.loadhomologfile(newfilename);
				}else{
					Projectdata.ishomolog=true;
					newfilename="output1";
					Projectdata.homologfile=newfilename;
					ProjectTree.insertNode(newfilename, Projectdata.projectname, "homolog");
				}
				Projectdata.homologname=newfilename;
				if (isdelete){
					// The search parameters and a Recoverydata record of mode Homolog with the new
					// output name are saved under the log folder as homologparameter and
					// recovermode before the run starts.
					String recoveryparametername=Projectdata.getPathSep("log")+"homologparameter";
					Homologdata hd=Projectdata.homologdata;
					HomologProgressBar.savehomologparamenter(recoveryparametername, hd);
					Recoverydata rd=new Recoverydata();
					rd.setMode("Homolog");
					rd.setName(newfilename);
					String recoveryname=Projectdata.getPathSep("log")+"recovermode";
					rd.save(recoveryname);
				}
				Helpclass.clearoutput("homolog", Projectdata.homologname, "homologparamenter");
				ProjectTree.setfoucusnode1leve3("Homolog search", "mirna", newfilename);
				// isbusy is set true only around chgcurrentproject, which loads the mapping read
				// next from Projectdata.sm and sqtm, and is false again before the threads start.
				Projectdata.isbusy=true;
				Projectdata.plhomologdes.setLogtxt("Load mapping file");
				Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
				Projectdata.isbusy=false;

				TreeMap<String, Sequencemap> sm=Projectdata.sm;
				Projectdata.plhomologdes.clearProgess();
				// sqtm is cloned because the BLAST branch removes entries as it hands them out;
				// the map in Projectdata.sqtm itself keeps all its keys.
				TreeMap<String, Sequencedata> sqtm=(TreeMap<String, Sequencedata>) Projectdata.sqtm.clone();
				Projectdata.plhomologdes.starttime();
				ArrayList<SaveCPList> cplist=new ArrayList<SaveCPList>();
				// BLAST + SCAN runs one HomologProgressBar thread over all sequences, with
				// nothread passed as the CPU count. splittnum and the progress step scale with the
				// record count: 250 records give splittnum 3 and step 1, 40 give 4 and 10, and 7
				// give 7 and 100.
				if (hm.getSearchmethod().equals("BLAST + SCAN")){
					int cpuselect=Integer.parseInt(hm.getNothread());
					int tselect=1;
					int tmsize=sm.size();
					int tnum=(int) Math.ceil((double)tmsize/tselect);
					int splittnum=(int) Math.ceil(tmsize/100.0);
					if (tmsize<=100){
						if (tmsize>10){
							splittnum=(int) Math.ceil(tmsize/10.0);
							Projectdata.plhomologdes.setAddprocess(10);
						}else{
							splittnum=tmsize;
							Projectdata.plhomologdes.setAddprocess(100);
						}
					}else{
						Projectdata.plhomologdes.setAddprocess(1);
					}
					Projectdata.plhomologdes.setInclvl(1);
					Projectdata.plhomologdes.setNumthread(tselect);
					ArrayList<Sequencedata> newsm=new ArrayList<Sequencedata>();
					// tnum equals the record count because tselect is 1, so each remaining
					// sequence is taken in key order, loaded with loadSqtxt and moved to newsm.
					for (int j=0;j<tnum;j++){
						if (sqtm.size()!=0){
							String firstkey=sqtm.firstKey();
							Sequencedata data1=sqtm.get(firstkey);
							data1.loadSqtxt();
							newsm.add(data1);
							sqtm.remove(firstkey);
						}
					}
					Thread t=new HomologProgressBar(hm,newsm,0,splittnum,cpuselect,cplist,isdelete,listmap);
					t.start();
				}else{
					Projectdata.plhomologdes.setLogtxt("Run homolog search for "+sm.size()+" records");
					Projectdata.plhomologdes.setListsqrun(sqtm);

					int tselect=Integer.parseInt(hm.getNothread());
					int tmsize=sm.size();
					int tnum=(int) Math.ceil((double)tmsize/100);
					Projectdata.plhomologdes.setInclvl(tnum);
					Projectdata.plhomologdes.setNumthread(tselect);
					if (tmsize<=100){
						double incup=100.0/tmsize;
						Projectdata.plhomologdes.setAddprocess(incup);
					}else{
						Projectdata.plhomologdes.setAddprocess(1);
					}
					for (int i=0;i<tselect;i++){
						Thread a=new HomologSplitThreadProgressBar(hm,i,cplist,isdelete,listmap);
						a.start();
					}
				}

			}
		});
	}
	/**
	 * Scanning counterpart of run_homolog over the ticked miRNAs of the target sequence panel. It
	 * writes a .target marker and a TargetScan recovery record with the ticked list, then starts
	 * ScanningProgressBar or ScanningSplitThreadProgressBar threads.
	 */
	public static void run_targetscan(final boolean isdelete,final TreeMap<String, String> listmap){
		Projectdata.writesta(false);
		try {
			File f=new File(Projectdata.getPathSep("scanning")+Projectdata.targetsequencename+".target");
			if (f.exists()){
				f.delete();
			}else{
				f.createNewFile();
			}
		} catch (IOException e) {}
		Projectdata.isscanningdata=false;
		Projectdata.isbusy=false;
		Projectdata.plscanningdes.resetHM();
		Projectdata.plscanningdes.loadsta();
		Projectdata.displayselectfrm("scanning");
		if (isdelete){
			Projectdata.plscanningdes.setLogtxt("Delete temporary files in tmp folder");
			Projectdata.plscanningdes.getMw().makewait("Deleting temporary files");
			Projectdata.plscanningdes.getMw().view();
		}
		Projectdata.freeze();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (isdelete){
					Helpclass.clearfolder(Projectdata.getPathSep("tmp"));
					Projectdata.plscanningdes.getMw().setVisible(false);
				}
				String newfilename="";
				Homologdata hm=Projectdata.scanningdata;
				if (Projectdata.isscanning){
					newfilename=Helpclass.checkdupplicatename(newfilename, Projectdata.scanfile);
					Projectdata.scanfile+=","+newfilename;
					ScanningDes.loadscanfile(newfilename);
				}else{
					Projectdata.isscanning=true;
					newfilename="output1";
					Projectdata.scanfile=newfilename;
					ProjectTree.insertNode(newfilename, Projectdata.projectname, "scanning");
				}
				Projectdata.scanname=newfilename;
				if (isdelete){
					String recoveryparametername=Projectdata.getPathSep("log")+"homologparameter";
					Homologdata hd=Projectdata.scanningdata;
					HomologProgressBar.savehomologparamenter(recoveryparametername, hd);
					Recoverydata rd=new Recoverydata();
					rd.setMode("TargetScan");
					String lists=Projectdata.getSelectList(TargetSequencestatus.getMiRNATable());
					rd.setLists(lists);
					rd.setName(newfilename);
					String recoveryname=Projectdata.getPathSep("log")+"recovermode";
					rd.save(recoveryname);
				}
				Helpclass.clearoutput("scanning", Projectdata.scanname, "homologparamenter");
				ProjectTree.setfoucusnode1leve3("Target scanning", "target", newfilename);
				Projectdata.isbusy=true;
				Projectdata.plscanningdes.setLogtxt("Load mapping file");
				Projectdata.chgcurrentproject(Projectdata.projectname,"target",true);
				Projectdata.isbusy=false;

				ArrayList<RNAmap> sm=new ArrayList<RNAmap>();
				TreeMap<String, RNAmap> mapsm=Scanning.loadRna();
				TreeMap<String, RNAmap> splitsm=new TreeMap<String, RNAmap>();
				JTable table=TargetSequencestatus.getMiRNATable();
				int rowcount=table.getRowCount();
				// Each ticked miRNA row is looked up in the Scanning.loadRna map under the miRNA
				// name, an underscore and the sequence value from columns 2 and 3, such as
				// mir1_seq9. The entry goes into the list and into splitsm under its own name, so
				// rows with the same RNA name collapse in splitsm.
				for (int i=0;i<rowcount;i++){
					Object cmp=table.getValueAt(i, 0);
					if (cmp==Boolean.TRUE){
						String mirnavalue=table.getValueAt(i, 2).toString();
						String sqvalue=table.getValueAt(i, 3).toString();
						String key=mirnavalue+"_"+sqvalue;
						RNAmap data1=mapsm.get(key);
						sm.add(data1);
						splitsm.put(data1.getName(), data1);
					}
				}
				Projectdata.plscanningdes.clearProgess();
				Projectdata.plscanningdes.starttime();
				ArrayList<SaveCPList> cplist=new ArrayList<SaveCPList>();
				if (hm.getSearchmethod().equals("BLAST + SCAN")){
					int cpuselect=Integer.parseInt(hm.getNothread());
					int tselect=1;
					int tmsize=sm.size();
					int tnum=(int) Math.ceil((double)tmsize/tselect);
					int splittnum=(int) Math.ceil(tmsize/100.0);
					if (tmsize<=100){
						if (tmsize>10){
							splittnum=(int) Math.ceil(tmsize/10.0);
							Projectdata.plscanningdes.setAddprocess(10);
						}else{
							splittnum=tmsize;
							Projectdata.plscanningdes.setAddprocess(100);
						}
					}else{
						Projectdata.plscanningdes.setAddprocess(1);
					}
					Projectdata.plscanningdes.setInclvl(1);
					Projectdata.plscanningdes.setNumthread(tselect);
					ArrayList<RNAmap> newsm=new ArrayList<RNAmap>();
					// Entries are taken from the end of sm, so newsm holds the ticked miRNAs in
					// reverse table order.
					for (int j=0;j<tnum;j++){
						if (sm.size()!=0){
							RNAmap data1=sm.get(sm.size()-1);
							newsm.add(data1);
							sm.remove(sm.size()-1);
						}
					}
					Thread t=new ScanningProgressBar(hm,newsm,0,splittnum,cpuselect,cplist,isdelete,listmap);
					t.start();
				}else{

					String sqfile=Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+Projectdata.targetsequencename;
					// The sequence count for the log is the text after the first colon on the
					// second line of the target sequence .status file; a line x:1200 gives 1200.
					String summary=ReadFile.readfile(sqfile+".status","Load target sequence status","ScanningProgressBar.java").trim();
					String tmps[]=summary.split("\n");
					String numofsq=tmps[1].split(":")[1];
					Projectdata.plscanningdes.setLogtxt("Run target scanning for "+sm.size()+" miRNAs on "+numofsq+" input sequences");
					Projectdata.plscanningdes.setListsqrun(splitsm);

					int tselect=Integer.parseInt(hm.getNothread());
					int tmsize=sm.size();
					int tnum=(int) Math.ceil((double)tmsize/100);
					Projectdata.plscanningdes.setInclvl(tnum);
					Projectdata.plscanningdes.setNumthread(tselect);
					if (tmsize<=100){
						double incup=100.0/tmsize;
						Projectdata.plscanningdes.setAddprocess(incup);
					}else{
						Projectdata.plscanningdes.setAddprocess(1);
					}
					for (int i=0;i<tselect;i++){
						Thread a=new ScanningSplitThreadProgressBar(hm,i,cplist,isdelete,listmap);
						a.start();
					}
				}
			}
		});
	}
	/**
	 * Starts primary folding of the ticked homolog hits. Each new output gets a name from
	 * checkdupplicatename under the stage node. With isdelete, the fold parameters and a PriFold
	 * recovery record naming the source homolog output and the ticked rows are saved to the log
	 * folder.
	 */
	public static void run_prifolding(final boolean isdelete, final TreeMap<String, String> listmap){
		Projectdata.writesta(false);
		Projectdata.isfoldingpa=false;
		Projectdata.displayselectfrm("foldingdes");
		Projectdata.plfoldingdes.clearProgess();
		if (isdelete){
			Projectdata.plfoldingdes.setLogtxt("Delete temporary files in tmp folder");
			Projectdata.plfoldingdes.getMw().makewait("Deleting temporary files");
			Projectdata.plfoldingdes.getMw().view();
		}
		Projectdata.freeze();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.isbusy=false;
				if (isdelete){
					Helpclass.clearfolder(Projectdata.getPathSep("tmp"));
					Projectdata.plfoldingdes.getMw().setVisible(false);
				}
				if (!Projectdata.isfolding){
					Projectdata.isfolding=true;
					Projectdata.foldingname="output1";
					ProjectTree.insertNode(Projectdata.foldingname, Projectdata.projectname, "folding");
					Projectdata.foldingfile=Projectdata.foldingname;
				}else{
					Projectdata.foldingname=Helpclass.checkdupplicatename(Projectdata.foldingname, Projectdata.foldingfile);
					ProjectTree.insertNode(Projectdata.foldingname, Projectdata.projectname, "mirna","Primary miRNA folding");
					Projectdata.foldingfile+=","+Projectdata.foldingname;
				}

				if (isdelete){
					String recoveryparametername=Projectdata.getPathSep("log")+"foldparamenter";
					Foldingdata hd=Projectdata.fd;
					hd.save("foldingoutput", recoveryparametername);
					Recoverydata rd=new Recoverydata();
					rd.setMode("PriFold");
					String homologoutputse=Projectdata.homlogname;
					rd.setName(homologoutputse);
					String lists=Projectdata.getSelectList(HomologDes.getTable());
					rd.setLists(lists);
					String recoveryname=Projectdata.getPathSep("log")+"recovermode";
					rd.save(recoveryname);
				}
				ProjectTree.setfoucusnode1leve3("Primary miRNA folding", "mirna", Projectdata.foldingname);
				Helpclass.clearoutput("foldingoutput", Projectdata.foldingname, "foldparamenter");
				Projectdata.isbusy=true;
				Projectdata.plfoldingdes.setLogtxt("Load mapping file");
				Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
				Projectdata.isbusy=false;

				// tm holds one record per hit, keyed map-miRNA-strand, while tmblast is keyed by
				// sequence name alone. Hits of mir1 and mir2 on the same + strand of seqA give two
				// folding records but one BLAST entry.
				TreeMap<String,Sequencedata> tm=new TreeMap<String,Sequencedata>();
				TreeMap<String,Sequencedata> tmblast=new TreeMap<String,Sequencedata>();
				JTable table=HomologDes.getTable();
				int rowcount=table.getRowCount();
				for (int i=0;i<rowcount;i++){
					Object cmp=table.getValueAt(i, 0);
					if (cmp==Boolean.TRUE){
						Object value=table.getValueAt(i, 3);
						String mirnaname=table.getValueAt(i, 2).toString();
						Sequencedata data1=new Sequencedata();
						String mapname=value.toString();
						data1.setName(mapname);
						data1.setMirnaname(mirnaname);
						String position=table.getValueAt(i, 5).toString();
						String strand=table.getValueAt(i, 4).toString();
						String nm=table.getValueAt(i, 6).toString();
						data1.setHitpostion(position);
						data1.setInputstrand(strand);
						data1.setNumberofmm(nm);
						data1.setPositonfold(position+strand);
						String key=mapname+"-"+strand+"-"+position;
						data1.setKey(key);
						tm.put(mapname+"-"+mirnaname+"-"+strand, data1);
						tmblast.put(mapname, data1);
					}
				}
				BlastProgressBar blastpgb=null;
				Foldingdata foldparamenter=Projectdata.fd;

				// With blastn and blastx both off, the BLAST part of the panel is disabled and the
				// folding threads start at once. Otherwise the threads go into listt and are
				// handed to a BlastProgressBar, which is started in their place.
				if (!foldparamenter.isIsblastn()&&!foldparamenter.isIsblastx()){
					Projectdata.plfoldingdes.disableblast();
				}else{
					TreeMap<String,Sequencedata> tmclone=(TreeMap<String, Sequencedata>) tmblast.clone();
					double inblastcup=100.0/tmclone.size();
					Projectdata.plfoldingdes.setInclength1(inblastcup);
					blastpgb=new BlastProgressBar(tmclone,tm.size(),isdelete,listmap);
				}
				int tselect=foldparamenter.getThread();
				if (tselect>1) Projectdata.plfoldingdes.setThreadmsgtag(true);
				else Projectdata.plfoldingdes.setThreadmsgtag(false);

				int tmsize=tm.size();
				int tnum=(int) Math.ceil((double)tmsize/tselect);
				// The progress step per record is 100/records, for example 2.5 with 40 records.
				double incup=100.0/tmsize;
				Projectdata.plfoldingdes.setInclength(incup);
				Projectdata.plfoldingdes.setTotalsq(tmsize);
				Projectdata.plfoldingdes.setNumthread(tselect);

				ArrayList<Thread> listt=new ArrayList<Thread>();

				Projectdata.plfoldingdes.starttime();
				try{
					// The folding output and folding sequence folders are emptied or created. The
					// source homolog output is copied in as homologdetail, which run_prefolding
					// later reads for cut positions; failures in this block are ignored.
					String outfilepath=Projectdata.outfile("foldingoutput");
					if (new File(outfilepath).exists()){
						Helpclass.clearfolder(outfilepath);
					}else{
						new File(outfilepath).mkdir();
					}
					String f1=Projectdata.getPathSep("homolog")+Projectdata.homlogname;
					String f1out=Projectdata.outfileSep("foldingoutput")+"homologdetail";
					File testexist=new File(f1);
					if (testexist.exists())	Helpclass.copyfile(f1,f1out);
					outfilepath=Projectdata.outfile("foldingsequen");
					if (new File(outfilepath).exists()){
						Helpclass.clearfolder(outfilepath);
					}else{
						new File(outfilepath).mkdir();
					}
				}catch(Exception ex){

				}

				Projectdata.plfoldingdes.setListsqrun(tm);
				if (blastpgb==null) Projectdata.plfoldingdes.setLogtxt("Fold sequences from "+tmsize+" records");
				// tm is given to the panel through setListsqrun before the threads are created;
				// each thread is built with its index and an empty list.
				for (int i=0;i<tselect;i++){
					ArrayList<Sequencedata> list=new ArrayList<Sequencedata>();
					FoldingProgressBar fpb=new FoldingProgressBar(list,i,isdelete,listmap);
					if (blastpgb==null){
						fpb.start();
					}else{
						listt.add(fpb);
					}
				}
				if (blastpgb!=null){
					blastpgb.setListt(listt);
					blastpgb.start();
				}
			}
		});
	}
	/**
	 * Starts precursor folding of the ticked primary folding results, using cut positions from the
	 * homologdetail file that run_prifolding copied into the current folding output.
	 */
	public static void run_prefolding(final boolean isdelete, final TreeMap<String, String> listmap){
		Projectdata.writesta(false);
		Projectdata.isprefoldingpa=false;
		Projectdata.displayselectfrm("prefoldingdes");
		Projectdata.plprefoldingdes.clearProgess();
		if (isdelete){
			Projectdata.plprefoldingdes.setLogtxt("Delete temporary files in tmp folder");
			Projectdata.plprefoldingdes.getMw().makewait("Deleting temporary files");
			Projectdata.plprefoldingdes.getMw().view();
		}
		Projectdata.freeze();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.isbusy=false;
				if (isdelete){
					Helpclass.clearfolder(Projectdata.getPathSep("tmp"));
					Projectdata.plprefoldingdes.getMw().setVisible(false);
				}
				if (!Projectdata.isprefolding){
					Projectdata.isprefolding=true;
					Projectdata.prefoldingname="output1";
					ProjectTree.insertNode(Projectdata.prefoldingname, Projectdata.projectname, "prefolding");
					Projectdata.prefoldingfile=Projectdata.prefoldingname;
				}else{
					Projectdata.prefoldingname=Helpclass.checkdupplicatename(Projectdata.prefoldingname, Projectdata.prefoldingfile);
					ProjectTree.insertNode(Projectdata.prefoldingname, Projectdata.projectname, "mirna", "Precursor miRNA folding");
					Projectdata.prefoldingfile+=","+Projectdata.prefoldingname;
				}

				if (isdelete){
					String recoveryparametername=Projectdata.getPathSep("log")+"foldparamenter";
					Foldingdata hd=Projectdata.prefd;
					hd.save("prefoldingoutput", recoveryparametername);
					Recoverydata rd=new Recoverydata();
					rd.setMode("PreFold");
					String foldingoutputse=Projectdata.foldingname;
					rd.setName(foldingoutputse);
					String lists=Projectdata.getSelectList(Foldingdes.getTable());
					rd.setLists(lists);
					String recoveryname=Projectdata.getPathSep("log")+"recovermode";
					rd.save(recoveryname);
				}
				Helpclass.clearoutput("prefolding", Projectdata.prefoldingname, "foldparamenter");
				ProjectTree.setfoucusnode1leve3("Precursor miRNA folding","mirna", Projectdata.prefoldingname);
				Projectdata.isbusy=true;
				Projectdata.plprefoldingdes.setLogtxt("Load mapping file");
				Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
				Projectdata.isbusy=false;


				TreeMap<String,FoldCutPosition> mapfoldpre=new TreeMap<String,FoldCutPosition>();
				String filename=Projectdata.outfileSep("foldingoutput")+"homologdetail";
				if (new File(filename).exists()){
					HomologDes.loadCutPos(filename,mapfoldpre);
				}
				TreeMap<String,Sequencedata> tmblast=new TreeMap<String,Sequencedata>();
				TreeMap<String,PreFolddata> tm=new TreeMap<String,PreFolddata>();
				JTable table=Foldingdes.getTable();
				int rowcount=table.getRowCount();
				for (int i=0;i<rowcount;i++){
					Object cmp=table.getValueAt(i, 0);
					if (cmp==Boolean.TRUE){
						String mapname=table.getValueAt(i, 3).toString();
						String mirnaname=table.getValueAt(i, 2).toString();
						String mode=table.getValueAt(i, 5).toString();
						String sqfilename=table.getValueAt(i, 10).toString();
						String inputstrand=table.getValueAt(i, 4).toString();
						// Auto rows look up cut positions under miRNA+map+strand and fold with the
						// ct file named after column 10 plus _1.ct. Manual rows look up miRNA+map
						// without the strand and use the user's start and stop from columns 6 and
						// 7. A row with no cut position entry is dropped without a message.
						if (mode.equals("Auto")){
							String keypos=mirnaname+mapname+inputstrand;
							FoldCutPosition fp=mapfoldpre.get(keypos);
							if (fp!=null){
								PreFolddata prefolddata=new PreFolddata();
								prefolddata.setName(mapname);
								prefolddata.setMirnaname(mirnaname);
								prefolddata.setSqname(sqfilename);
								prefolddata.setHomostart(fp.getStart());
								prefolddata.setHomostop(fp.getStop());
								prefolddata.setInputstrand(inputstrand);
								prefolddata.setMode("Auto");
								prefolddata.setCtfile(sqfilename+"_1.ct");
								tm.put(mapname+"-"+mirnaname+"-"+inputstrand,prefolddata);
								Sequencedata data1=new Sequencedata();
								data1.setName(mapname);
								tmblast.put(mapname, data1);
							}
						}else{
							String keypos=mirnaname+mapname;
							FoldCutPosition fp=mapfoldpre.get(keypos);
							if (fp!=null){
								String startusr=table.getValueAt(i, 6).toString();
								String stopusr=table.getValueAt(i, 7).toString();
								PreFolddata prefolddata=new PreFolddata();
								prefolddata.setName(mapname);
								prefolddata.setMirnaname(mirnaname);
								prefolddata.setSqname(sqfilename);
								prefolddata.setStart(startusr);
								prefolddata.setStop(stopusr);
								prefolddata.setInputstrand(inputstrand);
								prefolddata.setMode("Manual");
								tm.put(mapname+"-"+mirnaname+"-"+inputstrand,prefolddata);
								Sequencedata data1=new Sequencedata();
								data1.setName(mapname);
								tmblast.put(mapname, data1);
							}
						}
					}

				}

				Foldingdata foldparamenter=Projectdata.prefd;
				int tselect=foldparamenter.getThread();

				if (tselect>1) Projectdata.plprefoldingdes.setThreadmsgtag(true);
				else Projectdata.plprefoldingdes.setThreadmsgtag(false);

				int tmsize=tm.size();
				int tnum=(int) Math.ceil((double)tmsize/tselect);
				double incup=100.0/tmsize;
				Projectdata.plprefoldingdes.setInclength(incup);
				Projectdata.plprefoldingdes.setTotalsq(tmsize);
				Projectdata.plprefoldingdes.setNumthread(tselect);

				Projectdata.plprefoldingdes.starttime();
				try{
					String outfilepath=Projectdata.outfile("prefolding");
					if (new File(outfilepath).exists()){
						Helpclass.clearfolder(outfilepath);
					}else{
						new File(outfilepath).mkdir();
					}
					// The foldingtrack file records which primary folding output fed this run;
					// write errors are ignored.
					String output=Projectdata.outfileSep("prefolding")+"foldingtrack";
					try {
						File f=new File(output);
						PrintWriter pw=new PrintWriter(f);
						pw.println(Projectdata.foldingname);
						pw.close();
					} catch (Exception e1) {}
				}catch(Exception ex){

				}
				ArrayList<PreFolddata> listin=null;
				PreBlastProgressBar blastpgb=null;

				Projectdata.plprefoldingdes.setListsqrun(tm);
				// Without BLAST, the folding threads start here and the runnable returns. With
				// BLAST, a PreBlastProgressBar receives every record and the not yet started
				// threads.
				if (!foldparamenter.isIsblastn()&&!foldparamenter.isIsblastx()){
					Projectdata.plprefoldingdes.disableblast();

					Projectdata.plprefoldingdes.setLogtxt("Fold sequences from "+tmsize+" records");
					for (int i=0;i<tselect;i++){
						ArrayList<PreFolddata> list=new ArrayList<PreFolddata>();
						new PreFoldingProgressBar(list,i,isdelete,listmap).start();
					}
					return;
				}else{
					Collection colln=tm.values();
					listin=new ArrayList<PreFolddata>(colln);

					double inblastcup=100.0/listin.size();
					Projectdata.plprefoldingdes.setInclength1(inblastcup);
					blastpgb=new PreBlastProgressBar(isdelete,listmap);
					ArrayList<PreFoldingWithBlastProgressBar> listt=new ArrayList<PreFoldingWithBlastProgressBar>();
					for (int i=0;i<tselect;i++){
						ArrayList<PreFolddata> list=new ArrayList<PreFolddata>();
						listt.add(new PreFoldingWithBlastProgressBar(list, i,isdelete,listmap));
					}
					if (blastpgb!=null){
						blastpgb.setListt(listt);
						blastpgb.setList(listin);
						blastpgb.start();
					}
				}
			}
		});
	}
	/**
	 * Starts miRNA-target folding of the ticked scanning hits, folding one record for each
	 * distinct combination of sequence, strand and RNA detail.
	 */
	public static void run_targetfolding(final boolean isdelete,final TreeMap<String, String> listmap){
		Projectdata.writesta(false);
		Projectdata.istargetfoldingpa=false;
		Projectdata.displayselectfrm("targetfoldingdes");
		Projectdata.pltargetfoldingdes.clearProgess();
		if (isdelete){
			Projectdata.pltargetfoldingdes.setLogtxt("Delete temporary files in tmp folder");
			Projectdata.pltargetfoldingdes.getMw().makewait("Deleting temporary files");
			Projectdata.pltargetfoldingdes.getMw().view();
		}
		Projectdata.freeze();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.isbusy=false;
				if (isdelete){
					Helpclass.clearfolder(Projectdata.getPathSep("tmp"));
					Projectdata.pltargetfoldingdes.getMw().setVisible(false);
				}
				if (!Projectdata.istargetfolding){
					Projectdata.istargetfolding=true;
					Projectdata.targetfoldingname="output1";
					ProjectTree.insertNode(Projectdata.targetfoldingname, Projectdata.projectname, "targetfolding");
					Projectdata.targetfoldingfile=Projectdata.targetfoldingname;
				}else{
					Projectdata.targetfoldingname=Helpclass.checkdupplicatename(Projectdata.targetfoldingname, Projectdata.targetfoldingfile);
					ProjectTree.insertNode(Projectdata.targetfoldingname, Projectdata.projectname, "target","MiRNA-target folding");
					Projectdata.targetfoldingfile+=","+Projectdata.targetfoldingname;
				}
				if (isdelete){
					String recoveryparametername=Projectdata.getPathSep("log")+"foldparamenter";
					Foldingdata hd=Projectdata.targetfd;
					hd.save("targetfoldingoutput", recoveryparametername);
					Recoverydata rd=new Recoverydata();
					rd.setMode("targetFold");
					String scanoutputse=Projectdata.scanname;
					rd.setName(scanoutputse);
					String lists=Projectdata.getSelectList(ScanningDes.getTable());
					rd.setLists(lists);
					String recoveryname=Projectdata.getPathSep("log")+"recovermode";
					rd.save(recoveryname);
				}
				Helpclass.clearoutput("targetfolding", Projectdata.targetfoldingname, "foldparamenter");
				ProjectTree.setfoucusnode1leve3("MiRNA-target folding", "target", Projectdata.targetfoldingname);
				Projectdata.isbusy=true;
				Projectdata.pltargetfoldingdes.setLogtxt("Load mapping file");
				Projectdata.chgcurrentproject(Projectdata.projectname,"target",true);
				Projectdata.isbusy=false;
				Foldingdata datapa=Projectdata.targetfd;
				TreeMap<String,RNAmap> sqrna=Scanning.makeRNADIC();
				TreeMap<String,TargetFoldingObj> tm=new TreeMap<String,TargetFoldingObj>();
				ArrayList<TargetFoldingObj> dellist=new ArrayList<TargetFoldingObj>();
				int maxmirnalength=0;
				ArrayList<TargetFoldingObj> namesall=new ArrayList<TargetFoldingObj>();


				JTable table=ScanningDes.getTable();
				int rowcount=table.getRowCount();
				for (int i=0;i<rowcount;i++){
					Object cmp=table.getValueAt(i, 0);
					if (cmp==Boolean.TRUE){
						String input_sequence=table.getValueAt(i, 3).toString();
						String rnavalue=table.getValueAt(i, 2).toString();
						String strand=table.getValueAt(i, 4).toString();
						String hitpostion=table.getValueAt(i, 5).toString();
						Sequencedata data1=new Sequencedata();
						data1.setName(input_sequence);
						data1.setInputstrand(strand);
						// Hit positions have dashes replaced by underscores, so 120-140 becomes
						// 120_140.
						data1.setHitpostion(hitpostion.replaceAll("-", "_"));
						// sqrna from Scanning.makeRNADIC is looked up by the RNA value in column
						// 2, and only its name and detail are copied into a new RNAmap.
						RNAmap rnadicdata=sqrna.get(rnavalue.toString());
						RNAmap rnadata=new RNAmap();

						rnadata.setName(rnadicdata.getName());
						rnadata.setDetail(rnadicdata.getDetail());
						TargetFoldingObj obj=new TargetFoldingObj();
						obj.setRnadata(rnadata);
						obj.setData(data1);
						obj.setShapname(rnavalue);
						// ranfile is the RNA value up to the first # joined by an underscore to
						// the RNA detail; a value mir1#3 with detail abc gives mir1_abc.
						obj.setRanfile(rnavalue.split("#")[0]+"_"+rnadata.getDetail());
						RNAmap rnadatakey=obj.getRnadata();
						rnadatakey.setRnaName();
						Sequencedata datakey=obj.getData();
						//check duplicate
						String key=datakey.getName()+"-"+datakey.getInputstrand()+"-"+rnadatakey.getDetail();
						// A row repeating a sequence-strand-detail key goes into namesall with
						// that key, while the first such row stays in tm. For example, 5 ticked
						// rows with 2 repeats give the log Fold distinct 3 sequences from 5
						// records.
						if (tm.containsKey(key)){
							obj.setKey(key);
							namesall.add(obj);
						}else{
							tm.put(key,obj);
						}
					}
				}
				int tselect=datapa.getThread();

				if (tselect>1) Projectdata.pltargetfoldingdes.setThreadmsgtag(true);
				else Projectdata.pltargetfoldingdes.setThreadmsgtag(false);

				int tmsize=tm.size();
				int tnum=(int) Math.ceil((double)tmsize/tselect);
				double incup=100.0/tmsize;
				Projectdata.pltargetfoldingdes.setInclength(incup);
				Projectdata.pltargetfoldingdes.setTotalsq(tmsize);
				Projectdata.pltargetfoldingdes.setNumthread(tselect,dellist);
				try{
					String outfilepath=Projectdata.outfile("targetfolding");
					if (new File(outfilepath).exists()){
						Helpclass.clearfolder(outfilepath);
					}else{
						new File(outfilepath).mkdir();
					}
				}catch(Exception ex){

				}
				// The scanning output that fed this run is copied in as scandetail when it exists.
				String f1=Projectdata.getPathSep("scanning")+Projectdata.scanname;
				String f1out=Projectdata.outfileSep("targetfolding")+"scandetail";
				File testexist=new File(f1);
				if (testexist.exists())	Helpclass.copyfile(f1,f1out);
				Projectdata.pltargetfoldingdes.setNameall(namesall);
				Projectdata.pltargetfoldingdes.setListsqrun(tm);
				Projectdata.pltargetfoldingdes.starttime();
				Projectdata.pltargetfoldingdes.setLogtxt("Fold distinct "+tmsize+" sequences from "+(tmsize+namesall.size())+" records");
				for (int i=0;i<tselect;i++){
					ArrayList<TargetFoldingObj> threadrna=new ArrayList<TargetFoldingObj>();
					new TargetFoldingProgressBar(datapa,threadrna, i, maxmirnalength,isdelete,listmap).start();
				}
			}
		});
	}
	/**
	 * Starts target annotation of the ticked target folding rows. Autosave and the status write
	 * run first, then the tmp clearing, output naming and Anotation recovery record, and finally a
	 * single AnotationProgressBar thread.
	 */
	public static void run_anotation(final boolean isdelete,final TreeMap<String, String> listmap){
		Projectdata.autosave();
		Projectdata.writesta(false);
		Projectdata.displayselectfrm("anotationdes");
		Projectdata.planotationtargetdes.clearProgess();
		if (isdelete){
			Projectdata.planotationtargetdes.setLogtxt("Delete temporary files in tmp folder");
			Projectdata.planotationtargetdes.getMw().makewait("Deleting temporary files");
			Projectdata.planotationtargetdes.getMw().view();
		}
		Projectdata.freeze();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (isdelete){
					Helpclass.clearfolder(Projectdata.getPathSep("tmp"));
					Projectdata.planotationtargetdes.getMw().setVisible(false);
				}
				Anotateparameter ap=Projectdata.anotationfd;
				Projectdata.isanotationpa=false;
				Projectdata.isbusy=false;
				if (!Projectdata.isanotation){
					Projectdata.isanotation=true;
					Projectdata.anotationname="output1";
					ProjectTree.insertNode(Projectdata.anotationname, Projectdata.projectname, "anotation");
					Projectdata.anotationfile=Projectdata.anotationname;
				}else{
					Projectdata.anotationname=Helpclass.checkdupplicatename(Projectdata.anotationname, Projectdata.anotationfile);
					ProjectTree.insertNode(Projectdata.anotationname, Projectdata.projectname, "target","Target annotation");
					Projectdata.anotationfile+=","+Projectdata.anotationname;
				}
				if (isdelete){
					String recoveryparametername=Projectdata.getPathSep("log")+"anotationparameter";
					ap.savefile(recoveryparametername);
					Recoverydata rd=new Recoverydata();
					rd.setMode("Anotation");
					String lists=Projectdata.getSelectList(TargetFoldingdes.getTable());
					rd.setLists(lists);
					String targetfoldingoutputse=Projectdata.targetfoldingname;
					rd.setName(targetfoldingoutputse);
					String recoveryname=Projectdata.getPathSep("log")+"recovermode";
					rd.save(recoveryname);
				}
				ProjectTree.setfoucusnode1leve3("Target annotation", "target", Projectdata.anotationname);
				Projectdata.isbusy=true;
				Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
				Projectdata.chgcurrentproject(Projectdata.projectname,"target",true);
				Projectdata.isbusy=false;
				ArrayList<Sequencedata> arraylist =new ArrayList<Sequencedata>();
				ArrayList<Sequencedata>mapname = new ArrayList<Sequencedata>();
				TreeMap<String,Sequencedata> treemapname=new TreeMap<String,Sequencedata>();
				TreeMap<String,Sequencedata> treemaplist=new TreeMap<String,Sequencedata>();
				int coutselected=0;
				JTable table=TargetFoldingdes.getTable();
				int rowcount=table.getRowCount();
				// Rows are reduced to distinct sequence-strand names for annotation, while
				// treemapname keeps one entry per name and miRNA. Rows s1,+,mirA and s1,+,mirB
				// give one sequence to annotate and two name entries.
				for (int i=0;i<rowcount;i++){
					Object cmp=table.getValueAt(i, 0);
					if (cmp==Boolean.TRUE){
						String input_sequence=table.getModel().getValueAt(i, 3).toString();
						String mirnaname=table.getModel().getValueAt(i, 2).toString();
						String inputstrand=table.getModel().getValueAt(i, 4).toString();
						Sequencedata data1=new Sequencedata();
						data1.setName(input_sequence+"-"+inputstrand);
						data1.setMirnaname(mirnaname);
						data1.setInputstrand(inputstrand);
						treemaplist.put(data1.getName(), data1);
						treemapname.put(data1.getName()+mirnaname, data1);
						coutselected+=1;
					}
				}
				Collection colln=treemaplist.values();
				arraylist=new ArrayList<Sequencedata>(colln);
				Collection collnmapname=treemapname.values();
				mapname=new ArrayList<Sequencedata>(collnmapname);
				Projectdata.planotationtargetdes.setArraylistmapname(mapname);
				int tselect=1;
				int tmsize=arraylist.size();
				int tnum=(int) Math.ceil((double)tmsize/tselect);
				// splittnum is ceil(n/100) with a minimum of 2, and the step is 100 divided by
				// ceil(n/(splittnum-1)); 250 sequences give splittnum 3 and a step of 0.8.
				int splittnum=(int) Math.ceil(tmsize/100.0);
				if (splittnum==1) splittnum=2;
				double incup=Math.ceil((double)tmsize/(splittnum-1));
				incup=100.0/incup;
				Projectdata.planotationtargetdes.setInclength(incup);
				Projectdata.planotationtargetdes.setTotalsq(tmsize);
				Projectdata.planotationtargetdes.setNumthread(1,new ArrayList<>());

				try{
					// The -targetfoldingtrack file records the target folding output used, and it
					// is one of the five files loadannotation requires.
					String output=Projectdata.getPathSep("anotation")+Projectdata.anotationname+"-targetfoldingtrack";
					try {
						File f=new File(output);
						PrintWriter pw=new PrintWriter(f);
						pw.println(Projectdata.targetfoldingname);
						pw.close();
					} catch (Exception e1) {}
				}catch(Exception ex){
				}

				// Up to 100 sequences the split is recomputed. Above 10 it is ceil(n/10), so 40
				// gives 4 and a step of 100/14, about 7.14. At 10 or fewer, splittnum equals n
				// while the step keeps its first value, 100/7 for 7 sequences.
				if (tmsize<=100){
					if (tmsize>10){
						splittnum=(int) Math.ceil(tmsize/10.0);
						incup=Math.ceil((double)tmsize/(splittnum-1));
						incup=100.0/incup;
						Projectdata.planotationtargetdes.setInclength(incup);
					}else splittnum=tmsize;
				}
				Projectdata.planotationtargetdes.starttime();
				Projectdata.planotationtargetdes.setLogtxt("Annotate distinct "+treemaplist.size()+" sequences from "+coutselected+" records");
				AnotationProgressBar.removetmpfile();
				new AnotationProgressBar(arraylist,ap,splittnum,isdelete,listmap).start();
			}
		});
	}
}
