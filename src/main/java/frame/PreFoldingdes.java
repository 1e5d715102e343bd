/*
 * A Swing panel that tracks a precursor-miRNA folding run and then shows its saved results as a
 * filterable, selectable table. During a run, worker code pulls queued sequences with getSq and
 * shares folding and BLAST results through synchronized maps keyed by sequence name. incProgress
 * collects one Foldingoutput per finished sequence, and incStatus advances the bar and sets
 * writeoutput once countfin reaches totalsq. incTmpnumthread writes the tab-separated output file
 * only when both conditions hold. loadmodel reads that file back into tmpdata and the table model;
 * filter and getsetresult rebuild rows and the miRNA combo from tmpdata using the panel's
 * controls.
 */
package frame;

import bean.BareBonesBrowserLaunch;
import bean.CheckModule;
import bean.ClustalW;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.Helpclass;
import bean.LogSta;
import bean.MUSCLE;
import bean.ReadFile;

import cellRender.BooleanRender;
import cellRender.ButtonEditorBlastPre;
import cellRender.ButtonEditorPreFold;
import cellRender.ButtonPreRenderer;
import cellRender.ButtonRenderBlastPre;
import cellRender.CheckBoxHeader;
import cellRender.GrayTableCellRenderer;
import cellRender.JLabelMapSqname;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;
import cellRender.StrandRenderer;
import cellRender.TooltipPictureRenderAddon;

import data.CToutputdata;
import data.Foldingdata;
import data.Foldingoutput;
import data.Homologoutputdata;
import data.PreFoldAfterBlast;
import data.PreFolddata;
import data.ProjectTree;
import data.Projectdata;
import data.Sequencedata;
import data.TargetSequencedata;
import data.UserMiRNA;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.net.URI;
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import listener.MyItemListener;

public class PreFoldingdes extends javax.swing.JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Folding progress bar, set in whole percent by incStatus; jbblast below is the separate BLAST
	 * bar, set by incStatusBlast and blastFin.
	 */
	JProgressBar jb;
	JProgressBar jbblast;

	public JProgressBar getJbblast() {
		return jbblast;
	}

	public JProgressBar getJb() {
		return jb;
	}

	public void starttime() {
		
		setLogtxt("Start time : " + Projectdata.getDateTime());
	}

	/**
	 * Cache of post-BLAST cut results keyed by sequence name; clearmemory empties it, and its
	 * accessors lock this panel so several worker threads can share it.
	 */
	TreeMap<String, PreFoldAfterBlast> cutsq2blast = new TreeMap<String, PreFoldAfterBlast>();

	/**
	 * A key counts as present only when its stored value is non-null. The map uses natural String
	 * ordering, so a null sqname makes get throw NullPointerException.
	 */
	public synchronized boolean checkSamecutsq2blast(String sqname) {
		boolean chk = false;
		if (cutsq2blast.get(sqname) != null) {
			chk = true;
		}
		return chk;
	}

	public synchronized void setSamecutsq2blast(String sqname,
			PreFoldAfterBlast data) {
		cutsq2blast.put(sqname, data);
	}

	public synchronized PreFoldAfterBlast getSamecutsq2blast(String sqname) {
		return cutsq2blast.get(sqname);
	}

	/**
	 * Cache of already built PreFolddata per sequence name, cleared together with cutsq2blast in
	 * clearmemory.
	 */
	TreeMap<String, PreFolddata> checksamestructor = new TreeMap<String, PreFolddata>();

	public synchronized boolean checkSameStructor(String sqname) {
		boolean chk = false;
		if (checksamestructor.get(sqname) != null) {
			chk = true;
		}
		return chk;
	}

	public synchronized void setSameStructor(String sqname, PreFolddata data) {
		checksamestructor.put(sqname, data);
	}

	public synchronized PreFolddata getSameStructor(String sqname) {
		return checksamestructor.get(sqname);
	}

	/**
	 * clearmemory leaves this map and the two BLAST maps below untouched, so their entries survive
	 * clearProgess and carry into the next run on the same panel.
	 */
	TreeMap<String, String> listchekfold = new TreeMap<String, String>();

	public synchronized boolean checkFoldExist(String sqname) {
		boolean chk = false;
		if (listchekfold.get(sqname) != null) {
			chk = true;
		}
		return chk;
	}

	public synchronized void setFoldValue(String sqname, String value) {
		listchekfold.put(sqname, value);
	}

	TreeMap<String, String> listchekblast = new TreeMap<String, String>();

	/**
	 * Falls back to "NO HIT" when nothing is stored; both lookups run under the same lock, so a
	 * concurrent setBlastValue cannot slip in between them.
	 */
	public synchronized String getBlastvalue(String sqname) {
		String chk = "NO HIT";
		if (listchekblast.get(sqname) != null) {
			chk = listchekblast.get(sqname);
		}
		return chk;
	}

	public synchronized boolean checkBlastExist(String sqname) {
		boolean chk = false;
		if (listchekblast.get(sqname) != null) {
			chk = true;
		}
		return chk;
	}

	public synchronized void setBlastValue(String sqname, String value) {
		listchekblast.put(sqname, value);
	}

	/**
	 * Same contract as listchekblast, kept separately for BLASTX results.
	 */
	TreeMap<String, String> listchekblastx = new TreeMap<String, String>();

	public synchronized String getBlastxvalue(String sqname) {
		String chk = "NO HIT";
		if (listchekblastx.get(sqname) != null) {
			chk = listchekblastx.get(sqname);
		}
		return chk;
	}

	public synchronized boolean checkBlastxExist(String sqname) {
		boolean chk = false;
		if (listchekblastx.get(sqname) != null) {
			chk = true;
		}
		return chk;
	}

	public synchronized void setBlastxValue(String sqname, String value) {
		listchekblastx.put(sqname, value);
	}

	/**
	 * Work queue handed in by setListsqrun; getSq consumes it, so it must be set before the first
	 * getSq call.
	 */
	TreeMap<String, PreFolddata> listsqrun;

	public void setListsqrun(TreeMap<String, PreFolddata> listsqrun) {
		this.listsqrun = listsqrun;
	}

	/**
	 * Pops the entry with the smallest key, so each caller gets a distinct sequence; for keys "a"
	 * and "b", the first call returns a's data and the second returns b's. Returns null once the
	 * queue is empty, which callers can use as the stop signal.
	 */
	public synchronized PreFolddata getSq() {
		PreFolddata data1 = null;
		if (listsqrun.size() > 0) {
			String key = listsqrun.firstKey();
			data1 = listsqrun.get(key);
			listsqrun.remove(key);
		}
		return data1;
	}

	/**
	 * Replaces foldoutputs with a fresh list rather than clearing it, so a list reference taken
	 * earlier keeps its old contents.
	 */
	public void clearmemory() {
		foldoutputs = new ArrayList<Foldingoutput>();
		checksamestructor.clear();
		cutsq2blast.clear();
	}

	/**
	 * Puts the panel back into log view and zeroes every run counter, so incStatus and
	 * incTmpnumthread start counting a new run from zero. The BLAST increment inclength1 is not
	 * reset here and keeps its last value until setInclength1 is called.
	 */
	public void clearProgess() {
		tb2.setTitle("Process status");
		jb.setValue(0);
		jbblast.setValue(0);
		setTxtstatus("0 %");
		setTxtstatusblast("0 %");
		
		logtxt.setText("\nStart ...");
		psta.setVisible(true);
		psta1.setVisible(true);
		psummary.setVisible(false);
		plogtxt.setVisible(true);
		jtable.setVisible(false);

		no = 1;
		sta = 0;
		sta1 = 0;
		inclength = 0;
		tmpsta = 0.0;
		tmpsta1 = 0;
		totalsq = 0;
		numthread = 0;
		tmpnumthread = 0;
		writeoutput = false;
		countfin = 0;
		clearmemory();
		// Rows are dropped straight from the data vector, which sends no event, so
		// fireTableDataChanged is needed to make the table repaint empty.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
	}

	public void setTxtstatusblast(String msg) {
		txtstatus1.setText(msg);
	}

	/**
	 * When false, per-sequence log lines leave out the thread number.
	 */
	boolean threadmsgtag = true;

	public boolean isThreadmsgtag() {
		return threadmsgtag;
	}

	public void setThreadmsgtag(boolean threadmsgtag) {
		this.threadmsgtag = threadmsgtag;
	}

	/**
	 * Records one finished sequence: canrun is stored as both the BLASTN and the BLASTX flag, and
	 * the structure metrics come from ctdata. Adding to foldoutputs under the lock keeps
	 * concurrent workers from corrupting the list. The list size is one of the two conditions
	 * incTmpnumthread checks before writing output. A message looks like "Sequence \t 3\t in
	 * Thread 2\t ... done".
	 */
	public synchronized void incProgress(PreFolddata pfdata, int tcount,
			int countseq, String canrun, String premode, String cutstart,
			String cutstop, CToutputdata ctdata, String blastnsta,
			String blastxsta, int psize) {
		Foldingoutput data1 = new Foldingoutput("*");
		data1.setName(pfdata.getName());
		data1.setSqfilename(pfdata.getSqname());
		data1.setMirnaname(pfdata.getMirnaname());
		data1.setBlastn(canrun);
		data1.setBlastx(canrun);
		data1.setPremode(premode);
		data1.setCutstart(cutstart);
		data1.setCutstop(cutstop);
		data1.setInputstrand(pfdata.getInputstrand());
		data1.setMismatch(ctdata.getMismatch());

		data1.setBulge(ctdata.getBulge());
		data1.setBulgesize(ctdata.getBulgesize());
		data1.setFlanking(ctdata.getFlanking());
		data1.setMfei(ctdata.getMfei());
		data1.setBlasntsta(blastnsta);
		data1.setBlasxtsta(blastxsta);

		foldoutputs.add(data1);
		String showthread = "\t in Thread " + tcount;
		if (!threadmsgtag)
			showthread = "";
		final String msg = "Sequence \t" + countseq + showthread
				+ "\t ... done";
		// The log append is posted to the event dispatch thread, so the text area is not changed
		// directly from the calling worker thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setLogtxt(msg);
			}
		});
	}

	/**
	 * Accumulates the exact fractional step and shows its truncated value. With inclength1 at
	 * 33.333, three calls give 99.999, so the bar reads 99; blastFin is what forces 100.
	 */
	public void incStatusBlast() {

		tmpsta1 = tmpsta1 + inclength1;
		sta1 = (int) tmpsta1;
		jbblast.setValue(sta1);
		setTxtstatusblast(sta1 + " %");

	}

	public void blastFin() {
		jbblast.setValue(100);
		setTxtstatusblast("100 %");
	}

	public void setTxtstatus(String msg) {
		txtstatus.setText(msg);
	}

	/**
	 * Appends to the current status text after two spaces instead of replacing it.
	 */
	public void setTxtstatusApp(String msg) {
		txtstatus.setText(txtstatus.getText() + "  " + msg);
		txtstatus.setBorder(null);
	}

	/**
	 * Sequences counted by incStatus; when it equals totalsq, the run is flagged ready for output.
	 */
	int countfin = 0;
	/**
	 * Static, so every PreFoldingdes instance shares one model and table, and each new instance's
	 * constructor replaces them for all users of getTable.
	 */
	static DefaultTableModel model;
	static JTable table;

	/**
	 * Same truncation scheme as incStatusBlast. With totalsq 3 and inclength 33.333, the bar shows
	 * 33, 66, 99, and the third call sets writeoutput. The final 100 % is set in incTmpnumthread.
	 */
	public synchronized void incStatus() {
		tmpsta += inclength;
		sta = (int) tmpsta;
		jb.setValue(sta);

		setTxtstatus(sta + " %");
		countfin++;

		if (countfin == totalsq) {
			writeoutput = true;
		}
	}

	/**
	 * Progress state: sta and sta1 are the shown percents, tmpsta and tmpsta1 the exact running
	 * sums, and inclength and inclength1 the per-step increments.
	 */
	int no = 1;
	int sta = 0;
	int sta1 = 0;
	double inclength = 0;
	double inclength1 = 0;
	double tmpsta = 0.0;
	double tmpsta1 = 0;
	int totalsq = 0;
	int numthread = 0;
	int tmpnumthread = 0;
	/**
	 * A JLabel given a BorderLayout and used as the container for the control bar, the results
	 * table and vf.
	 */
	JLabel jtable;

	JPanel psta;
	JPanel psummary;
	JPanel plogtxt;
	JPanel psta1;
	JPanel pdisplayone;
	JTextArea logtxt;
	JTextArea txtstatus;
	JTextArea txtstatus1;
	static JTextArea txtsummary;

	/**
	 * Results gathered during a run, in the order workers finished; writeoutput serializes exactly
	 * this list.
	 */
	ArrayList<Foldingoutput> foldoutputs = new ArrayList<Foldingoutput>();

	/**
	 * Rebuilds the whole text on every call, so the cost grows with the log length; synchronized
	 * so lines from different threads are not lost.
	 */
	public synchronized void setLogtxt(String msg) {
		String tmp = logtxt.getText() + "\n" + msg;
		logtxt.setText(tmp);
	}

	public void hidedetail() {
		pdisplayone.setVisible(false);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}
	
	public void vfdisable(){
		vf.setVisible(false);
	}

	/**
	 * Clears the name search and hides vf before showing the table view, so a leftover search text
	 * does not linger into the next filter.
	 */
	public void showdetail() {
		clearSearchSqtxt();
		vf.setVisible(false);
		pdisplayone.setVisible(true);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}

	public void setNumthread(int numthread) {
		this.numthread = numthread;
	}

	/**
	 * Set by incStatus when the last sequence is counted; incTmpnumthread also needs
	 * foldoutputs.size() == totalsq before it writes the file.
	 */
	boolean writeoutput = false;

	/**
	 * Full, unfiltered result list loaded by loadmodel. filter and getsetresult iterate it, so
	 * they fail with a NullPointerException if called before loadmodel.
	 */
	ArrayList<Foldingoutput> tmpdata;//temporary folding result

	/**
	 * Built by loadmodel: ts1 holds the distinct miRNA labels, tsflank and tsmm the distinct flank
	 * and mismatch values, and tswresult the labels of successfully folded rows used when "Only
	 * results" is checked.
	 */
	TreeSet<String> ts1 ;
	TreeSet<String> tsflank;
	TreeSet<String> tsmm;
	TreeSet<String> tswresult;
	/**
	 * Counts a finished thread. The run is finalized only when foldoutputs holds totalsq results
	 * and writeoutput is set; otherwise the call just logs. Finalizing writes the output file,
	 * saves the parameters and the log, frees the caches, and then unfreezes the project on the
	 * event thread. If the last thread reports before both conditions hold, nothing is written.
	 */
	public synchronized void incTmpnumthread(Foldingdata foldparamenter, ArrayList<String> dellis) {
		tmpnumthread++;
		String threadmsg = "Thread  " + tmpnumthread + " done from  "+ numthread;
		Projectdata.savecmdlog(threadmsg, "PreFoldingdes.java");

	
		
		if (foldoutputs.size() == totalsq && writeoutput) {
			// The counter is reset before the long output step, so a later run starts counting
			// threads from zero.
			tmpnumthread = 0;
			showwait();
			setLogtxt("writing output file");
			jb.setValue(100);
			setTxtstatus("100 % [writing output file]");
			writeoutput(Projectdata.prefoldingname);
			foldparamenter.setSqname(Projectdata.prefoldingname);
			foldparamenter.save("prefolding");
			setLogtxt("End time : " + Projectdata.getDateTime());
			LogSta.save(logtxt.getText(), Projectdata.prefoldingname+"-prefolding", foldparamenter.getParameterPreTxt());
			clearmemory();
			System.gc();
			Projectdata.clearRecovery();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Projectdata.unfreez();
					Projectdata.isbusy = true;
					hidewait();
					ProjectTree.setfoucusnode1leve3("Precursor miRNA folding", "mirna",Projectdata.prefoldingname);

				}

			});
		}

	}
	
	
	/**
	 * Reloads the saved output into tmpdata and fills the table with every record, with no filter
	 * applied. It then rebuilds the label, strand, flank and mismatch combos, sizes the columns
	 * and fills the summary labels. It also resets the radio to member and unchecks "Only
	 * results", so the controls match the unfiltered table.
	 */
	public void loadmodel() {
		r2.setSelected(true);
		cbresult.setSelected(false);
		 ts1 = new TreeSet<String>();
		TreeSet<String> ts3 = new  TreeSet<String>();
		 tsflank = new  TreeSet<String>();
		 tsmm = new  TreeSet<String>();
		 tswresult = new  TreeSet<String>();
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		ArrayList<Foldingoutput> data1 = loadFolddata(Projectdata.prefoldingname);
		tmpdata = data1;

		// Keyed by sequence name, so a sequence that folded for several miRNAs counts once;
		// fullsuccessfold holds every name that has any record.
		TreeMap<String, String> distinctsuccessfold = new  TreeMap<String, String>();//calculate success each fold
		TreeMap<String, String> fullsuccessfold = new  TreeMap<String, String>();//calculate success each fold
		
		int countfold = 0;
		for (Foldingoutput fold : data1) {
			String renmirna = fold.getMirnaname().trim();
			renmirna = Helpclass.makenewmirna(renmirna);
			
			// Uses the text after the first '-' of the renamed miRNA as its label. If the renamed
			// string contains no '-', index 1 throws and the whole load stops.
			String str = renmirna.split("-")[1];
			ts1.add(str);
			ts3.add(fold.getInputstrand());
			tsflank.add(fold.getFlanking());
			tsmm.add(fold.getMismatch());

			// Row layout must match the 17 model columns: checkbox, a constant "1", miRNA, input
			// name, strand, mismatch, NB, BS, NF, mode, start, stop, MFEI, BLASTN status, BLASTX
			// status, then the Pri-miRNA and Pre-miRNA cells.
			Vector<Object> r1 = new Vector<Object>();
			r1.addElement(Boolean.FALSE);
			r1.addElement("1");
			r1.add(fold.getMirnaname());
			r1.addElement(fold.getName());
			r1.addElement(fold.getInputstrand());// strand
			r1.addElement(fold.getMismatch());// mismatch
			r1.addElement(fold.getBulge());// bulge
			r1.addElement(fold.getBulgesize());// bulge size
			r1.addElement(fold.getFlanking()); // flank
			r1.addElement(fold.getPremode());
			r1.addElement(fold.getCutstart());
			r1.addElement(fold.getCutstop());
			r1.addElement(fold.getMfei());
			r1.addElement(fold.getBlasntsta());
			r1.addElement(fold.getBlasxtsta());

			fullsuccessfold.put(fold.getName(), fold.getName());
			
			
			//input sequences passing both primary and precursor secondary structure foldings. Sequence that have results in both “Primary” and “Precursor”
			if (fold.getBlasntsta().split("#")[0].trim().equals("HIT")
					|| fold.getBlasxtsta().split("#")[0].trim().equals("HIT")) {
				// A BLAST "HIT" in either search puts "ZZ" in both structure cells, so those rows
				// show no structure button. Status fields carry "#sqfilename" from writeoutput, so
				// "HIT#seq_7" becomes "HIT" after the split.
				r1.addElement("ZZ");
				r1.addElement("ZZ");	
			} else {
				String checkcountbn = fold.getBlasntsta().split("#")[0].trim();
				String checkcountbx = fold.getBlasxtsta().split("#")[0].trim();
				// A "*" in mismatch, bulge, bulge size, start or stop marks a failed fold, so the
				// row gets "ZZ" and is left out of the success counts.
				if (fold.getMismatch().equals("*")
						|| fold.getBulge().equals("*")
						|| fold.getBulgesize().equals("*")
						|| fold.getCutstart().equals("*")
						|| fold.getCutstop().equals("*")
						|| checkcountbn.equals("HIT")
						|| checkcountbx.equals("HIT")) {
					r1.addElement("ZZ");
					r1.addElement("ZZ");
				} else {

					// Only rows reaching this branch count as successfully folded; their sequence
					// file name fills both structure cells for the button editors.
					tswresult.add(str);
					distinctsuccessfold.put(fold.getName(), fold.getName());
					
					countfold++;

					r1.addElement(fold.getSqfilename());// Pri-miRNA
					r1.addElement(fold.getSqfilename());// Pre-miRNA
				}
			}
			
			model.addRow(r1);
		}

		model.fireTableDataChanged();
		jc1.removeAllItems();
		// "All (n)" shows how many distinct labels exist; filter detects it by its first three
		// letters. A '>' in a label is shown as '-'.
		jc1.addItem("All (" + ts1.size() + ")");
		for (String item : ts1) {

			jc1.addItem(item.replaceAll(">", "-"));
		}

		jc3.removeAllItems();
		jc3.addItem("All");
		for (String item : ts3) {

			jc3.addItem(item.replaceAll(">", "-"));
		}
		
		// "*" values are skipped because they cannot be parsed, and the overridden addItem below
		// needs a number after "<=". The override keeps the items in ascending numeric order.
		jcflank.removeAllItems();
		jcflank.addItem("All");
		for(String item : tsflank){
			if(!item.equals("*")){
				jcflank.addItem("<="+item);
			}
		}
		
		jcmm.removeAllItems();
		jcmm.addItem("All");
		for(String item : tsmm){
			if(!item.equals("*")){
				jcmm.addItem("<="+item);
			}
		}

		// The No. column is sized to the wider of its header text and the digits of the row count;
		// with an empty header and 250 rows, "250" is measured.
		String c1w = model.getColumnName(0).toString();
		String c1wstr = new String(
				new StringBuilder().append(model.getRowCount()));
		if (c1w.length() < c1wstr.length())
			c1w = c1wstr;
		// The string from Projectdata.getICNoticWidth is appended to each header name before
		// measuring, so the measured width includes that extra text.
		String noticicon = Projectdata.getICNoticWidth();

		table.getColumnModel().getColumn(0)
				.setPreferredWidth(Projectdata.getCBWidth());
		table.getColumnModel().getColumn(1)
				.setPreferredWidth(Projectdata.getFontWidth(c1w));// no.

		table.getColumnModel()
				.getColumn(4)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(4) + noticicon));// Strand
		table.getColumnModel()
				.getColumn(5)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(5) + noticicon));// Mismatch
		table.getColumnModel()
				.getColumn(6)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(6) + noticicon));// Bulge
		table.getColumnModel()
				.getColumn(7)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(7) + noticicon));// Bulge size
		table.getColumnModel()
				.getColumn(8)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(8) + noticicon));// Flank
		table.getColumnModel()
				.getColumn(9)
				.setPreferredWidth(
						Projectdata.getFontWidth("Mode" + noticicon));// Mode

		table.getColumnModel()
				.getColumn(10)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(10) + noticicon));// Start
		table.getColumnModel()
				.getColumn(11)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(11) + noticicon));// Stop

		table.getColumnModel()
				.getColumn(12)
				.setPreferredWidth(
						Projectdata.getFontWidth("MFEI" + noticicon));// MFEI
		table.getColumnModel().getColumn(13).setPreferredWidth(50);// BLASTN
		table.getColumnModel().getColumn(14).setPreferredWidth(50);// BLASTX

		table.getColumnModel()
				.getColumn(15)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(14)
								+ noticicon));// Pri-miRNA
		table.getColumnModel()
				.getColumn(16)
				.setPreferredWidth(
						Projectdata.getFontWidth(model.getColumnName(15)
								+ noticicon));// Pre-miRNA

		// Every column except 2 and 3 gets a fixed width; whatever is left of the viewport is
		// split between the miRNA and sequence name columns. With a 1200-pixel viewport and 900
		// pixels used, each gets 150. TableColumn clamps a negative result to its minimum width.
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
		columns.add(11);
		columns.add(12);
		columns.add(13);
		columns.add(14);
		columns.add(15);
		columns.add(16);
		int usewd = Projectdata.gettablewidth(table, jscrolltable, columns);
		int sizewd = jscrolltable.getViewport().getWidth();
		int remainwd = sizewd - usewd;
		table.getColumnModel().getColumn(2).setPreferredWidth(remainwd / 2);//mirna name
		table.getColumnModel().getColumn(3).setPreferredWidth(remainwd / 2);//input sequence name

		//load summary
		Foldingdata pmdata = Foldingdata.loadparameter(
				"prefolding", Projectdata.prefoldingname);

		// The white "x" runs are invisible padding that lines up the colons of the summary labels.
		txt1.setText("<html>" + "BLASTN database<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getBlasndb() + " [" + pmdata.getEvalue2() + "]"
				+ "</html>");
		// The BLAST lines are shown only when that search was enabled in the saved parameters;
		// txt4 is likewise hidden when the maximum base-pair distance is 0.
		if(pmdata.isIsblastn()){
			txt1.setVisible(true);
		}else{
			txt1.setVisible(false);
		}
		txt2.setText("<html>" + "BLASTX database<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxiii</font>: "
				+ pmdata.getFullBlasxdb() + " [" + pmdata.getEvalue1() + "]"
				+ "</html>");
		
		if(pmdata.isIsblastx()){
			txt2.setVisible(true);
		}else{
			txt2.setVisible(false);
		}
		txt3.setText("<html>" + "Temperature<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getMax());

		txt4.setText("<html>"
				+ "Maximum distance between paired bases<font color=\"white\">xxxixxxxxx</font>: "
				+ pmdata.getMaxbp() + "</html>");

		
		if(pmdata.getMaxbp()!=0){
			txt4.setVisible(true);
		}else{
			txt4.setVisible(false);
		}
		
		txt5.setText("<html>"
				+ "Maximum interior/bulge loop size<font color=\"white\">xxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getMaxloop() + "</html>");

		// Totals are kept in fields so that filter can show its filtered counts next to them.
		gbcountss = countfold;
		gballdata = data1.size();
		gbdistinctsuccessfold = distinctsuccessfold.size();
		gbfullsuccessfold = fullsuccessfold.size();
		
		
		txt6.setText("<html>"
				+ "Number of records successfully folded<font color=\"white\">xxxxxxxxxxxx</font> : "
				+ gbcountss + " / "+ gballdata  +"</html>");
		
		txt7.setText("<html>"
				+ "Number of distinct sequences successfully folded : "
				+ gbdistinctsuccessfold + " / "+ gbfullsuccessfold+"</html>");
		
	}
	
	int gbcountss=0;
	int gballdata=0;
	int gbdistinctsuccessfold = 0;
	int gbfullsuccessfold = 0;

	/**
	 * Counts bases from the second tab field of "<name>_1.ct". T is counted into countU and
	 * labelled "T". A line without a tab throws; the catch then prints the trace and returns the
	 * counts made so far. A missing file gives all zeros.
	 */
	public static String getBase(String name) {
		String filename = Projectdata.getPath("foldingoutput");
		filename = filename + System.getProperty("file.separator") + name
				+ "_1.ct";
		int countA = 0;
		int countU = 0;
		int countG = 0;
		int countC = 0;
		String output;

		try (FileReader fr = new FileReader(filename);
			BufferedReader bfr = new BufferedReader(fr)) {
			while ((output = bfr.readLine()) != null) {
				String[] tmp = output.split("\t");
				if (tmp[1].equals("A")) {
					countA++;
				}
				if (tmp[1].equals("T")) {
					countU++;
				}
				if (tmp[1].equals("G")) {
					countG++;
				}
				if (tmp[1].equals("C")) {
					countC++;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		output = "A(" + countA + ") ," + "T(" + countU + ") ," + "G("
				+ countG + ") ," + "C(" + countC + ")";

		return output;
	}

	public static String getLength(String name) {
		String filename = Projectdata.getPath("foldingoutput");
		filename = filename + System.getProperty("file.separator") + name
				+ "_1.ct";
		// Starts at -1 so the first line of the .ct file is not counted. A header plus 80 lines
		// gives "80", and a missing file gives "-1".
		int count = -1;
		String output;

		try (FileReader fr = new FileReader(filename);
			BufferedReader bfr = new BufferedReader(fr)) {
			while ((output = bfr.readLine()) != null) {
				count++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.toString(count);
	}

	/**
	 * Each line must have 16 tab-separated fields, in the order writeoutput produces them. A short
	 * line throws; the remaining lines are dropped, the list is returned unsorted and an error is
	 * reported. After a full read the list is sorted by Foldingoutput's natural order.
	 */
	public static ArrayList<Foldingoutput> loadFolddata(String name) {
		String filename;
		String output;

		ArrayList<Foldingoutput> data1 = new ArrayList<Foldingoutput>();
		filename = Projectdata.getPath("prefolding");

		filename = filename + System.getProperty("file.separator") + name;
		Projectdata.savecmdlog("Read prefolding output", "PreFoldingdes.java");
		try (FileReader fr = new FileReader(filename);
			BufferedReader bfr = new BufferedReader(fr)) {
			while ((output = bfr.readLine()) != null) {
				String[] fileinput = output.split("\t");
				Foldingoutput fdata = new Foldingoutput();
				fdata.setName(fileinput[0]);
				fdata.setBlastn(fileinput[1]);
				fdata.setBlastx(fileinput[2]);
				fdata.setPremode(fileinput[3]);
				fdata.setCutstart(fileinput[4]);
				fdata.setCutstop(fileinput[5]);
				fdata.setMismatch(fileinput[6]);
				fdata.setBulge(fileinput[7]);
				fdata.setBulgesize(fileinput[8]);
				fdata.setMirnaname(fileinput[9]);
				fdata.setSqfilename(fileinput[10]);
				fdata.setBlasntsta(fileinput[11]);
				fdata.setBlasxtsta(fileinput[12]);
				fdata.setInputstrand(fileinput[13]);
				fdata.setFlanking(fileinput[14]);
				fdata.setMfei(fileinput[15]);
				data1.add(fdata);
			}
			bfr.close();
			fr.close();
			Collections.sort(data1);

		} catch (Exception e) {
			e.printStackTrace();
			Projectdata.ErrorCmii("Read prefolding output");
		}

		return data1;
	}

	/**
	 * Writes one line per entry of foldoutputs, in completion order, with "#sqfilename" appended
	 * to both BLAST status fields. loadFolddata reads the fields back in the same order and sorts
	 * them.
	 */
	public void writeoutput(String name) {
		String output;
		output = Projectdata.getPath("prefolding");
		output = output + System.getProperty("file.separator") + name;
		try {

			File f = new File(output);
			PrintWriter pw = new PrintWriter(f);
			for (Foldingoutput foutput : foldoutputs) {
				String fileoutput = foutput.getName() + "\t"
						+ foutput.getBlastn() + "\t" + foutput.getBlastx()
						+ "\t" + foutput.getPremode() + "\t"
						+ foutput.getCutstart() + "\t" + foutput.getCutstop()
						+ "\t" + foutput.getMismatch() + "\t"
						+ foutput.getBulge() + "\t" + foutput.getBulgesize()
						+ "\t" + foutput.getMirnaname() + "\t"
						+ foutput.getSqfilename() + "\t" + foutput.getBlasntsta() +"#"+foutput.getSqfilename()+ "\t" + foutput.getBlasxtsta() 
						+"#"+foutput.getSqfilename()+ "\t" + foutput.getInputstrand() + "\t"
						+ foutput.getFlanking() + "\t" + foutput.getMfei();
				pw.println(fileoutput);
			}
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
			Projectdata.ErrorCmiiType("Write prefolding output");
		}
	}

	public void disableblast() {
		psta1.setVisible(false);
	}

	/**
	 * Set by loadfin while it resets the MFEI combo, so that the combo's listener skips otherr12
	 * during that reset.
	 */
	boolean firstload = false;
	ViewFold vf;
	JLabel lblwait;
	CheckBoxHeader checkboxheader;
	

	JComboBox jcfamily;
	JComboBox jcflank;
	JComboBox jcmfei;
	
	JComboBox jc1;
	JComboBox jc3;
	JComboBox jcmm;
	
	TitledBorder tb2;
	JRadioButton r1;
	JRadioButton r2;
	final JCheckBox cbresult;

	JLabel txt1;
	JLabel txt2;
	JLabel txt3;
	JLabel txt4;
	JLabel txt5;
	JLabel txt6;
	JLabel txt7;
	Box bdetail1;
	MsgWait mw;
	JTextField searchsqname;
	JScrollPane jscrolltable ;

	/**
	 * Switches from the progress and log view to the summary and table view once results are
	 * loaded. Resetting MFEI to "All" inside the firstload guard avoids rebuilding the miRNA combo
	 * at this point.
	 */
	public void loadfin() {
		firstload = true;
		jcmfei.setSelectedIndex(0);
		firstload = false;
		this.tb2.setTitle("Summary");
		checkboxheader.recheck();
		this.repaint();
		psta.setVisible(false);
		psta1.setVisible(false);
		psummary.setVisible(true);
		pdisplayone.setVisible(true);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}

	public void setTotalsq(int totalsq) {
		this.totalsq = totalsq;
	}

	public void setInclength(double inclength) {
		this.inclength = inclength;
	}

	public void setInclength1(double inclength1) {
		this.inclength1 = inclength1;
	}

	public static JTable getTable() {
		return table;
	}

	public void hidewait() {
		lblwait.setVisible(false);
	}

	public void showwait() {
		lblwait.setVisible(true);
	}

	public ViewFold getvf() {
		return vf;
	}

	/**
	 * Builds the status panels, the summary box, the results table with its renderers and editors,
	 * the control bar and the log card. The model columns are added before any getColumn call,
	 * because the table creates its column model from them.
	 */
	public PreFoldingdes() {
		TitledBorder tb = new TitledBorder("Precursor miRNA folding panel");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		this.setBorder(tb);
		setLayout(new BorderLayout());

		psta = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psta.setBackground(Color.white);
		
		txtstatus = new JTextArea("[ 0 / 100 ]");
		txtstatus.setBorder(null);
		txtstatus.setFont(Projectdata.ft);
		txtstatus.setEditable(false);
		jb = new JProgressBar();

		psta.add(new JLabel("Folding"));
		psta.add(jb);

		ImageIcon icwait = new ImageIcon("images"
				+ System.getProperty("file.separator") + "waiting.gif");
		lblwait = new JLabel(icwait);
		lblwait.setVisible(false);
		psta.add(lblwait);
		psta.add(txtstatus);
		
		
		txtstatus1 = new JTextArea("[ 0 / 100 ]");
		txtstatus1.setBorder(null);
		txtstatus1.setFont(Projectdata.ft);
		txtstatus1.setEditable(false);
		
		psta1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psta1.setBackground(Color.white);
		jbblast = new JProgressBar();
		
		psta1.add(new JLabel("Blast    "));
		psta1.add(jbblast);
		
		psta1.add(txtstatus1);

		////psummary panel
		psummary = new JPanel(new BorderLayout());
			
		psummary.setBackground(Color.white);
		txtsummary = new JTextArea(
				"Search method\t: xxxxx");
		txtsummary.setBorder(null);
		txtsummary.setEditable(false);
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
		txt7 = new JLabel("");
		Projectdata.setLabel(txt7);

		bdetail1 = Box.createVerticalBox();
		bdetail1.add(txt1);
		bdetail1.add(txt2);
		bdetail1.add(txt3);
		bdetail1.add(txt4);
		bdetail1.add(txt5);
		bdetail1.add(txt6);
		bdetail1.add(txt7);

		psummary.add(bdetail1, BorderLayout.CENTER);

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
		
		// Only the checkbox (0) and the BLAST and structure button columns (13–16) can be edited.
		// The checkbox is additionally locked for rows with a "*" start or stop or a BLAST hit.
		// Queries for any other column call Projectdata.autoclear and return false.
		model = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int col) {
				boolean chk = false;
				if (col == 13 || col == 14 || col == 0 || col == 15
						|| col == 16) {
					chk = true;
					
						DefaultTableModel model = this;
						String value = model.getValueAt(row, 13).toString();

						if (value.equals("ZZ") && col == 1) {
							chk = false;
						}

						String col10 = model.getValueAt(row, 10).toString();
						String col11 = model.getValueAt(row, 11).toString();
						String[] blastn = model.getValueAt(row, 13).toString()
								.split("#");
						String[] blastx = model.getValueAt(row, 14).toString()
								.split("#");

						// the selection checkbox is editable only for successfully folded rows
						if (col10.equals("*")
								|| col11.equals("*")
								|| blastn[0].equals("HIT")
								|| blastx[0].equals("HIT")) {

							if (col == 0) {
								chk = false;
							}

						}
					
				} else {
					Projectdata.autoclear();
				}

				return chk;
			}
		};

		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(30);
		// A left click on the miRNA column opens a miRBase query for the name before the first
		// '#'.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					Point p = e.getPoint();
					// get the row index that contains that coordinate
					int rowNumber = table.rowAtPoint(p);
					int colNumber = table.columnAtPoint(p);
					
					if (colNumber == 2) {
						String mirnanames = table.getValueAt(rowNumber, 2)
								.toString();
						String mirnaname = mirnanames.split("#")[0].trim();
						String url = "http://www.mirbase.org/cgi-bin/query.pl?terms="+ mirnaname;
						try{
						URI uri = new URI(url);
						BareBonesBrowserLaunch.openURL(uri.toString());
						}catch(Exception ex){ex.printStackTrace();}
					}
					
				} else if (SwingUtilities.isRightMouseButton(e)) {

				}

			}
		});

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		model.addColumn("");
		model.addColumn("");
		model.addColumn("Known mature miRNA");
		model.addColumn("Input sequence name");
		model.addColumn("Strand");
		model.addColumn("Mismatch");
		model.addColumn("NB");
		model.addColumn("BS");
		model.addColumn("NF");
		model.addColumn("Mode");
		model.addColumn("Start");
		model.addColumn("Stop");
		model.addColumn("MFEI");
		model.addColumn("BLASTN");
		model.addColumn("BLASTX");
		model.addColumn("Pri-miRNA");
		model.addColumn("Pre-miRNA");

		// The checkbox and the constant No. column are excluded from sorting.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				table.getModel()) {
			@Override
			public boolean isSortable(int column) {
				boolean useSortable = true;
				if (column == 0 || column == 1)
					useSortable = false; // The check box column and sno

				return useSortable;
			}
		};
		// Non-numeric cells such as "*" parse as Integer.MAX_VALUE, so they sort after all
		// numbers: "3", "*", "12" ascending gives 3, 12, *.
		Comparator<String> comparator = new Comparator<String>() {
			public int compare(String s1, String s2) {
				int x = 0;
				int y = 0;
				try {
					x = Integer.parseInt(s1);
				} catch (NumberFormatException e) {
					x = Integer.MAX_VALUE;
				}
				try {
					y = Integer.parseInt(s2);
				} catch (NumberFormatException e) {
					y = Integer.MAX_VALUE;
				}
				Integer xc = new Integer(x);
				Integer yc = new Integer(y);
				return xc.compareTo(yc);
			}
		};
		sorter.setComparator(5, comparator);
		sorter.setComparator(6, comparator);
		sorter.setComparator(7, comparator);
		sorter.setComparator(8, comparator);
		sorter.setComparator(10, comparator);
		sorter.setComparator(11, comparator);

		// The same rule for MFEI, with floats: "-0.8", "*", "-1.2" ascending gives -1.2, -0.8, *.
		Comparator<String> floatcomparator = new Comparator<String>() {
			public int compare(String s1, String s2) {
				float x = 0;
				float y = 0;
				try {
					x = Float.parseFloat(s1);
				} catch (NumberFormatException e) {
					x = Float.MAX_VALUE;
				}
				try {
					y = Float.parseFloat(s2);
				} catch (NumberFormatException e) {
					y = Float.MAX_VALUE;
				}
				Float xc = new Float(x);
				Float yc = new Float(y);
				return xc.compareTo(yc);
			}
		};
		sorter.setComparator(12, floatcomparator);
		

		table.setRowSorter(sorter);
		table.getColumnModel().getColumn(1)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(2)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(3)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Input sequences passing both primary and precursor secondary structure folding. Sequences that have results from both \ufffdPrimary\ufffd and \n\ufffdPrecursor\ufffd foldings are potential miRNA-coding sequences that could be used further for target scanning."));
		table.getColumnModel()
				.getColumn(4)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Input sequences are considered \ufffdplus\ufffd strand by default. \ufffdminus\ufffd strand represents an input sequence that is reverse-complement."));
		table.getColumnModel()
				.getColumn(5)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Number of unpaired bases on the homolog miRNA compared with its miRNA*, \nwhich is on the opposite arm of the same stem-loop structure."));
		table.getColumnModel()
				.getColumn(6)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Number of bulges, an internal loop with two base-pairs \nadjacent to each other on one side while the other side has unpaired bases."));
		table.getColumnModel()
				.getColumn(7)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("Bulge size: number of largest bulge."));
		table.getColumnModel()
				.getColumn(8)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("Number of flanked bases."));
		table.getColumnModel()
				.getColumn(9)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"An option for extracting a stem-loop structure (precursor sequence) containing homolog miRNA from secondary structure of a primary miRNA. The \ufffdAuto\ufffd mode will automatically extract \n"
										+ "a potential stem-loop structure (precursor sequence) from the secondary structure of a primary miRNA. The automatic extraction will be based on the start position of the found homolog. \n"
										+ "The \ufffdManual\ufffd mode allows users to specify the start and stop positions of the stem-loop structure to be extracted."));
		table.getColumnModel()
				.getColumn(10)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"User-specified start position of stem-loop structure to be extracted by c-mii. \n"
										+ "This is enabled only if the mode is set to be \ufffdManual.\ufffd "));

		table.getColumnModel()
				.getColumn(11)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"User-specified stop position of stem-loop structure to be extracted by c-mii. \n"
										+ "This is enabled only if the mode is set to be \ufffdManual.\ufffd "));
		table.getColumnModel().getColumn(12)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(13)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel().getColumn(14)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(15)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("Show the secondary structure of primary miRNA."));
		table.getColumnModel()
				.getColumn(16)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("Show the secondary structure of precursor miRNA"));

		table.getColumnModel().getColumn(4)
				.setCellRenderer(new StrandRenderer());
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new JLabelMapmiRNALink());

		JTableHeader header = table.getTableHeader();
		TableColumn hcol = header.getColumnModel().getColumn(0);

		// The header checkbox drives row selection through MyItemListener, with the prefold option
		// switched on.
		final MyItemListener mi = new MyItemListener(table);
		mi.setPrefoldchk(true);
		checkboxheader = new CheckBoxHeader(mi);
		hcol.setHeaderRenderer(checkboxheader);

		// A single ViewFold is shared by the button editors, the action handlers and the bottom of
		// the table view.
		vf = new ViewFold();
		TableColumn col = table.getColumnModel().getColumn(1);
		col.setCellRenderer(new JLabelSortRender());

		GrayTableCellRenderer gt = new GrayTableCellRenderer();
		table.getColumnModel().getColumn(3).setCellRenderer(gt);
		table.getColumnModel().getColumn(5).setCellRenderer(gt);
		table.getColumnModel().getColumn(6).setCellRenderer(gt);
		table.getColumnModel().getColumn(7).setCellRenderer(gt);
		table.getColumnModel().getColumn(8).setCellRenderer(gt);
		table.getColumnModel().getColumn(9).setCellRenderer(gt);
		table.getColumnModel().getColumn(10).setCellRenderer(gt);
		table.getColumnModel().getColumn(11).setCellRenderer(gt);
		table.getColumnModel().getColumn(12).setCellRenderer(gt);

		// Checkbox values are tested elsewhere by identity with Boolean.TRUE, so only the
		// canonical TRUE instance counts as checked.
		col = table.getColumnModel().getColumn(0);
		BooleanRender br = new BooleanRender();
		col.setCellRenderer(br);
		col.setCellEditor(table.getDefaultEditor(Boolean.class));

		col = table.getColumnModel().getColumn(13);
		col.setCellRenderer(new ButtonRenderBlastPre());
		col.setCellEditor(new ButtonEditorBlastPre(new JCheckBox(), vf));

		col = table.getColumnModel().getColumn(14);
		col.setCellRenderer(new ButtonRenderBlastPre());
		col.setCellEditor(new ButtonEditorBlastPre(new JCheckBox(), vf));

		
		col = table.getColumnModel().getColumn(15);
		col.setCellRenderer(new ButtonPreRenderer(true));
		col.setCellEditor(new ButtonEditorPreFold(new JCheckBox(),vf));

		col = table.getColumnModel().getColumn(16);
		ButtonPreRenderer br2 = new ButtonPreRenderer(true);
		br2.setPicturemode("folding_pre.gif");
		col.setCellRenderer(br2);
		ButtonEditorPreFold bepf2 = new ButtonEditorPreFold(new JCheckBox(), vf);
		bepf2.setPicturemode("folding_pre.gif");
		col.setCellEditor(bepf2);
		

		TableColumn col2 = table.getColumnModel().getColumn(3); 
		col2.setCellRenderer(new JLabelMapSqname());

		// The BLAST bar sits above the folding bar; disableblast hides the BLAST row when no BLAST
		// is run.
		Box bpsta = Box.createVerticalBox();
		bpsta.add(psta1);
		bpsta.add(psta);
		
				
		JPanel pall = new JPanel(new BorderLayout());
		pall.setBackground(Color.white);
		
		pall.add(bpsta, BorderLayout.NORTH);

		
				psummary.setVisible(false);
				pall.add(psummary, BorderLayout.CENTER);
		

		tb2 = new TitledBorder(LineBorder.createGrayLineBorder(),"Process status");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);

		pall.setBorder(tb2);
		add(pall, BorderLayout.NORTH);

		jcfamily = new JComboBox();
		jcfamily.setFont(Projectdata.fnornmal);
		jcfamily.addItem("Whith detail");
		jcfamily.addItem("Without detail");

		// family and member select how labels in jc1 are shown; choosing one rebuilds the combo
		// through r12cb.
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
		jc1 = new JComboBox();
		jc1.setFont(Projectdata.fnornmal);
		jc1.addItem("All");

		JLabel qfamily = new JLabel("MiRNA :");
		qfamily.setFont(Projectdata.fnornmal);

		JLabel q1 = new JLabel("Known miRNA member ");
		q1.setFont(Projectdata.fnornmal);//family

		JButton btfilter = new JButton();
		btfilter.setToolTipText("Filter");

		ImageIcon ic = Projectdata.getICFilter();
		btfilter.setPreferredSize(new Dimension(ic.getIconWidth(), ic
				.getIconHeight()));
		btfilter.setIcon(ic);
		btfilter.setFont(Projectdata.fnornmal);

		JLabel lblresult = new JLabel("Only results");
		lblresult.setFont(Projectdata.fnornmal);//family

		 // Toggling "Only results" rebuilds only the miRNA combo through otherr12; the table
		 // changes when filter runs.
		 cbresult = new JCheckBox();
		 cbresult.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent event) {
					otherr12();
				}
			});
		
		JLabel lblflank = new JLabel("    Flanked bases ");
		lblflank.setFont(Projectdata.fnornmal);//family

		// Inserts each item before the first existing item whose number is not smaller, with "All"
		// counting as -1. Adding "<=3" to All, <=2, <=5 places it at index 2. An item that is
		// neither "All" nor "<=number" throws NumberFormatException.
		jcflank = new JComboBox(){

			public void addItem(Object anObject) {
				int size = ((DefaultComboBoxModel) getModel()).getSize();
				boolean added = false;
				for (int i = 0; i < size; i++) {
					Object obj = getModel().getElementAt(i);

					Integer cmp = 0;
					if (obj.equals("All")) {
						cmp = -1;
					} else {
						cmp = Integer.parseInt(obj.toString().replaceAll("<=",
								""));
					}

					Integer cmpin = 0;
					if (anObject.equals("All")) {
						cmpin = -1;
					} else {
						cmpin = Integer.parseInt(anObject.toString().replaceAll(
								"<=", ""));
					}

					int compare = cmpin.compareTo(cmp);

					if (compare <= 0) {
						super.insertItemAt(anObject, i);
						added = true;
						break;
					}
				}
				if (!added)
					super.addItem(anObject);

			}
		};
		jcflank.setFont(Projectdata.fnornmal);
		jcflank.addItem("All");

		JLabel qmm = new JLabel("Mismatch");
		qmm.setFont(Projectdata.fnornmal);//family
		
		// Same ordered insertion as jcflank, applied to the mismatch thresholds.
		jcmm = new JComboBox(){

			public void addItem(Object anObject) {
				int size = ((DefaultComboBoxModel) getModel()).getSize();
				boolean added = false;
				for (int i = 0; i < size; i++) {
					Object obj = getModel().getElementAt(i);

					Integer cmp = 0;
					if (obj.equals("All")) {
						cmp = -1;
					} else {
						cmp = Integer.parseInt(obj.toString().replaceAll("<=",
								""));
					}

					Integer cmpin = 0;
					if (anObject.equals("All")) {
						cmpin = -1;
					} else {
						cmpin = Integer.parseInt(anObject.toString().replaceAll(
								"<=", ""));
					}

					int compare = cmpin.compareTo(cmp);

					if (compare <= 0) {
						super.insertItemAt(anObject, i);
						added = true;
						break;
					}
				}
				if (!added)
					super.addItem(anObject);

			}
		};
		jcmm.setFont(Projectdata.fnornmal);
		jcmm.addItem("All");

		JLabel lblmfei = new JLabel("MFEI ");
		lblmfei.setFont(Projectdata.fnornmal);//family
		
		// Fixed MFEI thresholds; a row passes when its MFEI is at or below the chosen value.
		jcmfei = new JComboBox();
		jcmfei.setFont(Projectdata.fnornmal);
		jcmfei.addItem("All");
		jcmfei.addItem("<=-0.5");
		jcmfei.addItem("<=-0.6");
		jcmfei.addItem("<=-0.7");
		jcmfei.addItem("<=-0.8");
		jcmfei.addItem("<=-0.9");
		
		JButton btmakemiRNA = new JButton();
		btmakemiRNA.setToolTipText("Save predicted miRNAs for target scanning");
		ImageIcon icmake = Projectdata.getICSave_target();
		btmakemiRNA.setPreferredSize(new Dimension(icmake.getIconWidth(),
				icmake.getIconHeight()));
		btmakemiRNA.setIcon(icmake);
		btmakemiRNA.setFont(Projectdata.fnornmal);
		

			// Saves the checked rows as user miRNAs: builds sequences from the homolog alignments
			// and merges them with any existing user_miRNA.txt. It rewrites that file and runs the
			// python database step, then optionally reloads the target sequences. At least one
			// checked row is required.
			btmakemiRNA.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					boolean chk = PreFoldingdes.chkcontinue(table, 0);
					if(!chk){
						JOptionPane.showMessageDialog(null, "Please select at least a sequence to proceed","Warning",JOptionPane.WARNING_MESSAGE);
					}else{
						// The work is posted to run after the current event, but it still runs on
						// the event thread and blocks the UI until it ends.
						vf.waitprocess("Saving predicted miRNAs for target scanning");
						
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								// The busy flag is raised only around chgcurrentproject and then
								// restored, so the reload does not change the caller's busy state.
								boolean tmpisbusy = Projectdata.isbusy;
								Projectdata.isbusy = true;
								
								Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
								Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
								Projectdata.isbusy = tmpisbusy;
					
								ArrayList<Sequencedata> newsm = new ArrayList<Sequencedata>();
								TreeMap<String,Sequencedata> mapsq = new  TreeMap<String,Sequencedata>();
								// The foldingtrack file names the homolog run whose
								// "homologdetail" file supplies the aligned sequences.
								String track = Projectdata.outfileSep("prefolding")+"foldingtrack";
								String homolognametrack = ReadFile.readfile(track,"read folding track file","PreFoldingdes.java");
								String homologpath = Projectdata.getPathSep("foldingoutput");
								String  homologdetail	= homologpath+ homolognametrack.trim() +"-file"+System.getProperty("file.separator")+"homologdetail";
								TreeMap<String, Homologoutputdata> listmap = Projectdata.plhomologdes.makedicsqhomologxx(homologdetail);
								int rowcount = table.getRowCount();
								for (int i = 0; i < rowcount; i++) {
									Object cmp = table.getValueAt(i, 0);
									
									if (cmp == Boolean.TRUE) {
										try {
											
											String shortname = table.getValueAt(i, 3).toString();
											String strand = table.getValueAt(i, 4).toString();
											String mirnaname = table.getValueAt(i, 2).toString();
											String fullname = Sequencedata.getFullname(Projectdata.sm,shortname);
											
											Sequencedata data1 = new Sequencedata();
											// The name becomes ">miRNA#fullname-strand", and the
											// lookup key "miRNA-shortname-strand", e.g.
											// "mirX-input_sequence_7-plus". A missing key makes
											// getSequence_alignment throw; the catch reports it
											// and moves on to the next row.
											data1.setName(">"+mirnaname+"#"+fullname+"-"+strand.trim());
											String key = mirnaname.trim()+"-"+shortname.trim()+"-"+strand.trim();
											Homologoutputdata homologdata = listmap.get(key);
											data1.setSqtxt(homologdata.getSequence_alignment());
											mapsq.put(data1.getName(), data1);
										} catch (Exception e) {
											Projectdata.ErrorCmii("Make dic error");
											e.printStackTrace();
										}
										
									}
								}
								
								String oldmirna = Projectdata.getPathSep("targetsequence")+ "user_miRNA"+System.getProperty("file.separator")+"user_miRNA.txt";
								if(new File(oldmirna).exists()){
									String readinput =  ReadFile.readfile(oldmirna, "Read old mirna to append", "PreFoldingdes.java");
									readinput = readinput.trim();
									String inputs[] = readinput.split("\n");
									// The existing file is read as name/sequence line pairs and
									// put after the new rows, so an old entry with the same name
									// replaces the new one. An odd line count makes inputs[i+1]
									// throw.
									for(int i=0;i<inputs.length;i=i+2){
										Sequencedata data1 = new Sequencedata();
										data1.setName(inputs[i]);
										data1.setSqtxt(inputs[i+1]);
										mapsq.put(data1.getName(), data1);
									}
									
								}
								
								// The file is rewritten only when there is at least one sequence
								// to save.
								if(mapsq.size()>0){
									Collection colln = mapsq.values();
									newsm = new ArrayList<Sequencedata>(colln);
								
								Sequencedata.writeallsqfile(	Projectdata.getPathSep("targetsequence") +  "user_miRNA"+System.getProperty("file.separator") , "user_miRNA.txt", newsm);
								}
							
								
								
								
							    	String saveusrmirnapath = Projectdata.getPathSep("targetsequence") +  "user_miRNA"+System.getProperty("file.separator") ;
									String saveusrmirnafile = "user_miRNA.txt";
									
									String pathexc = CheckModule.getPathReg("python"); 
							    	//python python/main_02_sub_08_make_previous_miRNA_db.py 
									String cmd = pathexc+"python python"+System.getProperty("file.separator")+"main_02_sub_08_make_previous_miRNA_db.py";
									cmd = cmd+"  "+DosCmdEncode.premakecmdread(saveusrmirnapath) ;
									cmd = cmd+"  "+DosCmdEncode.premakecmdread(saveusrmirnapath) ;
									cmd = cmd+"  "+saveusrmirnafile ;
									
									CmdExec.runExec(cmd);
									
								    //python/main_03_sub_01_load_sequence.py
									if(Projectdata.isloadtargetsequence){
										String filename = "database" + System.getProperty("file.separator")
										+ "miRNA_list.txt";

										   
										String outputs = ReadFile.readfile(filename, "Load miRNA list", "LoadNewTargetSequence.java");
										String filename1 = Projectdata.getPathSep("targetsequence")+"user_miRNA"+System.getProperty("file.separator")+"miRNA_family_user.status";
										String outputs1 = "";
										if(new File(filename1).exists()){
											  outputs1 = ReadFile.readfile(filename1, "Load user miRNA", "LoadNewTargetSequence.java");
										}
										
										
								
										String selections[] = outputs.split("\n");//selected
										String selections1[] = outputs1.split("\n");//selected

										ArrayList<String>	 multimiran = new  ArrayList<String>();
										
										for (String selection : selections) {
									
											multimiran.add(selection);
									
										}
										
										ArrayList<String>	 usrmultimiran = new  ArrayList<String>();
										
										for (String selection1 : selections1) {
											
											usrmultimiran.add(selection1);
									
										}
										
										String parm = TargetSequencedata.getMultiRna(multimiran, "#" );
										String usrparm = TargetSequencedata.getMultiRna(usrmultimiran, "#" );
								
										String filesep =System.getProperty("file.separator");
										String  cmdreload= new String(pathexc+"python python"+filesep+"main_03_sub_01_load_sequence.py  "
										+DosCmdEncode.premakecmdread(Projectdata.getPath("targetsequence")+filesep)
										+"  "+DosCmdEncode.premakecmdread(Projectdata.getPath("targetsequence")+filesep)
										+"  "+Projectdata.targetsequencename
										+"   "+parm+
										"  "+usrparm);
									CmdExec.runExec(cmdreload);
									}
															
								Projectdata.autoclear();
									JOptionPane.showMessageDialog(null, "Save predicted miRNAs for target scanning, completed");
							}
						});
					

					}
				}
			});
		
		JButton btexport = new JButton();
		btexport.setToolTipText("Export results");
		ImageIcon icexp = Projectdata.getICExport_result();
		btexport.setPreferredSize(new Dimension(icexp.getIconWidth(), icexp
				.getIconHeight()));
		btexport.setIcon(icexp);

		JButton btviewsq = new JButton();
		btviewsq.setToolTipText("View sequences");
		ImageIcon icviewsq = Projectdata.getViewSQ();
		btviewsq.setPreferredSize(new Dimension(icviewsq.getIconWidth(),
				icviewsq.getIconHeight()));
		btviewsq.setIcon(icviewsq);
		btviewsq.setFont(Projectdata.fnornmal);
		
		
		// Opens the checked rows' input sequences in vf. Each sequence is cloned with the row's
		// strand and start and stop, and keyed by name plus strand. Rows for the same sequence and
		// strand collapse into one, while the two strands stay separate. Rows whose ">name" is not
		// in Projectdata.sqtm are skipped.
		btviewsq.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean chk = PreFoldingdes.chkcontinue(table, 0);
				if(chk){
					boolean tmpisbusy = Projectdata.isbusy;
					Projectdata.isbusy = true;
					
					Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
					Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
					Projectdata.isbusy = tmpisbusy;
					
					
					TreeMap<String, Sequencedata> tm = new TreeMap<String, Sequencedata>();
					
					int rowcount = table.getRowCount();

					for (int i = 0; i < rowcount; i++) {
						Object cmp = table.getValueAt(i, 0);
						
						if (cmp == Boolean.TRUE) {
							String sqnamekey = table.getValueAt(i, 3).toString();
							if(Projectdata.sqtm.containsKey(">"+sqnamekey)){
								Sequencedata datatoclone = Projectdata.sqtm.get(">"+sqnamekey);	
								Sequencedata data1 = null;
								
								 try {  
								    	data1 = (Sequencedata) datatoclone.clone();  
								    } catch (CloneNotSupportedException e) {}  
								data1.setStrand(table.getValueAt(i, 4).toString());//selected strand
								
								data1.setIshlpos(true);
								data1.setPre_start(table.getValueAt(i, 10).toString());
								data1.setPre_stop(table.getValueAt(i, 11).toString());

								
								
								tm.put(data1.getName()+"-"+data1.getStrand(), data1);
							}
							
						}
					}
					Collection colln= tm.values();

					ArrayList<Sequencedata> aldata = new ArrayList<Sequencedata>(colln);
					vf.makewait("Viewing sequences", aldata);
				}else{
					JOptionPane.showMessageDialog(null, "Please select at least a sequence to proceed","Warning",JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		

		// Clears the export flags and shows ExportOption. The code then reads Projectdata.expsta,
		// so the export proceeds only if that dialog set it. After a save location is approved,
		// ExportPrefolding receives the table and the chooser.
		btexport.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				boolean chk = PreFoldingdes.chkcontinue(table, 0);
				if(!chk){
					JOptionPane.showMessageDialog(null, "Please select at least a sequence to proceed","Warning",JOptionPane.WARNING_MESSAGE);
				}else{
					Projectdata.prisqexp = false;
					Projectdata.pripdfexp = false;
					Projectdata.prictexp = false;

					Projectdata.prepdfexp1 = false;
					Projectdata.prictexp1 = false;

					Projectdata.expsta = false;
					new ExportOption(null, true);

					if (Projectdata.expsta) {
						JFileChooser jf = new JFileChooser(Projectdata.projectpath
								+ System.getProperty("file.separator")
								+ Projectdata.projectname
								+ System.getProperty("file.separator"));
						setFileChooserFont(jf.getComponents());
						int r = jf.showDialog(null, "Save");
						
						if (r == JFileChooser.APPROVE_OPTION) {
							boolean tmpisbusy = Projectdata.isbusy;
							Projectdata.isbusy = true;
							
							Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
							Projectdata.chgcurrentproject(Projectdata.projectname,"target",true);
							Projectdata.isbusy = tmpisbusy;
						
							new ExportPrefolding(table, jf,
									null, true);
						}

					}

				}

			}
		});

		btfilter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				Projectdata.autoclear();
				filter();

			}
		});
		model.fireTableDataChanged();

		JButton btviewalignment = new JButton();
		btviewalignment
				.setToolTipText("Perform multiple sequence alignment");
		ImageIcon icalignment = Projectdata.getViewAg();
		btviewalignment.setPreferredSize(new Dimension(icalignment
				.getIconWidth(), icalignment.getIconHeight()));
		btviewalignment.setIcon(icalignment);
		btviewalignment.setFont(Projectdata.fnornmal);//model
		

			// Aligns the checked rows with ClustalW or MUSCLE, together with their reference miRNA
			// sequences. The tool and the sequence type come from the shared combos set by
			// AlignmentOption. Two checked rows are required before the dialog opens.
			btviewalignment.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					boolean chk = PreFoldingdes.chkcontinueClustalW(
							PreFoldingdes.getTable(), 0);
					if (!chk) {

						JOptionPane
								.showMessageDialog(
										null,
										"Please select at least two sequences to proceed",
										"Warning",
										JOptionPane.WARNING_MESSAGE);
					} else {
						Projectdata.alnsta = false;
						new AlignmentOption(null, true);
						if (Projectdata.alnsta) {
							final JComboBox cbselecttool = Projectdata.cbselecttool;
							final JComboBox  cbselectSeq = Projectdata.cbselectSeq;

							vf.waitprocess("processing multiple alignment");
			
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									boolean tmpisbusy = Projectdata.isbusy;
									Projectdata.isbusy = true;
									
									Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
									Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
									Projectdata.isbusy = tmpisbusy;
									
								
									String se = cbselecttool.getSelectedItem()
											.toString();
									TreeMap<String, Homologoutputdata> listmap = null;
									TreeMap<String,Sequencedata> fullmirnamap = null;
									// The precursor mode cuts each input sequence at its start and
									// stop; the other mode uses the homolog alignment from the
									// homologdetail file.
									if (cbselectSeq.getSelectedItem().equals("precursor miRNAs")) {
										
										fullmirnamap = Sequencedata.makedicmiRNA();
										
									} else {
										fullmirnamap = Sequencedata.makedicShortmiRNA();
										
										String track = Projectdata.outfileSep("prefolding")+"foldingtrack";
										String homolognametrack = ReadFile.readfile(track,"read folding track file","PreFoldingdes.java");
										String homologpath = Projectdata.getPathSep("foldingoutput");
										String  homologdetail	= homologpath+ homolognametrack.trim() +"-file"+System.getProperty("file.separator")+"homologdetail";
										listmap = Projectdata.plhomologdes.makedicsqhomologxx(homologdetail);
										
									}

									TreeMap<String, Sequencedata> treemaplist = new TreeMap<String, Sequencedata>();
									int rowcount = table.getRowCount();

									for (int i = 0; i < rowcount; i++) {
										Object cmp = table.getValueAt(i, 0);

										if (cmp == Boolean.TRUE) {

											if (cbselectSeq.getSelectedItem()
													.equals("precursor miRNAs")) {
												String shortname = table
														.getValueAt(i, 3)
														.toString();
												String fullname = Sequencedata.getFullname(Projectdata.sm,shortname);
												
												String start = table
														.getValueAt(i, 10)
														.toString();
												String stop = table.getValueAt(
														i, 11).toString();
												// The cut is passed as "start_stop", e.g. "12_95",
												// with the strand.
												String pos = start + "_"
														+ stop;
												String strand = table
														.getValueAt(i, 4)
														.toString();
												String keymirna = table
														.getValueAt(i, 2)
														.toString();

												Sequencedata datatoclone = Projectdata.sqtm
														.get(">" + shortname);// >name
												Sequencedata data1 = null;
												
												 try {  
												    	data1 = (Sequencedata) datatoclone.clone();  
												    } catch (CloneNotSupportedException e) {}  

												data1.setFullname(fullname);
												data1.makeSqAlignment(pos,
														strand);
												treemaplist.put(
														data1.getName(), data1);

												// full miRNA
												Sequencedata fullmirnadata = fullmirnamap
														.get(keymirna);
												treemaplist.put(
														fullmirnadata.getName(),
														fullmirnadata);

											} else {
												String shortname = table
														.getValueAt(i, 3)
														.toString();
												String mirnaname = table.getValueAt(i, 2).toString();
												
												

												String strand = table.getValueAt(i, 4).toString();
												String fullname = Sequencedata.getFullname(Projectdata.sm,shortname);
												
												Sequencedata data1 = new Sequencedata();
												// The "input_sequence_" prefix is removed from the
												// display name; the lookup key below keeps the full
												// short name.
												data1.setName(">"+mirnaname+"#"+shortname.replaceAll("input_sequence_", ""));
												data1.setFullname(mirnaname+"#"+fullname);
												String key = mirnaname.trim()+"-"+shortname.trim()+"-"+strand.trim();
												Homologoutputdata homologdata = listmap.get(key);
												data1.setSqtxt(homologdata.getSequence_alignment());
												treemaplist.put(data1.getName(),	data1);
												
												Sequencedata fullmirnadata = fullmirnamap.get(mirnaname);
												treemaplist.put(fullmirnadata.getName(),
														fullmirnadata);
												
												
											}

										}
									}
				
									// The count is taken after name deduplication, so two checked
									// rows can still collapse to one sequence. One entry or more
									// than 100 gets a warning instead of an alignment.
									if (treemaplist.size() == 1
											|| treemaplist.size() > 100) {
										Projectdata.autoclear();
										if (treemaplist.size() == 1) {
										

											JOptionPane
													.showMessageDialog(
															null,
															"The multiple sequence alignment expects at least two distinct sequences",
															"Warning",
															JOptionPane.WARNING_MESSAGE);
										} else {
											

											JOptionPane
													.showMessageDialog(
															null,
															"The maximum number distinct sequences for multiple sequence alignment is less than or equal to 100",
															"Warning",
															JOptionPane.WARNING_MESSAGE);
										}
									} else {
										Collection colln = treemaplist.values();
										ArrayList<Sequencedata> newsm = new ArrayList<Sequencedata>(colln);
										String mode = cbselectSeq
												.getSelectedItem().toString();

										if (se.equals("ClustalW")) {
											ClustalW.make(newsm, mode);
										}

										if (se.equals("MUSCLE")) {
											MUSCLE.make(newsm, mode);
										}

									}

									Projectdata.autoclear();
								}
							});

						}

					}
				}
			});

		JLabel q2 = new JLabel("Strand ");
		q2.setFont(Projectdata.fnornmal);
		jc3 = new JComboBox();
		jc3.setFont(Projectdata.fnornmal);
		jc3.addItem("All");
		// The listener reacts only when the combo holds more than "All". Rebuilding it in
		// loadmodel therefore does not trigger otherr12 on the intermediate single-item state.
		jc3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				final JComboBox jb = (JComboBox) arg0.getSource();
				if (jb.getItemCount() > 1) {
					

					otherr12();
				}

			}
		});

		jcflank.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				final JComboBox jb = (JComboBox) arg0.getSource();
				if (jb.getItemCount() > 1) {
					
					otherr12();
				}

			}
		});
		
		jcmm.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				final JComboBox jb = (JComboBox) arg0.getSource();
				if (jb.getItemCount() > 1) {
				
					otherr12();
				}

			}
		});
		
		// The MFEI combo is also ignored while loadfin resets it.
		jcmfei.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				final JComboBox jb = (JComboBox) arg0.getSource();
				if (jb.getItemCount() > 1 && !firstload) {
				
					otherr12();
				}

			}
		});
		
		JPanel pcontrol = new JPanel(new BorderLayout());
		JPanel pc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JPanel pc2 = new JPanel(new BorderLayout());

		pc1.add(cbresult);
		pc1.add(lblresult);
		pc1.add(lblflank);
		pc1.add(jcflank);
		
		JPanel s1pc2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		s1pc2.add(lblmfei);
		s1pc2.add(jcmfei);
		s1pc2.add(q2);
		s1pc2.add(jc3);
		
		s1pc2.add(qmm);
		s1pc2.add(jcmm);

			
			pc1.add(qfamily);
			pc1.add(r1);
		
		pc1.add(r2);
	
		pc1.add(jc1);

		JPanel s2pc2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		s2pc2.add(btmakemiRNA);
		s2pc2.add(btexport);
		s2pc2.add(btviewsq);
		s2pc2.add(btviewalignment);
		
		pc2.add(s1pc2,BorderLayout.WEST);
		pc2.add(s2pc2,BorderLayout.EAST);
		
		JLabel sqmsg = new JLabel("Search by Sequence");
		sqmsg.setFont(Projectdata.fnornmal);
		searchsqname = new JTextField(8);
		
		JPanel psqsearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psqsearch.add(sqmsg);
		psqsearch.add(searchsqname);
		
		
		psqsearch.add(btfilter);
		pcontrol.add(psqsearch,BorderLayout.EAST);
		
		
		
				
		pcontrol.add(pc1, BorderLayout.CENTER);
		pcontrol.add(pc2, BorderLayout.SOUTH);

		jtable = new JLabel();
		jtable.setLayout(new BorderLayout());
		jtable.add(pcontrol, BorderLayout.NORTH);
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

		mw = new MsgWait();
		mw.setVisible(false);
		plogtxt.add(mw, BorderLayout.SOUTH);

		// Both views sit in one CardLayout container; the code switches between them with
		// setVisible calls rather than CardLayout.show.
		pdisplayone = new JPanel(new CardLayout());
		
		pdisplayone.add("log", plogtxt);
		pdisplayone.add("table", jtable);

		jtable.setVisible(false);
		add(pdisplayone, BorderLayout.CENTER);

	}

	/**
	 * Checking "Only results" fires its listener, which rebuilds jc1 in family mode because r1 was
	 * selected first. setSelectedItem then leaves the selection unchanged if the text is not in
	 * the list, since the combo is not editable.
	 */
	public void setSearchmiRNA(String msg) {
		r1.setSelected(true);
		cbresult.setSelected(true);
		jc1.setSelectedItem(msg);
		filter();
	}

	/**
	 * The search text is set after cbresult, because that checkbox's listener clears the search
	 * field.
	 */
	public void combindsearch(String chkboxname, String searchname) {
		r1.setSelected(true);
		cbresult.setSelected(true);
		jc1.setSelectedItem(chkboxname);
		searchsqname.setText(searchname);
		
		filter();
	}

	/**
	 * Same ordering reason as combindsearch: the text must be set after cbresult, or otherr12
	 * would wipe it.
	 */
	public void setSearchtxt(String msg) {
		cbresult.setSelected(true);
		searchsqname.setText(msg);
		filter();
	}

	public void clearSearchSqtxt() {
		searchsqname.setText(null);
	}

	public MsgWait getMw() {
		return mw;
	}

	/**
	 * Collects records from each comma-separated annotation file whose fields 4–8 (start, stop,
	 * mismatch, bulge, bulge size) all parse as integers, which excludes any "*" record. Bad lines
	 * and unreadable files are skipped silently.
	 */
	public static ArrayList<UserMiRNA> getMiRNA() {
		String names[] = Projectdata.anotationfile.split(",");
		ArrayList<UserMiRNA> list = new ArrayList<UserMiRNA>();
		for (String name : names) {
			String filename;
			String output;
			filename = Projectdata.getPathSep("prefolding");
			filename = filename + name;
			try {
				FileReader fr = new FileReader(filename);
				BufferedReader bfr = new BufferedReader(fr);
				while ((output = bfr.readLine()) != null) {
					String fileinput[] = output.split("\t");

					try {
						Integer.parseInt(fileinput[4].trim());
						Integer.parseInt(fileinput[5].trim());
						Integer.parseInt(fileinput[6].trim());
						Integer.parseInt(fileinput[7].trim());
						Integer.parseInt(fileinput[8].trim());

						String detail = HomologDes.getDetailMiRNA(fileinput[0].trim());
						UserMiRNA data1 = new UserMiRNA();
						data1.setName(fileinput[0].trim());

						data1.setMirnaname(fileinput[9].trim());
						data1.setDetail(detail);
						list.add(data1);

					} catch (Exception e) {

					}

				}
			} catch (Exception e) {
			}

		}
		return list;
	}

	/**
	 * Recurses into containers first, then sets the font on each component; components that refuse
	 * the font are ignored.
	 */
	public static void setFileChooserFont(Component[] comp) {
		for (int x = 0; x < comp.length; x++) {
			if (comp[x] instanceof Container)

				setFileChooserFont(((Container) comp[x]).getComponents());
			try {

				comp[x].setFont(Projectdata.fnornmal);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Standalone launcher that shows the panel in a 400×300 frame.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame();
		PreFoldingdes fd = new PreFoldingdes();
		f.setLayout(new BorderLayout());
		f.add(fd, BorderLayout.CENTER);
		f.setSize(400, 300);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Counts view rows, so only rows currently in the table count. True when at least one cell in
	 * the column is the canonical Boolean.TRUE.
	 */
	public static boolean chkcontinue(JTable table, int column) {
		boolean chk = false;
		int count = 0;
		int rowcount = table.getRowCount();

		for (int i = 0; i < rowcount; i++) {
		
			Object cmp = table.getValueAt(i, column);
			
			if (cmp == Boolean.TRUE) {
				count++;
			}
		}

		if (count > 0)
			chk = true;
		return chk;
	}

	/**
	 * Same count as chkcontinue, but it needs at least two checked rows, the minimum for an
	 * alignment.
	 */
	public static boolean chkcontinueClustalW(JTable table, int column) {
		boolean chk = false;
		int count = 0;
		int rowcount = table.getRowCount();

		for (int i = 0; i < rowcount; i++) {
			Object cmp = table.getValueAt(i, column);

			if (cmp == Boolean.TRUE) {
				count++;
			}
		}

		if (count > 1)
			chk = true;
		return chk;
	}

	/**
	 * In family mode, labels are mapped through Projectdata.chgmirnafamily, and the TreeSet merges
	 * members of the same family. Labels starting with "All" are skipped, and a label shorter than
	 * three characters throws. The first item reports how many entries follow.
	 */
	public static void setCb(JComboBox jc1, TreeSet<String> tsloop,boolean mode) {
		 TreeSet<String> ts = new  TreeSet<String>();
		if(mode){
		for (String txt : tsloop) {
			if (!txt.substring(0, 3).equals("All"))
					ts.add(Projectdata.chgmirnafamily(txt));
			
		}
		}else{
			ts = tsloop;
		}
		jc1.removeAllItems();
		jc1.addItem("All (" + ts.size() + ")");
		for (String value : ts) {
			
			jc1.addItem(value.replaceAll(">", "-").trim());
		}
	}

	// Compare mode
	public void r12cb(boolean mode) {
		// The label set follows the current strand, mismatch, flank and MFEI choices; with "Only
		// results" checked, it is passed through TargetFoldingdes.compareoverlap with tswresult.
		TreeSet<String> cmpoverlap = getsetresult();
		if(cbresult.isSelected()){
			cmpoverlap	= TargetFoldingdes.compareoverlap(cmpoverlap, tswresult);
		}

		if (mode) {
			setCb(jc1, cmpoverlap,true);
		} else {
			setCb(jc1, cmpoverlap,false);
		}

	}
	
	public TreeSet<String> getfilter(){
		TreeSet<String> cmpoverlap = getsetresult();
		if(cbresult.isSelected()){
			cmpoverlap	= TargetFoldingdes.compareoverlap(cmpoverlap, tswresult);
		}
		return cmpoverlap;
	}

	// cb change
	public void otherr12() {
		TreeSet<String> cmpoverlap = getfilter();
		if (r1.isSelected()) {
			setCb(jc1, cmpoverlap,true);	
		} else {
			setCb(jc1, cmpoverlap,false);
		}
		clearSearchSqtxt();
	}
	
	/**
	 * Applies the same tests as filter, except for the miRNA label and the name search, and
	 * returns the labels of the records that pass. This keeps jc1 limited to labels that the other
	 * controls still allow.
	 */
	public TreeSet<String> getsetresult() {
		TreeSet<String> mirnaname = new  TreeSet<String>();
		String condition1 = ".*";

		
		String condition3 = ".*";

		String condition5;
		if (jc3.getSelectedItem().toString().equals("All")) {
			condition5 = ".*";
		} else {
			condition5 = jc3.getSelectedItem().toString();
		}

		ArrayList<Foldingoutput> data1 = tmpdata;
		boolean blresult = cbresult.getModel().isSelected();
		
		int count = 0;
		TreeSet<String> dissq = new  TreeSet<String>();
		for (Foldingoutput fold : data1) {
			boolean resultfilterpass = true;
			if (Pattern.matches(condition1, fold.getMirnaname())
					&& Pattern.matches(condition3, fold.getFlanking())
					&& Pattern.matches(condition5, fold.getInputstrand())) {
				String checkcountbn = fold.getBlasntsta().split("#")[0].trim();
				String checkcountbx = fold.getBlasxtsta().split("#")[0].trim();
				if (blresult) {

					if (fold.getMismatch().equals("*")
							|| fold.getBulge().equals("*")
							|| fold.getBulgesize().equals("*")
							|| fold.getCutstart().equals("*")
							|| fold.getCutstop().equals("*")
							|| checkcountbn.equals("HIT")
							|| checkcountbx.equals("HIT")) {
						resultfilterpass = false;

					}
				}
				
				
				String mm = jcmm.getSelectedItem().toString().trim();
				if(!mm.equals("All")){
					// Thresholds are parsed from the "<=N" item; a record whose value is "*" fails
					// any threshold other than "All".
					float mmvalue = Float.parseFloat(mm.replaceAll("<=", "").trim());
					if(fold.getMismatch().equals("*")){
						resultfilterpass= false;
					}else{
						float cmpmm = Float.parseFloat(fold.getMismatch());
						if(!(cmpmm<=mmvalue)){
							resultfilterpass = false;
						}
					}
				}
				
				String flank = jcflank.getSelectedItem().toString().trim();
				if(!flank.equals("All")){
					float flankvalue = Float.parseFloat(flank.replaceAll("<=", "").trim());
					if(fold.getFlanking().equals("*")){
						resultfilterpass= false;
					}else{
						float cmpflank = Float.parseFloat(fold.getFlanking());
						if(!(cmpflank<=flankvalue)){
							resultfilterpass = false;
						}
					}
				}
				
				String mfei = jcmfei.getSelectedItem().toString().trim();
				if(!mfei.equals("All")){
					float mfeivalue = Float.parseFloat(mfei.replaceAll("<=", "").trim());
					if(fold.getMfei().equals("*")){
						resultfilterpass= false;
					}else{
						float cmpmfei = Float.parseFloat(fold.getMfei());
						if(!(cmpmfei<=mfeivalue)){
							resultfilterpass = false;
						}
					}
				}
				
				
				if (resultfilterpass) {
					String renmirna = fold.getMirnaname().trim();
					renmirna = Helpclass.makenewmirna(renmirna);
					String str = renmirna.split("-")[1];
					mirnaname.add(str);
				}
		
			}
		}
		
		return mirnaname;
	}

	/**
	 * Rebuilds the table from tmpdata using every control and refreshes the summary with filtered
	 * counts. The header checkbox is rechecked and the mapping project reloaded first. "All (n)"
	 * matches every miRNA; any other label matches names containing it.
	 */
	public void filter() {
		Projectdata.autoclear();
		checkboxheader.recheck();
		table.updateUI();
		boolean tmpisbusy = Projectdata.isbusy;
		Projectdata.isbusy = true;
		
		Projectdata.planotationtargetdes.setLogtxt("Load mapping file");
		Projectdata.chgcurrentproject(Projectdata.projectname,"mirna",true);
		Projectdata.isbusy = tmpisbusy;
		
		String condition1;

		if (jc1.getSelectedItem().toString().substring(0, 3).equals("All")) {
			condition1 = ".*";
		} else {
			condition1 = ".*" + jc1.getSelectedItem().toString() + ".*";
		}
		
		String condition3 = ".*";

		String condition5;
		if (jc3.getSelectedItem().toString().equals("All")) {
			condition5 = ".*";
		} else {
			condition5 = jc3.getSelectedItem().toString();
		}

		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		ArrayList<Foldingoutput> data1 = tmpdata;
		boolean blresult = cbresult.getModel().isSelected();
	
		int count = 0;
		TreeSet<String> dissq = new TreeSet<String>();
		
		for (Foldingoutput fold : data1) {
			boolean resultfilterpass = true;
			if (Pattern.matches(condition1, fold.getMirnaname())
					&& Pattern.matches(condition3, fold.getFlanking())
					&& Pattern.matches(condition5, fold.getInputstrand())) {
				
				String checkcountbn = fold.getBlasntsta().split("#")[0].trim();
				String checkcountbx = fold.getBlasxtsta().split("#")[0].trim();
				if (blresult) {

					if (fold.getMismatch().equals("*")
							|| fold.getBulge().equals("*")
							|| fold.getBulgesize().equals("*")
							|| fold.getCutstart().equals("*")
							|| fold.getCutstop().equals("*")
							|| checkcountbn.equals("HIT")
							|| checkcountbx.equals("HIT")) {
						resultfilterpass = false;

					}
				}
				
				
				// The name search applies only from two characters on. ';', '|' and ':' are
				// removed from both sides, then a case-insensitive prefix match runs on the
				// literal text: "seq1" matches "Seq12|x", which becomes "seq12x".
				String searchname = searchsqname.getText().trim();
				if(searchname.length()>1){
					String cmpsearchname = fold.getName().trim();
					String fullname = Sequencedata.getFullname(Projectdata.sm, cmpsearchname);
					fullname = fullname.replaceAll(";", "");
					fullname = fullname.replaceAll("\\|","");
					fullname = fullname.replaceAll(":","");
					
					searchname = searchname.replaceAll(";", "");
					searchname = searchname.replaceAll("\\|","");
					searchname = searchname.replaceAll(":","");


					// prefix match on the literal search text
					if(!Pattern.matches("^"+Pattern.quote(searchname.trim().toLowerCase())+".*", fullname.trim().toLowerCase())){
						resultfilterpass = false;
					}
				}
				
				String mm = jcmm.getSelectedItem().toString().trim();
				if(!mm.equals("All")){
					float mmvalue = Float.parseFloat(mm.replaceAll("<=", "").trim());
					if(fold.getMismatch().equals("*")){
						resultfilterpass= false;
					}else{
						float cmpmm = Float.parseFloat(fold.getMismatch());
						if(!(cmpmm<=mmvalue)){
							resultfilterpass = false;
						}
					}
				}
				
				String flank = jcflank.getSelectedItem().toString().trim();
				if(!flank.equals("All")){
					float flankvalue = Float.parseFloat(flank.replaceAll("<=", "").trim());
					if(fold.getFlanking().equals("*")){
						resultfilterpass= false;
					}else{
						float cmpflank = Float.parseFloat(fold.getFlanking());
						if(!(cmpflank<=flankvalue)){
							resultfilterpass = false;
						}
					}
				}
				
				String mfei = jcmfei.getSelectedItem().toString().trim();
				if(!mfei.equals("All")){
					float mfeivalue = Float.parseFloat(mfei.replaceAll("<=", "").trim());
					if(fold.getMfei().equals("*")){
						resultfilterpass= false;
					}else{
						float cmpmfei = Float.parseFloat(fold.getMfei());
						if(!(cmpmfei<=mfeivalue)){
							resultfilterpass = false;
						}
					}
				}
				
				if (resultfilterpass) {
					Vector<Object> r1 = new Vector<Object>();
					r1.addElement(Boolean.FALSE);
					r1.addElement("1");
					r1.add(fold.getMirnaname());
					r1.addElement(fold.getName());
					r1.addElement(fold.getInputstrand());// strand
					r1.addElement(fold.getMismatch());// mismatch
					r1.addElement(fold.getBulge());// bulge
					r1.addElement(fold.getBulgesize());// bulge size
					r1.addElement(fold.getFlanking()); // flank
					r1.addElement(fold.getPremode());
					r1.addElement(fold.getCutstart());
					r1.addElement(fold.getCutstop());
					r1.addElement(fold.getMfei());
					r1.addElement(fold.getBlasntsta());
					r1.addElement(fold.getBlasxtsta());
					
					if (fold.getBlasntsta().split("#")[0].trim().equals("HIT")
							|| fold.getBlasxtsta().split("#")[0].trim().equals("HIT")) {
						r1.addElement("ZZ");
						r1.addElement("ZZ");	
					} else {

						if (fold.getMismatch().equals("*")
								|| fold.getBulge().equals("*")
								|| fold.getBulgesize().equals("*")
								|| fold.getCutstart().equals("*")
								|| fold.getCutstop().equals("*")
								|| checkcountbn.equals("HIT")
								|| checkcountbx.equals("HIT")) {
							r1.addElement("ZZ");
							r1.addElement("ZZ");
						} else {

							count++;
							dissq.add(fold.getName());
							
							
							r1.addElement(fold.getSqfilename());// Pri-miRNA
							r1.addElement(fold.getSqfilename());// Pre-miRNA
						}
					}
					model.addRow(r1);
				}
			}
		}
		
		// Shows the filtered successes in red, then the total successes from loadmodel, then all
		// records, e.g. "4 / 10 / 25".
		txt6.setText("<html>"
				+ "Number of records successfully folded<font color=\"white\">xxxxxxxxxxxx</font> :  <font color=\"red\">"
				+ count + "</font> / "+ gbcountss + " / "+ gballdata  +"</html>");
		
		txt7.setText("<html>"
				+ "Number of distinct sequences successfully folded :  <font color=\"red\">"
				+ dissq.size() + "</font> / "+ gbdistinctsuccessfold + " / "+ gbfullsuccessfold+"</html>");
	}
	

}
