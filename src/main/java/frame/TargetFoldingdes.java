/*
 * Shows the progress and then the results of folding miRNAs against target sequences in one Swing
 * panel. Worker threads take work items with getSq, report each fold through incProgress and
 * incStatus, and call incTmpnumthread when they end. Once the finished list holds every item and
 * the progress count is complete, the panel copies results to duplicate structures, writes a
 * tab-separated output file and unfreezes the project UI. loadmodel later reads that file back
 * into a twelve-column table, which the filter controls rebuild from the cached rows in tmpdata.
 * The static helpers read ct files by sequence name.
 */
package frame;

import bean.Helpclass;
import bean.LinkToInternet;
import bean.LogSta;
import bean.ReadFile;

import cellRender.BooleanRender;
import cellRender.ButtonRenderer;
import cellRender.ButtonTargetEditor;
import cellRender.CheckBoxHeader;
import cellRender.DefaultGrayTableCellRenderer;
import cellRender.JLabelMapSqname;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;
import cellRender.StrandRenderer;
import cellRender.TooltipPictureRenderAddon;

import data.Foldingdata;
import data.Foldingoutput;
import data.Homologoutputdata;
import data.ProjectTree;
import data.Projectdata;
import data.RNAmap;
import data.Sequencedata;
import data.TargetFoldingObj;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import listener.MyItemListener;

import ralnofen.TargetFoldingProgressBar;

public class TargetFoldingdes extends JPanel {
	private static final long serialVersionUID = 1L; 
	JProgressBar jb;
		
	/**
	 * Appends the current time to the log, so it must run after the log area exists, which the
	 * constructor guarantees.
	 */
	public void starttime(){
		setLogtxt("Start time : " + Projectdata.getDateTime());		
	}
	
		
	public JProgressBar getJb() {
		return jb;
	}
	
	/**
	 * namesall holds objects whose structure was already folded under the same key; listsqrun is
	 * the queue of items still to fold, keyed and therefore handed out in ascending key order.
	 */
	ArrayList<TargetFoldingObj> namesall=new ArrayList<TargetFoldingObj>();
	TreeMap<String,TargetFoldingObj> listsqrun;
	public void setNameall(ArrayList<TargetFoldingObj> namesall){
		this.namesall=namesall;
	}
	public void setListsqrun(TreeMap<String,TargetFoldingObj> listsqrun){
		this.listsqrun=listsqrun;
	}
	
	/**
	 * Pops the smallest key from the queue and returns null once it is empty, which tells a worker
	 * to stop. It is synchronized so that two workers never receive the same item.
	 */
	public synchronized TargetFoldingObj getSq() {
		TargetFoldingObj data1=null;			
		if(listsqrun.size()>0){
			String key=listsqrun.firstKey();
			data1 = listsqrun.get(key);
			listsqrun.remove(key);			
		}
		return data1;
	}
	
	/**
	 * Maps a structure key to the first object registered for it, so later duplicates can reuse
	 * its folding results instead of folding again.
	 */
	TreeMap<String,TargetFoldingObj> checksamestructor=new TreeMap<String,TargetFoldingObj>();
	public synchronized boolean checkSameStructor(String sqname){
		boolean chk=false;
		if(checksamestructor.get(sqname) != null){
			chk=true;
		}
		return  chk;		
	}
	boolean writeEnable=true;	
	/**
	 * Keeps the first object stored for a key; a second call with the same key is ignored, so the
	 * stored results never change once registered.
	 */
	public  synchronized void setSameStructor(String sqname,TargetFoldingObj data){
		if(!checksamestructor.containsKey(sqname)){
			checksamestructor.put(sqname, data);
		}			
	}
	
	public synchronized TargetFoldingObj getSameStructor(String sqname){		
		return checksamestructor.get(sqname);
	}
	
	/**
	 * Drops all per-run collections by replacing them with new empty ones; dellist is not touched
	 * here.
	 */
	public void clearmemory(){
		foldoutputs=new ArrayList<Foldingoutput>();		
		checksamestructor=new TreeMap<String,TargetFoldingObj>();
		namesall=new ArrayList<TargetFoldingObj>();
		listsqrun=new TreeMap<String,TargetFoldingObj>();
	}
	
	/**
	 * Returns the panel to its progress view and zeroes every counter before a new run. countsq
	 * and no restart at 1 because they number log lines, while the others count up from 0. The
	 * table rows are removed and listeners are notified so the view empties at once.
	 */
	public void clearProgess(){		
		tb2.setTitle("Process status");
		jb.setValue(0);
		setTxtstatus("0 %"); 	
		logtxt.setText("Start ...");
		psta.setVisible(true);			
		psummary.setVisible(false);
		plogtxt.setVisible(true);				
		jtable.setVisible(false);		
		countsq = 1;
		no = 1;
		sta = 0;
		inclength = 0;
		totalsq = 0;
		numthread = 0;
		tmpnumthread = 0;
		tmpsta = 0.0;
		writeoutput = false;
		countfin=0;
		clearmemory();		
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
	}

	/**
	 * When false, incProgress leaves the thread number out of each log line.
	 */
	boolean threadmsgtag=true;
	public boolean isThreadmsgtag() {
		return threadmsgtag;
	}



	public void setThreadmsgtag(boolean threadmsgtag) {
		this.threadmsgtag = threadmsgtag;
	}



	int countsq=1;
	/**
	 * Called by a worker after each fold. It records the object as finished in dellist and writes
	 * a numbered log line. The space padding count is maxmirnalength minus count, because the
	 * empty string adds zero; for example, 5 and 2 give three spaces, and zero or a negative count
	 * gives none. The log text is set through invokeLater because the caller is a worker thread,
	 * not the Swing event thread.
	 */
	public synchronized void incProgress(int count, int tcount,final int maxmirnalength,TargetFoldingObj targetfoldingobj) {
		int addzero=maxmirnalength-count+"".length();
		String tmpaddzero="";
		dellist.add(targetfoldingobj);
		for(int i=0;i < addzero;i++){
			tmpaddzero=tmpaddzero+" ";
		}
		String showthread="\t in Thread "+tcount;
		if(!threadmsgtag){
			showthread="";
		}
		// msg is built while still holding the lock, so each line gets a distinct countsq value
		// even when threads finish together.
		final String msg="Fold \t"+countsq+tmpaddzero+showthread+"\t ... done";	
		countsq++;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setLogtxt(msg);
			}
		});
	}

	public void setTxtstatus(String msg) {
		txtstatus.setText(msg);
	}
	
	/**
	 * Appends to the status text with two spaces, unlike setTxtstatus which replaces it.
	 */
	public void setTxtstatusApp(String msg) {
		txtstatus.setText(txtstatus.getText()+"  "+msg);
		txtstatus.setBorder(null);
	}
		
	
	int countfin=0;
	/**
	 * model and table are static, so every instance shares them; the last panel constructed owns
	 * the table that getTable and the static helpers see.
	 */
	static DefaultTableModel model;
	static JTable table;
	
	/**
	 * Advances the bar by one item's share. tmpsta keeps the exact double so fractions add up:
	 * with inclength 33.33, three calls give 99.99 and the bar shows 99. When countfin reaches
	 * totalsq, writeoutput is set, which incTmpnumthread needs before it writes results.
	 */
	public synchronized void incStatus(){
		tmpsta+=inclength;		
		sta=(int)tmpsta;
		jb.setValue(sta);
		setTxtstatus(sta+" %");			
		countfin++;
		if(countfin == totalsq){			
			writeoutput=true;
		}
	}
	
	int no =1;
	int sta=0;
	double tmpsta=0.0;
	double inclength=0;
	int totalsq=0;
	int numthread=0;
	int tmpnumthread=0;
	JLabel jtable;
	JPanel psta,psummary,plogtxt,pdisplayone;
	JTextArea logtxt;
	JTextArea txtstatus;
	static JTextArea txtsummary;
	
	ArrayList<Foldingoutput> foldoutputs=new ArrayList<Foldingoutput>();
	/**
	 * dellist collects every object whose results go into the output file: incProgress adds folded
	 * ones and incTmpnumthread adds the duplicates.
	 */
	ArrayList<TargetFoldingObj> dellist;
	
	/**
	 * Rewrites the whole log text with the new line appended, so the cost grows with the log
	 * length.
	 */
	public synchronized void setLogtxt(String msg){		
		String tmp=logtxt.getText()+"\n"+msg;
		logtxt.setText(tmp);		
	}
	
	public String getLogtxt(){		
		return logtxt.getText();		
	}
	
	/**
	 * Replaces the log rather than appending to it.
	 */
	public void setLogtxtnotapp(String msg){		
		logtxt.setText(msg);		
	}
	
	public void hidedetail(){
		pdisplayone.setVisible(false);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}
	public void vfdisable(){
		vf.setVisible(false);		
	}
	public void showdetail(){		
		vf.setVisible(false);
		pdisplayone.setVisible(true);
		plogtxt.setVisible(false);	
		jtable.setVisible(true);
	}
	
	/**
	 * Must be called before workers start: it sets the thread total used in the log messages and
	 * the shared finished list that incProgress and incTmpnumthread fill.
	 */
	public void setNumthread(int numthread,ArrayList<TargetFoldingObj> dellist){
		this.numthread=numthread;		
		this.dellist=dellist;
	}
	boolean writeoutput=false;
	ArrayList<Foldingoutput> tmpdata;
	/**
	 * These sets are filled by loadmodel and read by r12cb and otherr12 to narrow the miRNA
	 * choices.
	 */
	TreeSet<String> ts1;//miRNA pool
	TreeSet<String> tswresult;//miRNA pool
	TreeSet<String> tsoverlapresult;//miRNA pool
	TreeSet<String> tsmfe;
	
	/**
	 * Each worker calls this once when it ends. Only the call that sees dellist holding all
	 * totalsq items with writeoutput already set does the final work, so output is written once
	 * per run.
	 */
	public synchronized void incTmpnumthread(Foldingdata foldparamenter){
		tmpnumthread++;		
		String threadmsg = "Thread  "+tmpnumthread+" done from  "+numthread;	
		Projectdata.savecmdlog(threadmsg,"TargetFoldingdes.java");
		if(dellist.size()==totalsq && writeoutput){			
			
			// copy results of already folded identical structures
			tmpnumthread=0; 			
			// Every object in namesall must have a structure registered under its key, since
			// exisdata is used without a check. The files of the registered structure are copied
			// under this object's names, and its MFE, NM, MP, GUP and unpaired values are reused.
			for(TargetFoldingObj targetfoldingobj: namesall){
				RNAmap rnadata=targetfoldingobj.getRnadata();
				rnadata.setRnaName();
				Sequencedata data1 = targetfoldingobj.getData();
				// The sequence file name becomes the name plus input strand, for example name
				// "seq1" on strand "plus" gives "seq1-plus", and this becomes the object's long
				// name.
				data1.setSqfilename(data1.getName() + "-" + data1.getInputstrand());
				
				targetfoldingobj.setLongname(data1.getSqfilename());
				targetfoldingobj.setShortname(rnadata.getFilename());				
				targetfoldingobj.setInputstrand(data1.getInputstrand());
				
				TargetFoldingObj exisdata = Projectdata.pltargetfoldingdes.getSameStructor(targetfoldingobj.getKey());
				String cpfile=exisdata.getShortname()+"-"+exisdata.getLongname();
				String oldcpfile=targetfoldingobj.getShortname()+"-"+targetfoldingobj.getLongname();				
				TargetFoldingProgressBar.copyfile(cpfile, oldcpfile);
				targetfoldingobj.setMfe(exisdata.getMfe());
				targetfoldingobj.setNm(exisdata.getNm());
				targetfoldingobj.setMp(exisdata.getMp());
				targetfoldingobj.setGup(exisdata.getGup());
				targetfoldingobj.setUnabs(exisdata.getUnabs());
				dellist.add(targetfoldingobj);
			}
			
			// The wait icon and the 100 % status are shown before writeoutput, which may take a
			// while on large result sets.
			showwait(); 		
			jb.setValue(100);
			setTxtstatus("100 % [writing output file]");
			setLogtxt("writing output file");
			
			writeoutput();
			foldparamenter.setSqname(Projectdata.targetfoldingname);			
			// The parameters are saved under the run name so loadmodel can show them later through
			// Foldingdata.loadparameter.
			foldparamenter.save("targetfolding");			
			setLogtxt("End time : " + Projectdata.getDateTime());		
			LogSta.save(logtxt.getText(), Projectdata.targetfoldingname+"-secondaryfolding",foldparamenter.getParameterTargetTxt());			
			
			// Collections are released only after the output file and logs are written, since
			// writeoutput iterates dellist and reads scan data.
			clearmemory();
			System.gc();
			
			// UI changes that end the run are posted to the Swing event thread because this method
			// runs on a worker thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Projectdata.unfreez();
					Projectdata.isbusy = true;					
					hidewait();
					ProjectTree.setfoucusnode1leve3("MiRNA-target folding", "target", Projectdata.targetfoldingname);
				}
			});
			
		}
	}
	
	/**
	 * Fills the result view from the saved output file of the current run. It resets the filter
	 * controls, loads rows into the table and caches them in tmpdata for later filtering. It
	 * collects the miRNA, strand, NM and NGP values for the combo boxes, and the miRNAs with
	 * overlapping sites or hits. It then sizes the columns and writes the summary labels.
	 */
	public void loadmodel(){		
		r2.setSelected(true);
		cbresult.setSelected(false);
		cboberlap.setSelected(false);
		ts1 = new TreeSet<String>();
		final TreeSet<String> tschrom=new TreeSet<String>();
		TreeSet<String> tsnm=new TreeSet<String>();
		TreeSet<String> tsngp=new TreeSet<String>();
		tsoverlapresult = new TreeSet<String>();
		tswresult = new TreeSet<String>();
		model.getDataVector().removeAllElements();		
		model.fireTableDataChanged();		
		ArrayList<Foldingoutput> data1= TargetFoldingdes.loadFolddata(Projectdata.targetfoldingname);
		tmpdata=data1;
		tsmfe=new TreeSet<String>();
		TreeMap<String,String> distinctsuccessfold = new TreeMap<String,String>();
		TreeMap<String,String> fullsuccessfold = new TreeMap<String,String>();
		String noticicon=Projectdata.getICNoticWidth();
		// Each width candidate starts as the header text plus the notice icon text and is replaced
		// by any longer cell value, so each column fits its header or its widest value.
		String c4w = model.getColumnName(4).toString()+noticicon;
		String c5w = model.getColumnName(5).toString()+noticicon;
		String c6w = model.getColumnName(6).toString()+noticicon;
		String c7w = model.getColumnName(7).toString()+noticicon;
		String addc1w = model.getColumnName(8).toString()+noticicon;
		String addc2w = model.getColumnName(9).toString()+noticicon;
		String addc3w = model.getColumnName(10).toString()+noticicon;	
		int numofssf=0;
		for(Foldingoutput string: data1){					
			// The short miRNA name is the second '-'-separated field of the renamed blastn value,
			// cut before '#'.
			String renmirna=Helpclass.makenewmirna(string.getBlastn());			
			String str=renmirna.split("-")[1];
			String str1=str.split("#")[0];	
			ts1.add(str1);	
			tschrom.add(string.getInputstrand());			
			// Two binding sites overlap when either start lies inside the other range. For
			// example, 10-30 and 25-40 overlap because 25 lies in 10..30. A site such as "*" fails
			// to parse and the row is simply not counted as overlapping.
			try{
				boolean chkoverlap=false;
				int v11=Integer.parseInt(string.getBpuna().split("-")[0]);
				int v12=Integer.parseInt(string.getBpuna().split("-")[1]);					
				int v21=Integer.parseInt(string.getBpscan().split("-")[0]);
				int v22=Integer.parseInt(string.getBpscan().split("-")[1]);	
				
				if(v11 >= v21 && v11<=v22){
					chkoverlap=true;
				}
				if(v21 >= v11 && v21<=v12){
					chkoverlap=true;
				}
				if(chkoverlap){
					tsoverlapresult.add(str1); 						
				}					
			}catch (NumberFormatException e) {}
			
			// The twelve elements match the twelve columns added in the constructor: checkbox, row
			// marker, miRNA, target, strand, MFE, two binding sites, NM, MP, NGP and the view
			// cell.
			Vector<Object> r1=new Vector<Object>();
			r1.addElement(false);
			r1.addElement("1");			
			r1.addElement(string.getBlastn());
			r1.addElement(string.getName());
			r1.addElement(string.getInputstrand());	
			r1.addElement(string.getMfi().replaceAll("kcal/mol", "").trim());	
			r1.addElement(string.getBpuna());
			r1.addElement(string.getBpscan());	
			r1.addElement(string.getNm());			
			r1.addElement(string.getMp());
			r1.addElement(string.getGup());
			tsnm.add(string.getNm());
			tsngp.add(string.getGup());
			
			fullsuccessfold.put(string.getName(), string.getName());			
			
			// Only rows whose fold status is "FOUND" count as successful. The view cell carries
			// "HIT#" or "NO HIT#" followed by the mode value.
			if( string.getTargetfold().trim().equals("FOUND") ){
				numofssf++;	
				r1.addElement("HIT#"+string.getModevalue());
				distinctsuccessfold.put(string.getName(), string.getName());
				tswresult.add(str1);
			}else{
				r1.addElement("NO HIT#"+string.getModevalue());
			}			
			
			if(c4w.length() < string.getInputstrand().length()){
				c4w=string.getInputstrand();
			}
			if(c5w.length() < string.getMfi().length()){
				c5w=string.getMfi();
			}
			if(c6w.length() < string.getBpuna().length()){				
				c6w=string.getBpuna();				
			}
			if(c7w.length() < string.getBpscan().length()){	
				c7w=string.getBpscan();				
			}
			if(addc1w.length() < string.getNm().length()){				
				addc1w=string.getNm();				
			}
			if(addc2w.length() < string.getMp().length()){	
				addc2w=string.getMp();				
			}
			if(addc3w.length() < string.getGup().length()){	
				addc3w=string.getGup();				
			}					
			model.addRow(r1);
		}
		model.fireTableDataChanged();
		
		jc1.removeAllItems();
		jc1.addItem("All (" + ts1.size() + ")");
		for(String string: ts1){
			jc1.addItem(string.replaceAll(">", "-"));
		}
		
		jc3.removeAllItems();
		jc3.addItem("All");
		for(String string : tschrom){
			jc3.addItem(string.replaceAll(">", "-"));
		}
		
		jcnm.removeAllItems();
		jcnm.addItem("All");
		for(String string : tsnm){
			jcnm.addItem(string);
		}
		
		jcngp.removeAllItems();
		jcngp.addItem("All");
		for(String string : tsngp){
			jcngp.addItem(string);
		}
		// Column 1 is as wide as its header or the digits of the row count, whichever is longer;
		// for 1234 rows that is four characters.
		String c1w = model.getColumnName(1).toString();	
		String c1wstr=new StringBuilder().append(model.getRowCount()).toString();
		if(c1w.length()<c1wstr.length() ){
			c1w=c1wstr;
		}		
		table.getColumnModel().getColumn(0).setPreferredWidth(Projectdata.getCBWidth());
		table.getColumnModel().getColumn(1).setPreferredWidth(Projectdata.getFontWidth(c1w));
		table.getColumnModel().getColumn(4).setPreferredWidth(Projectdata.getFontWidth(c4w));
		table.getColumnModel().getColumn(5).setPreferredWidth(Projectdata.getFontWidth(c5w));
		table.getColumnModel().getColumn(6).setPreferredWidth(Projectdata.getFontWidth(c6w));	
		table.getColumnModel().getColumn(7).setPreferredWidth(Projectdata.getFontWidth(c7w));
		
		table.getColumnModel().getColumn(8).setPreferredWidth(Projectdata.getFontWidth(addc1w));
		table.getColumnModel().getColumn(9).setPreferredWidth(Projectdata.getFontWidth(addc2w));
		table.getColumnModel().getColumn(10).setPreferredWidth(Projectdata.getFontWidth(addc3w));
		
		table.getColumnModel().getColumn(11).setPreferredWidth(70);
		ArrayList<Integer> columns=new ArrayList<Integer>();
		columns.add(0);
		columns.add(1);		
		columns.add(4);
		columns.add(5);		
		columns.add(6);
		columns.add(7);		
		columns.add(8);
		columns.add(9);	
		columns.add(10);
		columns.add(11);		
		// Columns 2 and 3 are left out here and then share the remaining viewport width equally,
		// so long miRNA and target names get whatever space is left.
		int usewd=Projectdata.gettablewidth(table,jscrolltable,columns);
		
		jscrolltable.invalidate();
		jscrolltable.getViewport().validate();		
		int sizewd=jscrolltable.getViewport().getWidth();		
		int remainwd=sizewd-usewd;
		table.getColumnModel().getColumn(2).setPreferredWidth(remainwd/2);	
		table.getColumnModel().getColumn(3).setPreferredWidth(remainwd/2);		
		
		// Parameters come from the file saved by incTmpnumthread under the same run name.
		Foldingdata pmdata = Foldingdata.loadparameter("targetfolding",Projectdata.targetfoldingname);
		txt1.setText("Blastn database\t\t\t:" + pmdata.getBlasndb());
		txt1.setVisible(false);
		txt2.setText("Blastx database\t\t\t:" + pmdata.getBlasxdb());
		txt2.setVisible(false);
		txt3.setText("<html>Temperature<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx</font>: "+pmdata.getMax()+"</html>");
		// These totals are kept in fields so the filter can show filtered counts against them.
		gbcountss = numofssf;
		gballdata = data1.size();
		gbdistinctsuccessfold=distinctsuccessfold.size();
		gbfullsuccessfold= fullsuccessfold.size();	
		txt4.setText("<html>Number of records successfully folded<font color=\"white\">xxxxxxxxxxxxxixxxxxxxxxxxxxx</font>: "+gbcountss+" / "+gballdata+"</html>");
		txt5.setText("<html>Number of distinct sequences successfully folded with miRNA(s) : " + gbdistinctsuccessfold+" / "+gbfullsuccessfold+"</html>");
		txt6.setVisible(false);
		
	}
	int gbcountss=0;
	int gballdata=0;
	int gbdistinctsuccessfold=0;
	int gbfullsuccessfold=0;
		
	/**
	 * Reads the name_1.ct file and returns the lowest and highest pair partner taken from column
	 * 4. Only lines whose base in column 1 starts with an upper-case letter and whose partner is
	 * not 0 count. For example, partners 12, 20 and 15 give "12-20". The result is "*" when the
	 * file does not exist, and the file needs at least one such line.
	 */
	public static String getBpByUna(String name) {
		String output = "*";		
		String filename = Projectdata.outfileSep("targetfolding") + name+ "_1.ct";		
		String ctbuffer = ReadFile.readfile(filename,"read ct file for make bp","TargetFoldingdes.java");
		if(new File(filename).exists()){
			String[] cts =  ctbuffer.split("\n");
			ArrayList<Integer> pos = new ArrayList<Integer>();
			for( String ct : cts){
				String[] cttmp = ct.split("\t");
				char x = cttmp[1].charAt(0);
				if (Character.isUpperCase(x)&& Integer.parseInt(cttmp[4]) != 0) {
					int tmp = Integer.parseInt(cttmp[4]);
					pos.add(tmp);
				}
			}
			Collections.sort(pos);		
			String msg=pos.get(0) + "-"+ pos.get(pos.size()-1);
			output = msg;
		}
		return output;
	}
	
	/**
	 * Takes the MFE from the second tab field of the ct file's first line, removing "dG =" and
	 * adding " kcal/mol"; for example "dG = -25.3" gives "-25.3 kcal/mol". It returns "*" when the
	 * file is missing.
	 */
	public static String getMFE(String name){		
		String outputMFE = "*";		
		String filename = Projectdata.outfileSep("targetfolding") + name
				+ "_1.ct";		
		
		String output;
		StringBuffer sb = new StringBuffer();
		if(new File(filename).exists()){
			output = ReadFile.readfile(filename,"read MFE","TargetFoldingdes.java");
			String[] outputs = output.split("\n");
			String[] msg1 = outputs[0].split("\t");
			String mfe = msg1[1].replaceAll("dG =", "");
			sb.append(mfe.trim() + " kcal/mol");		
			outputMFE = sb.toString();
		}
		
		return outputMFE;
	}
		
	/**
	 * Counts the bases A, T, G and C in column 1 of the ct file under the folding output path. The
	 * match is case-sensitive, so lower-case bases are not counted. Any read error prints a stack
	 * trace and the counts so far are returned.
	 */
	public static String getBase(String name){
		String filename = Projectdata.getPath("foldingoutput");
		filename +=  System.getProperty("file.separator")+name+"_1.ct";		
		int countA=0,countU=0,countG=0,countC=0;
		try{
			FileReader fr = new FileReader(filename);
			BufferedReader bfr = new BufferedReader(fr);
			String output;
			while((output = bfr.readLine())!=null){
				String[] tmp = output.split("\t");
				if(tmp[1].equals("A")){
					countA++;
				}
				if(tmp[1].equals("T")){
					countU++;
				}
				if(tmp[1].equals("G")){
					countG++;
				}
				if(tmp[1].equals("C")){
					countC++;
				}				
			}
			bfr.close();
					
		}catch (Exception e) {
			e.printStackTrace();
		}		
		String output = new StringBuilder().append("A(").append(countA).append(") ,T(").append(countU).append(") ,G(").append(countG).append(") ,C(").append(countC).append(")").toString();
		
		return output;		
	}	
	
	/**
	 * Counting starts at -1 so the ct header line is not counted, and the result is the number of
	 * lines after it. A missing file returns "-1".
	 */
	public static String getLength(String name){
		String filename = Projectdata.getPath("foldingoutput");
		filename +=  System.getProperty("file.separator")+name+"_1.ct";	
		
		int count=-1;
		try{
			FileReader fr = new FileReader(filename);
			BufferedReader bfr = new BufferedReader(fr);
			String output;
			while((output=bfr.readLine())!=null){				
				count++;				
			}					
			bfr.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return Integer.toString(count);		
	}
	
	/**
	 * Reads the tab-separated output of a run into Foldingoutput objects, the inverse of
	 * writeoutput. Each line needs at least twelve fields, and field 8 is not used. Any exception
	 * stops reading and reports an error; the rows read before it are returned unsorted, because
	 * sorting happens only on success.
	 */
	public static ArrayList<Foldingoutput> loadFolddata(String outputname) {
		ArrayList<Foldingoutput> data = new ArrayList<Foldingoutput>();
		String filename=Projectdata.getPathSep("targetfolding")+outputname;		
		Projectdata.savecmdlog("Read targetfolding output","TargetFoldingdes.java"); 
		BufferedReader bfr = null;
		try {
			FileReader fr = new FileReader(filename);
			bfr = new BufferedReader(fr);
			String output;
			while ((output = bfr.readLine()) != null) {
				String[] fileinput = output.split("\t");				
				Foldingoutput fdata = new Foldingoutput();
				// The target name is field 0 up to its first '-'. The mode value joins field 2 and
				// the trimmed field 0 with '-'.
				fdata.setName(fileinput[0].split("-")[0]);				
				fdata.setModevalue(fileinput[2]+"-"+fileinput[0].trim());
				fdata.setMode(fileinput[0]);
				fdata.setBlastn(fileinput[1].replaceAll(".rna", ""));
				fdata.setTargetfold(fileinput[3]);				
				fdata.setMfi(fileinput[4]);
				fdata.setBpuna(fileinput[5]);			
				fdata.setBpscan(fileinput[6]);
				fdata.setInputstrand(fileinput[7]);
				fdata.setMirnadetailname(fileinput[2]);
				fdata.setNm(fileinput[9]);
				fdata.setMp(fileinput[10]);
				fdata.setGup(fileinput[11]);
				data.add(fdata);				
			}
			bfr.close();
			fr.close();
			Collections.sort(data);
		} catch (Exception e) {
			Projectdata.ErrorCmii("Read targetfolding output");
		} finally {
			try {
				if (bfr != null) {
					bfr.close();
				}
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Writes one line per finished object in the field order loadFolddata expects: long name,
	 * short name, random file name, FOUND or NOTFOUND, MFE, UNAFold site, scan site and strand,
	 * then MFE, NM, MP and GUP. Index 8 therefore repeats the MFE and is skipped when reading
	 * back.
	 */
	public void writeoutput(){
		String output = Projectdata.getPathSep("targetfolding")+ Projectdata.targetfoldingname;
		TreeMap<String,String> bpscanmap=new TreeMap<String,String>();
		// Scan binding sites are keyed as target-miRNA-strand, matching the key built below from
		// the long name's part before the first '-'. Without a scandetail file every scan site is
		// "*".
		String filenamemap = Projectdata.outfileSep("targetfolding") + "scandetail";
		if(new File(filenamemap).exists()){
			ArrayList<Homologoutputdata> list=Projectdata.plscanningdes.loaddata(filenamemap);
			for(Homologoutputdata data1 : list){
				String key=data1.getTarget_name().trim()+"-"+data1.getMiRNA().trim()+"-"+data1.getStrand();
				bpscanmap.put(key,data1.getBinding_site());
			}
		}
		try {
			int count = 1;
			File f = new File(output);
			PrintWriter pw = new PrintWriter(f);
			for (TargetFoldingObj targetfoldingobj : dellist) {
				String longname = targetfoldingobj.getLongname();
				String shortname=targetfoldingobj.getShapname();
				count=1;
				String filename = Projectdata.outfileSep("targetfolding") + targetfoldingobj.getRanfile()+ "-"+ longname + "_" + count + ".ps";
				String mfe = targetfoldingobj.getMfe();
				String unabp = targetfoldingobj.getUnabs();
				String key=longname.trim().split("-")[0]+"-"+shortname+"-"+targetfoldingobj.getInputstrand();
				
				String scanbp="*";
				if(bpscanmap.containsKey(key)){
					// Underscores become '-' so the scan site has the "start-end" form that the
					// overlap check and the site comparator parse.
					scanbp=bpscanmap.get(key).replaceAll("_", "-");
				}
				String addtarget=targetfoldingobj.getMfe()+"\t"+targetfoldingobj.getNm()+"\t"+targetfoldingobj.getMp()+"\t"+targetfoldingobj.getGup();				
				// A fold counts as FOUND only when its first PostScript output file exists on
				// disk.
				if( new File(filename).exists() ){					
					pw.println(longname + "\t" + shortname + "\t" + targetfoldingobj.getRanfile() + "\t" + "FOUND" + "\t" + mfe + "\t" + unabp +"\t"+scanbp+"\t"+targetfoldingobj.getInputstrand()+"\t"+addtarget);
				}else {
					pw.println(longname + "\t" + shortname + "\t" + targetfoldingobj.getRanfile() + "\t" + "NOTFOUND" + "\t" +mfe+ "\t" + unabp +"\t"+scanbp+"\t"+targetfoldingobj.getInputstrand()+"\t"+addtarget);
				}
			}
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
			Projectdata.ErrorCmiiType("Write targetfolding output");
		}
	}

	/**
	 * Set while loadfin resets the MFE box, so its listener does not rebuild the miRNA list during
	 * that reset.
	 */
	boolean firstload=false; //prevent action listener on combo box
	ViewFold vf;
	JLabel lblwait;
	CheckBoxHeader checkboxheader;	
	JComboBox jcfamily,jc1,jc3,jcmfe,jcnm,jcngp;
	TitledBorder tb2;
	JRadioButton r1,r2;
	final JCheckBox cbresult,cboberlap;
	JLabel txt1,txt2,txt3,txt4,txt5,txt6,txt7;
	Box bdetail1;
	MsgWait mw;
	JScrollPane jscrolltable;
	
	/**
	 * Switches the panel from progress to the summary and table view after loadmodel. Selecting
	 * MFE index 0 under firstload restores "All" without triggering otherr12.
	 */
	public void loadfin(){
		firstload=true;
		jcmfe.setSelectedIndex(0);
		firstload=false;		
		tb2.setTitle("Summary");
		checkboxheader.recheck();
		repaint();
		psta.setVisible(false);	
		psummary.setVisible(true);
		pdisplayone.setVisible(true);
		plogtxt.setVisible(false);			
		jtable.setVisible(true);		
	}
		
	/**
	 * incStatus compares the finished count to this total to decide when output can be written.
	 */
	public void setTotalsq(int totalsq) {
		this.totalsq = totalsq;	
	}
	
	/**
	 * The share each finished item adds to a bar that ends at 100; for example, 0.5 for 200 items.
	 */
	public void setInclength(double inclength) {
		this.inclength = inclength;
	}
	public static JTable getTable(){
		return table;
	}
	public void hidewait(){
			lblwait.setVisible(false);
	}	
	public void showwait(){
		lblwait.setVisible(true);
	}
	public ViewFold getvf(){
		return vf;
	}
	public ViewFold getVF(){
		return vf;
	}
	
	
	/**
	 * Builds the progress strip, the collapsible summary, the result table with its renderers,
	 * sorters and filter controls, and a card panel holding the log and the table.
	 */
	public TargetFoldingdes() {
		TitledBorder tb = new TitledBorder("MiRNA-target folding panel");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		setBorder(tb);
		setLayout(new BorderLayout());
		psta = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psta.setBackground(Color.white);
		txtstatus = new JTextArea("[ " + 0 + " / " + 100 + " ]");
		txtstatus.setBorder(null);
		txtstatus.setFont(Projectdata.ft);		
		txtstatus.setEditable(false);
		jb = new JProgressBar();
		psta.add(jb);		
		ImageIcon icwait=new ImageIcon("images"+System.getProperty("file.separator")+"waiting.gif");		
		lblwait=new JLabel(icwait);		
		lblwait.setVisible(false);
		psta.add(lblwait);
		psta.add(txtstatus);
		// init summary
		psummary = new JPanel(new BorderLayout());
		psummary.setBackground(Color.white);
		txt1 = new JLabel("");
		Projectdata.setLabel(txt1);
		txt2 = new JLabel("");
		Projectdata.setLabel(txt2);
		txt3 = new JLabel("");
		Projectdata.setLabel(txt3);
		txt4 = new JLabel("");
		Projectdata.setLabel(txt4);
		txt5 = new JLabel("");		
		Projectdata.setLabel(txt5);
		txt6 = new JLabel("");
		Projectdata.setLabel(txt6);
		 
		bdetail1 = Box.createVerticalBox();
		bdetail1.add(txt1);	
		bdetail1.add(txt2);	
		bdetail1.add(txt3);
		bdetail1.add(txt4);						
		bdetail1.add(txt5);				
		bdetail1.add(txt6);				
		psummary.add(bdetail1, BorderLayout.CENTER);
		// The "+" and "-" buttons show and hide the summary box, and only one of them is visible
		// at a time.
		final JButton ssum = new JButton("+");
		ssum.setPreferredSize(Projectdata.getBThidesize());
		ssum.setVisible(false);
		final JButton hsum = new JButton("-");
		hsum.setPreferredSize(Projectdata.getBThidesize());
		ssum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bdetail1.setVisible(true);
				ssum.setVisible(false);
				hsum.setVisible(true);
			}
		});

		hsum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bdetail1.setVisible(false);
				ssum.setVisible(true);
				hsum.setVisible(false);
			}
		});
		JPanel plhide = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		plhide.setBorder(null);
		plhide.setBackground(Color.white);
		plhide.add(ssum);
		plhide.add(hsum);
		psummary.add(plhide, BorderLayout.EAST);
		
		// init table
		model = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int col) {
				if (col == 1 || col == 2 || col == 3 || col == 4 || col == 5 || col == 6 || col == 7 ){
					Projectdata.autoclear();
					return false;
				} else {
					return true;
				}
			}
		};

		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.setRowHeight(30);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
						
		model.addColumn("");		
		model.addColumn("");		
		model.addColumn("MiRNA");
		model.addColumn("Target name");
		model.addColumn("Strand");		
		model.addColumn("MFE(kcal/mol)");
		model.addColumn("BS(UNAFold)");		
		model.addColumn("BS(Scan)");
		model.addColumn("NM");
		model.addColumn("MP");
		model.addColumn("NGP");
		model.addColumn("View");
		
		// The checkbox and row marker columns cannot be sorted.
		TableRowSorter<TableModel> sorter=new TableRowSorter<TableModel>(table.getModel()){
			public boolean isSortable(int column){
				if (column == 0 || column == 1) {
					return false;
				} else {
					return true;
				}
			}
		};
		// Orders binding sites by the number before the first '-'. Text that does not parse, such
		// as "*", counts as Integer.MAX_VALUE and sorts last, so "12-30" comes before "*". It is
		// also used for NM and NGP, which are plain numbers.
		Comparator<String> comparatorBS=new Comparator<String>(){
			public int compare(String s1, String s2){
               int x=0,y=0;
               try {
            	   x =Integer.parseInt(s1.split("-")[0].trim());
			   } catch (NumberFormatException e) {
				  x=Integer.MAX_VALUE;
			  }
               try {
            	   y =Integer.parseInt(s2.split("-")[0].trim());
			   } catch (NumberFormatException e) {
				  y=Integer.MAX_VALUE;
			  }              
               Integer xc=new Integer(x);
               Integer yc=new Integer(y);
               return xc.compareTo(yc);
			}
		};
		// Orders MFE values numerically after removing "kcal/mol"; values that do not parse sort
		// last as Double.MAX_VALUE.
		Comparator<String> comparator=new Comparator<String>(){
			public int compare(String s1, String s2){
               double x=0.0,y=0.0;
               try {
            	   x =Double.parseDouble(s1.replaceAll("kcal/mol","").trim());
			   } catch (NumberFormatException e) {
				  x=Double.MAX_VALUE;
			  }
               try {
            	   y =Double.parseDouble(s2.replaceAll("kcal/mol","").trim());
			   } catch (NumberFormatException e) {
				  y=Double.MAX_VALUE;
			  }              
               Double xc=new Double(x);
               Double yc=new Double(y);
               return xc.compareTo(yc);
			}
		};
		sorter.setComparator(5, comparator);
		sorter.setComparator(6, comparatorBS);
		sorter.setComparator(7, comparatorBS);
		sorter.setComparator(8, comparatorBS);
		sorter.setComparator(10, comparatorBS);
		table.setRowSorter(sorter);
		table.getColumnModel().getColumn(1).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(2).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(3).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(4).setHeaderRenderer(new TooltipPictureRenderAddon("Input sequences are considered \ufffdplus\ufffd strand by default. \ufffdminus\ufffd strand represents an input sequence that is reverse-complement."));
		table.getColumnModel().getColumn(5).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(6).setHeaderRenderer(new TooltipPictureRenderAddon("Binding site identified by UNAFold."));
		table.getColumnModel().getColumn(7).setHeaderRenderer(new TooltipPictureRenderAddon("Binding site identified by Scan."));		
		table.getColumnModel().getColumn(8).setHeaderRenderer(new TooltipPictureRenderAddon("\ufffdNumber of mismatches\ufffd extracted from UNAFold result."));
		table.getColumnModel().getColumn(9).setHeaderRenderer(new TooltipPictureRenderAddon("Mismatched positions extracted from UNAFold result."));
		table.getColumnModel().getColumn(10).setHeaderRenderer(new TooltipPictureRenderAddon("Number of GU pairs extracted from UNAFold result"));
		table.getColumnModel().getColumn(11).setHeaderRenderer(new TooltipPictureRenderAddon("Show the secondary structure between source miRNA and its target binding site."));
		
		
		// add checkbox header
		JTableHeader header = table.getTableHeader();
		TableColumn hcol = header.getColumnModel().getColumn(0);
		// The header checkbox uses a listener over the same table, so it can act on the table's
		// column 0 checkboxes.
		checkboxheader = new CheckBoxHeader(new MyItemListener(table));
		hcol.setHeaderRenderer(checkboxheader);

		table.getColumnModel().getColumn(5).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(6).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(7).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(8).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(9).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(10).setCellRenderer(new DefaultGrayTableCellRenderer());
		
		table.getColumnModel().getColumn(4).setCellRenderer(new StrandRenderer());
		table.getColumnModel().getColumn(2).setCellRenderer(new JLabelMapmiRNALink());		
		// Clicks on column 2 are handled by LinkToInternet, which works together with the link
		// renderer of that column.
		table.addMouseListener(new LinkToInternet(table,2));	
		
		TableColumn col3 = table.getColumnModel().getColumn(3);
		col3.setCellRenderer(new JLabelMapSqname());
			
		TableColumn col = table.getColumnModel().getColumn(0);		
		BooleanRender br=new BooleanRender();		
		col.setCellRenderer(br);
		col.setCellEditor(table.getDefaultEditor(Boolean.class));		
		
		col = table.getColumnModel().getColumn(1);
		JLabelSortRender jlabelsortrender=new JLabelSortRender();		
		col.setCellRenderer(jlabelsortrender);
		
		// The fold viewer is shared by the view button editor and the sequence viewer button, and
		// it sits under the table.
		vf = new ViewFold();
		vf.setViewmode(false);
				
		col = table.getColumnModel().getColumn(11);
		final ButtonRenderer brd= new ButtonRenderer(false);
		brd.setPicturemode("folding_view.gif");		
		col.setCellRenderer(brd);	
		
		// Column 11 holds the "HIT#" or "NO HIT#" value that the button editor receives when a
		// row's view button is pressed.
		final ButtonTargetEditor bte=new ButtonTargetEditor(new JCheckBox(), vf);
		bte.setMode(true);
		col.setCellEditor(bte);
		
		JPanel pall = new JPanel(new BorderLayout());
		pall.setBackground(Color.white);
		pall.add(psta, BorderLayout.NORTH);
		psummary.setVisible(false);
		pall.add(psummary, BorderLayout.CENTER);
		tb2 = new TitledBorder(LineBorder.createGrayLineBorder(),"Summary");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		pall.setBorder(tb2);

		add(pall, BorderLayout.NORTH);		

		jcfamily = new JComboBox();
		jcfamily.setFont(Projectdata.fnornmal);
		jcfamily.addItem("Whith detail");
		jcfamily.addItem("Without detail");

		r1 = new JRadioButton("family");		
		r1.setFont(Projectdata.fnornmal);
		r1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				r12cb(true);
			}
		});
		r2 = new JRadioButton("member");
		r2.setSelected(true);		
		r2.setFont(Projectdata.fnornmal);
		r2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {				
				r12cb(false);	
			}
		});		
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(r1);
		bg.add(r2);

		jcmfe = new JComboBox();
		jcmfe.setFont(Projectdata.fnornmal);
		jcmfe.addItem("All");		
		jcmfe.addItem("<=-40");
		jcmfe.addItem("<=-30");
		jcmfe.addItem("<=-20");
		jcmfe.addItem("<=-10");
		// Rebuilds the miRNA list only when the box has real choices and loadfin is not resetting
		// it.
		jcmfe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				JComboBox jb=(JComboBox)arg0.getSource();
				if(jb.getItemCount()>1 && !firstload){
					otherr12();
				}															
			}
		});
		jc1 = new JComboBox();
		jc1.setFont(Projectdata.fnornmal);
		jc1.addItem("All");
		JLabel qfamily = new JLabel("MiRNA :");
		qfamily.setFont(Projectdata.fnornmal);
		JLabel qmfe = new JLabel("MFE ");
		qmfe.setFont(Projectdata.fnornmal);
		JLabel q1 = new JLabel("Known miRNA member ");
		q1.setFont(Projectdata.fnornmal);

		
		JButton btfilter = new JButton();
		btfilter.setToolTipText("Filter");
		ImageIcon ic = Projectdata.getICFilter();
		btfilter.setPreferredSize(new Dimension(ic.getIconWidth(), ic.getIconHeight()));
		btfilter.setIcon(ic);
		btfilter.setFont(Projectdata.fnornmal);
		
		JLabel qoverlap = new JLabel("Overlap binding sites");
		qoverlap.setFont(Projectdata.fnornmal);
		cboberlap = new JCheckBox();
		// Toggling overlap rebuilds the miRNA list but not the table; the filter button applies it
		// to the rows.
		cboberlap.addItemListener(new ItemListener(){			
			public void itemStateChanged(ItemEvent arg) {				
				otherr12();				
			}			
		});		
		
		JButton btviewsq = new JButton();
		btviewsq.setToolTipText("View sequences");
		ImageIcon icviewsq = Projectdata.getViewSQ();
		btviewsq.setPreferredSize(new Dimension(icviewsq.getIconWidth(), icviewsq.getIconHeight()));
		btviewsq.setIcon(icviewsq);
		btviewsq.setFont(Projectdata.fnornmal);
		
		// Gathers the checked rows' sequences and opens them in the fold viewer. The busy flag is
		// forced on only while the project mapping is reloaded, then restored to its earlier
		// value.
		btviewsq.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				boolean chk = Foldingdes.chkcontinue(table, 0);
				if(chk){					
					boolean tmpisbusy = Projectdata.isbusy; 				
					Projectdata.isbusy = true;					
					Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
					Projectdata.chgcurrentproject(Projectdata.projectname,"target",true);
					Projectdata.isbusy = tmpisbusy;
					TreeMap<String,Sequencedata> tm=new TreeMap<String,Sequencedata>();
					int rowcount = table.getRowCount();
					for(int i=0 ; i < rowcount ; i++){
						Object cmp = table.getValueAt(i, 0);
						if(cmp == Boolean.TRUE ){
							String sqnamekey = table.getValueAt(i, 3).toString();
							String strand = table.getValueAt(i, 4).toString();
								// Sequences are looked up with a leading '>' and cloned, so
								// setting the strand does not change the shared copy in
								// Projectdata.sqtm. The name-strand key keeps one entry for each
								// sequence and strand pair.
								if(Projectdata.sqtm.containsKey(">"+sqnamekey)){
										Sequencedata datatoclone = Projectdata.sqtm.get(">"+sqnamekey);
										Sequencedata data = null;
									
										try {
											data=(Sequencedata)datatoclone.clone();
										} catch (CloneNotSupportedException e) {}								
									
										data.setStrand(strand);
										tm.put(data.getName()+"-"+data.getStrand(), data);
									}
							}
					}	
					
					Collection colln = tm.values();
					ArrayList<Sequencedata> aldata = new ArrayList<Sequencedata>(colln);			
					
					vf.makewait("Viewing sequences", aldata);
					
				}else{
					JOptionPane.showMessageDialog(null, "Please select at least a sequence to proceed","Warning",JOptionPane.WARNING_MESSAGE);
				}
			}
				
		});
		
		
		// Rebuilds the table rows from tmpdata with every filter applied, then updates the summary
		// labels to show the filtered count against the stored totals.
		btfilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				
				Projectdata.autoclear();
				checkboxheader.recheck();	
				table.updateUI();	
				ArrayList<Foldingoutput> data1 = tmpdata;
				boolean overlap = cboberlap.getModel().isSelected();
				boolean result = cbresult.getModel().isSelected();
				String condition1 = "";
				// Any selection starting with "All" matches every miRNA. Otherwise the selected
				// text, wrapped in ".*", is matched as a regular expression anywhere in the blastn
				// value.
				if (jc1.getSelectedItem().toString().substring(0, 3).equals("All")) {
					condition1 = ".*";
				} else {
					condition1 = ".*" + jc1.getSelectedItem().toString() + ".*";
				}
				String condition3 = "";
				if (jc3.getSelectedItem().toString().equals("All")) {
					condition3 = ".*";
				} else {
					condition3 = jc3.getSelectedItem().toString();
				}
				String condition4 = "";
				if (jcnm.getSelectedItem().toString().equals("All")) {
					condition4 = ".*";
				} else {
					condition4 = jcnm.getSelectedItem().toString();
				}
				String condition5 = "";
				if (jcngp.getSelectedItem().toString().equals("All")) {
					condition5 = ".*";
				} else {
					condition5 = jcngp.getSelectedItem().toString();
				}

				model.getDataVector().removeAllElements();
				model.fireTableDataChanged();				
				int count =0;
				TreeSet<String> dissq=new TreeSet<String>();
				float mfevalue=0.0f;
				// "All" uses a ceiling of 1000, so every parsable MFE passes. "<=-30" gives -30,
				// which keeps -35 and drops -25.4.
				String mfe = jcmfe.getSelectedItem().toString();
				if(mfe.equals("All")){
					mfevalue = (float) 1000;
				}else {
					mfe = mfe.replaceAll("<=", "").trim();
					mfevalue = Float.parseFloat(mfe);
				}
				
				for(Foldingoutput string : data1){					
					if (Pattern.matches(condition1, string.getBlastn()) && Pattern.matches(condition3, string.getInputstrand()) && Pattern.matches(condition4, string.getNm()) && Pattern.matches(condition5, string.getGup())) {
						boolean chk=true;						
						try{
							// Under the overlap filter a row stays only when its two sites
							// overlap; sites that do not parse leave chk false and drop the row.
							if(overlap){
								try{
									chk=false;
									int v11=Integer.parseInt(string.getBpuna().split("-")[0]);
									int v12=Integer.parseInt(string.getBpuna().split("-")[1]);									
									int v21=Integer.parseInt(string.getBpscan().split("-")[0]);
									int v22=Integer.parseInt(string.getBpscan().split("-")[1]);	
									if(v11 >= v21 && v11<=v22){
										chk=true;
									}
									if(v21 >= v11 && v21<=v12){
										chk=true;
									}																
								}catch (Exception e) {																			
								}								
							}	
							
							if(result){
								chk=false;
								if( string.getTargetfold().trim().equals("FOUND")  ){									
									chk=true;
								}								
							}
							
						}catch (Exception e) {
							chk=true;							
						}						
						
						if(chk){
							Vector<Object> r1 = new Vector<Object>();
							// If the MFE does not parse, the fallback is the 1000 ceiling under
							// "All", which keeps the row, and Float.MAX_VALUE otherwise, which
							// drops it.
							float cmpmfevalue = mfe.equals("All") ? mfevalue : Float.MAX_VALUE;
							try {
								cmpmfevalue =Float.parseFloat(string.getMfi().replaceAll("kcal/mol", "").trim());
							} catch (NumberFormatException e) {
							}
							if (cmpmfevalue <= mfevalue) {
								r1.addElement(false);
								r1.addElement("1");														
								r1.addElement(string.getBlastn());
								r1.addElement(string.getName());
								r1.addElement(string.getInputstrand());							
								r1.addElement(string.getMfi().replaceAll("kcal/mol", "").trim());			
							
								r1.addElement(string.getBpuna());	
								r1.addElement(string.getBpscan());	
								r1.addElement(string.getNm());			
								r1.addElement(string.getMp());
								r1.addElement(string.getGup());														
								count++;							
								dissq.add(string.getName());							
								r1.addElement((string.getTargetfold().trim().equals("FOUND") ? "HIT#" : "NO HIT#")+string.getModevalue());
								model.addRow(r1);
							}						
						}						
					}
				}				
				// The red number is the filtered count, followed by the loaded FOUND total and the
				// total rows.
				txt4.setText("<html>Number of records successfully folded<font color=\"white\">xxxxxxxxxxxxxixxxxxxxxxxxxxx</font>: <font color=\"red\">"+count+"</font>" + " / "+gbcountss+" / "+ gballdata+"</html>");
				txt5.setText("<html>Number of distinct sequences successfully folded with miRNA(s) : <font color=\"red\">"+ dissq.size()+"</font>" + " / "+ gbdistinctsuccessfold+" / "+gbfullsuccessfold+"</html>");				
			}
		});
		model.fireTableDataChanged();

		jtable = new JLabel();	
		jtable.setLayout(new BorderLayout());
		
		JLabel lblresult = new JLabel("Only results");
		lblresult.setFont(Projectdata.fnornmal);
		cbresult = new JCheckBox();
		cbresult.addItemListener(new ItemListener(){			
			public void itemStateChanged(ItemEvent arg) {				
				otherr12();				
			}			
		});
				
		// Strand box listener, like those of the NM and NGP boxes, reacts only when there is more
		// than the "All" item, so loadmodel's removeAllItems and re-adding do not rebuild the list
		// for each step.
		JLabel q2 = new JLabel("    Strand ");
		q2.setFont(Projectdata.fnornmal);
		jc3 = new JComboBox();
		jc3.setFont(Projectdata.fnornmal);
		jc3.addItem("All");
		jc3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				JComboBox jb=(JComboBox)arg0.getSource();
				if(jb.getItemCount()>1){
					otherr12();
				}															
			}
		});		
		
		JPanel pcontrol = new JPanel(new BorderLayout());
		JPanel pc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel pc2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pc1.add(cbresult);pc1.add(lblresult);
		pc1.add(cboberlap);pc1.add(qoverlap);
		pc1.add(q2);pc1.add(jc3);		
		pc1.add(qmfe);pc1.add(jcmfe);		
		pc1.add(qfamily);pc1.add(r1);pc1.add(r2);		
		pc1.add(jc1);
		pc1.add(btfilter);
		
		pc2.add(btviewsq);		
		final JPanel pc3 = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		JLabel qnm = new JLabel("NM");
		// keeps items ordered numerically, "All" first
		jcnm = new JComboBox(){
			@Override
			public void addItem(Object anObject) {
				int size=((DefaultComboBoxModel) dataModel).getSize();
				boolean added=false;				
				for(int i=0;i< size;i++){
					Object obj=dataModel.getElementAt(i);					
					Integer cmp=0;
					if(obj.equals("All")){
						cmp=-1;
					}else{
						cmp=Integer.parseInt(obj.toString());						
					}	
					Integer cmpin=0;
					if(anObject.equals("All")){
						cmpin=-1;
					}else{
						cmpin=Integer.parseInt(anObject.toString());						
					}	
					
					int compare =(cmpin).compareTo(cmp); 
					if(compare <= 0){
						insertItemAt(anObject, i);
						added=true;
						break;
					}					
				}				
				if(!added){
					super.addItem(anObject);					
				}
				
				
			}			
		};
		jcnm.setFont(Projectdata.fnornmal);
		jcnm.addItem("All");
		jcnm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				JComboBox jb=(JComboBox)arg0.getSource();
				if(jb.getItemCount()>1){
					otherr12();
				}															
			}
		});
		JLabel qngp = new JLabel("NGP");
		jcngp = new JComboBox();
		jcngp.setFont(Projectdata.fnornmal);
		jcngp.addItem("All");
		jcngp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				JComboBox jb=(JComboBox)arg0.getSource();
				if(jb.getItemCount()>1){
					otherr12();
				}															
			}
		});
		
		pc3.add(qnm);pc3.add(jcnm);
		pc3.add(qngp);pc3.add(jcngp);
		
		pcontrol.add(pc1,BorderLayout.CENTER);pcontrol.add(pc2,BorderLayout.EAST);pcontrol.add(pc3,BorderLayout.SOUTH);			
			
		jtable.add(pcontrol,BorderLayout.NORTH);
		jscrolltable = new JScrollPane(table);
		jtable.add(jscrolltable, BorderLayout.CENTER);
		jtable.add(vf, BorderLayout.SOUTH);

		plogtxt = new JPanel(new BorderLayout());		
		TitledBorder tb1 = new TitledBorder("Process status detail");
		tb1.setTitleColor(Color.blue);
		tb1.setTitleFont(Projectdata.fnornmal);
		plogtxt.setBorder(tb1);
		logtxt = new JTextArea();
		logtxt.setEditable(false);
		logtxt.setBackground(Color.white);
		logtxt.setText("Start ...");	
		plogtxt.add(new JScrollPane(logtxt), BorderLayout.CENTER);
		
		mw=new MsgWait();
		mw.setVisible(false);				
		plogtxt.add(mw, BorderLayout.SOUTH);
		
		// The card panel holds the log and the table; the show and hide methods switch between
		// them through their visibility.
		pdisplayone = new JPanel(new CardLayout());		
		pdisplayone.add("log", plogtxt);		
		pdisplayone.add("table", jtable);
					
		jtable.setVisible(false);		
		add(pdisplayone, BorderLayout.CENTER);		
		
	}
	
	public MsgWait getMw(){
		return mw;
	}
			
	/**
	 * In mode true each name is mapped through Projectdata.chgmirnafamily into a set, which merges
	 * names that map to the same value; names starting with "All" are skipped. In mode false the
	 * names are used as given. Both modes start the box with "All (n)", where n is the count, and
	 * replace '>' with '-'.
	 */
	public static void setCb(JComboBox jc1,TreeSet<String> tsloop,boolean mode){
		TreeSet<String> ts=new TreeSet<String>();
		if(mode){
			for(String txt : tsloop){
				if (!txt.substring(0, 3).equals("All")) {
					ts.add(Projectdata.chgmirnafamily(txt));
				}
			}				
		}else{
			ts=tsloop;
		}		
		jc1.removeAllItems();
		jc1.addItem("All (" + ts.size() + ")");
		for(String value : ts){			
			jc1.addItem(value.replaceAll(">", "-").trim());						
		}
	}	
	
	/**
	 * Returns the intersection of the two sets, looping over the smaller one and checking
	 * membership in the larger. For example, {a,b,c} and {b,c,d} give {b,c}.
	 */
	public static TreeSet<String> compareoverlap(TreeSet<String> ts1,TreeSet<String> ts2){		
		TreeSet<String> outputs=new TreeSet<String>();
		TreeSet<String> loop;
		TreeSet<String> cmp;
		if(ts1.size()>ts2.size()){
			loop=ts2;
			cmp=ts1;
		}else{
			loop=ts1;
			cmp=ts2;
		}		
		for(String data : loop){
			if(cmp.contains(data)){
				outputs.add(data);
			}
		}
		return outputs;
	}
	
	/**
	 * Rebuilds the miRNA box from the current filters. The names are narrowed to those with
	 * overlapping sites and to those with hits when the matching checkbox is set, then shown as
	 * families when mode is true and as members otherwise. loadmodel must have run first, since it
	 * fills the overlap and hit sets.
	 */
	public void r12cb(boolean mode){
		TreeSet<String> cmpoverlap = getsetresult();
		
		if(cboberlap.isSelected()){
			cmpoverlap=TargetFoldingdes.compareoverlap(cmpoverlap, tsoverlapresult);
		}
		
		if(cbresult.isSelected()){
			cmpoverlap=TargetFoldingdes.compareoverlap(cmpoverlap, tswresult);
		}
		if(mode){
			TargetFoldingdes.setCb(jc1, cmpoverlap,true);		
		}
		else{
			TargetFoldingdes.setCb(jc1, cmpoverlap,false);		
		}		
	}
	
	/**
	 * Does what r12cb does, taking the mode from whichever radio button is selected.
	 */
	public void otherr12(){
		if(r1.isSelected()){
			TreeSet<String> cmpoverlap = getsetresult();
			if(cboberlap.isSelected()){
				cmpoverlap=TargetFoldingdes.compareoverlap(cmpoverlap, tsoverlapresult);
			}
			if(cbresult.isSelected()){
				cmpoverlap=TargetFoldingdes.compareoverlap(cmpoverlap, tswresult);
			}
			TargetFoldingdes.setCb(jc1, cmpoverlap,true);		
		}
		else{
			TreeSet<String> cmpoverlap = getsetresult();
			if(cboberlap.isSelected()){
				cmpoverlap=TargetFoldingdes.compareoverlap(cmpoverlap, tsoverlapresult);
			}
			if(cbresult.isSelected()){
				cmpoverlap=TargetFoldingdes.compareoverlap(cmpoverlap, tswresult);
			}
			TargetFoldingdes.setCb(jc1, cmpoverlap, false);
		}		
	}
	
	/**
	 * Applies the same strand, NM, NGP, overlap, hit and MFE filters as the filter button, but
	 * leaves out the miRNA filter. Rows whose MFE does not parse are always dropped. It returns
	 * the short miRNA names, cut the same way as in loadmodel.
	 */
	public TreeSet<String> getsetresult(){
		TreeSet<String> mirnaname = new TreeSet<String>();
		float mfevalue=0.0f;
		String mfe = jcmfe.getSelectedItem().toString();
		if(mfe.equals("All")){
			mfevalue = (float) 1000;
		}else {
			mfe = mfe.replaceAll("<=", "").trim();
			mfevalue = Float.parseFloat(mfe);
		}		
		
		ArrayList<Foldingoutput> data1 = tmpdata;
		boolean overlap = cboberlap.getModel().isSelected();
		boolean result = cbresult.getModel().isSelected();
		String condition1 = ".*";
		String condition3="";
		if (jc3.getSelectedItem().toString().equals("All")) {
			condition3 = ".*";
		} else {
			condition3 = jc3.getSelectedItem().toString();
		}	
		String condition4 = "";
		if (jcnm.getSelectedItem().toString().equals("All")) {
			condition4 = ".*";
		} else {
			condition4 = jcnm.getSelectedItem().toString();
		}
		String condition5 = "";
		if (jcngp.getSelectedItem().toString().equals("All")) {
			condition5 = ".*";
		} else {
			condition5 = jcngp.getSelectedItem().toString();
		}
		
		int count=0 ;
		TreeSet<String> dissq=new TreeSet<String>();
		for(Foldingoutput string : data1){
			if (Pattern.matches(condition1, string.getBlastn()) && Pattern.matches(condition3, string.getInputstrand()) && Pattern.matches(condition4, string.getNm()) && Pattern.matches(condition5, string.getGup())) {
				
				boolean chk=true;
				try{
					if(overlap){
						try{
							chk=false;
							int v11=Integer.parseInt(string.getBpuna().split("-")[0]);
							int v12=Integer.parseInt(string.getBpuna().split("-")[1]);
							
							int v21=Integer.parseInt(string.getBpscan().split("-")[0]);
							int v22=Integer.parseInt(string.getBpscan().split("-")[1]);
							
							if(v11 >= v21 && v11<=v22){
								chk=true;
							}
							if(v21 >= v11 && v21<=v12){
								chk=true;
							}																
						}catch (Exception e) {																			
						}								
					}	
					
					if(result){
						chk=false;
						if( string.getTargetfold().trim().equals("FOUND")  ){							
							chk=true;
						}								
					}
					
				}catch (Exception e) {
					chk=true;							
				}						
				
				if(chk){					
					float cmpmfevalue;
					try {
						cmpmfevalue = Float.parseFloat(string.getMfi().replaceAll("kcal/mol", "").trim());
						if (cmpmfevalue <= mfevalue) {							
							String renmirna=Helpclass.makenewmirna(string.getBlastn());							
							String str=renmirna.split("-")[1];
							String str1=str.split("#")[0];	
							mirnaname.add(str1);
						}		
					} catch (NumberFormatException e) {						
					}
									
				}						
			}
		}			
		return mirnaname;
	}
	
	/**
	 * Prints the intersection of {a,b,c} and {b,c,d}, which is b and c.
	 */
	public static void main(String[] args) {
		TreeSet<String> ts1=new TreeSet<String>();
		ts1.add("a");
		ts1.add("b");
		ts1.add("c");
		
		TreeSet<String> ts2=new TreeSet<String>();
		ts2.add("b");
		ts2.add("c");
		ts2.add("d");
		
		TreeSet<String> outputs=TargetFoldingdes.compareoverlap(ts1, ts2);
		
		for(String output : outputs){
			System.out.println(output);
		}
	}	
}
