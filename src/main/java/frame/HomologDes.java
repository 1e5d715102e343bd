/*
 * Panel for the homolog search, used both while a run is in progress and for viewing a finished
 * output. During a run, workers take sequences from listsqrun through getSq, report each step
 * through incprogress or incprogressThread, and call incTmpnumthread when they finish. The last of
 * them merges the batch files and saves the log. To view a result, loaddata fills listref,
 * addtabledata builds the rows and filter combos, and showdetail shows the summary and the table.
 * filtertable rebuilds the rows from listref according to the combos. The static readers parse the
 * same output file for other panels.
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

import data.FoldCutPosition;
import data.Homologdata;
import data.Homologoutputdata;
import data.ProjectTree;
import data.Projectdata;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import listener.MyItemListener;

import ralnofen.HomologProgressBar;

/**
 * 
 * HomologDes
 * 
 * description:
 *		homolog search result (known mature miRNAs found in the input sequences)
 *
 */
public class HomologDes extends JPanel{

	private static final long serialVersionUID = 1L;
	/**
	 * The table and the filter share this model; filtertable and addtabledata empty and refill it
	 * in place.
	 */
	DefaultTableModel model;
	JPanel findnoresult;
	JScrollPane jscrolltable;
	ViewFold vf;
	/**
	 * Work queue of sequences not yet searched; getSq empties it one entry per call.
	 */
	TreeMap<String, Sequencedata> listsqrun;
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
	 * Each message is added as a new line after the current text, so the log grows for the whole
	 * run until resetHM sets it back to "Start ...".
	 */
	public void setLogtxt(String msg){
		String tmp = logtxt.getText()+"\n"+msg;
		logtxt.setText(tmp);
	}
	public void setListsqrun(TreeMap<String, Sequencedata> listsqrun) {
		this.listsqrun = listsqrun;
	}
	/**
	 * Hands out the sequence with the smallest key and removes it, so each sequence is returned
	 * once. Returns null when the map is empty.
	 */
	public synchronized Sequencedata getSq(){
		Sequencedata data1 = null;
		if(listsqrun.size()>0){
			// firstKey is the smallest key in string order, so "seq10" is handed out before
			// "seq2".
			String key = listsqrun.firstKey();
			data1 = listsqrun.get(key);
			listsqrun.remove(key);
		}
		return data1;
	}
	/**
	 * Number of calls per bar step. With 0 the counter never equals it after the increment, so the
	 * bar does not move.
	 */
	int inclvl=0;
	public void setTxtstatus(String msg){
		txtstatus.setText(msg);
		txtstatus.setBorder(null);
	}
	/**
	 * Only the bar is reset; the status text and the counters keep their values.
	 */
	public void clearProgess(){
		pb.setValue(0);
	}
	public void setInclvl(int inclvl) {
		this.inclvl = inclvl;
	}
	/**
	 * Holds fractional progress and is cast to int only for display. With addprocess 0.5 and
	 * inclvl 2, four calls bring it to 1.0 and the bar to 1 %.
	 */
	double staprogressbar=0;
	int tmpcount=0;
	double addprocess=1;
	public void setAddprocess(double addprocess) {
		this.addprocess = addprocess;
	}

	/**
	 * The bar moves by addprocess every inclvl calls; the message is logged on that call only.
	 */
	public synchronized void incprogress(final String msg){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The counters change inside the posted task on the event thread, in the order the
				// calls were posted.
				tmpcount++;
				if(tmpcount==inclvl){
					staprogressbar+=addprocess;
					// When the sum passes 100 the bar and status stay where they are, but the
					// message is still logged.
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
	 * Same stepping as incprogress, but the message is logged on every call.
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
	 * numthread is how many workers are expected to finish; tmpnumthread counts the workers that
	 * have finished.
	 */
	int numthread=0;
	int tmpnumthread=0;
	public void setNumthread(int numthread) {
		this.numthread = numthread;
	}
	/**
	 * Resets every counter, so a new run starts counting from zero.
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
	 * Appends the lines of src to des.
	 */
	synchronized void appendfile(SaveCPList cpl){
		String src = cpl.getStr();
		String des = cpl.getDes();
		try {
			FileReader fr = new FileReader(src);
			// The writer opens des in append mode, so each batch is added after the content
			// already there, and list order decides the file order.
			FileWriter fw = new FileWriter(des,true);
			PrintWriter pw = new PrintWriter(fw);
			BufferedReader bfr = new BufferedReader(fr);
			String output;
			while ( ( output = bfr.readLine() ) != null ){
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
	 * Workers call this as they finish. The call that reaches numthread merges the batch files
	 * into Homolog-search/<sequence>.scan, moves it to Homolog-search/<output>, saves the
	 * parameters and the log, and focuses the output node, whose selection loads the table.
	 * 
	 * @param hmdata : search parameters
	 * @param rmlist : files to delete
	 * @param cplist : batch files to combine, in list order
	 */
	public synchronized void incTmpnumthread(final Homologdata hmdata, ArrayList<String> rmlist, final ArrayList<SaveCPList> cplist){
		// Each worker's own temporary files are removed on its call, before the check for the last
		// worker.
		tmpnumthread++;
		Helpclass.rmfile(rmlist);
		// Only the call that brings the count to numthread does the merge. Resetting the count to
		// zero lets a later run count again.
		if(tmpnumthread==numthread){
			tmpnumthread=0;
			// Swing components are changed only through invokeLater. The merge below runs in the
			// calling thread while it holds this object's lock, so getSq and the other
			// synchronized methods wait until it ends.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					showwait();
					pb.setValue(100);
					setTxtstatus("100 % [writing output file]");
					setLogtxt("writing output file");
				}
			});
			for(SaveCPList filesavename : cplist){
				appendfile(filesavename);
			}
			// The merged file is named after the sequence, and the output name is taken from
			// Projectdata.homologname.
			final String filename = Projectdata.sequencename+".scan";
			final String newfilename = Projectdata.homologname;
			// loadsummarydes reads this same path back.
			String paramenterfilename = Projectdata.getPathSep("homolog")+newfilename+".homologparamenter";
			HomologProgressBar.savehomologparamenter(paramenterfilename, hmdata);
			// Copy followed by delete acts as a move. Any failure is ignored, so the log and tree
			// steps below still run.
			try {
				String f1 = Projectdata.getPathSep("homolog")+filename;
				String f1out = Projectdata.getPathSep("homolog")+newfilename;
				Helpclass.copyfile(f1, f1out);
				File f = new File(f1);
				f.delete();
			}catch (Exception e) {
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The end time is logged before LogSta.save, so the saved log includes it.
					setLogtxt("End time : "+Projectdata.getDateTime());
					LogSta.save(logtxt.getText(),newfilename+"-homolog",hmdata.getParameterTxt());
					Projectdata.clearRecovery();
					Projectdata.unfreez();
					Projectdata.isbusy=true;
					hidewait();
					ProjectTree.setfoucusnode1leve3("Homolog search", "mirna", newfilename);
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
	 * Static, so getTable works without an instance; building another HomologDes replaces it.
	 */
	static JTable table;
	JLabel lblwait;
	JComboBox jc0,jc1,jc3,jsplant;
	JTextArea txtstatus;
	JTextArea logtxt;
	/**
	 * All records from the last loaddata. filtertable always starts from this list, never from the
	 * rows currently in the table.
	 */
	ArrayList<Homologoutputdata> listref = new ArrayList<Homologoutputdata>();
	CheckBoxHeader checkboxheader;
	JLabel txt1,txt2,txt3,txt4,txt5,txt6;
	Box bdetail1;
	MsgWait mw;
	/**
	 * Distinct input sequence names of the loaded output, with key and value equal. Its size is
	 * the distinct count shown in the summary.
	 */
	TreeMap<String, String> distinctsq = new TreeMap<String, String>();

	public static JTable getTable() {
		return table;
	}
	public MsgWait getMw() {
		return mw;
	}
	public void hidewait(){
		lblwait.setVisible(false);
	}
	public void showwait(){
		lblwait.setVisible(true);
	}

	/**
	 * Summary and progress sit at the top. Below them a card panel holds the table view (filters,
	 * table, sequence viewer) and the log view.
	 */
	public HomologDes() {
		TitledBorder tball = new TitledBorder("Homolog search panel");
		tball.setTitleColor(Color.blue);
		tball.setTitleFont(Projectdata.fnornmal);
		setBorder(tball);
		setLayout(new BorderLayout());

		// Only the checkbox column 0 and the alignment column 7 can be edited.
		model = new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			// autoclear runs on every edit check outside column 0, including column 7, before the
			// answer is returned.
			public boolean isCellEditable(int row, int col) {
				if(col!=0)
					Projectdata.autoclear();
				if(col==0 || col==7){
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

		// Primary folding reads columns 2 to 6 of the checked rows: miRNA, input sequence name,
		// strand, hit position (start_stop) and number of mismatches.
		model.addColumn("");
		model.addColumn("");
		model.addColumn("Known mature miRNA");
		model.addColumn("Input sequence name");
		model.addColumn("Strand");
		model.addColumn("Hit position");
		model.addColumn("NM");
		model.addColumn("Sequence alignment");

		// The checkbox, row and alignment columns cannot be sorted; every other column sorts on
		// its cell values.
		final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel()){
			@Override
			public boolean isSortable(int column) {
				if(column==0 || column==1 || column==7){
					return false;
				}else{
					return true;
				}
			}
		};
		// Compares as integers: the number of mismatches, or the start of the hit position.
		Comparator<String> comparator = new Comparator<String>() {
			// For example "12_33" against "5_20" compares 12 with 5, so "5_20" comes first. Values
			// that are not numbers become MAX_VALUE and sort last in ascending order.
			public int compare(String s1,String s2){
				int x=0;
				int y=0;
				try{
					x = Integer.parseInt(s1.split("_")[0].trim());
				}catch (NumberFormatException e){
					x = Integer.MAX_VALUE;
				}
				try{
					y = Integer.parseInt(s2.split("_")[0].trim());
				}catch (NumberFormatException e){
					y = Integer.MAX_VALUE;
				}
				return Integer.compare(x, y);
			}
		};
		// Without these comparators the two columns would sort as text, which places "10" before
		// "9".
		sorter.setComparator(5, comparator);
		sorter.setComparator(6, comparator);
		table.setRowSorter(sorter);

		table.getColumnModel().getColumn(1).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(2).setHeaderRenderer(new TooltipPictureRenderAddon("Known mature miRNA from miRBase found in the input sequence."));
		table.getColumnModel().getColumn(3).setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(4).setHeaderRenderer(new TooltipPictureRenderAddon("Input sequences are considered \"plus\" strand by default. \"minus\" strand represents "
				+ "an input sequence that is reverse-complement."));
		table.getColumnModel().getColumn(5).setHeaderRenderer(new TooltipPictureRenderAddon("Start and stop of the predicted miRNA on the input sequence (strand)."));
		table.getColumnModel().getColumn(6).setHeaderRenderer(new TooltipPictureRenderAddon("NM stands for \"Number of mismatches\" "
				+ "\nbetween the known mature miRNA and the predicted miRNA."));
		table.getColumnModel().getColumn(7).setHeaderRenderer(new TooltipPictureRenderAddon("Known mature miRNA (top) aligned with the predicted miRNA (bottom), "
				+ "\nboth shown in 5' - 3' direction."));
		// Column 7 holds a three-line alignment, hence the taller rows.
		table.setRowHeight(50);

		table.getColumnModel().getColumn(4).setCellRenderer(new StrandRenderer());
		table.getColumnModel().getColumn(2).setCellRenderer(new JLabelMapmiRNALink());
		table.addMouseListener(new LinkToInternet(table, 2));
		table.getColumnModel().getColumn(3).setCellRenderer(new JLabelMapSqname());
		table.getColumnModel().getColumn(5).setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(6).setCellRenderer(new DefaultGrayTableCellRenderer());

		TableColumn col = table.getColumnModel().getColumn(1);
		col.setCellRenderer(new JLabelSortRender());

		col = table.getColumnModel().getColumn(0);
		// Column 0 edits through the Boolean editor, and makerow starts every row as
		// Boolean.FALSE, so the cells always hold Boolean values.
		checkboxheader = new CheckBoxHeader(new MyItemListener(table));
		col.setHeaderRenderer(checkboxheader);
		BooleanRender br = new BooleanRender();
		col.setCellRenderer(br);
		col.setCellEditor(table.getDefaultEditor(Boolean.class));

		TableColumn col7 = table.getColumnModel().getColumn(7);
		col7.setCellRenderer(new StructorRenderer());
		col7.setCellEditor(new StructorEditor());

		JPanel pallnort = new JPanel();
		p0 = new JPanel(new BorderLayout());
		p0.setBackground(Color.white);
		TitledBorder tb1 = new TitledBorder(LineBorder.createGrayLineBorder(),"Summary");
		tb1.setTitleColor(Color.blue);
		tb1.setTitleFont(Projectdata.fnornmal);
		p0.setBorder(tb1);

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
		p0.add(bdetail1, BorderLayout.CENTER);

		final JButton ssum = new JButton("+");
		ssum.setPreferredSize(Projectdata.getBThidesize());
		// Only one of the show and hide buttons is visible at a time.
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

		// Each combo holds only "All" until addtabledata fills it from the loaded records.
		jc0 = new JComboBox();
		jc0.setFont(Projectdata.fnornmal);
		jc0.addItem("All");
		jc1 = new JComboBox();
		jc1.setFont(Projectdata.fnornmal);
		jc1.addItem("All");
		jc3 = new JComboBox();
		jc3.setFont(Projectdata.fnornmal);
		jc3.addItem("All");
		jsplant = new JComboBox();
		jsplant.setFont(Projectdata.fnornmal);
		jsplant.addItem("All");

		JLabel qmirna = new JLabel("Known miRNA member");
		qmirna.setFont(Projectdata.fnornmal);
		JLabel q1 = new JLabel("Strand");
		q1.setFont(Projectdata.fnornmal);
		JLabel q2 = new JLabel("NM ");
		q2.setFont(Projectdata.fnornmal);
		JLabel plantmsg = new JLabel("Plants");
		plantmsg.setFont(Projectdata.fnornmal);

		final JButton btfilter = new JButton();
		btfilter.setToolTipText("Filter");
		ImageIcon ic = Projectdata.getICFilter();
		btfilter.setPreferredSize(new Dimension(ic.getIconWidth(), ic.getIconHeight()));
		btfilter.setIcon(ic);
		btfilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Before the rows are rebuilt, the header checkbox is reset, since checked rows
				// may disappear.
				Projectdata.autoclear();
				checkboxheader.recheck();
				filtertable();
			}
		});
		JButton btviewsq = new JButton();
		btviewsq.setToolTipText("View sequences");
		ImageIcon icviewsq = Projectdata.getViewSQ();
		btviewsq.setPreferredSize(new Dimension(icviewsq.getIconWidth(), icviewsq.getIconHeight()));
		btviewsq.setIcon(icviewsq);
		btviewsq.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean chk = Foldingdes.chkcontinue(table, 0);
				if(chk){
					// isbusy is forced to true only for the project change and is restored right
					// after, so the flag seen elsewhere does not change.
					boolean tmpisbusy = Projectdata.isbusy;
					Projectdata.isbusy=true;
					Projectdata.chgcurrentproject(Projectdata.projectname, "mirna", true);
					Projectdata.isbusy=tmpisbusy;
					// Keyed by name and strand, so a sequence checked on both strands shows twice.
					TreeMap<String, Sequencedata> tm = new TreeMap<String, Sequencedata>();
					// getRowCount and getValueAt work on view rows, so only rows that passed the
					// filter are scanned, in the current sort order.
					int rowcount = table.getRowCount();
					for(int i=0;i<rowcount;i++){
						Object cmp = table.getValueAt(i, 0);
						if(cmp==Boolean.TRUE){
							String sqnamekey = table.getValueAt(i, 3).toString();
							String strand = table.getValueAt(i, 4).toString();
							// Project sequences are keyed with a leading ">"; checked names not
							// found there are skipped.
							if(Projectdata.sqtm.containsKey(">"+sqnamekey)){
								Sequencedata datatoclone = Projectdata.sqtm.get(">"+sqnamekey);
								Sequencedata data1 = null;
								try {
									// A clone gets the strand, so the sequence stored in
									// Projectdata.sqtm is not changed.
									data1 = (Sequencedata) datatoclone.clone();
								} catch (CloneNotSupportedException e) {
								}
								data1.setStrand(strand);
								// For example, sequence seq1 checked on both strands gives
								// "seq1-plus" and "seq1-minus".
								tm.put(data1.getName()+"-"+data1.getStrand(), data1);
							}
						}
					}
					Collection<Sequencedata> colln = tm.values();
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

		p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		// Shown in place of the table when the output has no records; viewfindnoresult switches
		// between them.
		findnoresult = new Findnoresult();
		p1.add(findnoresult, BorderLayout.NORTH);
		jscrolltable = new JScrollPane(table);
		p1.add(jscrolltable,BorderLayout.CENTER);
		findnoresult.setVisible(false);
		jscrolltable.setVisible(true);

		pcontrol = new JPanel(new BorderLayout());
		JPanel pc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel pc2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pc1.add(qmirna);pc1.add(jc0);pc1.add(q1);pc1.add(jc1);pc1.add(q2);pc1.add(jc3);
		pc1.add(plantmsg);pc1.add(jsplant);pc1.add(btfilter);
		pc2.add(btviewsq);
		pcontrol.add(pc1,BorderLayout.CENTER);
		pcontrol.add(pc2,BorderLayout.EAST);

		pall = new JPanel();
		pall.setLayout(new BorderLayout());
		pall.add(pcontrol,BorderLayout.NORTH);
		pall.add(p1, BorderLayout.CENTER);
		// The sequence viewer sits below the table and is hidden again by showdetail.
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
		// The image path is relative to the working directory.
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
		mw = new MsgWait();
		mw.setVisible(false);
		plogtxt.add(mw, BorderLayout.SOUTH);
		jpload.add(pprogress, BorderLayout.NORTH);

		// loadsta and showsta switch between the table and the log through visibility.
		JPanel pdisplayone = new JPanel(new CardLayout());
		pdisplayone.add("table",pall);
		pdisplayone.add("log",plogtxt);
		// The table view starts hidden; loadsta and showsta switch it on and off.
		pall.setVisible(false);

		TitledBorder tb3 = new TitledBorder("Process status");
		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);
		jpload.setBorder(tb3);
		jpload.setBackground(Color.white);

		pallnort.setLayout(new BorderLayout());
		pallnort.add(p0, BorderLayout.NORTH);
		pallnort.add(jpload,BorderLayout.CENTER);
		// The progress area stays hidden until loadsta shows it for a run.
		jpload.setVisible(false);

		add(pallnort,BorderLayout.NORTH);
		add(pdisplayone,BorderLayout.CENTER);
	}

	public void viewfindnoresult(Boolean findnoresul, Boolean table){
		findnoresult.setVisible(findnoresul);
		jscrolltable.setVisible(table);
	}
	/**
	 * Run view: the summary and table are hidden, and the progress bar and log are shown.
	 */
	public void loadsta(){
		p0.setVisible(false);
		jpload.setVisible(true);
		pall.setVisible(false);
		plogtxt.setVisible(true);
	}
	/**
	 * Result view, the reverse of loadsta.
	 */
	public void showsta(){
		p0.setVisible(true);
		jpload.setVisible(false);
		pall.setVisible(true);
		plogtxt.setVisible(false);
	}

	/**
	 * Shows both the summary and the result table. loaddata and addtabledata must run first.
	 */
	public void showdetail(){
		vf.setVisible(false);
		loadsummarydes();
		showsta();
		p1.setVisible(true);
	}

	/**
	 * Summary of the output Projectdata.homlogname (the clicked homolog output node).
	 */
	public void loadsummarydes(){
		String homologouputpath = Projectdata.getPathSep("homolog")+Projectdata.homlogname+".homologparamenter";
		// The parameters saved by incTmpnumthread at the end of that run are read back here.
		Homologdata parameterdata = HomologProgressBar.Load(homologouputpath);

		// The organism codes are sent as "ath#osa#"; the plant names come from
		// selected_miRNA_miRBase.txt.
		TreeMap<String, String> tm = Projectdata.getDicMapmiRNA();
		TreeSet<String> plants = new TreeSet<String>();
		String selected = parameterdata.getMirnaselectedlist();
		if(selected!=null){
			for(String code : selected.split("#")){
				if(code.trim().length()>0){
					// A code missing from the dictionary is shown as the code itself.
					plants.add(tm.containsKey(code.trim()) ? tm.get(code.trim()) : code.trim());
				}
			}
		}
		StringBuffer sbplant = new StringBuffer();
		// The TreeSet sorts the plant names and merges duplicates before they are joined with ",
		// ".
		for(String plant : plants){
			if(sbplant.length()>0)sbplant.append(", ");
			sbplant.append(plant);
		}
		txt1.setText("<html>"+pad("Search method")+": "+parameterdata.getSearchmethod()+"</html>");
		txt2.setText("<html>"+pad("E-value")+": &lt;="+parameterdata.getEvalue()+"</html>");
		// The E-value is not used by the SCAN method.
		txt2.setVisible(!parameterdata.getSearchmethod().trim().equals("SCAN"));
		txt3.setText("<html>"+pad("Allowed mismatches")+": &lt;="+parameterdata.getMismatch()+"</html>");
		txt4.setText("<html>"+pad("Source mature miRNAs from miRBase")+": "+sbplant.toString()+"</html>");
		// Both counts come from the last loaddata and addtabledata calls, so those must run before
		// this one.
		txt5.setText("<html>"+pad(RECORDS)+": "+listref.size()+"</html>");
		txt6.setText("<html>"+pad(DISTINCT)+": "+distinctsq.size()+"</html>");

		// With no records, the no-result panel replaces the table.
		if(listref.size()==0){
			viewfindnoresult(true, false);
		}else{
			viewfindnoresult(false, true);
		}
	}

	static final String RECORDS = "Number of records found with known mature miRNA(s)";
	static final String DISTINCT = "Number of distinct sequences found with known mature miRNA(s)";

	/**
	 * The label followed by enough spaces to line up the colons of the summary lines.
	 */
	static String pad(String label){
		// Example: if DISTINCT plus a space is 400 px wide, the label 200 px and a space 10 px, n
		// = (400 - 200) / 4 = 50 spaces. The max keeps the divisor positive when a space is 6 px
		// or narrower.
		int n = (Projectdata.getFontWidth(DISTINCT+" ")-Projectdata.getFontWidth(label))/Math.max(1, Projectdata.getFontWidth(" ")-6);
		return label+HtmlHelp.getHtmlSpace(n);
	}

	/**
	 * Table cell of the alignment: known miRNA, match line, predicted miRNA, both 5' to 3'.
	 */
	static String makestructor(String alignment){
		// Needs at least three lines, as readhomolog builds them. For example "ACGU", "||| " and
		// "ACGA" become "5':ACGU:3'", "   ||| " and "5':ACGA:3'". The match line is not trimmed
		// and gets a three-space indent, so it stays under the bases after "5':".
		String[] lines = alignment.split("\n");
		return "5':"+lines[0].trim()+":3'\n   "+lines[1]+"\n5':"+lines[2].trim()+":3'";
	}

	Vector<Object> makerow(Homologoutputdata data1){
		Vector<Object> r1 = new Vector<Object>();
		// Every row starts unchecked. Column 1 gets the constant "1", which JLabelSortRender then
		// displays.
		r1.addElement(Boolean.FALSE);
		r1.addElement("1");
		r1.addElement(data1.getPotential_miRNA());
		r1.addElement(data1.getInput_sequence_name());
		r1.addElement(data1.getStrand());
		r1.addElement(data1.getHit_position());
		r1.addElement(data1.getNumber_of_mismatch());
		r1.addElement(makestructor(data1.getSequence_alignment()));
		return r1;
	}

	/**
	 * Rebuilds the rows from listref with the filter combos.
	 */
	void filtertable(){
		// The rows are emptied and the view is told at once, so it never shows stale rows while
		// the new ones are added.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		TreeMap<String, String> key2mirna = Projectdata.getDicMapKey2miRNA();
		// The first item of jc0 reads "All (n)", which is why member is tested with startsWith
		// below.
		String member = jc0.getSelectedItem().toString();
		String strand = jc1.getSelectedItem().toString();
		String nm = jc3.getSelectedItem().toString();
		String plant = jsplant.getSelectedItem().toString();
		// jsplant lists plant names; the dictionary maps a name back to its code so it can be
		// compared with the miRNA prefix.
		if(key2mirna.containsKey(plant)){
			plant = key2mirna.get(plant);
		}
		TreeSet<String> dissq = new TreeSet<String>();
		for(Homologoutputdata data1 : listref){
			String mirna = data1.getPotential_miRNA();
			// For "ath-miR156a", the member is "miR156a" (text after the first "-") and the plant
			// code is "ath" (text before it, ignoring case).
			boolean chk = member.startsWith("All") || mirna.substring(mirna.indexOf("-")+1).equals(member);
			chk = chk && (strand.equals("All") || data1.getStrand().equals(strand));
			// NM is compared as text with the combo item built from the parsed integer, so "1"
			// matches "1" but not "01".
			chk = chk && (nm.equals("All") || data1.getNumber_of_mismatch().equals(nm));
			chk = chk && (plant.equals("All") || mirna.split("-")[0].equalsIgnoreCase(plant.trim()));
			if(chk){
				dissq.add(data1.getInput_sequence_name());
				model.addRow(makerow(data1));
			}
		}
		model.fireTableDataChanged();
		// The red number is the count of rows that passed the filter; the number after "/" is the
		// full count.
		txt5.setText("<html>"+pad(RECORDS)+": <font color=\"red\">"+table.getRowCount()+"</font> / "+listref.size()+"</html>");
		txt6.setText("<html>"+pad(DISTINCT)+": <font color=\"red\">"+dissq.size()+"</font> / "+distinctsq.size()+"</html>");
	}

	/**
	 * Clears the table, then fills the rows, rebuilds the filter combos and sizes the columns.
	 */
	public void addtabledata(ArrayList<Homologoutputdata> list){
		// distinctsq is replaced, not cleared, so the summary counts only this list.
		distinctsq = new TreeMap<String, String>();
		checkboxheader.recheck();
		repaint();
		// Each column width starts from its header text plus room for the header icon, then grows
		// to the longest cell value seen, measured in characters.
		String noticicon = Projectdata.getICNoticWidth()+"...";
		String c1w = model.getColumnName(1).toString();
		String c4w = model.getColumnName(4).toString()+noticicon;
		String c5w = model.getColumnName(5).toString()+noticicon;
		String c6w = model.getColumnName(6).toString()+noticicon;
		String c7w = model.getColumnName(7).toString()+noticicon;
		TreeSet<String> ts0 = new TreeSet<String>();
		TreeSet<String> ts1 = new TreeSet<String>();
		TreeSet<Integer> ts3 = new TreeSet<Integer>();
		TreeSet<String> tsplant = new TreeSet<String>();
		TreeMap<String, String> tm = Projectdata.getDicMapmiRNA();
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		for(Homologoutputdata data1 : list){
			String mirna = data1.getPotential_miRNA();
			ts0.add(mirna.substring(mirna.indexOf("-")+1));
			ts1.add(data1.getStrand());
			try{
				// A mismatch count that is not a number is left out of the NM combo, but its row
				// is still added.
				ts3.add(Integer.parseInt(data1.getNumber_of_mismatch()));
			}catch (NumberFormatException e) {
			}
			String code = mirna.split("-")[0];
			// The plant combo shows dictionary names, and filtertable maps them back to codes.
			tsplant.add(tm.containsKey(code) ? tm.get(code) : code);
			distinctsq.put(data1.getInput_sequence_name(), data1.getInput_sequence_name());
			Vector<Object> r1 = makerow(data1);
			if(c4w.length()<data1.getStrand().length()){
				c4w=data1.getStrand();
			}
			if(c5w.length()<data1.getHit_position().length()){
				c5w=data1.getHit_position();
			}
			if(c6w.length()<data1.getNumber_of_mismatch().length()){
				c6w=data1.getNumber_of_mismatch();
			}
			// Only the first line of the alignment cell, "5':...:3'", sets the width of column 7.
			String structor = r1.get(7).toString().split("\n")[0];
			if(c7w.length()<structor.length()){
				c7w=structor;
			}
			model.addRow(r1);
		}
		model.fireTableDataChanged();

		jc0.removeAllItems();
		// The count in "All (n)" is the number of distinct members.
		jc0.addItem("All"+" ("+ts0.size()+")");
		for(String string : ts0){
			jc0.addItem(string);
		}
		jc1.removeAllItems();
		jc1.addItem("All");
		for(String string : ts1){
			jc1.addItem(string);
		}
		jc3.removeAllItems();
		jc3.addItem("All");
		for(Integer num : ts3){
			jc3.addItem(num+"");
		}
		jsplant.removeAllItems();
		jsplant.addItem("All");
		for(String string : tsplant){
			jsplant.addItem(string);
		}

		// Column 1 is made wide enough for the digits of the row count, for example "1234" when
		// there are 1234 rows.
		String c1wstr = model.getRowCount()+"";
		if(c1w.length()<c1wstr.length()){
			c1w=c1wstr;
		}
		table.getColumnModel().getColumn(0).setPreferredWidth(Projectdata.getCBWidth());
		table.getColumnModel().getColumn(1).setPreferredWidth(Projectdata.getFontWidth(c1w));
		table.getColumnModel().getColumn(4).setPreferredWidth(Projectdata.getFontWidth(c4w));
		table.getColumnModel().getColumn(5).setPreferredWidth(Projectdata.getFontWidth(c5w));
		table.getColumnModel().getColumn(6).setPreferredWidth(Projectdata.getFontWidth(c6w));
		table.getColumnModel().getColumn(7).setPreferredWidth(Projectdata.getFontWidthStructor(c7w));

		ArrayList<Integer> columns = new ArrayList<Integer>();
		columns.add(0);
		columns.add(1);
		columns.add(4);
		columns.add(5);
		columns.add(6);
		columns.add(7);
		// split the remaining width between the miRNA and input sequence name columns
		int usewd = Projectdata.gettablewidth(table, jscrolltable, columns);
		int sizewd = jscrolltable.getViewport().getWidth();
		// With a 900 px viewport and 500 px used by the other columns, the two name columns get
		// 200 px each.
		int remainwd = sizewd-usewd;
		table.getColumnModel().getColumn(2).setPreferredWidth(remainwd/2);
		table.getColumnModel().getColumn(3).setPreferredWidth(remainwd/2);
	}

	/**
	 * Reads a homolog output (merged .scan files). A record is a 6-field line
	 * potential_miRNA, input_sequence_name, strand, hit_position (start_stop), number_of_mismatch,
	 * known miRNA sequence, followed by the match line and the predicted miRNA line. Header lines
	 * (first field potential_miRNA) and "There is no miRNA found" lines are skipped. The alignment
	 * is kept as its three raw lines.
	 */
	static ArrayList<Homologoutputdata> readhomolog(String filename) throws IOException{
		ArrayList<Homologoutputdata> list = new ArrayList<Homologoutputdata>();
		// The reader is closed in the finally block, even when a line cannot be parsed.
		BufferedReader br = new BufferedReader(new FileReader(filename));
		try{
			String line;
			while ((line = br.readLine()) != null) {
				// A record line has six tab-separated fields, such as ath-miR156a, seq1, plus,
				// 120_140, 1, and the known sequence.
				String [] tmp = line.split("\t");
				if(tmp.length==6
						&& tmp[0].length()>0
						&& !Pattern.matches("potential_miRNA.*", tmp[0])
						&& !Pattern.matches("There is no miRNA.*", tmp[0])){
					Homologoutputdata hm = new Homologoutputdata();
					hm.setPotential_miRNA(tmp[0].trim());
					hm.setInput_sequence_name(tmp[1].trim());
					hm.setStrand(tmp[2].trim());
					hm.setHit_position(tmp[3].trim());
					hm.setNumber_of_mismatch(tmp[4].trim());
					// The two lines after a record are read here as the match and predicted lines,
					// so the loop never tests them as records.
					String match = br.readLine();
					String predicted = br.readLine();
					// The match line is kept untrimmed so its spaces stay lined up with the
					// sequences.
					hm.setSequence_alignment(tmp[5].trim()+"\n"+match+"\n"+predicted.trim());
					list.add(hm);
				}
			}
		}finally{
			br.close();
		}
		return list;
	}

	/**
	 * @param filename homolog output file
	 * @param iserror true: a file that cannot be read ends the program through ErrorCmii, as in
	 * the other result panels; false: the records read so far are returned
	 */
	public ArrayList<Homologoutputdata> loaddata(String filename, boolean iserror){
		ArrayList<Homologoutputdata> list = new ArrayList<Homologoutputdata>();
		Projectdata.savecmdlog("Read homolog output", "HomologDes.java");
		try {
			// If readhomolog throws, list keeps the empty list created above.
			list = readhomolog(filename);
		} catch (Exception e) {
			e.printStackTrace();
			if(iserror){
				Projectdata.ErrorCmii("Read homolog output");
			}
		}
		// The order comes from the natural ordering of Homologoutputdata. listref is replaced even
		// when the list is empty.
		Collections.sort(list);
		listref = list;
		return list;
	}

	/**
	 * Map "miRNA-input sequence name-strand" to the record whose sequence alignment is replaced by
	 * the predicted miRNA alone (one line). A repeated key keeps the last record.
	 */
	public TreeMap<String, Homologoutputdata> makedicsqhomologxx(String homologdetailFile){
		TreeMap<String, Homologoutputdata> dic = new TreeMap<String, Homologoutputdata>();
		try {
			for(Homologoutputdata hm : readhomolog(homologdetailFile)){
				// Index 2 is the predicted miRNA line as stored by readhomolog.
				hm.setSequence_alignment(hm.getSequence_alignment().split("\n")[2].trim());
				// Example key: "ath-miR156a-seq1-plus".
				String key = hm.getPotential_miRNA()+"-"+hm.getInput_sequence_name()+"-"+hm.getStrand();
				dic.put(key, hm);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Projectdata.ErrorCmii("Read homolog detail");
		}
		return dic;
	}

	/**
	 * Fills out with the hit position of each record, keyed by miRNA + input sequence name +
	 * strand (Auto rows) and by miRNA + input sequence name (Manual rows).
	 */
	public static void loadCutPos(String homologdetailFile, TreeMap<String, FoldCutPosition> out){
		try {
			for(Homologoutputdata hm : readhomolog(homologdetailFile)){
				// "120_140" gives start "120" and stop "140".
				String[] pos = hm.getHit_position().split("_");
				FoldCutPosition fp = new FoldCutPosition();
				fp.setStart(pos[0]);
				fp.setStop(pos[1]);
				// Both keys point to the same object and have no separators, e.g.
				// "ath-miR156aseq1plus" and "ath-miR156aseq1". A later record with the same key
				// overwrites the earlier one.
				out.put(hm.getPotential_miRNA()+hm.getInput_sequence_name()+hm.getStrand(), fp);
				out.put(hm.getPotential_miRNA()+hm.getInput_sequence_name(), fp);
			}
		} catch (Exception e) {
			// Errors are only printed; out keeps the entries added before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Full name of an input sequence from its short name.
	 */
	public static String getDetailMiRNA(String name){
		return Sequencedata.getFullname(Projectdata.sm, name);
	}

	/**
	 * Adds a later homolog output node. Only acts while Projectdata.ishomolog is set.
	 */
	public static void loadhomologfile(String nodename){
		// When the flag is not set, nothing is added.
		if(Projectdata.ishomolog){
			ProjectTree.insertNode(nodename, Projectdata.projectname, "mirna", "Homolog search");
		}
	}
}
