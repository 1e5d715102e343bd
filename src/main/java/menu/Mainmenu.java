/*
 * Builds the four Swing menus of the main window (File, MiRNA prediction, Target prediction and
 * Help) and keeps them in step with the toolbar in a Buttonmenu and with the static items of
 * Browsefile. The constructor styles each item, gives it a mnemonic and a Ctrl accelerator, and
 * fills the menus. The add listener methods then attach one ActionListener to the menu item and,
 * for most actions, to the matching toolbar button and Browsefile item as well, so each entry
 * point runs the same handler. The click methods, inimenu, freez and unfreez switch items on or
 * off for the current selection and pass the same state to the Buttonmenu. The Buttonmenu, and the
 * static items of Browsefile and Popupmenu, must exist before the listener methods run.
 */
package menu;

import data.Projectdata;

import frame.Browsefile;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class Mainmenu {
	/**
	 * Toolbar whose buttons mirror the menu items, set in the constructor; the listener and state
	 * methods dereference it, so a null passed in throws NullPointerException there.
	 */
	Buttonmenu btmenu;
	/**
	 * The first menu called file:<br>
	 * -> contains new, load, save, delete, rename, close and exit project<br>
	 * items
	 */
	JMenu m = new JMenu("File");
	JMenuItem iNew = new JMenuItem("New project");
	JMenuItem iLoadProject=new JMenuItem("Load project");
	JMenuItem iSave=new JMenuItem("Save");
	JMenuItem iDel=new JMenuItem("Delete");
	JMenuItem iRen=new JMenuItem("Rename");
	JMenuItem iClose=new JMenuItem("Close");
	JMenuItem iExit = new JMenuItem("Exit");
	
	/**
	 * The second menu called miRNA prediction: is used 
	 * to predict miRNA<br>
	 * -> contains load sequence, homolog search, primary<br>
	 * and precursor miRNA folding items
	 * 
	 */
	JMenu m1 = new JMenu("MiRNA prediction");
	JMenuItem iMiRNALoad=new JMenuItem("Load sequence");
	JMenuItem iHsearch=new JMenuItem("Homolog search");
	JMenuItem iFpri=new JMenuItem("Primary miRNA folding");
	JMenuItem iFpre=new JMenuItem("Precursor miRNA folding");
	JMenuItem iCheck=new JMenuItem("Check criteria");
	
	/**
	 * The third menu called target prediction: is used 
	 * to predict target<br>
	 * -> contains load target sequence, target scanning, miRNA-target folding<br>
	 * and target annotation
	 * 
	 */
	JMenu m2 = new JMenu("Target prediction");
	JMenuItem iTargetLoad=new JMenuItem("Load sequence");
	JMenuItem iScanning=new JMenuItem("Target scanning");
	JMenuItem iTargetFold=new JMenuItem("MiRNA-target folding");
	JMenuItem iAnnotation=new JMenuItem("Target annotation");
	/**
	 * The fourth menu called "Help" contains<br>
	 * about, help, release note, check for update and show databases items
	 */
	JMenu msetting = new JMenu("Help");
	JMenuItem iAbout =new JMenuItem("About c-mii");
	JMenuItem iHelp = new JMenuItem("c-mii help");
	JMenuItem iReleaseNote=new JMenuItem("Release note");
	JMenuItem iCheckUpdate=new JMenuItem("Check for update");
	JMenuItem iShowDB=new JMenuItem("Show databases");
	/**
	 * Lines of the confirmation dialogs asked from this menu.
	 */
	ShowMessage sm=new ShowMessage();
	
	/**
	 * The shared font is set here on the three work menus, the Help menu and every item except the
	 * Help items, which get it further down as each one is configured.
	 */
	public Mainmenu(Buttonmenu buttonymenu){
		/**
		 * Main menu
		 */
		m.setFont(Projectdata.fnornmal);
		m1.setFont(Projectdata.fnornmal);
		m2.setFont(Projectdata.fnornmal);
		msetting.setFont(Projectdata.fnornmal);
		iNew.setFont(Projectdata.fnornmal);
		iLoadProject.setFont(Projectdata.fnornmal);
		iSave.setFont(Projectdata.fnornmal);
		iDel.setFont(Projectdata.fnornmal);
		iRen.setFont(Projectdata.fnornmal);
		iClose.setFont(Projectdata.fnornmal);
		iExit.setFont(Projectdata.fnornmal);
		iMiRNALoad.setFont(Projectdata.fnornmal);
		iHsearch.setFont(Projectdata.fnornmal);
		iFpri.setFont(Projectdata.fnornmal);
		iFpre.setFont(Projectdata.fnornmal);
		iCheck.setFont(Projectdata.fnornmal);
		iTargetLoad.setFont(Projectdata.fnornmal);
		iScanning.setFont(Projectdata.fnornmal);
		iTargetFold.setFont(Projectdata.fnornmal);
		iAnnotation.setFont(Projectdata.fnornmal);
		this.btmenu=buttonymenu;
		// The mnemonic is the letter that picks the item while its menu is open; the accelerator
		// fires it with Ctrl plus the key without opening the menu.
		iNew.setMnemonic('p');
		iNew.setAccelerator(KeyStroke.getKeyStroke("control P"));
		iLoadProject.setMnemonic('o');
		iLoadProject.setAccelerator(KeyStroke.getKeyStroke("control O"));
		iSave.setMnemonic('s');
		iSave.setAccelerator(KeyStroke.getKeyStroke("control S"));
		iDel.setMnemonic('d');
		iDel.setAccelerator(KeyStroke.getKeyStroke("control D"));
		iRen.setMnemonic('R');
		iRen.setAccelerator(KeyStroke.getKeyStroke("control R"));
		iClose.setMnemonic('c');
		iClose.setAccelerator(KeyStroke.getKeyStroke("control C"));
		iExit.setMnemonic('x');
		iExit.setAccelerator(KeyStroke.getKeyStroke("control X"));
		m.setMnemonic('f');
		
		
		m.add(iNew);
		m.add(iLoadProject);
		m.add(iSave);
		m.add(iDel);
		m.add(iRen);
		m.add(iClose);
		// The separator keeps Exit apart from the project actions above it.
		m.addSeparator();
		m.add(iExit);
		
		iMiRNALoad.setMnemonic('l');
		iMiRNALoad.setAccelerator(KeyStroke.getKeyStroke("control L"));
		iHsearch.setMnemonic('m');
		iHsearch.setAccelerator(KeyStroke.getKeyStroke("control M"));
		iFpri.setMnemonic('i');
		iFpri.setAccelerator(KeyStroke.getKeyStroke("control I"));
		iFpre.setMnemonic('e');
		iFpre.setAccelerator(KeyStroke.getKeyStroke("control E"));
		iCheck.setMnemonic('k');
		iCheck.setAccelerator(KeyStroke.getKeyStroke("control K"));
		// Separators split this menu into sequence loading, homolog search and the two folding
		// steps.
		m1.setMnemonic('m');
		m1.add(iMiRNALoad);
		m1.addSeparator();
		m1.add(iHsearch);
		m1.addSeparator();
		m1.add(iFpri);
		m1.add(iFpre);
		m1.addSeparator();

		/**
		 * Target
		 */
		iTargetLoad.setMnemonic('t');
		iTargetLoad.setAccelerator(KeyStroke.getKeyStroke("control T"));
		iScanning.setMnemonic('g');
		iScanning.setAccelerator(KeyStroke.getKeyStroke("control G"));
		iTargetFold.setMnemonic('f');
		iTargetFold.setAccelerator(KeyStroke.getKeyStroke("control F"));
		iAnnotation.setMnemonic('a');
		iAnnotation.setAccelerator(KeyStroke.getKeyStroke("control A"));
		m2.setMnemonic('t');
		m2.add(iTargetLoad);
		m2.addSeparator();
		m2.add(iScanning);
		m2.add(iTargetFold);
		m2.add(iAnnotation);
		
		// The Help items get their font here rather than in the block at the top of the
		// constructor.
		msetting.setMnemonic('h');
		iAbout.setFont(Projectdata.fnornmal);
		iAbout.setMnemonic('b');
		iAbout.setAccelerator(KeyStroke.getKeyStroke("control B"));
		iHelp.setFont(Projectdata.fnornmal);
		iHelp.setMnemonic('h');
		iHelp.setAccelerator(KeyStroke.getKeyStroke("control H"));
		iReleaseNote.setFont(Projectdata.fnornmal);
		iReleaseNote.setMnemonic('n');
		iReleaseNote.setAccelerator(KeyStroke.getKeyStroke("control N"));
		
		iCheckUpdate.setFont(Projectdata.fnornmal);
		iCheckUpdate.setMnemonic('u');
		iCheckUpdate.setAccelerator(KeyStroke.getKeyStroke("control U"));
		
		iShowDB.setFont(Projectdata.fnornmal);
		iShowDB.setMnemonic('w');
		iShowDB.setAccelerator(KeyStroke.getKeyStroke("control W"));
		
		msetting.add(iAbout);
		msetting.add(iHelp);
		msetting.add(iReleaseNote);
		msetting.addSeparator();
		msetting.add(iCheckUpdate);
		msetting.add(iShowDB);
	}
	
	/**
	 * Each add method appends a listener rather than replacing one, and Swing keeps duplicates, so
	 * registering the same listener twice (for example through both addAboutlistener and
	 * addAboutNodeListener) makes it run twice per click.
	 */
	public void addAboutlistener(ActionListener al){
		iAbout.addActionListener(al);
	}
	
	public void addRNlistener(ActionListener al){
		iReleaseNote.addActionListener(al);
	}
	
	/**
	 * The handler goes on three triggers: the menu item, the toolbar button blast and the
	 * Browsefile item, so all three act alike; Browsefile.iPreFold is static and must already be
	 * created.
	 */
	public void addFoldPrelistener(ActionListener al){
		iFpre.addActionListener(al);
		btmenu.blast.addActionListener(al);
		Browsefile.iPreFold.addActionListener(al);
	}
	
	public void addAnnotationlistener(ActionListener al){
		iAnnotation.addActionListener(al);
		btmenu.targetannotation.addActionListener(al);
		Browsefile.iAnnotation.addActionListener(al);
	}
	
	public void addTargetFoldlistener(ActionListener al){
		iTargetFold.addActionListener(al);
		btmenu.targetfold.addActionListener(al);
		Browsefile.iTargetfold.addActionListener(al);
	}
	
	public void addScanninglistener(ActionListener al){
		iScanning.addActionListener(al);
		btmenu.targetscan.addActionListener(al);
		Browsefile.iScan.addActionListener(al);
	}
	
	public void addHomologlistener(ActionListener al){
		iHsearch.addActionListener(al);
		btmenu.homologsearch.addActionListener(al);
		Browsefile.iHomo.addActionListener(al);
	}
	
	public void addNewListener(ActionListener al){
		iNew.addActionListener(al);
		btmenu.newp.addActionListener(al);
		Browsefile.iNew.addActionListener(al);
	}
	
	public void addSaveListener(ActionListener al){
		iSave.addActionListener(al);
		btmenu.savep.addActionListener(al);
		Browsefile.iSave.addActionListener(al);
	}
	
	public void addLoadProjcetListener(ActionListener al){
		iLoadProject.addActionListener(al);
		btmenu.open.addActionListener(al);
		Browsefile.iOpen.addActionListener(al);
	}
	
	/**
	 * Only the menu item and the Browsefile item get this handler; no toolbar button is wired
	 * here.
	 */
	public void addLoadListener(ActionListener al){
		iMiRNALoad.addActionListener(al);
		Browsefile.iLoadsq.addActionListener(al);
	}
	
	public void addLoadTargetListener(ActionListener al){
		iTargetLoad.addActionListener(al);
		Browsefile.iLoadtargetsq.addActionListener(al);
	}
	
	public void addExitListener(ActionListener al){
		iExit.addActionListener(al);
	}
	
	public void addCloseListener(ActionListener al){
		iClose.addActionListener(al);
		Browsefile.iClose.addActionListener(al);
	}
	/**
	 * Shares the handler with the Setting item of the popup menu; Popupmenu.iSetting is static and
	 * stays null until a Popupmenu has been constructed, so this must run after that.
	 */
	public void addCheckUpdateListener(ActionListener al){
		iCheckUpdate.addActionListener(al);
		Popupmenu.iSetting.addActionListener(al);
	}
	
	public void addFoldPriListener(ActionListener al){
		iFpri.addActionListener(al);
		btmenu.fold.addActionListener(al);
		Browsefile.iFold.addActionListener(al);
	}
	
	
	public void addDelNodeListener(ActionListener al){
		iDel.addActionListener(al);
		Browsefile.iDel.addActionListener(al);
	}
	
	public void addRenNodeListener(ActionListener al){
		iRen.addActionListener(al);
		Browsefile.iRen.addActionListener(al);
	}
	
	public void addAboutNodeListener(ActionListener al){
		iAbout.addActionListener(al);
	}
	
	public void addcmiiHelpNodeListener(ActionListener al){
		iHelp.addActionListener(al);
	}
	
	public void addReleaseNoteNodeListener(ActionListener al){
		iReleaseNote.addActionListener(al);
	}
	
	public void addShowDBinfo(ActionListener al){
		iShowDB.addActionListener(al);
	}
	
	/**
	 * Attaches to the Check criteria item and Browsefile.iCheckct; the Check for update item is
	 * wired by addCheckUpdateListener instead.
	 */
	public void addCheckUpdatelistener(ActionListener al){
		iCheck.addActionListener(al);
		Browsefile.iCheckct.addActionListener(al);
	}
	
	/**
	 * Disabling the four top menus keeps them from opening without changing any item's own enabled
	 * flag, so unfreez brings back exactly the item states set by the last click method.
	 */
	public void freez(){
		m.setEnabled(false);
		m1.setEnabled(false);
		m2.setEnabled(false);
		msetting.setEnabled(false);
		btmenu.freez();
	}
	
	public void unfreez(){
		m.setEnabled(true);
		m1.setEnabled(true);
		m2.setEnabled(true);
		msetting.setEnabled(true);
		btmenu.unfreez();
	}
	
	/**
	 * Starting state with no project selected: both prediction menus are off, Save, Close, Delete
	 * and Rename are off, and New, Load project, Exit and the Help menu keep whatever state they
	 * had.
	 */
	public void inimenu(){
		m1.setEnabled(false);
		m2.setEnabled(false);
		iSave.setEnabled(false);
		iClose.setEnabled(false);
		iDel.setEnabled(false);
		iRen.setEnabled(false);
		btmenu.inimenu();
	}
	
	/**
	 * Same as inimenu except that Delete and Rename are turned on; the toolbar is reset with its
	 * own inimenu.
	 */
	public void anotationclick(){
		m1.setEnabled(false);
		m2.setEnabled(false);
		iSave.setEnabled(false);
		iClose.setEnabled(false);
		iDel.setEnabled(true);
		iRen.setEnabled(true);
		btmenu.inimenu();
	}
	
	/**
	 * Turns on Save, Close and Delete but leaves Rename and both prediction menus as the earlier
	 * calls set them.
	 */
	public void projectclick(){
		iSave.setEnabled(true);
		iClose.setEnabled(true);
		iDel.setEnabled(true);
		btmenu.projectclick();
	}
	
	/**
	 * Each step of the miRNA chain turns on exactly one of the five items in this menu and turns
	 * the other four off. sequenceclick enables Load sequence, sequencefileclick Homolog search,
	 * homologclick Primary folding, foldclick Precursor folding and prefoldclick Check criteria.
	 * The Target menu is never touched here, and unlike the later steps this one leaves Delete and
	 * Rename as they were.
	 */
	public void sequenceclick(){
		m1.setEnabled(true);
		iMiRNALoad.setEnabled(true);
		iHsearch.setEnabled(false);
		iFpri.setEnabled(false);
		iFpre.setEnabled(false);
		iCheck.setEnabled(false);
		btmenu.sequenceclick();
	}
	
	/**
	 * The target chain works the same way over its four items: targetsequenceclick enables Load
	 * sequence, targetsequencefileclick Target scanning, targetscanclick MiRNA-target folding and
	 * targetfoldingclick Target annotation. This step reuses btmenu.sequenceclick, the same
	 * toolbar state as the miRNA sequence node.
	 */
	public void targetsequenceclick(){
		m2.setEnabled(true);
		iTargetLoad.setEnabled(true);
		iScanning.setEnabled(false);
		iTargetFold.setEnabled(false);
		iAnnotation.setEnabled(false);
		btmenu.sequenceclick();
	}
	
	public void targetsequencefileclick(){
		m2.setEnabled(true);
		iTargetLoad.setEnabled(false);
		iScanning.setEnabled(true);
		iTargetFold.setEnabled(false);
		iAnnotation.setEnabled(false);
		btmenu.targetscanclick();
	}
	
	public void targetfoldingclick(){
		m2.setEnabled(true);
		iTargetLoad.setEnabled(false);
		iScanning.setEnabled(false);
		iTargetFold.setEnabled(false);
		iAnnotation.setEnabled(true);
		iDel.setEnabled(true);
		iRen.setEnabled(true);
		btmenu.targetannotationclick();
	}
	
	/**
	 * Forwards to btmenu.targetfoldclick, named after the step this state unlocks; in the same way
	 * targetsequencefileclick calls targetscanclick and targetfoldingclick calls
	 * targetannotationclick.
	 */
	public void targetscanclick(){
		m2.setEnabled(true);
		iTargetLoad.setEnabled(false);
		iScanning.setEnabled(false);
		iTargetFold.setEnabled(true);
		iAnnotation.setEnabled(false);
		btmenu.targetfoldclick();
		iDel.setEnabled(true);
		iRen.setEnabled(true);
	}
	
	public void sequencefileclick(){
		m1.setEnabled(true);
		iMiRNALoad.setEnabled(false);
		iHsearch.setEnabled(true);
		iFpri.setEnabled(false);
		iFpre.setEnabled(false);
		iCheck.setEnabled(false);
		btmenu.sequencefileclick();
	}
	
	public void homologclick(){
		m1.setEnabled(true);
		iMiRNALoad.setEnabled(false);
		iHsearch.setEnabled(false);
		iFpri.setEnabled(true);
		iFpre.setEnabled(false);
		iCheck.setEnabled(false);
		iDel.setEnabled(true);
		iRen.setEnabled(true);
		btmenu.homologclick();
	}
	
	public void foldclick(){
		m1.setEnabled(true);
		iMiRNALoad.setEnabled(false);
		iHsearch.setEnabled(false);
		iFpri.setEnabled(false);
		iFpre.setEnabled(true);
		iCheck.setEnabled(false);
		iDel.setEnabled(true);
		iRen.setEnabled(true);
		btmenu.foldclick();
	}
	
	public void prefoldclick(){
		m1.setEnabled(true);
		iMiRNALoad.setEnabled(false);
		iHsearch.setEnabled(false);
		iFpri.setEnabled(false);
		iFpre.setEnabled(false);
		iCheck.setEnabled(true);
		iDel.setEnabled(true);
		iRen.setEnabled(true);
		btmenu.prefoldclick();
	}
	
	/**
	 * The getters return the live menus so the caller can place them in a menu bar; the Help menu
	 * is the one returned by getSettingmenu.
	 */
	public JMenu getSettingmenu(){
		return msetting;
	}
	
	public JMenu getMainmenu(){
		return m;
	}
	
	public JMenu getMiRNAmenu(){
		return m1;
	}
	
	public JMenu getTargetmenu(){
		return m2;
	}
	
	public ShowMessage getSm(){
		return sm;
	}
	
}
