/*
 * Holds the application's shared state as public static fields: the current project's name and
 * path, per-stage result lists and flags, the Swing panels and fonts. Its methods work on that
 * state. getPath, getPathSep and outfile build directories from a stage key. savecursta, retcursta
 * and chgenv copy state to and from LoadProjectdata records in ht when projects switch. Other
 * methods write the last used paths, recovery entries and command logs, switch the visible
 * description panel, and build miRNA organism lists from database text files. projectpath and
 * projectname must be set before any project-relative path is built, and the panels must be
 * assigned before displayselectfrm or autoclear run.
 */
package data;

import bean.CheckModule;
import bean.CmdExec;
import bean.CmiiSta;
import bean.DosCmdEncode;
import bean.Helpclass;
import bean.Loadproject;
import bean.MiRNADB;
import bean.ReadFile;

import frame.AnotationTargetdes;
import frame.Browsefile;
import frame.Foldingdes;
import frame.HomologDes;
import frame.Introduction;
import frame.PDFDocument;
import frame.PreFoldingdes;
import frame.ProjectDes;
import frame.ScanningDes;
import frame.Sequencestatus;
import frame.TargetFoldingdes;
import frame.TargetSequencestatus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import menu.Mainmenu;

public class Projectdata {
	public static String msgrender = "Please wait while rendering";
	public static boolean render = true;
	/**
	 * When true, both savecmdlog overloads append to RunCMD.txt in the project log directory; when
	 * false they write nothing.
	 */
	public static boolean debug = true;
	public static boolean animate = true;
	
	public static boolean recoverylostfile = false;
	public static boolean blastdone = false;
	
	
	public static double incblast = 1.0;
	public static double tmpincblast = 1.0;
	
	/**
	 * Open projects keyed by project name, each value a snapshot from savecursta. chgenv stores
	 * the outgoing project here and reads the incoming one; closeproject removes entries and falls
	 * back to the first key in sorted order.
	 */
	public static TreeMap<String,LoadProjectdata>ht = new TreeMap<String,LoadProjectdata>();
	public static boolean ishomologdetail = false;
	
	/**
	 * Keyed by miRNA name + "-" + sequence name, the same key importhomologdetail builds from each
	 * folding output to find the sequence to export.
	 */
	public static TreeMap<String,MirnaExport>mirnaexportlist = new TreeMap<String,MirnaExport>();
	/**
	 * Must be assigned before writesta runs, which updates and persists it.
	 */
	public static CmiiSta cmiista;
	
	
	/**
	 * Applies fnornmal and the fixed brown foreground from getClrFgTxtArea to the label.
	 */
	public static void setLabel(JLabel lbl) {
		lbl.setFont(fnornmal);
		lbl.setForeground(Projectdata.getClrFgTxtArea());
		
	}
	
	/**
	 * Reduces a member name to its family: cut at the first ".", then at the first "-", remove
	 * every "miR", trim, then keep only leading digits. Example: "miR156a.1" becomes "miR156a",
	 * then "156a", poscut is 3, result "miR156". Empty input gives "miR".
	 */
	public static String chgmirnafamily(String member){
		
		String result = member;
		boolean contain = member.contains(".");
		
		
		if (contain){
			int pos = member.indexOf(".");
			member = member.substring(0, pos);			
			
		}
		
		contain = member.contains("-");
		if (contain){
			int pos = member.indexOf("-");
			member = member.substring(0, pos);
		}
		
		member = member.replaceAll("miR", "").trim();
		
		
		
		
		// keep only the leading digits of the family number
		int poscut = 0;
		
		for (int i = 0; i< member.length(); i++){
			String c = member.charAt(i)+"";
			// Each character is parsed alone; a space trims to an empty string, fails to parse and
			// also ends the digits.
			try {
				Integer.parseInt(c.trim());
			}catch (NumberFormatException e){
				poscut = i;
				break;
			}
		}
		

		// poscut stays 0 both when every character is a digit and when the first character is not
		// one, so the whole remainder is kept; "let7" gives "miRlet7".
		if (poscut == 0){
			result = "miR"+member;
		}else {
			result = "miR"+member.substring(0, poscut);
		}
		
		
		
		return result.trim();
	}
	
	/**
	 * Two independent parts. If ishomolog, each comma-separated name in homologfile is loaded into
	 * plhomologdes from the homolog directory. If isprefolding, miRNAs from every prefolding
	 * result with no BLASTN or BLASTX hit are written as FASTA to user_miRNA/user_miRNA.txt under
	 * the target sequence directory. Then a python script is run on that file.
	 */
	public static void importhomologdetail(){
		String filename = "";
		TreeMap<String,String> list = new TreeMap<String,String>();
		
		if (ishomolog){
			String tmps[] = homologfile.split(",");
			for (String name :tmps){
				filename = getPathSep("homolog")+name;
				Projectdata.plhomologdes.loaddata(filename,false);
			}
		}
		if (isprefolding){
			String prefoldnametmp = prefoldingname;
			String tmps[] = prefoldingfile.split(",");
			StringBuffer sb = new StringBuffer();
			for (String name:tmps){
				// prefoldingname is overwritten for each listed file; the original is saved in
				// prefoldnametmp and put back after the loop.
				prefoldingname = name.trim();
				
				
				ArrayList<Foldingoutput> datas = PreFoldingdes.loadFolddata(prefoldingname);
				for (Foldingoutput output:datas){
					// Outputs flagged "HIT" by either BLAST search are left out of the exported
					// set.
					if (output.getBlastn().equals("HIT") || output.getBlastx().equals("HIT")){
						continue;
					}
					String key = output.getMirnaname()+"-"+output.getName();
					
					// Only outputs whose miRNA/sequence pair was registered in mirnaexportlist are
					// exported; the sequence comes from that entry, and the header gets the full
					// sequence name from sm.
					if (Projectdata.mirnaexportlist.get(key)!=null){
						MirnaExport me = Projectdata.mirnaexportlist.get(key);
						String fullname = Sequencedata.getFullname(sm, output.getName().trim());
						sb.append(">"+output.getMirnaname()+"#"+fullname+"\n"+me.getSequence()+"\n");
						
					}
				}
			}
			// Restored before the empty check, so the early return below still leaves
			// prefoldingname as it was on entry.
			prefoldingname = prefoldnametmp;
			// When nothing qualified, the method returns before deleting or writing, so any
			// earlier user_miRNA.txt stays in place.
			if (sb.length()==0)return;
			String saveusrmirnapath = Projectdata.getPathSep("targetsequence")+"user_miRNA"+System.getProperty("file.separator");
			String saveusrmirnafile = "user_miRNA.txt";
			
			File ftest = new File(saveusrmirnapath+saveusrmirnafile);
			if (ftest.exists()){
				ftest.delete();
			}
			try {
				File f = new File(saveusrmirnapath+saveusrmirnafile);
				FileWriter fw = new FileWriter(f);			
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(sb.toString());
				bw.flush();
				bw.close();
			}catch (Exception e){
				e.printStackTrace();
				// A write failure returns before the python script runs, so the script never sees
				// a partly written file.
				return;
			}
			
			// The command is the registered python path prefix, then the script under the "python"
			// folder. Its arguments are the user_miRNA directory passed twice through
			// DosCmdEncode.premakecmdread, then the bare file name.
			String pathexc = CheckModule.getPathReg("python");
			String cmd = pathexc+"python python"+System.getProperty("file.separator")+"main_02_sub_08_make_previous_miRNA_db.py";
			
			cmd+="  "+DosCmdEncode.premakecmdread(saveusrmirnapath);
			cmd+="  "+DosCmdEncode.premakecmdread(saveusrmirnapath);
			cmd+="  "+saveusrmirnafile;
			CmdExec.runExec(cmd);
		}
		
	}
	
	/**
	 * Returns the default JPanel background rebuilt from its RGB parts, giving an opaque plain
	 * Color rather than the look-and-feel's own instance.
	 */
	public static Color getClrTxtArea(){
		JPanel pl = new JPanel();
		 Color tmp = pl.getBackground();
		 Color c1 = new Color(tmp.getRed(),tmp.getGreen(),tmp.getBlue());
		 return c1;
			
			
	}
	public static Color getClrFgTxtArea(){
		Color c = new Color(160,82,45);
		 return c;
	}
	public static Dimension getBThidesize(){
		Dimension d = new Dimension(40,20);
		return d;
	}
	/**
	 * Preferred width of one column from the table's column model, not its current rendered width.
	 */
	public static int gettablewidth(JTable table,int column){
		int w = table.getColumnModel().getColumn(column).getPreferredWidth();
		return w;
	}
	/**
	 * Sums the preferred widths of the listed columns and adds the vertical scrollbar's preferred
	 * width when scrollbar plus viewport is wider than the scroll pane. Example: viewport 400,
	 * scrollbar 15, pane 410 gives 415 > 410, so 15 is added.
	 */
	public static int gettablewidth(JTable table,JScrollPane jscrolltable,ArrayList<Integer> columns){
		int width = 0;
		for (Integer integer:columns){
			width+=gettablewidth(table, integer);
		}
		JScrollBar scrollbar = jscrolltable.getVerticalScrollBar();
		if (scrollbar.getPreferredSize().getWidth()+jscrolltable.getViewport().getWidth()>jscrolltable.getWidth()){
			width += (int) scrollbar.getPreferredSize().getWidth();
		}
		
		
		return width;
	}
	
	/**
	 * Records the flag against the current projectname and projectpath in cmiista, then persists
	 * it; a write failure is only printed.
	 */
	public static void writesta(boolean sta){
		cmiista.updaetSta(Projectdata.projectname, sta, Projectdata.projectpath);
		try {
			cmiista.writeobj(cmiista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isloadsame = false;
	public static boolean isloadsamebw = false;
	public static boolean isloadsamesta= false;
	
	
	
	public static boolean sumexpsta = false;
	public static boolean gbsexp = false;
	public static boolean gbmexp = false;
	public static boolean sqsumexp = false;
	
	
	public static boolean alnsta = false;
	
	
	public static JComboBox cbselectSeq;
	public static JComboBox cbselecttool;
	
	
	public static boolean prisqexp = false;
	public static boolean prisqexp1 = false;
	public static boolean pripdfexp = false;
	public static boolean prictexp = false;
	
	public static boolean prepdfexp1 = false;
	public static boolean prictexp1 = false;
	
	
	public static boolean expsta = false;
	public static boolean anotationexpsta = false;
	public static boolean anotationsqexp = false;
	public static boolean anotationscansumexp = false;
	public static boolean anotationtargetfoldsumexp = false;
	public static boolean anotationtargetfoldpsexp = false;
	public static boolean anotationtargetfoldctexp = false;
	
	/**
	 * Carried through savecursta and retcursta; clearsta resets the pair to false and "NA".
	 */
	public static boolean ispjrsve = false;
	public static String ispjrsvename = "NA";
	
	public static TreeMap<String,String>golist;
	public static TreeMap<String,String>gomapfunction;
	
	public static TreeMap<String,String>go2function;
	public static TreeMap<String,RNAmap>sqrna;
	
	
	public static boolean errorload = true;
	/**
	 * autosave does nothing while this is false, and chgcurrentproject skips loading sequences and
	 * maps.
	 */
	public static boolean isbusy = true;
	/**
	 * When true, chgenv snapshots the outgoing project into ht before switching; when false the
	 * outgoing state is dropped.
	 */
	public static boolean interup = true;
	
	public static JFrame jframe;
	public static JScrollPane sptree;
	public static Systeminfo info;
	public static TreeMap<String, Sequencemap> sm;
	public static TreeMap<String, String> tmmapseq;
	public static TreeMap<String, Sequencedata> sqtm;
	public static TreeMap<String,TreeMap<String, Sequencedata>>sqtmlist = new TreeMap<String,TreeMap<String, Sequencedata>>();
	public static TreeMap<String,TreeMap<String, Sequencemap>>smlist = new TreeMap<String,TreeMap<String, Sequencemap>>();
	public static TreeMap<String,TreeMap<String, String>>tmmapseqlist = new TreeMap<String,TreeMap<String, String>>();
	
	/**
	 * Built from the default JTextArea font name at size 12. Creating these Swing components
	 * happens when the class is first loaded.
	 */
	public static Font fnornmal = new Font(new JTextArea().getFont().getFontName(), Font.PLAIN, 12); 
	public static Font fitalic = new Font(new JTextArea().getFont().getFontName(), Font.ITALIC, 12); 
	public static Font fheader = new JLabel().getFont();
	public static int fsize = 15;
	public static Browsefile plbrowsefile = null;
	
	public static boolean sameinput = false;
	
	/**
	 * Comma-separated list of homolog result names, "NA" when none; importhomologdetail splits it,
	 * and rmfilenode and edfilenode edit such lists.
	 */
	public static String homologfile = "NA";
	public static String homologname = "NA";
	public static boolean isloadhomologdata = false;
	public static boolean ishomolog = false;
	public static Homologdata homologdata;
	/**
	 * This field, not homologname, is what savecursta and retcursta carry between projects;
	 * outfile("homolog") reads homologname.
	 */
	public static String homlogname;
	
	
	public static Boolean isstart = false;
	public static Boolean iscreatecomplete = false;
	public static Boolean isStarthavena = false;
	
	public static String scanfile = "NA";
	public static boolean isscanning = false;
	public static boolean isscanningdata = false;
	public static Homologdata scanningdata;
	public static String scanname;
	
	/**
	 * Each stage group below holds a result file list, flags, a thread count, data and the current
	 * result name. savecursta keeps only the file list and the main flag for homolog, folding,
	 * prefolding, scanning, target folding and annotation; the criteria group is not in the
	 * snapshot.
	 */
	public static String foldingfile = "NA";
	public static boolean isfoldingpa = false;
	public static int threadoffolding = 0;
	public static boolean isfolding = false;
	public static Foldingdata fd;
	public static String foldingname;
	
	public static String prefoldingfile = "NA";
	public static boolean isprefoldingpa = false;
	public static int threadofprefolding = 0;
	public static boolean isprefolding = false;
	public static Foldingdata prefd;
	public static String prefoldingname;
	
	public static String anotationfile = "NA";
	public static boolean isanotationpa = false;
	public static int threadofanotation = 0;
	public static boolean isanotation = false;
	public static Anotateparameter anotationfd;
	public static String anotationname;
	
	public static String criteriafile = "NA";
	public static boolean iscriteriapa = false;
	public static int threadofcriteria = 0;
	public static boolean iscriteria = false;
	public static Foldingdata criteriafd;
	public static String criterianame;
	
	
	public static String targetfoldingfile = "NA";
	public static boolean istargetfoldingpa = false;
	public static int threadoftargetfolding = 0;
	public static boolean istargetfolding = false;
	public static Foldingdata targetfd;
	public static String targetfoldingname;
	
	
	
	
	/**
	 * Key into ht and the folder name under projectpath used by every project-relative path in
	 * getPath.
	 */
	public static String projectname = "nodata";
	
	
	
	
	public static DefaultTreeModel tmall;
	public static JTree jtall ;
	
	/**
	 * Directory of the miRNA .seq and .map files named by sequencename, used by chgcurrentproject.
	 */
	public static String sequencepath;
	public static String projectpath;
	public static JProgressBar nowpb;
	public static JProgressBar targetnowpb;
	public static JProgressBar homologprogressbar;
	
	
	public static Mainmenu mm;
	/**
	 * Base names without extension; chgcurrentproject appends ".seq" and ".map" and compares the
	 * two names to set sameinput.
	 */
	public static String sequencename="NA";
	public static String targetsequencename="NA";
	
	public static Sequencedata sqdata;
	/**
	 * The ten panels below, counting introduction, are switched by displayselectfrm; six of them
	 * are also reset by autoclear, so all must be assigned before either runs.
	 */
	public static Sequencestatus sequencestatusfrm;
	public static TargetSequencestatus targetsequencestatusfrm;
	public static Introduction introduction;
	public static ProjectDes plprojectdes;
	public static HomologDes plhomologdes;
	public static Foldingdes plfoldingdes;
	public static PreFoldingdes plprefoldingdes;
	public static TargetFoldingdes pltargetfoldingdes;
	public static ScanningDes plscanningdes;
	public static AnotationTargetdes planotationtargetdes;
	
	public static Font ft = new Font(null,Font.BOLD,14);
	public static boolean isloadsequence = false;
	public static boolean isloadtargetsequence = false;
	
	public static TargetSequencedata targetsequencedata;
	public static PDFDocument pdfdocument;
	
	public static Color getClickClr(){
		Color cl = new Color(154, 205,50);
		return cl;
	}
	public static void checksavesta(){
		String filepath = Projectdata.projectpath+System.getProperty("file.separator")+Projectdata.projectname;
		File path = new File(filepath);
		File[] files = path.listFiles();
		for (int i=0;i<files.length;i++){
			if (files[i].isDirectory()){
				
			}
		}
	}
	/**
	 * A new SimpleDateFormat is made on each call because that class cannot be shared between
	 * threads. The time uses the default zone.
	 */
	public static String getDateTime() {
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date date = new Date();
    return dateFormat.format(date);
	}
	
	/**
	 * The bundled "example" folder under the working directory, with a trailing separator;
	 * getStartPath(mode) starts from it.
	 */
	public static String getStartPath(){
		return System.getProperty("user.dir")+System.getProperty("file.separator")+"example"+System.getProperty("file.separator");
	}
	/**
	 * Remembers a chosen path for the next dialog, one file per mode in the working directory's
	 * log folder: NEW newpath.txt, LOADPJR loadpjr.txt, LOADSQ loadsq.txt, LOADTGSQ loadtgsq.txt.
	 * The file is overwritten. Any other mode has no file of its own, and all I/O errors are
	 * swallowed.
	 */
	public static void writepath(String mode,String path){
		
		try {
			String savepath = "";
			if (mode.equals("NEW")){
				savepath = getPathSep("cmiilog")+"newpath.txt";
			}
			if (mode.equals("LOADPJR")){
				savepath = getPathSep("cmiilog")+"loadpjr.txt";
			}
			if (mode.equals("LOADSQ")){
				savepath = getPathSep("cmiilog")+"loadsq.txt";
			}
			if (mode.equals("LOADTGSQ")){
				savepath = getPathSep("cmiilog")+"loadtgsq.txt";
			}
			try {
				FileWriter fstream = new FileWriter(savepath);
				BufferedWriter out = new BufferedWriter(fstream);
				out.write(path);
				out.close();
			}catch (Exception e) {
				
			}
		}catch (Exception e) {
			
		}
		
	}
	/**
	 * Counterpart of writepath. It starts from the example folder, and for NEW from "projects"
	 * under the working directory, with no trailing separator. The remembered path replaces the
	 * default only if its file exists and the path it holds still exists. Example: loadsq.txt
	 * naming a deleted folder falls back to the example folder.
	 */
	public static String getStartPath(String mode){
		String path = Projectdata.getStartPath();
		if (mode.equals("NEW")){
			
			path = System.getProperty("user.dir")+System.getProperty("file.separator")+"projects";
			String newpath = getPathSep("cmiilog")+"newpath.txt";
			if (new File(newpath).exists()){
				String filepath = ReadFile.readfile(newpath,"Read new path ", "Projectdata.java").trim();
				if (new File(filepath).exists()){
					path = filepath;
				}
			}
		}
		
		if (mode.equals("LOADPJR")){
			String newpath = getPathSep("cmiilog")+"loadpjr.txt";
			if (new File(newpath).exists()){
				String filepath = ReadFile.readfile(newpath,"Read new path ", "Projectdata.java").trim();
				if (new File(filepath).exists()){
					path = filepath;
				}
			}
		}
		if (mode.equals("LOADSQ")){
			String newpath = getPathSep("cmiilog")+"loadsq.txt";
			if (new File(newpath).exists()){
				String filepath = ReadFile.readfile(newpath,"Read new path ", "Projectdata.java").trim();
				if (new File(filepath).exists()){
					path = filepath;
				}
			}
		}
		if (mode.equals("LOADTGSQ")){
			String newpath = getPathSep("cmiilog")+"loadtgsq.txt";
			if (new File(newpath).exists()){
				String filepath = ReadFile.readfile(newpath,"Read new path ", "Projectdata.java").trim();
				if (new File(filepath).exists()){
					path = filepath;
				}
			}
		}
		
		return path;
	}
	/**
	 * Returns whether the project's Autosave.pjr matches savefile. It is false when savefile is
	 * "NA" or missing; otherwise the lines are compared one by one, skipping lines whose first ";"
	 * field is "homologname", and any other difference makes it false.
	 */
	public static boolean checksaveupdate(String savefile){
		String autosavefile = Projectdata.getPathSep("log")+"Autosave.pjr";
		boolean result = true;
		String buf = "buf",buf1 = "buf1";
		// Without an autosave, buf keeps the placeholder "buf", whose single line normally differs
		// from the save file's first line, giving false.
		if (new File(autosavefile).exists()){
			buf = ReadFile.readfile(autosavefile,"Read autosave file", "Projectdata.java");
		}
		if (new File(savefile).exists() && !savefile.equals("NA")){
			buf1 = ReadFile.readfile(savefile,"Read save file", "Projectdata.java");
		}else {
			result = false;
			return result;
		}
		
		String [] bufs = buf.split("\n");
		String [] buf1s = buf1.split("\n");
		
		// compare line by line, ignoring the homolog name entry
		for (int i = 0; i< bufs.length; i++){
			String check[] = bufs[i].trim().split(";");
			
			if (check[0].equals("homologname")){continue;}
			if (i >= buf1s.length || !bufs[i].equals(buf1s[i])){
				result = false;
			}
		
		}
		
		
		
		
		return result;
	}
	
	/**
	 * Closes the current project: saves the tree's expanded paths, removes the project from ht and
	 * the tree, restores expansion, then loads the first remaining project's state with retcursta
	 * (sequences are not reloaded here). With none left it adds a placeholder start node, shows
	 * the intro panel and sets isStarthavena. The root gets focus either way.
	 */
	public static void closeproject(){
		
		
		if (ht.containsKey(projectname)){
			ArrayList expandedPaths = ProjectTree.getExpandedPaths(jtall);
			ht.remove(projectname);
			ProjectTree.removeNode(projectname);
			ProjectTree.expandPaths(expandedPaths, jtall);
			if (!ht.isEmpty()){
				String firstkey = ht.firstKey();
				LoadProjectdata data = ht.get(firstkey);
				retcursta(data);
			}
			
		}
		if (ht.isEmpty()){
			ProjectTree.insertNode("NA", "Startnode", "emptynew");
			introduction.setMSG("Please load your sequence. (Data >> Load sequence)");
			Projectdata.displayselectfrm("intro");
			isStarthavena = true;
		}
		ProjectTree.rootfocus();
	}
	public static void showsta(){
		
	}
	
	/**
	 * Calls vfdisable on the six stage panels and closes the PDF document if one is open; every
	 * panel must be assigned.
	 */
	public static void autoclear(){
		
		plhomologdes.vfdisable();
		plscanningdes.vfdisable();
		plfoldingdes.vfdisable();
		plprefoldingdes.vfdisable();
		pltargetfoldingdes.vfdisable();
		planotationtargetdes.vfdisable();
		if (Projectdata.pdfdocument!=null){
			Projectdata.pdfdocument.colse();
		}
		
	}
	/**
	 * Writes a snapshot of the current state to the project log's Autosave.pjr, the file
	 * checksaveupdate compares against. It is skipped while isbusy is false, and errors are
	 * swallowed.
	 */
	public static void autosave(){
		
		
		if (!isbusy) return;
		try {
				String savepath = getPathSep("log")+"Autosave.pjr";
				LoadProjectdata data = Projectdata.savecursta();
				Loadproject.saveProject(savepath,data);
				return;
		}catch (Exception e) {
			
		}
		return;
	}
	
	/**
	 * All synchronized static methods here share the Projectdata class lock, so recovery and log
	 * writes from worker threads run one at a time.
	 */
	public static synchronized String getRecoveryname(){
		return "RecoveryList.txt";
	}
	/**
	 * Deletes the recovery list and four marker or parameter files from the project log, each only
	 * if present.
	 */
	public static synchronized void clearRecovery(){
		
		try {
			File f = new File(getPathSep("log")+getRecoveryname());
			if (f.exists()){
				f.delete();
			}
			f = new File(getPathSep("log")+"recovermode");
			if (f.exists()){
				f.delete();
			}
			f = new File(getPathSep("log")+"homologparameter");
			if (f.exists()){
				f.delete();
			}
			f = new File(getPathSep("log")+"foldparamenter");
			if (f.exists()){
				f.delete();
			}
			f = new File(getPathSep("log")+"anotationparameter");
			if (f.exists()){
				f.delete();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Returns false only when filename exists with content and filenamewrite is already a key of
	 * listmap, meaning that output is done and recorded; otherwise true. An existing empty file is
	 * deleted first. Example: a 0-byte output is removed and true is returned.
	 */
	public static synchronized boolean checkRecovery(String filename,String filenamewrite, TreeMap<String, String> listmap){
		boolean result = true;
		File f = new File(filename);
		if (f.exists() && f.length()>0){
			if (listmap.containsKey(filenamewrite)){
				result = false;
			}
		}else {
			if (f.exists()){
				f.delete();
			}
			
		}
		return result;
		
	}
	
	/**
	 * Records key only once its output file exists with content, so an empty or missing output is
	 * not listed as recovered.
	 */
	public static synchronized void saveRecoveryandcheck(String filename,String key){
		File f = new File(filename);
		if (f.exists() && f.length()>0){
			saveRecovery(key);
		}
		
	}
	/**
	 * Appends one line to the same RecoveryList.txt that getRecoveryname names; errors are
	 * swallowed.
	 */
	public static synchronized void saveRecovery(String msg){
		
		try {
			String savepath = getPathSep("log")+"RecoveryList.txt";
			try {
				FileWriter fstream = new FileWriter(savepath, true);
				BufferedWriter out = new BufferedWriter(fstream);
				out.write(msg+"\n");
				out.close();
			}catch (Exception e) {
				
			}
		}catch (Exception e) {
			
		}
		return;
	}
	public static synchronized void savecmdlog(String msg){
		if (debug){
			try {
				String savepath = getPathSep("log")+"RunCMD.txt";
				try {
					FileWriter fstream = new FileWriter(savepath, true);
					BufferedWriter out = new BufferedWriter(fstream);
					out.write(msg+"\n");
					out.close();
				}catch (Exception e) {
					
				}
			}catch (Exception e) {
				
			}
		}
		
		return;
	}
	/**
	 * Same as the one-argument form, but each line is the message, a tab, "in line", a tab and
	 * codeline.
	 */
	public static synchronized void savecmdlog(String msg,String codeline){
		if (debug){
			try {
				String savepath = getPathSep("log")+"RunCMD.txt";
				try {
					FileWriter fstream = new FileWriter(savepath, true);
					BufferedWriter out = new BufferedWriter(fstream);
					out.write(msg+"\t   in line\t"+codeline+"\n");
					out.close();
				}catch (Exception e) {
					
				}
			}catch (Exception e) {
				
			}
		}
		
		return;
	}
	/**
	 * showMessageDialog blocks until the user dismisses it, then the whole JVM ends with exit
	 * status 0.
	 */
	public static void ErrorCmii(String errmsg){
		JOptionPane.showMessageDialog(Projectdata.jframe,"Error while read Text File. [ "+errmsg+" ]","Error",JOptionPane.ERROR_MESSAGE);
		
		System.exit(0);
	}
	public static void ErrorCmiiType(String errmsg){
		JOptionPane.showMessageDialog(Projectdata.jframe,"Error while progresses. [ "+errmsg+" ]","Error",JOptionPane.ERROR_MESSAGE);
		
		System.exit(0);
	}
	/**
	 * Deletes RunCMD.txt and cmdfilelog.txt from the project log, each only if present.
	 */
	public static void removecmdlog(){
		try {
			String savepath = getPathSep("log")+"RunCMD.txt";
			String savepath1 = getPathSep("log")+"cmdfilelog.txt";
			try {
				File f = new File(savepath);
				if (f.exists()){
					f.delete();
				}
				f = new File(savepath1);
				if (f.exists()){
					f.delete();
				}
			}catch (Exception e) {
					System.err.println("Error: " + e.getMessage());
			}
		}catch (Exception e) {
			
		}
	}
	/**
	 * Pixel width of one "A" in fnornmal, measured through a throwaway JLabel.
	 */
	public static int getFontWidth(){
		JLabel lb = new JLabel();
		FontMetrics fm = lb.getFontMetrics(fnornmal); 
		int cw = fm.stringWidth("A");
		return cw;
	}
	/**
	 * Width of str in fnornmal plus 6 pixels of padding; text measuring 50 pixels returns 56.
	 */
	public static int getFontWidth(String str){
		JLabel lb = new JLabel();
		FontMetrics fm = lb.getFontMetrics(fnornmal); 
		int cw = fm.stringWidth(str);
		return cw+6;
	}
	/**
	 * Measured in bold 13-point "Courier 10 Pitch" with a trailing space added. If that font is
	 * not installed, Java substitutes its default font and the width follows that font.
	 */
	public static int getFontWidthStructor(String str){
		JLabel lb = new JLabel();
		FontMetrics fm = lb.getFontMetrics(new Font("Courier 10 Pitch", Font.BOLD, 13)); 
		int cw = fm.stringWidth(str+" ");
		return cw;
	}
	public static int getCBWidth(){
		JCheckBox jcb = new JCheckBox();
		Dimension d = jcb.getPreferredSize();
		return (int)d.getWidth();
	}
	
	/**
	 * With chk true, the result name comes from the static current name for mode (both folding
	 * keys use foldingname); with chk false, username is used. Returns getPathSep(mode) + name +
	 * "-file" with no trailing separator. Example: scanning with scanname "run1" gives
	 * .../Target_sequence/Target_scan/run1-file.
	 */
	public static String outfile(String mode,boolean chk,String username){
		String name = "";
		String output = "";
		if (chk){
			if (mode.equals("homolog")){
				name = homologname;
			}
			if (mode.equals("foldingoutput")){
				name = foldingname;
			}if (mode.equals("foldingsequen")){
				name = foldingname;
			}
			if (mode.equals("prefolding"))name = prefoldingname;
			if (mode.equals("scanning"))name = scanname;
			if (mode.equals("targetfolding"))name = targetfoldingname;
			if (mode.equals("anotation"))name = anotationname;
			if (mode.equals("targetsequence"))name = targetsequencename;
			if (mode.equals("sequence")) name = Projectdata.sequencename;
		}else 
		{
			name = username;
		}
		output = getPathSep(mode)+name+"-file";
		
		return output;
	}
	public static String outfile(String mode){
		return outfile(mode,true,"NA");
	}
	public static String outfileSep(String mode){
		return outfile(mode,true,"NA")+System.getProperty("file.separator");
	}
	public static String outfileSep(String mode,String username){
		return outfile(mode,false,username)+System.getProperty("file.separator");
	}
	/**
	 * Maps a key to a directory with no trailing separator. database, cmiilog, update and clustalw
	 * are relative to "."; blastpath and home use user.dir; the rest lie under
	 * projectpath/projectname. An unknown key gives "NA".
	 */
	public static String getPath(String name) {
		String output = "NA";
		if (name.equals("database"))output = "."+System.getProperty("file.separator")+"database";
		if (name.equals("cmiilog"))output = "."+System.getProperty("file.separator")+"log";
		if (name.equals("update"))output = "."+System.getProperty("file.separator")+"update";
		if (name.equals("clustalw"))output = "."+System.getProperty("file.separator")+"clustalw";
		if (name.equals("addsw"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"AddSW";
		if (name.equals("homolog"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"miRNA_sequence"+System.getProperty("file.separator")+"Homolog-search";
		if (name.equals("foldingoutput"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"miRNA_sequence"+System.getProperty("file.separator")+"Primary_folding"+System.getProperty("file.separator")+"outputs";
		if (name.equals("foldingsequen"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"miRNA_sequence"+System.getProperty("file.separator")+"Primary_folding"+System.getProperty("file.separator")+"sequnece";
		if (name.equals("prefolding"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"miRNA_sequence"+System.getProperty("file.separator")+"Primary_folding"+System.getProperty("file.separator")+"preoutput";
		if (name.equals("criteria"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"miRNA_sequence"+System.getProperty("file.separator")+"Primary_folding"+System.getProperty("file.separator")+"criteria";
		
		if (name.equals("scanning"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"Target_sequence"+System.getProperty("file.separator")+"Target_scan";
		if (name.equals("targetfolding"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"Target_sequence"+System.getProperty("file.separator")+"Target_folding";
		if (name.equals("anotation"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"Target_sequence"+System.getProperty("file.separator")+"Target_annotation";
		if (name.equals("targetsequence"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"Input_targetsequence";
		if (name.equals("sequence"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"Input_sequence";
		if (name.equals("blastpath"))output = System.getProperty("user.dir")+System.getProperty("file.separator")+"blast"+System.getProperty("file.separator")+"bin";
		
		if (name.equals("tmp"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"tmp";
		if (name.equals("log"))output = projectpath+System.getProperty("file.separator")+projectname+System.getProperty("file.separator")+"log";
		if (name.equals("home"))output = System.getProperty("user.dir");
		return output;
	}
	/**
	 * Adds a trailing separator. Only "addsw" has its directory created, by a single-level mkdir
	 * that needs the project folder to exist.
	 */
	public static String getPathSep(String name){
		if (name.equals("addsw")){
			String fname = getPath(name)+System.getProperty("file.separator");
			File f = new File(fname);
			if (f.exists()){}else{
				f.mkdir();
			}
		}
		return getPath(name)+System.getProperty("file.separator");
	}
	
	/**
	 * Disables the project tree and main menu; pair with unfreez, or they stay disabled.
	 */
	public static void freeze(){
		Projectdata.jtall.setEnabled(false);
		Projectdata.mm.freez();
	}
	public static void unfreez(){
		Projectdata.jtall.setEnabled(true);
		Projectdata.mm.unfreez();
	}
	
	public static String keypjr = "NA";
	/**
	 * Switches the static state to project pname, which must be a key of ht. "NA" is ignored. When
	 * interup is true, the current state is first stored under the current projectname.
	 */
	public static void chgenv(String pname){
		LoadProjectdata data;
		
		if (pname.equals("NA"))return;
		if (interup){
			LoadProjectdata datac = savecursta();
			ht.put(projectname, datac);
		}
		
		data = ht.get(pname);
		retcursta(data);
		
	}
	
	/**
	 * sameinput is worked out from the names and paths in effect before chgenv switches to pname.
	 * The defaults "0" and "1" make the sizes differ when both files are missing. Example: both
	 * names "x", .seq files 1200 and 1200 bytes, gives true.
	 */
	public static void chgcurrentproject(String pname,String mode,Boolean loadsq){
		
		String sizemirna = "0";
		String sizetarget = "1";
		String mirnaname = sequencepath+System.getProperty("file.separator")+sequencename+".seq";
		File mirnachkfile = new File(mirnaname);
		if(mirnachkfile.exists()){
			sizemirna = mirnachkfile.length()+"";
		}
		
		String targetname = getPath("targetsequence")+System.getProperty("file.separator")+targetsequencename+".seq";
		File targetchkfile = new File(targetname);
		if(targetchkfile.exists()){
			sizetarget = targetchkfile.length()+"";
		}
		
		// same input when miRNA and target sequence share name and file size
		if (sequencename.equals(targetsequencename)){
			
			if (sizemirna.trim().equals(sizetarget.trim())){
				sameinput = true;
			}else {
				sameinput = false;
			}
		}else {
			sameinput = false;
		}
		chgenv(pname);
		
		String filename,filenamemap;
		boolean isload;
		// mode "mirna" picks the miRNA .seq and .map files; any other mode picks the target
		// sequence files of the now-current project.
		if (mode.equals("mirna")){
			 filename = sequencepath+System.getProperty("file.separator")+sequencename+".seq";
			 filenamemap = sequencepath+System.getProperty("file.separator")+sequencename+".map";
			 isload = isloadsequence;
		}else {
			filename = getPath("targetsequence")+System.getProperty("file.separator")+targetsequencename+".seq";
			filenamemap = getPath("targetsequence")+System.getProperty("file.separator")+targetsequencename+".map";
			isload = isloadtargetsequence;
		}
		
		// A missing .seq or .map is fatal through ErrorCmii only when that set is flagged as
		// loaded; otherwise the method returns quietly.
		if (!Helpclass.checkFileExist(filename) || !Helpclass.checkFileExist(filenamemap)){
			if (isload){
				Projectdata.ErrorCmii("Load dic fail");
			}return;
		}
			// The .seq file is read only when loadsq is true, while the .map file is always read,
			// and both only while isbusy is true.
			if (isbusy){
				if (loadsq){
					Sequencedata.loadallseq(isload,filename, mode);
				}
					Sequencedata.loadmap(isload,filenamemap, mode);
				
				
				
			}
		
	}
	
	
	
	
	/**
	 * Stores the current state in ht without the interup check that chgenv applies.
	 */
	public static void savecurrent(){
		LoadProjectdata datac = savecursta();
			ht.put(projectname, datac);
	}
	
	/**
	 * Copies the project-level static fields into a new LoadProjectdata. Only these fields survive
	 * a project switch; others such as foldingname, scanname or criteriafile keep whatever value
	 * they last had.
	 */
	public static LoadProjectdata savecursta(){
		LoadProjectdata dataloadproject =  new LoadProjectdata();
		dataloadproject.setProjectname(projectname);
		dataloadproject.setProjectpath(projectpath);
		dataloadproject.setSequencename(sequencename);
		dataloadproject.setSequencepath(sequencepath);
		dataloadproject.setIsloadsequence(isloadsequence);
		
		dataloadproject.setHomologfile(homologfile);
		dataloadproject.setIshomolog(ishomolog);
		dataloadproject.setHomlogname(homlogname);
		
		dataloadproject.setFoldingfile(foldingfile);
		dataloadproject.setIsfolding(isfolding);
		
		dataloadproject.setPrefoldingfile(prefoldingfile);
		dataloadproject.setIsprefolding(isprefolding);
		
		dataloadproject.setTargetsequencename(targetsequencename);
		dataloadproject.setIsloadtargetsequence(isloadtargetsequence);
		
		dataloadproject.setScanfile(scanfile);
		dataloadproject.setIsscanning(isscanning);
		
		dataloadproject.setTargetfoldingfile(targetfoldingfile);
		dataloadproject.setIstargetfolding(istargetfolding);
		
		dataloadproject.setAnotationfile(anotationfile);
		dataloadproject.setIsanotation(isanotation);
		
		dataloadproject.setIspjrsve(ispjrsve);
		dataloadproject.setIspjrsvename(ispjrsvename);
		return dataloadproject;
		
	}
	
	/**
	 * data must not be null. clearsta runs first, then every saved field is copied back into the
	 * static state.
	 */
	public static void retcursta(LoadProjectdata data){
		clearsta();
		projectname = data.getProjectname();
		projectpath = data.getProjectpath();
		sequencename = data.getSequencename();
		sequencepath = data.getSequencepath();
		isloadsequence = data.isIsloadsequence();
		
		homologfile = data.getHomologfile();
		ishomolog = data.isIshomolog();
		
		homlogname = data.getHomlogname();
		
		foldingfile = data.getFoldingfile();
		isfolding = data.isIsfolding();
		
		prefoldingfile = data.getPrefoldingfile();
		isprefolding = data.isIsprefolding();
		
		targetsequencename = data.getTargetsequencename();
		isloadtargetsequence = data.isIsloadtargetsequence();
		
		scanfile = data.getScanfile();
		isscanning = data.isIsscanning();
		
		targetfoldingfile = data.getTargetfoldingfile();
		istargetfolding = data.isIstargetfolding();
		
		anotationfile = data.getAnotationfile();
		isanotation = data.isIsanotation();
		
		ispjrsve = data.isIspjrsve();
		ispjrsvename = data.getIspjrsvename();
	}
	
	/**
	 * Resets only the load and stage flags and ispjrsvename; file lists and names are left as they
	 * are.
	 */
	public static void clearsta(){
		isloadsequence = false;
		ishomolog = false;
		isfolding = false;
		isprefolding = false;
		isloadtargetsequence = false;
		isscanning = false;
		istargetfolding = false;
		isanotation = false;
		ispjrsve = false;
		
		ispjrsvename = "NA";
		
	}
	public static void prtsta(){
	}
	/**
	 * Removes every entry that equals noderemove after trimming, and keeps the rest with their
	 * original spacing; "a,b,c" without "b" gives "a,c". At least one entry must remain, or the
	 * final substring call throws StringIndexOutOfBoundsException.
	 */
	public static String rmfilenode(String nodenames,String noderemove){
		StringBuffer sb = new StringBuffer();
		String tmps[] = nodenames.split(",");
		for (String node:tmps){
			if (node.trim().equals(noderemove.trim())){
			}else {
				sb.append(node+",");
			}
		}
		return sb.toString().substring(0, sb.toString().length()-1);
	}
	/**
	 * Replaces every entry exactly equal to oldnode, with no trimming unlike rmfilenode; "a,b,a"
	 * with "a" to "x" gives "x,b,x".
	 */
	public static String edfilenode(String nodenames,String oldnode,String newnode){
		StringBuffer sb = new StringBuffer();
		String tmps[] = nodenames.split(",");
		for (String node:tmps){
			if (node.equals(oldnode)){
				sb.append(newnode+",");
			}else {
				sb.append(node+",");
			}
		}
		return sb.toString().substring(0, sb.toString().length()-1);
		
	}
	/**
	 * Icons here load from "images" relative to the working directory. A missing file gives an
	 * ImageIcon with no image rather than an exception.
	 */
	public static ImageIcon getICNotic()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"notice.gif");
		return icnew;
	}
	public static ImageIcon getCB1()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"cb1.jpeg");
		return icnew;
	}

	
	
	public static ImageIcon getICFilter()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"filter.gif");
		return icnew;
	}
	public static ImageIcon getICDetail()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"view_detail.gif");
		return icnew;
	}
	
	
	public static ImageIcon getViewSQ()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"sequence.gif");
		return icnew;
	}
	public static ImageIcon getViewAg()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"alignment.gif");
		return icnew;
	}

	
	
	public static ImageIcon getICGraph()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"graph.gif");
		return icnew;
	}	
	public static ImageIcon getICExport_result()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"export_result.gif");
		return icnew;
	}	
	
	public static ImageIcon getICSave_target()
	{
		ImageIcon icnew = new ImageIcon("images"+System.getProperty("file.separator")+"save_target.gif");
		return icnew;
	}
	public static String getICNoticWidth()
	{
	
		return "        ";
	}
	
	
	/**
	 * For each of the ten keys (intro, sequence, projectdes, homologdes, foldingdes,
	 * prefoldingdes, targetsequence, scanning, targetfoldingdes, anotationdes) the matching panel
	 * is shown and the other nine hidden. An unknown key changes nothing.
	 */
	public static void displayselectfrm(String name)
	{
		if (name.equals("intro"))
		{
			introduction.setVisible(true);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plprojectdes.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		if (name.equals("sequence"))
		{
			sequencestatusfrm.setVisible(true);
			targetsequencestatusfrm.setVisible(false);
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		if (name.equals("projectdes"))
		{
			
			plprojectdes.setVisible(true);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		if (name.equals("homologdes"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plhomologdes.setVisible(true);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		
		if (name.equals("foldingdes"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(true);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		if (name.equals("prefoldingdes"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(true);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		
		if (name.equals("targetsequence"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(true);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		if (name.equals("scanning"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(true);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(false);
		}
		if (name.equals("targetfoldingdes"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(true);
			planotationtargetdes.setVisible(false);
		}
		
		if (name.equals("anotationdes"))
		{
			plprojectdes.setVisible(false);
			introduction.setVisible(false);
			sequencestatusfrm.setVisible(false);
			targetsequencestatusfrm.setVisible(false);
			plhomologdes.setVisible(false);
			plfoldingdes.setVisible(false);
			plprefoldingdes.setVisible(false);
			plscanningdes.setVisible(false);
			pltargetfoldingdes.setVisible(false);
			planotationtargetdes.setVisible(true);
		}
		
	}
	
	/**
	 * Thread.start returns at once, so the class lock is held only briefly. Starting an already
	 * started thread throws IllegalThreadStateException, which is swallowed here.
	 */
	public static synchronized void orderthd(Thread t){
		
		try {
			t.start();
		}catch (Exception e) {
		}
		
	}
	
	/**
	 * Counts miRNAs per organism key from mature_miRBase.txt and/or the exported user_miRNA.txt,
	 * as chosen by mode. Each line is split on "-": the first part without ">" is the key and the
	 * second part is reduced by chgmirnafamily. Lines with no "-" are skipped. Example:
	 * "abc-miR156a" and "abc-miR156b" give key "abc", count 2, one family.
	 */
	public static ArrayList<MiRNADB>getSelectMirnaPlant(String mode,boolean ishomolog){
		// per organism key: total miRNA count and distinct family names
		TreeMap<String,Integer>dic = new TreeMap<String,Integer>();
		TreeMap<String,TreeSet<String>>disdic = new TreeMap<String,TreeSet<String>>();
		if (mode.equals("All") || mode.equals("miRBase")){
			String mb15 = getPathSep("database")+"mature_miRBase.txt";
			if (new File(mb15).exists()){
				String mb15buf = ReadFile.readfile(mb15, "Read mb15 list", "Projectdata.java").trim();
				String mb15bufs[] = mb15buf.split("\n");
				for (String  mb15name:mb15bufs){
					String tmps[] = mb15name.split("-");
					if (tmps.length>1){
						String key = tmps[0].replaceAll(">", "").trim();
						String mirnaname = chgmirnafamily(tmps[1].trim());
						if (disdic.containsKey(key)){
							TreeSet<String>count = disdic.get(key);
							count.add(mirnaname);
							disdic.put(key, count);
						}else {
							TreeSet<String>count = new TreeSet<String>();
							count.add(mirnaname);
							disdic.put(key, count);
						}
						
						if (dic.containsKey(key)){
							int count = dic.get(key);
							count++;
							dic.put(key, count);
						}else {
							dic.put(key, 1);
						}
					}
				}
			}
		}
		if (mode.equals("All") || mode.equals("Predicted miRNAs")){
			String saveusrmirnapath = Projectdata.getPathSep("targetsequence")+"user_miRNA"+System.getProperty("file.separator")+"user_miRNA.txt";
			if (new File(saveusrmirnapath).exists()){
				String mb15buf = ReadFile.readfile(saveusrmirnapath, "Read mbuser list", "Projectdata.java").trim();
				String mb15bufs[] = mb15buf.split("\n");
				for (String  mb15name:mb15bufs){
					String tmps[] = mb15name.split("-");
					if (tmps.length>1){
						String key = tmps[0].replaceAll(">", "").trim();
						String mirnaname = chgmirnafamily(tmps[1].trim());
						if (disdic.containsKey(key)){
							TreeSet<String>count = disdic.get(key);
							count.add(mirnaname);
							disdic.put(key, count);
						}else {
							TreeSet<String>count = new TreeSet<String>();
							count.add(mirnaname);
							disdic.put(key, count);
						}
						
						if (dic.containsKey(key)){
							int count = dic.get(key);
							count++;
							dic.put(key, count);
						}else {
							dic.put(key, 1);
						}
					}
				}
			}
		}
		
		
		ArrayList<MiRNADB>almdb = new ArrayList<MiRNADB>();
		
		String dbname = getPathSep("database")+"selected_miRNA_miRBase.txt";
		if (new File(dbname).exists()){
			String buf = ReadFile.readfile(dbname, "Read miran palnt list", "Projectdata.java").trim();
			String bufs[] = buf.split("\n");
			// Each line of selected_miRNA_miRBase.txt needs at least three tab fields: name, a
			// value shown in homolog mode, and the organism key matched against the counts.
			for (String line:bufs){
				String lines[] = line.split("\t");
				String name = lines[0].trim();
				String value = lines[2].trim();
				String orgvalue = lines[1].trim();
				String number = "0";
				String disnumber = "0";
				if (dic.containsKey(value)){
					number = dic.get(value).toString();
					disnumber = disdic.get(value).size()+"";
				}
				
				// Shown as distinct families / total, so the example above gives "1/2"; in homolog
				// mode field 1 is shown instead and every row is kept, while otherwise rows with
				// no counted miRNAs are dropped.
				String inputnumber = disnumber+"/"+number;
				if (ishomolog){
					inputnumber = orgvalue;
				}
				MiRNADB mdb = new MiRNADB();
				
				mdb.setName(name);
				mdb.setNumber(inputnumber);
				mdb.setValue(value);
				
				if (ishomolog){
					almdb.add(mdb);
				}else {
					if (!number.equals("0"))almdb.add(mdb);
				}
			}
		}
		return almdb;
	}
	/**
	 * Maps field 0 to field 2 of each line, without trimming; a repeated field 0 keeps the last
	 * line's value.
	 */
	public static TreeMap<String,String>getDicMapKey2miRNA(){
		TreeMap<String,String> tm = new TreeMap<String,String>();
		String dbname = getPathSep("database")+"selected_miRNA_miRBase.txt";
		if (new File(dbname).exists()){
			String buf = ReadFile.readfile(dbname, "Read miran palnt list", "Projectdata.java").trim();
			String bufs[] = buf.split("\n");
			for (String line:bufs){
				String lines[] = line.split("\t");
				String key = lines[0];
				String value = lines[2];
				tm.put(key, value);
				
			}
		}
		return tm;
	}
	/**
	 * Inverse of getDicMapKey2miRNA, field 2 to field 0; if two lines share field 2, the later one
	 * wins.
	 */
	public static TreeMap<String,String>getDicMapmiRNA(){
		TreeMap<String,String> tm = new TreeMap<String,String>();
		String dbname = getPathSep("database")+"selected_miRNA_miRBase.txt";
		if (new File(dbname).exists()){
			String buf = ReadFile.readfile(dbname, "Read miran palnt list", "Projectdata.java").trim();
			String bufs[] = buf.split("\n");
			for (String line:bufs){
				String lines[] = line.split("\t");
				String key = lines[2];
				String value = lines[0];
				tm.put(key, value);
				
			}
		}
		return tm;
	}
	
	/**
	 * Joins columns 2 and 3 of every checked row as "a$b!", e.g. "miR156$seqA!miR160$seqB!", or
	 * returns an empty string when no row is checked.
	 */
	public static String getSelectList(JTable table){
		StringBuffer sb = new StringBuffer();
		int rowcount = table.getRowCount();
		for (int i = 0; i<rowcount;i++){
			Object cmp = table.getValueAt(i, 0);
			// Compared by reference, so the cell must hold the shared Boolean.TRUE instance that
			// autoboxing and Boolean.valueOf return.
			if (cmp==Boolean.TRUE){
				String mirnavalue = table.getValueAt(i, 2).toString().trim();
				String sqvalue = table.getValueAt(i, 3).toString().trim();
				String key = mirnavalue+"$"+sqvalue;
				sb.append(key+"!");
			}
		}
		return sb.toString();
	}
}
