/*
 * Shows the results of a miRNA target scan in a Swing panel and reports progress while the scan
 * runs. After a scan, loaddata parses the scan output into Homologoutputdata records and keeps
 * them in listref. addtabledata then fills the 11-column table and the filter combo boxes and
 * records the distinct targets and miRNAs. loadsummarydes builds the summary from those sets and
 * from the saved parameter file, so it must run after both. The filter button and getsetresult
 * re-read listref with the current combo choices. During a run, callers take queued entries from
 * getSq, report through incprogress or incprogressThread, and call incTmpnumthread once each; the
 * call that completes the count writes the final files and restores the project state.
 */
package frame;

import bean.Helpclass;
import bean.HtmlHelp;
import bean.LinkToInternet;
import bean.LogSta;
import bean.SaveCPList;

import cellRender.BooleanRender;
import cellRender.CheckBoxHeader;
import cellRender.DefaultGrayTableCellRenderer;
import cellRender.JLabelMapSqname;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;
import cellRender.StrandRenderer;
import cellRender.StructorEditor;
import cellRender.StructorRenderer;
import cellRender.TooltipPictureRenderAddon;

import data.Homologdata;
import data.Homologoutputdata;
import data.Homologstructor;
import data.ProjectTree;
import data.Projectdata;
import data.RNAmap;
import data.Sequencedata;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import listener.MyItemListener;
import listener.TableHomologListener;

import ralnofen.HomologProgressBar;
import ralnofen.ScanningProgressBar;

/**
 * 
 * ScanningDes
 * 
 * description:
 *		target prediction
 *
 */
public class ScanningDes extends JPanel{

	/**
	 * Backs the result table. addtabledata and the filter button both empty it and refill it with
	 * 11-value rows, in the column order set up in the constructor.
	 */
	DefaultTableModel model;
	TableRowSorter<TableModel> sorter;
	/**
	 * Shown in place of the table's scroll pane when loadsummarydes finds listref empty;
	 * viewfindnoresult switches between the two.
	 */
	JPanel findnoresult;
	JScrollPane jscrolltable;
	private static final long serialVersionUID = 1L;
	/**
	 * Added at the bottom of the table view; the view-sequences button hands it the checked
	 * sequences through makewait, and showdetail hides it.
	 */
	ViewFold vf;	
	/**
	 * Pending scan inputs keyed by name; getSq hands them out in ascending key order and removes
	 * each one as it goes.
	 */
	TreeMap<String, RNAmap> listsqrun;
	/**
	 * Percent bar with range 0 to 100, matching the percent arithmetic in the progress methods.
	 */
	JProgressBar pb;
	
	public ViewFold getvf() {
		return vf;
	}

	public void vfdisable(){
		vf.setVisible(false);
	}
	
	public void starttime(){
		setLogtxt("Start time : "+Projectdata.getDateTime());
	}
	/**
	 * Rebuilds the whole log text on each call, so every message lands on its own line below the
	 * earlier ones.
	 */
	public void setLogtxt(String msg){
		String tmp = logtxt.getText()+"\n"+msg;		
		logtxt.setText(tmp);
	}
	public void setListsqrun(TreeMap<String, RNAmap> listsqrun) {
		this.listsqrun = listsqrun;
	}
	/**
	 * Synchronized so that concurrent callers each receive a different entry: it takes the
	 * smallest key, removes it and returns its value. It returns null once the map is empty, which
	 * is how a caller learns that no work is left. setListsqrun must have been called first,
	 * because a null map throws here.
	 */
	public synchronized RNAmap getSq(){		
		RNAmap data1 = null;
		if(listsqrun.size()>0){
			String key = listsqrun.firstKey();
			data1 = listsqrun.get(key);
			listsqrun.remove(key);
		}
		return data1;		
	}
	/**
	 * Number of progress calls that together make one visible step of the bar.
	 */
	int inclvl=0;	
	/**
	 * The border is cleared each time the text is set.
	 */
	public void setTxtstatus(String msg){
		txtstatus.setText(msg);
		txtstatus.setBorder(null);
	}
	/**
	 * Appends to the current status text after two spaces instead of replacing it.
	 */
	public void setTxtstatusApp(String msg){
		txtstatus.setText(txtstatus.getText()+"  "+msg);
		txtstatus.setBorder(null);
	}
	public void clearProgess(){
        pb.setValue(0);
	}
	public void setInclvl(int inclvl) {
		this.inclvl = inclvl;
	}
	/**
	 * Running percent kept as a double so fractional steps add up: with addprocess 0.5, the bar
	 * reads 0 after one step and 1 after two.
	 */
	double staprogressbar=0;
	/**
	 * Progress calls counted since the last visible step; it returns to 0 whenever a step is
	 * applied.
	 */
	int tmpcount=0;
	/**
	 * Percent added per visible step; it defaults to 1.
	 */
	double addprocess=1;
	public void setAddprocess(double addprocess) {
		this.addprocess = addprocess;
	}
	
	/**
	 * The runnable counts calls and moves the bar only on every inclvl-th one. Example with inclvl
	 * 3 and addprocess 2.5: calls 1 and 2 change nothing, call 3 shows 2 %, and call 6 shows 5 %.
	 * Only the message of the step call is logged. If inclvl is 0, the count starts at 1 and never
	 * equals it, so nothing is shown.
	 */
	public synchronized void incprogress(final String msg){
        // The counters are changed only inside the posted runnable, so all updates happen one
        // after another on the Swing event thread; synchronized only orders the posting.
        SwingUtilities.invokeLater(new Runnable() { 
              public void run() {
	    		tmpcount++;	    		
	    		if(tmpcount==inclvl){
	    			
		    		staprogressbar+=addprocess;
		    		// Values past 100 are not applied to the bar or the status, but the message is
		    		// still logged.
		    		if((int)staprogressbar<=100){
		    			pb.setValue((int)staprogressbar);
		    			setTxtstatus((int)staprogressbar+" %");
		    		}
		    		setLogtxt(msg);
		    		tmpcount=0;
	    		}
	        }});
	}
	/**
	 * Same stepping as incprogress, except that every message is logged, not just the one on a
	 * step call.
	 */
	public synchronized void incprogressThread(final String msg){
        SwingUtilities.invokeLater(new Runnable() { 
              public void run() {	            	
            	setLogtxt(msg);
	    		tmpcount++;	    		
	    		if(tmpcount==inclvl){	    			
		    		staprogressbar += addprocess;	    		
		    		if((int)staprogressbar<=100){
		    			pb.setValue((int)staprogressbar);
		    			setTxtstatus((int)staprogressbar+" %");
		    		}
		    		tmpcount = 0;
	    		}
	        }});
	}
	/**
	 * Number of completion calls incTmpnumthread waits for; tmpnumthread counts the calls that
	 * have arrived.
	 */
	int numthread=0;
	int tmpnumthread=0;
	public void setNumthread(int numthread) {
		this.numthread = numthread;
	}
	/**
	 * Resets the counters and the display before a new run. numthread also returns to 0, so
	 * setNumthread must be called again: with 0, tmpnumthread passes it at 1 and the finishing
	 * branch never runs.
	 */
	public void resetHM(){
		numthread = 0;
		tmpnumthread = 0;
		staprogressbar = 0;
		tmpcount = 0;
		pb.setValue(0);
		txtstatus.setText("0 %");
		txtstatus.setBorder(null);
		logtxt.setText("Start ...");
	}
	
	
	/**
	 * Appends every line of the source file to the end of the destination file (the FileWriter is
	 * opened in append mode), writing a line separator after each line including the last. It is
	 * synchronized so that two appends into the same file cannot interleave. An IOException is
	 * printed and the remaining lines are dropped.
	 */
	synchronized void appendfile(SaveCPList cpl){
	   String src = cpl.getStr();
	   String des = cpl.getDes();	   
       try {
           FileReader fr = new FileReader(src);
           FileWriter fw = new FileWriter(des,true);
           PrintWriter pw = new PrintWriter(fw);
           BufferedReader bfr = new BufferedReader(fr);   
           String output;
           while ( ( output = bfr.readLine() ) != null )
           { 
        	   pw.println(output);
           }         
           pw.flush();
           pw.close();
           fw.close();		
           bfr.close();
           fr.close();
       }catch (IOException e) {
    	   e.printStackTrace();
       }
	}
	
	/**
	 * 
	 * @param hmdata : scan parameters
	 * @param cplist : combine all files to a single txt file
	 */
	public synchronized void incTmpnumthread(final Homologdata hmdata, final ArrayList<SaveCPList> cplist){
		// Only the call that brings the count to numthread does the finishing work; earlier calls
		// just count. The file work runs on the calling thread, and the UI changes are posted to
		// the event thread.
		tmpnumthread++;
		if(tmpnumthread==numthread){
			System.gc();
			// Reset at once so that a later batch counts from zero.
			tmpnumthread=0;
			// Posted rather than run directly; the appends below start right away, so the wait
			// icon may appear only after copying has begun.
			SwingUtilities.invokeLater(new Runnable() { 
	              public void run() {
	            	showwait();
	            	pb.setValue(100);
	  	    		setTxtstatus("100 % [writing output file]");
	  	    		setLogtxt("writing output file");
				}
	    	});
            // Parts are appended in list order, so the combined file keeps that order.
            for(SaveCPList filesavename : cplist){
            	appendfile(filesavename);
            }
			// The combined file, named after the target sequence, is copied to a file named after
			// the scan and then deleted. Any exception from the copy or the delete is ignored.
			final String filename = Projectdata.targetsequencename+".target";
			final String newfilename = Projectdata.scanname;  	
			// Parameters are saved under the scan name with this suffix; loadsummarydes later
			// reads the same path through HomologProgressBar.Load.
			String paramenterfilename = Projectdata.getPathSep("scanning")+newfilename+".homologparamenter";
			ScanningProgressBar.savescanparamenter(paramenterfilename, hmdata);
			try {
				String f1 = Projectdata.getPathSep("scanning")+filename;
				String f1out = Projectdata.getPathSep("scanning")+newfilename;
				Helpclass.copyfile(f1, f1out);
				File f = new File(f1);
				f.delete();
			}catch (Exception e) {
			}
			// Final UI steps run in order on the event thread: log the end time, save the log with
			// the parameters, clear the recovery data, unfreeze the project, hide the wait icon
			// and focus the new tree node.
			SwingUtilities.invokeLater(new Runnable() { 
	              public void run() {
	            	setLogtxt("End time : "+Projectdata.getDateTime());
	  	    		LogSta.save(logtxt.getText(),newfilename+"-scan",hmdata.getParameterTxt());
	  	    		Projectdata.clearRecovery();
	  	    		Projectdata.unfreez();
	  	    		Projectdata.isbusy=true;
	  	    		hidewait();
	  	    		ProjectTree.setfoucusnode1leve3("Target scanning", "target", newfilename);
				}
	    	});
     }
   }
	
	JPanel p1;
	JPanel p0;
	JPanel pcontrol;
	JPanel jpload;
	JPanel pall;
	JPanel plogtxt;
	/**
	 * Static, so getTable and the static test harness reach it; each new ScanningDes replaces it,
	 * and getTable then returns the newest instance's table.
	 */
	static JTable table;	
	JLabel lblwait;
	/**
	 * Name filter whose first item is "All (n)"; it has no listener of its own, and setCb rebuilds
	 * its items from the other filters.
	 */
	JComboBox jc0;
	JComboBox jcfamily;
	/**
	 * Strand filter; its items come from the strands seen by addtabledata.
	 */
	JComboBox jc1;
	/**
	 * Mismatch-count (NM) filter; its items are kept in numeric order by the overridden addItem
	 * below.
	 */
	JComboBox jc3;
	/**
	 * Mismatch-position (MP) filter; addtabledata gives it Integer items.
	 */
	JComboBox jc5;
	/**
	 * GU-pair (NGP) filter, ordered numerically in the same way as the NM filter.
	 */
	JComboBox jc7;
	/**
	 * Score filter (items "<=value"), plant filter and source filter; all three are read by the
	 * filter button and by getsetresult.
	 */
	JComboBox jcvsc,jsplant,jssource;
	JTextArea txtstatus;
	JTextArea txtp0;
	JTextArea txtp1;
	JTextArea txtp2;
	JTextArea txtp3;
	JTextArea txtp4;
	JTextArea logtxt;
	JTextArea jtsummary;
	/**
	 * Records from the last loaddata call; the filter button and getsetresult scan it, so it must
	 * be set before either runs.
	 */
	ArrayList<Homologoutputdata> listref;	
	ArrayList<Homologstructor> lsitstructor;
	/**
	 * Header of column 0; recheck is called before each refill of the rows.
	 */
	CheckBoxHeader checkboxheader;
	/**
	 * Choose how the name filter lists entries: r1 rebuilds it with family names, and r2 (selected
	 * by default and again by addtabledata) with the plain name segments.
	 */
	JRadioButton r1,r2;
	/**
	 * Summary lines filled by loadsummarydes; the filter button rewrites txt5 and txt6 as filtered
	 * count over total.
	 */
	JLabel txt1,txt2,txt3,txt4,txt4add1,txt4add2,txt5,txt6;
	Box bdetail1;
	public static JTable getTable() {
		return table;
	}
	public void hidewait(){		
		lblwait.setVisible(false);		
	}
	public void showwait(){	
		lblwait.setVisible(true);		
	}	
	
	
	/**
	 * Builds the table with its sorter, renderers and listeners, then the summary box, the filter
	 * controls, the progress row and the log. The summary and progress rows sit at NORTH, and a
	 * card panel holding the table view and the log view sits in the center. At first only the
	 * summary is shown; the progress row and the table view are hidden.
	 */
	public ScanningDes() {		
		TitledBorder tball = new TitledBorder("Target scanning panel");
		tball.setTitleColor(Color.blue);
		tball.setTitleFont(Projectdata.fnornmal);
		setBorder(tball);
		setLayout(new BorderLayout());
	
		model = new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			// Only column 0 (the check box) and column 10 (the alignment cell, which has its own
			// editor) are editable. Every query for a column other than 0 also calls
			// Projectdata.autoclear.
			public boolean isCellEditable(int row, int col) {		
				if(col!=0)
					Projectdata.autoclear();
				if(col==0 || col==10){
					return true;
				}
				else{
					return false;
				}
			}
		};
		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Column indexes are fixed here: 0 check box, 1 marker, 2 miRNA, 3 target, 4 strand, 5
		// binding site, 6 NM, 7 MP, 8 NGP, 9 score, 10 alignment. The sorter, the renderers, the
		// row vectors and the width sizing all depend on this order.
		model.addColumn("");		
		model.addColumn("");
		model.addColumn("MiRNA");
		model.addColumn("Target name");
		model.addColumn("Strand");
		model.addColumn("Binding site");
		model.addColumn("NM");
		model.addColumn("MP");
		model.addColumn("NGP");
		model.addColumn("Score");
		model.addColumn("Target binding site");
		  
		// Columns 0, 1, 7 and 9 are not sortable; every other column sorts, with the comparators
		// set below or the sorter's default ones.
		final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel()){
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isSortable(int column) {
				if(column==0 || column==1 || column==7 || column==9){		  		
					return false;
				}else{
					return true;
				}
			}			
		};
		
		// Compares cell text as integers, so "9" sorts before "10", unlike a plain string order.
		// Text that does not parse counts as Integer.MAX_VALUE, so it sorts after all numbers and
		// ties with other such text.
		Comparator<String> comparator = new Comparator<String>() {
			public int compare(String s1,String s2){	 		
				int x=0;
				int y=0;
		 		
		 		try{
		 			x = Integer.parseInt(s1);
		 		}catch (NumberFormatException e){
		 			x = Integer.MAX_VALUE;
		 		}
		 		try{
		 			y = Integer.parseInt(s2);
		 		}catch (NumberFormatException e){
		 			y = Integer.MAX_VALUE;
		 		}
		 		Integer xc = new Integer(x);
		 		Integer yc = new Integer(y);
		 		
		 		return xc.compareTo(yc);	 	
			}
		}; 
		
		// binding site: compare by the start position
		Comparator<String> comparatorBS = new Comparator<String>() {
			public int compare(String s1,String s2){	 		
				int x=0;
				int y=0;
				
		 		try{
		 			// Uses the number before the first '-'; for example "12-33" sorts as 12. The
		 			// rows store binding sites with '_' replaced by '-', so the split sees the
		 			// displayed form.
		 			x = Integer.parseInt(s1.split("\\-")[0].trim());
		 		}catch (NumberFormatException e){
		 			x = Integer.MAX_VALUE;
		 		}
		 		try{
		 			y = Integer.parseInt(s2.split("\\-")[0].trim());
		 		}catch (NumberFormatException e){
		 			y = Integer.MAX_VALUE;
		 		}
		 		Integer xc = new Integer(x);
		 		Integer yc = new Integer(y);
		 		
		 		return xc.compareTo(yc);	 	
			}
		}; 
		// Column 5 sorts by start position, and columns 6 and 8 sort numerically.
		sorter.setComparator(5, comparatorBS);
		sorter.setComparator(6, comparator);	
		sorter.setComparator(8, comparator);	
		table.setRowSorter(sorter);		
		
		table.getColumnModel().getColumn(1).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(2).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(3).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(4).setHeaderRenderer(new TooltipPictureRenderAddon("Input sequences are considered \ufffdplus\ufffd strand by default. \ufffdminus\ufffd strand represents "
				+ "an input sequence that is reverse-complement."));
		table.getColumnModel().getColumn(5).setHeaderRenderer(new TooltipPictureRenderAddon("Binding positions of the source miRNA on the target sequence."));
		table.getColumnModel().getColumn(6).setHeaderRenderer(new TooltipPictureRenderAddon("NM stands for \ufffdNumber of mismatches\ufffd at the binding site "																					
																					+ "\nbetween the source miRNA and its target sequence."));
		table.getColumnModel().getColumn(7).setHeaderRenderer(new TooltipPictureRenderAddon("Mismatched positions on the binding site between "
																					+ "\nthe source miRNA and its target sequence\t (mature miRNA strand shown in 5' - 3' direction)."));
		table.getColumnModel().getColumn(8).setHeaderRenderer(new TooltipPictureRenderAddon("Number of GU pairs found on the binding site "
																					+ "\nbetween the source miRNA and its target sequence."));
		table.getColumnModel().getColumn(9).setHeaderRenderer(new TooltipPictureRenderAddon("Number of mismatches (1 each) plus number of GU pairs (0.5 each)."));
		table.getColumnModel().getColumn(10).setHeaderRenderer(new TooltipPictureRenderAddon("(MiRNA/target) Binding site alignment between the "
                                                                 + "\nsource miRNA and its target sequence."));		
		table.setRowHeight(50);
		
		table.getColumnModel().getColumn(4).setCellRenderer(new StrandRenderer());
		table.getColumnModel().getColumn(2).setCellRenderer(new JLabelMapmiRNALink());
		
		table.addMouseListener(new LinkToInternet(table, 2));
		TableColumn col3 = table.getColumnModel().getColumn(3);
		col3.setCellRenderer(new JLabelMapSqname());		
	
		table.getColumnModel().getColumn(5).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(6).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(7).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(8).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(9).setCellRenderer(new DefaultGrayTableCellRenderer());
		
		TableColumn col = table.getColumnModel().getColumn(1);
		col.setCellRenderer(new JLabelSortRender());	
		
		col = table.getColumnModel().getColumn(0);
		// The header check box gets a listener built on the table; the cells use the Boolean
		// renderer and editor, matching the Boolean.FALSE placed in each new row.
		checkboxheader = new CheckBoxHeader(new MyItemListener(table));
		col.setHeaderRenderer(checkboxheader);
		BooleanRender br = new BooleanRender();
		col.setCellRenderer(br);		
		// Edits therefore store Boolean values, which the view-sequences button compares with
		// Boolean.TRUE.
		col.setCellEditor(table.getDefaultEditor(Boolean.class));
		
		TableColumn col6 = table.getColumnModel().getColumn(10);
		col6.setCellRenderer(new StructorRenderer());
		col6.setCellEditor(new StructorEditor());
		
		// One listener is attached to both row and column selection, so it is told about either
		// change.
		TableHomologListener thl = new TableHomologListener(table);
		ListSelectionModel rowSelMod = table.getSelectionModel();
		ListSelectionModel colSelMod = table.getColumnModel().getSelectionModel();
		rowSelMod.addListSelectionListener(thl);
		colSelMod.addListSelectionListener(thl);		
		
		
        TitledBorder tb1;
        JPanel pallnort = new JPanel();
        // Summary panel: the vertical box of labels in the center and the show/hide buttons on the
        // east side.
        p0 = new JPanel(new BorderLayout());
        p0.setBackground(Color.white);
        tb1 = new TitledBorder(LineBorder.createGrayLineBorder(),"Summary");
        tb1.setTitleColor(Color.blue);
        tb1.setTitleFont(Projectdata.fnornmal);
        p0.setBorder(tb1);
        
        JTextArea txtsumary = new JTextArea("BLAST + SCAN");
        txtsumary.setEditable(false);
        // Hidden text holders: the setTxtp methods write them, and loadsummarydes reads them back
        // into the labels.
        txtp0 = new JTextArea("xxx");
        txtp0.setEditable(false);
        txtp1 = new JTextArea("xxx");
        txtp1.setEditable(false);
        txtp2 = new JTextArea("xxx");
        txtp2.setEditable(false);
        txtp3 = new JTextArea("xxx");
        txtp3.setEditable(false);
        jtsummary = new JTextArea();
        jtsummary.setEditable(false);
        
        txt1 = new JLabel("");
        Projectdata.setLabel(txt1);
        txt2 = new JLabel("");
        Projectdata.setLabel(txt2);
        txt3 = new JLabel("");
        Projectdata.setLabel(txt3);
        txt4 = new JLabel("");
        Projectdata.setLabel(txt4);
        txt4add1 = new JLabel("");
        Projectdata.setLabel(txt4add1);
        txt4add2 = new JLabel("");
        Projectdata.setLabel(txt4add2);
        txt5 = new JLabel("");
        Projectdata.setLabel(txt5);
        txt6 = new JLabel("");
        Projectdata.setLabel(txt6);
        
        
        // Label order in the summary box; loadsummarydes sets their text.
        bdetail1 = Box.createVerticalBox();  
        bdetail1.add(txt1);  
        bdetail1.add(txt2);  
        bdetail1.add(txt4);
        bdetail1.add(txt4add1);
        bdetail1.add(txt4add2);
        bdetail1.add(txt5);
        bdetail1.add(txt6);
        
        
        p0.add(bdetail1, BorderLayout.CENTER);
             
   
        // The "+" and "-" buttons switch the summary box on and off; exactly one of them is
        // visible at a time, and "-" shows first because the box starts visible.
        final JButton ssum = new JButton("+");
        ssum.setPreferredSize(Projectdata.getBThidesize());
        ssum.setVisible(false);
        final JButton hsum = new JButton("-");
        hsum.setPreferredSize(Projectdata.getBThidesize());
        
        ssum.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				bdetail1.setVisible(true);
				ssum.setVisible(false);
				hsum.setVisible(true);				
			}
		});
        hsum.addActionListener(new ActionListener() {			
			@Override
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
        
        p0.add(plhide, BorderLayout.EAST);
 		
		jcfamily = new JComboBox();
        jcfamily.setFont(Projectdata.fnornmal);
        jcfamily.addItem("Whith detail");
        jcfamily.addItem("Without detail");
        
        // Selecting r1 rebuilds the name filter as family names, and selecting r2 rebuilds it as
        // member names; the ButtonGroup keeps exactly one of them selected.
        r1 = new JRadioButton("family");
        r1.setFont(Projectdata.fnornmal);
        r1.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				r12cb(true);
			}
		});
        r2 = new JRadioButton("member");
        r2.setSelected(true);
        r2.setFont(Projectdata.fnornmal);
        r2.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				r12cb(false);
			}
		});
        ButtonGroup bg = new ButtonGroup();
        bg.add(r1);
        bg.add(r2);
        
        jcvsc = new JComboBox();
		jcvsc.setFont(Projectdata.fnornmal);
        jcvsc.addItem("All");
        // Refilling a combo fires action events. The item-count guard skips them while the combo
        // holds only "All" or nothing, so otherr12 runs only once there are real choices, and
        // never reads an empty combo.
        jcvsc.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
        
        jc0 = new JComboBox();
        jc0.setFont(Projectdata.fnornmal);
        jc0.addItem("All");
        
        jc1 = new JComboBox();
        jc1.setFont(Projectdata.fnornmal);
        jc1.addItem("All");
        jc1.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
        
       
        // keeps items sorted numerically, with "All" first
        jc3 = new JComboBox(){
			private static final long serialVersionUID = 1L;
			@Override
			public void addItem(Object anObject) {
				// Inserts the new item before the first existing item that is greater than or
				// equal to it; "All" ranks as -1 and so stays first. Example: items All, 0, 3 plus
				// "2" gives All, 0, 2, 3. Any item other than "All" must parse as an integer, or
				// addItem throws NumberFormatException.
				int size = ((DefaultComboBoxModel)dataModel).getSize();
				boolean added = false;
				for (int i = 0; i < size; i++) {
			       Object obj = dataModel.getElementAt(i);
			       Integer cmp=0;
			       if(obj.equals("All")){
			    	   cmp = -1;
			       }else{
			    	   cmp = Integer.parseInt(obj.toString());
			       }
			       Integer cmpin=0;
			       if(anObject.equals("All")){
			    	   cmpin = -1;
			       }else{
			    	   cmpin = Integer.parseInt(anObject.toString());
			       }
			       
			       int compare = cmpin.compareTo(cmp);			       
			       if (compare <= 0) {
			           super.insertItemAt(anObject, i);
			           added = true;
			           break;
			       }
			    }
			 
			    if (!added) {
			    	super.addItem(anObject);
			    }
			}
		};
        jc3.setFont(Projectdata.fnornmal);
        jc3.addItem("All");
        jc3.addItem("0");
        jc3.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
        
       
        // Same numeric ordering as the NM filter; its items are Integer objects, which the
        // comparison parses through toString.
        jc5 = new JComboBox(){
			private static final long serialVersionUID = 1L;
			@Override
			public void addItem(Object anObject) {
				int size = ((DefaultComboBoxModel)dataModel).getSize();
				boolean added = false;
				for (int i = 0; i < size; i++) {
			       Object obj = dataModel.getElementAt(i);
			       Integer cmp=0;
			       if(obj.equals("All")){
			    	   cmp = -1;
			       }else{
			    	   cmp = Integer.parseInt(obj.toString());
			       }
			       Integer cmpin=0;
			       if(anObject.equals("All")){
			    	   cmpin = -1;
			       }else{
			    	   cmpin = Integer.parseInt(anObject.toString());
			       }
			       
			       int compare = cmpin.compareTo(cmp);			       
			       if (compare <= 0) {
			           super.insertItemAt(anObject, i);
			           added = true;
			           break;
			       }
			    }
			 
			    if (!added) {
			    	super.addItem(anObject);
			    }
			}
		};
        jc5.setFont(Projectdata.fnornmal);
        jc5.addItem("All");
        jc5.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
        
        
        // Same numeric ordering again, for the GU-pair counts.
        jc7 = new JComboBox(){
			private static final long serialVersionUID = 1L;
			@Override
			public void addItem(Object anObject) {
				int size = ((DefaultComboBoxModel)dataModel).getSize();
				boolean added = false;
				for (int i = 0; i < size; i++) {
			       Object obj = dataModel.getElementAt(i);
			       Integer cmp=0;
			       if(obj.equals("All")){
			    	   cmp = -1;
			       }else{
			    	   cmp = Integer.parseInt(obj.toString());
			       }
			       Integer cmpin=0;
			       if(anObject.equals("All")){
			    	   cmpin = -1;
			       }else{
			    	   cmpin = Integer.parseInt(anObject.toString());
			       }
			       
			       int compare = cmpin.compareTo(cmp);			       
			       if (compare <= 0) {
			           super.insertItemAt(anObject, i);
			           added = true;
			           break;
			       }
			    }
			 
			    if (!added) {
			    	super.addItem(anObject);
			    }
			}
		};
        jc7.addItem("All");
        jc7.setFont(Projectdata.fnornmal);
        jc7.addItem("0");
        jc7.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
        
        
        JLabel qscore = new JLabel("Score ");
        qscore.setFont(Projectdata.fnornmal);
        JLabel qfamily = new JLabel("MiRNA :");
        qfamily.setFont(Projectdata.fnornmal);
        JLabel q0 = new JLabel("Known miRNA member");
        q0.setFont(Projectdata.fnornmal);
        JLabel q1 = new JLabel("Strand");
        q1.setFont(Projectdata.fnornmal);
        JLabel q2 = new JLabel("NM ");
        q2.setFont(Projectdata.fnornmal);
        JLabel q3 = new JLabel("MP ");
        q3.setFont(Projectdata.fnornmal);
        JLabel q5 = new JLabel("NGP ");
        q5.setFont(Projectdata.fnornmal);
        
        // Rebuilds the table rows from listref using every filter's current choice; listref itself
        // is not changed.
        final JButton btfilter = new JButton();
        btfilter.setToolTipText("Filter");
        ImageIcon ic = Projectdata.getICFilter();
        btfilter.setPreferredSize(new Dimension(ic.getIconWidth(), ic.getIconHeight()));
        btfilter.setIcon(ic);
        btfilter.setFont(Projectdata.fnornmal);
        btfilter.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				Projectdata.autoclear();
				checkboxheader.recheck();
				table.updateUI();
				// Rows are cleared first, so the table holds only the rows that pass.
				model.getDataVector().removeAllElements();
				model.fireTableDataChanged();
				float scorevalue = 0;
				TreeSet<String> dissq = new TreeSet<String>();
				String score = jcvsc.getSelectedItem().toString();
				// "All" sets the limit to 1000, so a score passes only if it is at most 1000;
				// otherwise "<=" is stripped, so "<=2.5" gives a limit of 2.5.
				if(score.equals("All")){
					scorevalue = 1000;
				}else{
					score = score.replaceAll("<=", "").trim();
					scorevalue = Float.parseFloat(score);
				}
				// If the dictionary has the selected plant entry, the entry is replaced by the
				// mapped text before comparing; otherwise it is compared as shown.
				TreeMap<String, String> key2mirna = Projectdata.getDicMapKey2miRNA();
				for(Homologoutputdata data1 : listref ){
					String condition0,condition1,condition3,condition5,condition7;
					// Only the first three characters are checked because the first item reads
					// "All (n)".
					if(jc0.getSelectedItem().toString().substring(0, 3).equals("All")){
						condition0 = ".*";
					}else{
						// Matches anywhere in the full miRNA field, so choosing "156" keeps every
						// miRNA field that contains "156".
						condition0 = ".*"+jc0.getSelectedItem().toString()+".*";
					}
					if(jc1.getSelectedItem().toString().equals("All")){
						condition1 = ".*";
					}else{
						condition1 = ".*"+jc1.getSelectedItem().toString()+".*";
					}
					// NM and NGP must equal the whole field, since Pattern.matches anchors the
					// pattern to both ends.
					if(jc3.getSelectedItem().toString().equals("All")){
						condition3 = ".*";
					}else{
						condition3 = jc3.getSelectedItem().toString();
					}
					if(jc5.getSelectedItem().toString().equals("All")){
						condition5 = ".*";
					}else{
						// Mismatch positions are comma-separated, so the chosen number must stand
						// alone or between commas: for "3,7,12" and for "12", choosing 12 matches.
						// Matching the bare number anywhere would let 2 match inside 12.
						condition5 = "(.*,)?"+jc5.getSelectedItem().toString()+"(,.*)?";
					}
					if(jc7.getSelectedItem().toString().equals("All")){
						condition7 = ".*";
					}else{
						condition7 = jc7.getSelectedItem().toString();
					}
					// chk8_2 true means no source filter. chk8_1 true keeps miRNA fields that
					// contain "miRBase"; the other source choice keeps the fields that do not.
					boolean chk8_1=false;
					boolean chk8_2=true;
					String condition8=".*miRBase.*";
					if(!jssource.getSelectedItem().toString().equals("All")){
						String cmp = jssource.getSelectedItem().toString();
						if(cmp.equals("miRBase")){
							chk8_1=true;
							chk8_2=false;
						}else{
							chk8_2=false;
						}				
					}	
					// The plant test compares the chosen (possibly mapped) text, ignoring case and
					// surrounding spaces, with the miRNA field cut at the first '#' and then at
					// the first '-'; for "abc-x1#miRBase" it compares with "abc".
					boolean chk9_1=false;
					String condition9=jsplant.getSelectedItem().toString();
					if(key2mirna.containsKey(condition9)){
						condition9=key2mirna.get(condition9);
					}
					if(jsplant.getSelectedItem().toString().equals("All")){
						chk9_1=true;
					}else{
						chk9_1=false;
					}				
						
						
						boolean chkcon8=false;
						if (chk8_2) {
							chkcon8 = true;
						} else {
							if (chk8_1) {
								if (Pattern.matches(condition8, data1.getMiRNA())) {
									chkcon8 = true;
								}
							} else {
								if (!Pattern.matches(condition8, data1.getMiRNA())) {
									chkcon8 = true;
								}
							}
						}
												
						boolean chkcon9=false;
						if(chk9_1){
							chkcon9 = true;
						}else{
							String strchk = data1.getMiRNA().split("#")[0];
							strchk = strchk.split("\\-")[0];
							if(condition9.toLowerCase().trim().equals(strchk.toLowerCase().trim())){
								chkcon9=true;
							}
						}
						
						// A record is kept only when every condition holds and its score is within
						// the limit.
						if(Pattern.matches(condition1, data1.getStrand())
								&& Pattern.matches(condition0, data1.getMiRNA())
								&& Pattern.matches(condition3, data1.getNumber_of_mismatch())
								&& Pattern.matches(condition5, data1.getMismatch_position())
								&& Pattern.matches(condition7, data1.getNumber_of_gu_pair())
								&& chkcon8
								&& chkcon9
								){
							// A score that does not parse throws NumberFormatException, which ends
							// this listener before the counts below are updated.
							float cmpscorevalue = Float.parseFloat(data1.getScore());
							if(cmpscorevalue<=scorevalue){
								Vector<Object> r1 = new Vector<Object>();
								// Distinct target names among the kept rows, counted for txt6.
								dissq.add(data1.getTarget_name());
								// Same 11-value row layout that addtabledata builds.
								r1.addElement(Boolean.FALSE);
								r1.addElement("1");
								r1.addElement(data1.getMiRNA());
								r1.addElement(data1.getTarget_name());
								r1.addElement(data1.getStrand());
								r1.addElement(data1.getBinding_site().replaceAll("_", "-"));
								r1.addElement(data1.getNumber_of_mismatch());
								r1.addElement(data1.getMismatch_position());
								r1.addElement(data1.getNumber_of_gu_pair());
								r1.addElement(data1.getScore());
								r1.addElement(data1.getSequence_alignment());
								try {								
							       model.addRow(r1);
							    } catch (Exception e) {
							    	e.printStackTrace();
							    }
							}
						}
					
				}
				model.fireTableDataChanged();			
		        // Shown as kept rows over all records; with no row filter on the sorter, the
		        // table's row count equals the model's.
		        txt5.setText("<html>Number of records found with known mature miRNA(s)"+HtmlHelp.getHtmlSpace(21)+": "+
						"<font color=\"red\">"+table.getRowCount()+"</font> / "+listref.size()+"</html>");
				txt6.setText("<html>Number of distinct sequences found with known mature miRNA(s)<font color=\"white\">xx</font>: "+"<font color=\"red\">"+dissq.size()+"</font> / "+distinctsq.size()+"</html>");
			}
		});
        JButton btviewsq = new JButton();
        btviewsq.setToolTipText("View sequences");
		ImageIcon icviewsq = Projectdata.getViewSQ();
		btviewsq.setPreferredSize(new Dimension(icviewsq.getIconWidth(), icviewsq.getIconHeight()));
		btviewsq.setIcon(icviewsq);
		btviewsq.setFont(Projectdata.fnornmal);
		// Collects the checked rows' sequences and passes them to the fold viewer. If
		// Foldingdes.chkcontinue rejects the table, a warning asks for at least one selected
		// sequence.
		btviewsq.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean chk = Foldingdes.chkcontinue(table, 0);
				if(chk){
					// isbusy is forced true only for the project reload and then set back to the
					// value it had before.
					boolean tmpisbusy = Projectdata.isbusy;
					Projectdata.isbusy=true;
					Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
					Projectdata.chgcurrentproject(Projectdata.projectname, "target", true);
					Projectdata.isbusy=tmpisbusy;
					TreeMap<String, Sequencedata> tm = new TreeMap<String, Sequencedata>();
					// Reads through the view, so checked rows are found correctly whatever the
					// current sort.
					int rowcount = table.getRowCount();
					for(int i=0;i<rowcount;i++){
						Object cmp = table.getValueAt(i, 0);
						if(cmp==Boolean.TRUE){
							String sqnamekey = table.getValueAt(i, 3).toString();
							String strand   = table.getValueAt(i, 4).toString();
							// Sequence keys carry a leading '>'; a checked row whose target is not
							// among them is skipped.
							if(Projectdata.sqtm.containsKey(">"+sqnamekey)){
								Sequencedata datatoclone = Projectdata.sqtm.get(">"+sqnamekey);
								Sequencedata data1 = null;
								try {
									data1 = (Sequencedata) datatoclone.clone();
								} catch (CloneNotSupportedException e) {
								}
								data1.setStrand(strand);
								// Keyed by name plus strand: the same sequence checked on both
								// strands gives two entries, and repeats on one strand collapse
								// into one. The TreeMap hands them over in key order.
								tm.put(data1.getName()+"-"+data1.getStrand(), data1);
							}
						}
					}
					Collection colln = tm.values();					
					ArrayList<Sequencedata> aldata = new ArrayList<Sequencedata>(colln);
					vf.makewait("Viewing sequences", aldata);
				}else{
					JOptionPane.showMessageDialog(null,
							"Please select at least a sequence to proceed",
							"Warning",
							JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		// Holds the no-result panel at the top and the table's scroll pane in the center;
		// viewfindnoresult shows one of them.
		p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		TitledBorder tb = new TitledBorder("Detailed search result");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);	
		
		findnoresult = new Findnoresult();
		p1.add(findnoresult, BorderLayout.NORTH);
		jscrolltable = new JScrollPane(table);
		p1.add(jscrolltable,BorderLayout.CENTER);
		findnoresult.setVisible(false);
		jscrolltable.setVisible(true);
			
		/**************************************************************************************************
		 * 
		 * 
		 * pcontrol
		 * 
		 * 
		 * ************************************************************************************************/
		pcontrol = new JPanel(new BorderLayout());
		// pc1 holds the strand, NM, MP, NGP, score and plant filters from the left, pc2 the view
		// button on the right, and padd (added below) the source filter, the radio buttons, the
		// name filter and the filter button.
		JPanel pc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel pc2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pc1.add(q1);pc1.add(jc1);pc1.add(q2);pc1.add(jc3);pc1.add(q3);pc1.add(jc5);pc1.add(q5);pc1.add(jc7);pc1.add(qscore);pc1.add(jcvsc);
		pc2.add(btviewsq);
		
		
		JLabel plantmsg = new JLabel("Plants");
		jsplant = new JComboBox();
		jsplant.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
		JLabel sourcemsg = new JLabel("Source");
		jssource = new JComboBox();
		jssource.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				if(jb.getItemCount()>1)
					otherr12();
			}
		});
		

		
		JPanel padd = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pc1.add(plantmsg);pc1.add(jsplant);
		padd.add(sourcemsg);padd.add(jssource);
		padd.add(qfamily);padd.add(r1);padd.add(r2);padd.add(jc0);padd.add(btfilter);
		
		
		pcontrol.add(pc1,BorderLayout.CENTER);
		pcontrol.add(pc2,BorderLayout.EAST);
		pcontrol.add(padd,BorderLayout.SOUTH);
		/**************************************************************************************************
		 * 
		 * 
		 * END pcontrol
		 * 
		 * 
		 * ************************************************************************************************/
		
		pall = new JPanel();
		pall.setLayout(new BorderLayout());
		pall.add(pcontrol,BorderLayout.NORTH);
		pall.add(p1, BorderLayout.CENTER);	
		// Fold viewer placed under the table; hidden again by showdetail and vfdisable.
		vf = new ViewFold();
		pall.add(vf, BorderLayout.SOUTH);
		
		jpload = new JPanel();
		pb = new JProgressBar(0, 100);

		txtstatus = new JTextArea("[ 0 / 100 ]");
		txtstatus.setFont(Projectdata.ft);
		txtstatus.setEditable(false);
		txtstatus.setBorder(null);
		jpload.setLayout(new BorderLayout());
		JPanel pprogress = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pprogress.setBackground(Color.white);
		pprogress.add(pb);
		
		// The waiting animation is loaded from an images folder relative to the working directory
		// and stays hidden until showwait is called.
		ImageIcon icwait = new ImageIcon("images" + System.getProperty("file.separator")+"waiting.gif");
		lblwait = new JLabel(icwait);
	
		lblwait.setVisible(false);
		
		pprogress.add(lblwait);		
		pprogress.add(txtstatus);
		
		
		plogtxt = new JPanel(new BorderLayout());
		TitledBorder tb2 = new TitledBorder("Process status detail");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);	
		plogtxt.setBorder(tb2);
		logtxt = new JTextArea();
		logtxt.setEditable(false);
		logtxt.setBackground(Color.white);
		logtxt.setText("Start ...");		
		
		plogtxt.add(new JScrollPane(logtxt),BorderLayout.CENTER);
		// Wait message placed under the log and exposed by getMw; it starts hidden.
		mw = new MsgWait();
		mw.setVisible(false);
		plogtxt.add(mw, BorderLayout.SOUTH);	
		jpload.add(pprogress, BorderLayout.NORTH);
		
		// Two cards: the table view and the log view. loadsta and showsta switch between them by
		// setting each card's visibility directly.
		JPanel pdisplayone = new JPanel(new CardLayout());
		pdisplayone.add("table",pall);
		pdisplayone.add("log",plogtxt);
		pall.setVisible(false);
		
		TitledBorder tb3 = new TitledBorder("Process status");
		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);	
		jpload.setBorder(tb3);
		jpload.setBackground(Color.white);
		
		// Summary on top with the progress row beneath it; the progress row stays hidden until
		// loadsta is called.
		pallnort.setLayout(new BorderLayout());
		pallnort.add(p0, BorderLayout.NORTH);
		pallnort.add(jpload,BorderLayout.CENTER);
		jpload.setVisible(false);
		
		add(pallnort,BorderLayout.NORTH);
		add(pdisplayone,BorderLayout.CENTER);			
	}
	MsgWait mw;
	
	
	public MsgWait getMw() {
		return mw;
	}


	/**
	 * Normally called with opposite flags, so that either the no-result notice or the table shows.
	 */
	public void viewfindnoresult(Boolean findnoresul, Boolean table){
		findnoresult.setVisible(findnoresul);
		jscrolltable.setVisible(table);
	}
	
	
	/**
	 * Layout for a running scan: progress and log shown, summary and table view hidden; showsta
	 * below is the exact opposite.
	 */
	public void loadsta(){
		p0.setVisible(false);		
		jpload.setVisible(true);
		pall.setVisible(false);		
		plogtxt.setVisible(true);		
	}
	public void showsta(){		
		p0.setVisible(true);
		jpload.setVisible(false);
		pall.setVisible(true);		
		plogtxt.setVisible(false);	
	}
	
	public void setTxtp0(String txtp0) {
		this.txtp0.setText(txtp0);
	}
	public void setTxtp1(String txtp1) {
		this.txtp1.setText(txtp1);
	}
	public void setTxtp2(int txtp2) {
		this.txtp2.setText(txtp2+"");
	}
	public void setTxtp3(int txtp3) {
		this.txtp3.setText(txtp3+"");
	}
	/**
	 * Summary-only view: the summary is reloaded and shown, while the results panel and the filter
	 * controls are hidden.
	 */
	public void hidedetail(){
		loadsummarydes();
		showsta();
		p1.setVisible(false);
		pcontrol.setVisible(false);	
	}
	
	/**
	 * Reloads the summary and shows the results panel, with the fold viewer hidden.
	 */
	public void showdetail(){
		vf.setVisible(false);
		loadsummarydes();
		showsta();
		p1.setVisible(true);	
	}
	String keywordmb = "miRBase";
	/**
	 * Set by loadsummarydes to the tag after '#' of the last non-miRBase miRNA it sees.
	 */
	String keyworduser = "NA";
	/**
	 * Reads the parameter file that incTmpnumthread saved for the current scan name and fills the
	 * summary labels. It then derives the plant names and source kinds from distinctmirna,
	 * refreshes the source and plant filters, and picks the table or the no-result notice by the
	 * size of listref. addtabledata must have run first.
	 */
	public void loadsummarydes(){
		String nodename = Projectdata.scanname;
		String homologouputpath = Projectdata.getPathSep("scanning")+nodename+".homologparamenter";				
		Homologdata parameterdata = HomologProgressBar.Load(homologouputpath);
		
		setTxtp0(parameterdata.getSearchmethod());		
		setTxtp1(parameterdata.getEvalue());		
		setTxtp2(parameterdata.getMismatch());
		setTxtp3(parameterdata.getMismatch());

        boolean display=false;
		// A SCAN search hides the E-value and word-size lines; any other method shows them.
		if(parameterdata.getSearchmethod().trim().equals("SCAN")){
			display=true;
		}
        if(display){
            txt2.setVisible(false);
            txt3.setVisible(false);
        }else{   
            txt2.setVisible(true);
            txt3.setVisible(true);
        }
		
        // The white text pads each label so that the colons line up on a white background.
        txt1.setText("<html>Search method<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx</font>: "+txtp0.getText()+"</html>");
        txt2.setText("E-value                                                                                                 : <="+txtp1.getText());        
        txt3.setText("Word size                                                                                                : <="+txtp2.getText());
        txt4.setText("Score                                                                                                   : <="+txtp3.getText());
        TreeMap<String, String> tm = Projectdata.getDicMapmiRNA();
        tssourceplant = new TreeSet<String>();
        boolean ismirna=false;
        boolean isuser=false;
        // Each miRNA field is split on '#': the part before the first '-' of the name is looked up
        // in the dictionary to collect plant names, and the tag after '#' marks the source.
        // "miRBase" counts as the database and any other tag as predicted. A name without '#'
        // throws ArrayIndexOutOfBoundsException at names[1].
        for(String name : distinctmirna){
        	String [] names=name.split("#");
        	String mirna=names[0].split("-")[0];
        	if(tm.containsKey(mirna)){
        		tssourceplant.add(tm.get(mirna));
        	}
        	if(names[1].equals("miRBase")){
        		ismirna=true;
        	}else{
        		isuser=true;
        		keyworduser=names[1];
        	}
        }
        addfiltersource(ismirna,isuser,tssourceplant);
        // Starts as both sources and narrows to one when only one kind was seen; with no names at
        // all, both flags stay false and the text keeps the combined form.
        String sourcemirna="All";
        sourcemirna=sourcemirna+" (miRBase + miRNA from predicted miRNAs)";
        if(ismirna && !isuser){
        	sourcemirna="miRBase";
        }
        if(!ismirna && isuser){
        	sourcemirna="miRNA from predicted miRNAs";
        }
        
        txt4add1.setText("<html>Source miRNAs<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxll</font>: "+sourcemirna+"</html>");
        txt4add2.setText("<html>Number of plants<font color=\"white\">xxiixxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxl</font>: "+tssourceplant.size()+"</html>");
        txt5.setText("<html>Number of records found with known mature miRNA(s)"+HtmlHelp.getHtmlSpace(21)+": "+listref.size()+"</html>");
        txt6.setText("<html>Number of distinct sequences found with known mature miRNA(s)<font color=\"white\">xx</font>: "+distinctsq.size()+"</html>");
        
        if(listref.size()==0){
        	viewfindnoresult(true, false);
        }else{
        	viewfindnoresult(false, true);
        }
	}
	TreeSet<String> tssourceplant;
	
	/**
	 * Rebuilds the source and plant filters with "All" first. Source entries appear only for the
	 * kinds that were found, and plants appear in sorted order.
	 */
	public void addfiltersource(boolean ismirna, boolean isuser, TreeSet<String> ts){
		jssource.removeAllItems();
		jssource.addItem("All");
		if(ismirna){
			jssource.addItem("miRBase");
		}
		if(isuser){
			jssource.addItem("miRNA from predicted miRNAs");
		}	
		jsplant.removeAllItems();
		jsplant.addItem("All");
		for(String plantname : ts){
			jsplant.addItem(plantname);
		}
	}
	/**
	 * Target names stored as both key and value; only its size is used, for the distinct-sequence
	 * count.
	 */
	TreeMap<String, String> distinctsq= new TreeMap<String, String>();	 	
	TreeSet<String> distinctmirna = new TreeSet<String>();
	/**
	 * ts0 collects the name segments listed in the name filter, and tsscore collects the distinct
	 * score strings, sorted as text.
	 */
	TreeSet<String> ts0;
	TreeSet<String>tsscore;
	/**
	 * Resets the distinct sets, refills the model from the list and rebuilds the filters from the
	 * values seen. It then sizes the columns from their longest text and shares the remaining
	 * width between the miRNA and target columns. listref is not set here; the filters read
	 * whatever loaddata stored.
	 */
	public void addtabledata(ArrayList<Homologoutputdata> list){
		distinctmirna=new TreeSet<String>();
		r2.setSelected(true);
		
		distinctsq = new TreeMap<String, String>();
		
		checkboxheader.recheck();
		repaint();
		
		// Each width seed starts as the header name followed by the icon-width text and "..."; a
		// data value replaces it only if it has more characters, so widths are chosen by character
		// count.
		String noticicon = Projectdata.getICNoticWidth()+"...";
		String c1w = model.getColumnName(1).toString();
		String c4w = model.getColumnName(4).toString()+noticicon;
		String c5w = model.getColumnName(5).toString()+noticicon;
		String c6w = model.getColumnName(6).toString()+noticicon;
		String c7w = model.getColumnName(7).toString()+noticicon;
		String c8w = model.getColumnName(8).toString()+noticicon;
		String c9w = model.getColumnName(9).toString()+noticicon;
		String c10w = model.getColumnName(10).toString()+noticicon;
		
		ts0= new TreeSet<String>();
		tsscore= new TreeSet<String>();
		TreeSet<String> ts1= new TreeSet<String>();		
		TreeSet<String> ts3= new TreeSet<String>();
		// ts3 and ts7 are seeded with "0", so the NM and NGP filters always offer 0 even when no
		// record has it.
		ts3.add("0");
		TreeSet<Integer> ts5= new TreeSet<Integer>();
		TreeSet<String> ts7= new TreeSet<String>();
		ts7.add("0");
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();	
		Homologoutputdata data1=null;
		for(int i=0; i<list.size();i++){		
			data1 = list.get(i);
			// Cuts the miRNA field at '#', normalizes it with makenewmirna and keeps the segment
			// after the first '-'; a normalized name without '-' throws
			// ArrayIndexOutOfBoundsException.
			String renmirna = data1.getMiRNA().split("#")[0];
			renmirna = Helpclass.makenewmirna(renmirna);
			String family = renmirna.split("\\-")[1];
			ts0.add(family);
			ts1.add(data1.getStrand());
			ts3.add(data1.getNumber_of_mismatch());
			// Positions are split on commas; pieces that are not integers are skipped, and the
			// rest are kept as Integers, so the filter lists 2 before 10.
			String mm[]=data1.getMismatch_position().split(",");
			for (String string : mm) {
				try{
					 int num = Integer.parseInt(string);
					 ts5.add(num);					  
				}catch (NumberFormatException e) {
				}
			}
			ts7.add(data1.getNumber_of_gu_pair());
			Vector<Object> r1 = new Vector<Object>();
			
			r1.addElement(Boolean.FALSE);
			r1.addElement(1+"");
			r1.addElement(data1.getMiRNA());
			r1.addElement(data1.getTarget_name());
			distinctsq.put(data1.getTarget_name(), data1.getTarget_name());
			distinctmirna.add(data1.getMiRNA());
			r1.addElement(data1.getStrand());
			r1.addElement(data1.getBinding_site().replaceAll("_", "-"));
			r1.addElement(data1.getNumber_of_mismatch());
			r1.addElement(data1.getMismatch_position());
			r1.addElement(data1.getNumber_of_gu_pair());
			r1.addElement(data1.getScore());
			tsscore.add(data1.getScore());
			r1.addElement(data1.getSequence_alignment());
			
			if(c4w.length()<data1.getStrand().length()){
				c4w=data1.getStrand();
			}
			// Compared in the '-' form, the same text the table shows.
			if(c5w.length()<data1.getBinding_site().replaceAll("_", "-").length()){
				c5w=data1.getBinding_site().replaceAll("_", "-");
			}
			if(c6w.length()<data1.getNumber_of_mismatch().length()){
				c6w=data1.getNumber_of_mismatch();
			}
			if(c7w.length()<data1.getMismatch_position().length()){
				c7w=data1.getMismatch_position();
			}
			if(c8w.length()<data1.getNumber_of_gu_pair().length()){
				c8w=data1.getNumber_of_gu_pair();
			}
			if(c9w.length()<data1.getScore().length()){
				c9w=data1.getScore();
			}
			// The alignment column is sized from the longer of the first and third alignment lines
			// that loaddata stored.
			if(c10w.length()<data1.getLength_sequence_alignment().length()){
				c10w=data1.getLength_sequence_alignment();
			}
		          
			model.addRow(r1);
		}
		model.fireTableDataChanged();
		
		jc0.removeAllItems();
		// The first entry gives the number of distinct names, for example "All (12)"; '>' is shown
		// as '-' in the entries.
		jc0.addItem("All"+" ("+ts0.size()+")");
		for(String string : ts0){
			jc0.addItem(string.replaceAll(">", "-"));
		}
		
		jc1.removeAllItems();
		jc1.addItem("All");
		for(String string : ts1){
			jc1.addItem(string.replaceAll(">", "-"));
		}	
		
		jc3.removeAllItems();
		jc3.addItem("All");
		for(String string : ts3){
			jc3.addItem(string.replaceAll(">", "-"));
		}	
		
		jc5.removeAllItems();
		jc5.addItem("All");
		// Integer items go through the overridden addItem; the filters later use their toString
		// form.
		for(Integer num : ts5){
			jc5.addItem(num);
		}	
	
		jc7.removeAllItems();
		jc7.addItem("All");		
		for(String string : ts7){
			jc7.addItem(string);
		}
		
		jcvsc.removeAllItems();
		jcvsc.addItem("All");
		for(String string : tsscore){
			// Listed as "<=value" in the TreeSet's string order, so "10" comes before "2"; the
			// filters strip "<=" and parse the number back.
			jcvsc.addItem("<="+string);
		}
	
		// The marker column must fit at least as many digits as the row count has.
		String c1wstr = model.getRowCount()+"";
		if(c1w.length()<c1wstr.length()){
			c1w=c1wstr;
		}
		table.getColumnModel().getColumn(0).setPreferredWidth(Projectdata.getCBWidth());
		table.getColumnModel().getColumn(1).setPreferredWidth(Projectdata.getFontWidth(c1w));
		table.getColumnModel().getColumn(4).setPreferredWidth(Projectdata.getFontWidth(c4w));
		table.getColumnModel().getColumn(5).setPreferredWidth(Projectdata.getFontWidth(c5w));
		table.getColumnModel().getColumn(6).setPreferredWidth(Projectdata.getFontWidth(c6w));
		table.getColumnModel().getColumn(7).setPreferredWidth(Projectdata.getFontWidth(c7w));
		table.getColumnModel().getColumn(8).setPreferredWidth(Projectdata.getFontWidth(c8w));
		table.getColumnModel().getColumn(9).setPreferredWidth(Projectdata.getFontWidth(c9w));
		table.getColumnModel().getColumn(10).setPreferredWidth(Projectdata.getFontWidthStructor(c10w));
		
		
        ArrayList<Integer> columns = new ArrayList<Integer>();
        columns.add(0);
        columns.add(1);
        columns.add(4);
        columns.add(5);
        columns.add(6);
        columns.add(7);
        columns.add(8);
        columns.add(9);
        columns.add(10);
        
        // split the remaining width between the miRNA and target name columns
        int usewd = Projectdata.gettablewidth(table, jscrolltable, columns);
        // For example, a viewport of 900 with 600 used by the fixed columns gives each of columns
        // 2 and 3 a preferred width of 150.
        int sizewd = jscrolltable.getViewport().getWidth();
        int remainwd = sizewd-usewd;
        table.getColumnModel().getColumn(2).setPreferredWidth(remainwd/2);
        table.getColumnModel().getColumn(3).setPreferredWidth(remainwd/2);
	}
	
	/**
	 * Reads a tab-separated file. A line with 8 fields that is not the sequence_alignment header
	 * and has a non-empty name starts a record, and the next two lines are added to field 7 to
	 * form a three-line structure. On an error it prints the trace and returns the records read so
	 * far. If the file ends after such a line, "null" is appended as text.
	 */
	public ArrayList<Homologstructor> loadstructor(String filename){
		ArrayList<Homologstructor> datalist = new ArrayList<Homologstructor>();
		BufferedReader br = null;
		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			br = new BufferedReader(fr);
			String line;		
			while ((line = br.readLine()) != null) {					
				String [] tmp = line.split("\t");
				if(tmp.length==8){
					if(!Pattern.matches("sequence_alignment.*", tmp[7])){
						if(tmp[1].length()>0){
							Homologstructor data1 = new Homologstructor();
							data1.setName(tmp[1]);
							String structor = tmp[7];											
							line = br.readLine();structor += "\n"+line;
							line = br.readLine();structor += "\n"+line;
							data1.setStructor(structor);
							datalist.add(data1);
						}
					}
				}				
			}	
			return datalist;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(br!=null){
				try { br.close(); } catch (IOException e) { }
			}
		}
		return datalist;
	}
	
	/**
	 * Reads the scan output. A record is a 9-field line followed by two more lines, which together
	 * make a three-line alignment: "5':" + top + ":3'", the middle line indented by three spaces,
	 * and "3':" + bottom + ":5'". The records are sorted by Homologoutputdata's natural order and
	 * stored in listref, which is set even when reading stopped early on an exception.
	 */
	public ArrayList<Homologoutputdata> loaddata(String filename){
		ArrayList<Homologoutputdata> list = new ArrayList<Homologoutputdata>();
		Projectdata.savecmdlog("Read scanning output", "ScanningDes.java");
		BufferedReader br = null;
		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			br = new BufferedReader(fr);
			String line;		
			while ((line = br.readLine()) != null) {					
				String [] tmp = line.split("\t");
				// skip headers and "no miRNA" lines; each record spans three lines
				if(tmp[0].length()>0
						&& !Pattern.matches("potential_miRNA.*", tmp[0])
						&& !Pattern.matches("There is no miRNA.*", tmp[0])
						&& tmp.length==9
						&& !Pattern.matches(".*target_name.*", tmp[1])
				){
					// The && chain checks tmp.length==9 before reading tmp[1], so shorter lines
					// never index past the array.
					Homologoutputdata hm = new Homologoutputdata();
					hm.setMiRNA(tmp[0]);
					hm.setTarget_name(tmp[1]);
					hm.setStrand(tmp[2]);
					hm.setBinding_site(tmp[3]);
					hm.setNumber_of_mismatch(tmp[4]);
					hm.setMismatch_position(tmp[5]);
					hm.setNumber_of_gu_pair(tmp[6]);
					hm.setScore(tmp[7]);
					StringBuffer sb = new StringBuffer();
					String sqa1 = "5':"+tmp[8].trim()+":3'";
					sb.append(sqa1);
					line = br.readLine();sb.append("\n   "+line);
					// At end of file this line is null, and trim throws; the catch reports the
					// error and keeps the records read so far.
					line = br.readLine();
					String sqa2=("3':"+line.trim()+":5'");
					sb.append("\n"+sqa2);
					hm.setSequence_alignment(sb.toString());
					// The longer of the two outer lines is kept so that addtabledata can size the
					// alignment column from it.
					if(sqa1.length()>sqa2.length()){
						hm.setLength_sequence_alignment(sqa1);
					}else{
						hm.setLength_sequence_alignment(sqa2);
					}
					list.add(hm);
				}				
			}	
			br.close();
			fr.close();
		} catch (Exception e) {
			Projectdata.ErrorCmii("Read scanning output");
			e.printStackTrace();
		} finally {
			if(br!=null){
				try { br.close(); } catch (IOException e) { }
			}
		}
		Collections.sort(list);
		listref = list;
		return list;
	}
	
	/**
	 * Standalone harness: loads one scan file, fills the table and shows the detail view in a
	 * frame. Its button prints the column-1 value of each checked row.
	 */
	public static void main(String[] args) {		
		String filename = new String("C:\\testjava\\test1\\miRNA_sequence\\Homolog-search\\Panax_ginseng.txt.scan");	
		JFrame f = new JFrame();
		f.setLayout(new BorderLayout());
		ScanningDes hld = new ScanningDes();
		ArrayList<Homologoutputdata> list = hld.loaddata(filename);	
		hld.addtabledata(list);		
		hld.showdetail();
		
		JButton bt = new JButton("hide");
		bt.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				int rowcount = table.getRowCount();
				for(int i=0;i<rowcount;i++){
					Object cmp = table.getValueAt(i, 0);
					if(cmp==Boolean.TRUE){
						Object value = table.getValueAt(i, 1);
						System.out.println(value.toString());
					}
				}
			}
		});		
		f.add(bt, BorderLayout.NORTH);
		
		f.add(hld, BorderLayout.CENTER);
		f.setSize(700,600);
		f.getContentPane().setBackground(Color.white);			
		f.setVisible(true);
		f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );	
	}
	
	
	/**
	 * In family mode, entries starting with "All" are skipped, and the others are mapped through
	 * chgmirnafamily and deduplicated by the TreeSet. In member mode the set is used as given. The
	 * combo is then refilled with "All (n)" first.
	 */
	public static void setCb(JComboBox jc1,TreeSet<String> tsloop, boolean mode){
		TreeSet<String> ts = new TreeSet<String>();
		if(mode){//true : family
			String family;
			for(String txt : tsloop){
				if(!txt.substring(0, 3).equals("All")){
					family = Projectdata.chgmirnafamily(txt);
					ts.add(family);
				}
			}
		}else{//false : all
			ts=tsloop;
		}			
		jc1.removeAllItems();
		jc1.addItem("All"+" ("+ts.size()+")");
		for(String value : ts){
			jc1.addItem(value.replaceAll(">", "-").trim());
		}		
	}
	/**
	 * Refilling the name filter also moves its selection back to the "All (n)" entry.
	 */
	public void r12cb(boolean mode){
		TreeSet<String> cmpoverlap = getsetresult();
		if(mode){
			setCb(jc0, cmpoverlap, true);
		}else{
			setCb(jc0, cmpoverlap, false);
		}
	}
	/**
	 * Called by the other filters' listeners, so that the name filter lists only names still
	 * reachable under the current choices, in whichever form r1 selects.
	 */
	public void otherr12(){
		TreeSet<String> cmpoverlap = getsetresult();
		if(r1.isSelected()){
			setCb(jc0, cmpoverlap, true);
		}else{
			setCb(jc0, cmpoverlap, false);
		}
	}
	/**
	 * Applies the same conditions as the filter button, including the name filter's own current
	 * choice, but collects the name segment of each passing record (after makenewmirna, the part
	 * after the first '-') instead of building rows.
	 */
	public TreeSet<String> getsetresult(){
		TreeSet<String> mirnaname = new TreeSet<String>();
		float scorevalue = 0;
		String score = jcvsc.getSelectedItem().toString();
		if(score.equals("All")){
			scorevalue = 1000;
		}else{
			score = score.replaceAll("<=", "").trim();
			scorevalue = Float.parseFloat(score);
		}
		
		
		
		TreeMap<String, String> key2mirna = Projectdata.getDicMapKey2miRNA();
		
		for(Homologoutputdata data1 : listref ){
			String condition0,condition1,condition3,condition5,condition7;
			if(jc0.getSelectedItem().toString().substring(0, 3).equals("All")){
				condition0 = ".*";
			}else{
				condition0 = ".*"+jc0.getSelectedItem().toString()+".*";
			}
			if(jc1.getSelectedItem().toString().equals("All")){
				condition1 = ".*";
			}else{
				condition1 = ".*"+jc1.getSelectedItem().toString()+".*";
			}
			if(jc3.getSelectedItem().toString().equals("All")){
				condition3 = ".*";
			}else{
				condition3 = jc3.getSelectedItem().toString();
			}
			if(jc5.getSelectedItem().toString().equals("All")){
				condition5 = ".*";
			}else{
				condition5 = "(.*,)?"+jc5.getSelectedItem().toString()+"(,.*)?";
			}
			if(jc7.getSelectedItem().toString().equals("All")){
				condition7 = ".*";
			}else{
				condition7 = jc7.getSelectedItem().toString();
			}
			boolean chk8_1=false;
			boolean chk8_2=true;
			String condition8=".*miRBase.*";
			if(!jssource.getSelectedItem().toString().equals("All")){
				String cmp = jssource.getSelectedItem().toString();
				if(cmp.equals("miRBase")){
					chk8_1=true;
					chk8_2=false;
				}else{
					chk8_2=false;
				}				
			}	
			boolean chk9_1=false;
			String condition9=jsplant.getSelectedItem().toString();
			if(key2mirna.containsKey(condition9)){
				condition9=key2mirna.get(condition9);
			}
			if(jsplant.getSelectedItem().toString().equals("All")){
				chk9_1=true;
			}else{
				chk9_1=false;
			}				
				boolean chkcon8=false;
				if (chk8_2) {
					chkcon8 = true;
				} else {
					if (chk8_1) {
						if (Pattern.matches(condition8, data1.getMiRNA())) {
							chkcon8 = true;
						}
					} else {
						if (!Pattern.matches(condition8, data1.getMiRNA())) {
							chkcon8 = true;
						}
					}
				}
										
				boolean chkcon9=false;
				if(chk9_1){
					chkcon9 = true;
				}else{
					String strchk = data1.getMiRNA().split("#")[0];
					strchk = strchk.split("\\-")[0];
					if(condition9.toLowerCase().trim().equals(strchk.toLowerCase().trim())){
						chkcon9=true;
					}
				}
				
				if(Pattern.matches(condition1, data1.getStrand())
						&& Pattern.matches(condition0, data1.getMiRNA())
						&& Pattern.matches(condition3, data1.getNumber_of_mismatch())
						&& Pattern.matches(condition5, data1.getMismatch_position())
						&& Pattern.matches(condition7, data1.getNumber_of_gu_pair())
						&& chkcon8
						&& chkcon9
						){
					float cmpscorevalue = Float.parseFloat(data1.getScore());
					if(cmpscorevalue<=scorevalue){
						String mirid = data1.getMiRNA().split("#")[0];
						mirid = Helpclass.makenewmirna(mirid);
						mirid = mirid.split("\\-")[1];
						mirnaname.add(mirid);						
					}
				}	
		}
		return mirnaname;
	}
	
	
	/**
	 * Acts only while Projectdata.isscanning is set: it records the scan name and inserts its node
	 * under "Target scanning" in the project tree.
	 */
	public static void loadscanfile(String nodename){
		if(Projectdata.isscanning){	
			Projectdata.scanname = nodename;	
			ProjectTree.insertNode(nodename, Projectdata.projectname, "target", "Target scanning");
		}
	}
}
