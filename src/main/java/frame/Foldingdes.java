/*
 * Shows the progress of a primary miRNA folding run and then a filterable table of its results.
 * Worker threads report through synchronized methods: incProgress adds one Foldingoutput per
 * folded sequence, incStatus moves the folding bar and sets writeoutput once countfin reaches
 * totalsq, and incTmpnumthread counts finished threads. When foldoutputs holds totalsq entries and
 * writeoutput is set, incTmpnumthread writes the tab-separated output file, saves the parameters
 * and the log, and hands control back to the UI. loadmodel then reads that file back into the
 * table model and summary labels, and the filter controls rebuild rows from the loaded list.
 * Per-sequence lookup maps, guarded by synchronized accessors, hold fold, BLASTN, BLASTX and
 * same-structure values, and getSq hands queued sequences to workers one at a time.
 */
package frame;

import bean.Helpclass;
import bean.HtmlHelp;
import bean.LinkToInternet;
import bean.LogSta;

import cellRender.BooleanRender;
import cellRender.ButtonEditor;
import cellRender.ButtonEditorBlast;
import cellRender.ButtonRenderBlast;
import cellRender.ButtonRenderer;
import cellRender.CheckBoxHeader;
import cellRender.JLabelMapSqname;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;
import cellRender.MyComboBoxEditor;
import cellRender.MyComboBoxRenderer;
import cellRender.MyLabelRender;
import cellRender.StrandRenderer;
import cellRender.TooltipPictureRenderAddon;

import data.Foldingdata;
import data.Foldingoutput;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import listener.MyItemListener;

/**
 * model, table and txtsummary are static, so every instance shares them and each new construction
 * replaces them; getTable and the renderers work on whichever instance was built last.
 */
public class Foldingdes extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * jb tracks folding and jbblast tracks BLAST; both are exposed through getters so worker code
	 * can update them.
	 */
	JProgressBar jb;
	JProgressBar jbblast;
	/**
	 * Rows last read by loadmodel; the filter button and getsetresult iterate this list, so
	 * loadmodel must run before either is used.
	 */
	ArrayList<Foldingoutput> tmpdata;

	public void starttime() {
		setLogtxt("Start time : " + Projectdata.getDateTime());
	}

	public JProgressBar getJbblast() {
		return jbblast;
	}

	public JProgressBar getJb() {
		return jb;
	}

	/**
	 * Keyed by sequence name; clearmemory empties it between runs.
	 */
	TreeMap<String, Sequencedata> checksamestructor = new TreeMap<String, Sequencedata>();

	/**
	 * A key counts as present only when its stored value is non-null, so storing null is the same
	 * as never storing.
	 */
	public synchronized boolean checkSameStructor(String sqname) {
		boolean chk = false;
		if (checksamestructor.get(sqname) != null) {
			chk = true;
		}
		return chk;
	}

	public synchronized void setSameStructor(String sqname, Sequencedata data) {
		checksamestructor.put(sqname, data);
	}

	public synchronized Sequencedata getSameStructor(String sqname) {
		return checksamestructor.get(sqname);
	}

	/**
	 * Fold values per sequence name; neither clearmemory nor clearProgess empties this map, so
	 * entries from earlier runs stay.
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
	 * Falls back to "NO HIT" when nothing was recorded for the name; otherwise returns the stored
	 * string, such as "HIT".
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
	 * BLASTX counterpart of listchekblast, with the same "NO HIT" default and the same clearing in
	 * clearmemory.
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
	 * Work queue shared with the worker threads; the map passed in is used directly and drained by
	 * getSq.
	 */
	TreeMap<String, Sequencedata> listsqrun;

	public void setListsqrun(TreeMap<String, Sequencedata> listsqrun) {
		this.listsqrun = listsqrun;
	}

	/**
	 * Removes and returns the entry with the smallest key in TreeMap order, so each sequence goes
	 * to exactly one caller; synchronized so two threads cannot take the same key. Returns null
	 * once the queue is empty, and requires setListsqrun to have been called first.
	 */
	public synchronized Sequencedata getSq() {
		Sequencedata data = null;
		if (listsqrun.size() > 0) {
			String key = listsqrun.firstKey();
			data = listsqrun.get(key);
			listsqrun.remove(key);
		}
		return data;
	}

	/**
	 * Starts foldoutputs as a new list rather than clearing the old one, then empties the BLAST
	 * and same-structure maps.
	 */
	public void clearmemory() {
		foldoutputs = new ArrayList<Foldingoutput>();
		listchekblast.clear();
		listchekblastx.clear();
		checksamestructor.clear();
	}

	/**
	 * Must run before a new folding run: it puts the panel back into progress mode, resets every
	 * counter (countsq and no restart at 1, the rest at 0), clears the result maps and removes all
	 * table rows.
	 */
	public void clearProgess() {
		tb2.setTitle("Process status");
		jb.setValue(0);
		jbblast.setValue(0);
		setTxtstatus("0 %");
		setTxtstatusblast("0 %");
		logtxt.setText("Start ...");
		psta.setVisible(true);
		psta1.setVisible(true);
		psummary.setVisible(false);
		plogtxt.setVisible(true);
		jtable.setVisible(false);

		countsq = 1;
		no = 1;
		sta = 0;
		sta1 = 0;
		inclength = 0;
		totalsq = 0;
		numthread = 0;
		tmpnumthread = 0;
		tmpsta = 0;
		tmpsta1 = 0;
		writeoutput = false;
		countfin = 0;
		clearmemory();
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
	}

	/**
	 * When false, the log lines from incProgress leave out the thread number.
	 */
	boolean threadmsgtag = true;

	public boolean isThreadmsgtag() {
		return threadmsgtag;
	}

	public void setThreadmsgtag(boolean threadmsgtag) {
		this.threadmsgtag = threadmsgtag;
	}

	int countsq = 1;

	/**
	 * Records one folded sequence. The size of foldoutputs is what incTmpnumthread compares with
	 * totalsq to decide when the output can be written. msg is built before countsq is
	 * incremented, so the third call logs "Folding sequence\t3\t in Thread 2\t ... done" when
	 * tcount is 2.
	 */
	public synchronized void incProgress(Sequencedata sqdata, int tcount,
			String blastnsta, String blastxsta, int countseq) {
		Foldingoutput data1 = new Foldingoutput();
		data1.setName(sqdata.getName());
		data1.setSqfilename(sqdata.getSqfilename());
		data1.setMirnaname(sqdata.getMirnaname());
		data1.setBlastn(blastnsta);
		data1.setBlastx(blastxsta);
		String dtile = sqdata.getInputstrand();

		data1.setInputstrand(dtile);
		foldoutputs.add(data1);
		String showthread = "\t in Thread " + tcount;
		if (!threadmsgtag) {
			showthread = "";
		}
		final String msg = "Folding sequence " + "\t" + (countsq) + showthread
				+ "\t" + " ... done";
		countsq++;
		// The log update is deferred to the Swing event thread because this method is called from
		// worker threads.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setLogtxt(msg);
			}
		});
	}

	public void setTxtstatus(String msg) {
		txtstatus.setText(msg);
	}

	/**
	 * Keeps the current status text and appends the message after two spaces.
	 */
	public void setTxtstatusApp(String msg) {
		txtstatus.setText(txtstatus.getText() + "  " + msg);
		txtstatus.setBorder(null);
	}

	public void setTxtstatusblast(String msg) {
		txtstatus1.setText(msg);
	}

	int countfin = 0;
	static DefaultTableModel model;
	static JTable table;

	/**
	 * tmpsta accumulates as a double so fractional steps are not lost; only the shown value is
	 * truncated. With inclength 12.5 over 8 sequences the bar shows 12, 25, 37, 50 and so on up to
	 * 100. writeoutput becomes true only on the call that makes countfin equal totalsq.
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
	 * Takes an absolute percentage, not an increment.
	 */
	public void incStatusBlast(int sta) {
		jbblast.setValue(sta);
		setTxtstatusblast(sta + " %");
	}

	/**
	 * Forces the BLAST bar to 100 % whatever value it last showed.
	 */
	public void blastFin() {
		jbblast.setValue(100);
		setTxtstatusblast(100 + " %");
	}

	int no = 1;
	int sta = 0;
	int sta1 = 0;
	double tmpsta = 0;
	double tmpsta1 = 0;
	double inclength = 0;
	double inclength1 = 0;
	int totalsq = 0;
	int numthread = 0;
	int tmpnumthread = 0;
	JLabel jtable;
	JPanel psta;
	JPanel psta1;
	JPanel psummary;
	JPanel plogtxt;
	JPanel pdisplayone;
	JTextArea logtxt;
	JTextArea txtstatus;
	JTextArea txtstatus1;
	static JTextArea txtsummary;
	/**
	 * One entry per folded sequence, appended by incProgress and written line by line by
	 * writeoutput.
	 */
	ArrayList<Foldingoutput> foldoutputs = new ArrayList<Foldingoutput>();

	/**
	 * Rebuilds the whole text with the new line appended; synchronized so that calls from worker
	 * threads and from the event thread do not interleave their read and write.
	 */
	public synchronized void setLogtxt(String msg) {
		String tmp = logtxt.getText() + "\n" + msg;
		logtxt.setText(tmp);
	}

	/**
	 * Switches from the log view to the result table, and hides the card container as well.
	 */
	public void hidedetail() {
		pdisplayone.setVisible(false);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}

	public void vfdisable() {
		vf.setVisible(false);
	}

	/**
	 * Like hidedetail, but keeps the card container visible and also hides the ViewFold panel.
	 */
	public void showdetail() {
		vf.setVisible(false);
		pdisplayone.setVisible(true);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}

	public void setNumthread(int numthread) {
		this.numthread = numthread;
	}

	/**
	 * Collects the detail lines handed in by each finished thread through incTmpnumthread.
	 */
	ArrayList<String> alldetails = new ArrayList<String>();
	boolean writeoutput = false;
	TreeSet<String> ts1;
	TreeSet<String> tswresult;

	/**
	 * Called once per worker when it finishes. Output is written only when foldoutputs holds
	 * totalsq entries and writeoutput is already set, so whichever call first sees both conditions
	 * does the final work. The file is written before the parameters are saved and before
	 * clearmemory runs, because writeoutput reads foldoutputs.
	 */
	public synchronized void incTmpnumthread(Foldingdata foldparamenter,
			ArrayList<String> dellis) {
		tmpnumthread++;

		for (String string : dellis) {
			alldetails.add(string);
		}
		String threadmsg = "Thread  " + tmpnumthread + " done from  "
				+ numthread;

		Projectdata.savecmdlog(threadmsg, "Foldingdes.java");
		if (foldoutputs.size() == totalsq) {
			if (writeoutput) {

				// Resetting the thread counter here keeps later calls in the same run from
				// counting on from the old total.
				tmpnumthread = 0;
				showwait();

				jb.setValue(100);
				setTxtstatus(100 + " % [writing output file]");
				setLogtxt("writing output file");
				writeoutput(Projectdata.foldingname);
				foldparamenter.setSqname(Projectdata.foldingname);
				foldparamenter.save("foldingoutput");
				setLogtxt("End time : " + Projectdata.getDateTime());
				LogSta.save(logtxt.getText(),
						Projectdata.foldingname + "-prifolding",
						foldparamenter.getParameterTxt());
				clearmemory();
				System.gc();
				Projectdata.clearRecovery();

				// The UI is unfrozen and the project tree is refocused on the event thread, after
				// all file work is done.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Projectdata.unfreez();
						Projectdata.isbusy = true;
						hidewait();
						ProjectTree.setfoucusnode1leve3("Primary miRNA folding",
								"mirna", Projectdata.foldingname);

					}
				});
			}
		}

	}

	/**
	 * Resets the filters (member mode, results-only off) and rebuilds the table from the saved
	 * output file. Each row holds 14 values: checkbox, "1", miRNA name, sequence name, strand,
	 * mode, the mode value twice for start and stop, BLASTN, BLASTX and four trailing values. Rows
	 * with no HIT get file name, name, "NA", "NA" in those trailing places; rows with a HIT get
	 * "ZZ" in all four.
	 */
	public void loadmodel() {
		r2.setSelected(true);
		cbresult.setSelected(false);
		ts1 = new TreeSet<String>();
		tswresult = new TreeSet<String>();
		TreeSet<String> ts3 = new TreeSet<String>();

		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		ArrayList<Foldingoutput> data = loadFolddata();
		tmpdata = data;
		TreeMap<String, String> distinctsuccessfold = new TreeMap<String, String>();
		TreeMap<String, String> fullsuccessfold = new TreeMap<String, String>();
		int countssf = 0;
		for (Foldingoutput string : data) {
			String renmirna = string.getMirnaname().trim();
			renmirna = Helpclass.makenewmirna(renmirna);
			// The member key is the second dash-separated field of the normalized name; a
			// normalized "abc-miR156a" gives "miR156a". A name with no dash throws here.
			String str = renmirna.split("-")[1];
			ts1.add(str);
			ts3.add(string.getInputstrand());
			Vector r = new Vector();
			r.addElement(Boolean.FALSE);
			r.addElement("1");
			r.addElement(string.getMirnaname());
			r.addElement(string.getName());
			r.addElement(string.getInputstrand());

			// fullsuccessfold counts every distinct sequence name, while distinctsuccessfold below
			// counts only names from rows without any HIT.
			fullsuccessfold.put(string.getName(), string.getName());
			// A record counts as successfully folded only if neither BLASTN nor BLASTX equals
			// "HIT".
			if (!string.getBlastn().equals("HIT")
					&& !string.getBlastx().equals("HIT")) {
				r.addElement(string.getMode());
				r.addElement(string.getModevalue());
				r.addElement(string.getModevalue());
				r.addElement(string.getBlastn());
				r.addElement(string.getBlastx());
				r.addElement(string.getSqfilename());
				r.addElement(string.getName());
				r.addElement("NA");
				r.addElement("NA");
				tswresult.add(str);
				distinctsuccessfold.put(string.getName(), string.getName());
				countssf++;
			} else {
				r.addElement(string.getMode());
				r.addElement(string.getModevalue());
				r.addElement(string.getModevalue());
				r.addElement(string.getBlastn());
				r.addElement(string.getBlastx());
				r.addElement("ZZ");
				r.addElement("ZZ");
				r.addElement("ZZ");
				r.addElement("ZZ");
			}
			model.addRow(r);
		}
		model.fireTableDataChanged();
		jc1.removeAllItems();
		// The first entry shows the number of distinct member keys, for example "All (12)"; the
		// filter button recognizes it by its first three characters "All".
		jc1.addItem("All (" + ts1.size() + ")");
		for (String string : ts1) {
			jc1.addItem(string.replaceAll(">", "-"));
		}
		jc3.removeAllItems();
		jc3.addItem("All");
		for (String string : ts3) {
			jc3.addItem(string.replaceAll(">", "-"));
		}
		// Column 1 is sized to the wider of its header and the row-count text; the header is
		// empty, so with 250 rows the width comes from "250".
		String c1w = model.getColumnName(1).toString();
		String c1wstr = new StringBuilder().append(model.getRowCount())
				.toString();
		if (c1w.length() < c1wstr.length()) {
			c1w = c1wstr;
		}
		String noticicon = "";
		noticicon = Projectdata.getICNoticWidth();
		table.getColumnModel().getColumn(0)
				.setPreferredWidth(Projectdata.getCBWidth());
		table.getColumnModel().getColumn(1)
				.setPreferredWidth(Projectdata.getFontWidth(c1w));
		table.getColumnModel().getColumn(4)
				.setPreferredWidth(Projectdata.getFontWidth("minusNAN"));
		table.getColumnModel()
				.getColumn(5)
				.setPreferredWidth(
						Projectdata.getFontWidth("Manual" + "xxx"
								+ noticicon));
		table.getColumnModel()
				.getColumn(6)
				.setPreferredWidth(
						Projectdata.getFontWidth("Edit....." + noticicon));
		table.getColumnModel()
				.getColumn(7)
				.setPreferredWidth(
						Projectdata.getFontWidth("Edit....." + noticicon));
		table.getColumnModel().getColumn(8)
				.setPreferredWidth(Projectdata.getFontWidth("BLASTN" + "xxx"));
		table.getColumnModel().getColumn(9)
				.setPreferredWidth(Projectdata.getFontWidth("BLASTX" + "xxx"));
		table.getColumnModel().getColumn(10).setPreferredWidth(70);

		// These columns get fixed widths; gettablewidth reports their combined width so the rest
		// of the viewport can be split evenly between columns 2 and 3. A 900 wide viewport with
		// 600 in use gives 150 to each.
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

		int usewd = Projectdata.gettablewidth(table, jscrolltable, columns);
		// The viewport is validated first so the width read next reflects the current layout.
		jscrolltable.invalidate();
		jscrolltable.getViewport().validate();
		int sizewd = jscrolltable.getViewport().getWidth();
		int remainwd = sizewd - usewd;
		table.getColumnModel().getColumn(2).setPreferredWidth(remainwd / 2);
		table.getColumnModel().getColumn(3).setPreferredWidth(remainwd / 2);
		// Reads the parameters saved under "foldingoutput" and the folding name, the same key that
		// incTmpnumthread uses when saving them.
		Foldingdata pmdata = Foldingdata.loadparameter("foldingoutput",
				Projectdata.foldingname);
		// The run of x characters in white font is padding, so the colons of the summary labels
		// line up against the white panel.
		txt1.setText("<html>BLASTN database"
				+ "<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getBlasndb() + " [" + pmdata.getEvalue2() + "]"
				+ "</html>");
		if (pmdata.isIsblastn()) {
			txt1.setVisible(true);
		} else {
			txt1.setVisible(false);
		}
		txt2.setText("<html>BLASTX database" + HtmlHelp.getHtmlSpace(53)
				+ ": " + pmdata.getFullBlasxdb() + " [" + pmdata.getEvalue1()
				+ "]" + "</html>");
		if (pmdata.isIsblastx()) {
			txt2.setVisible(true);
		} else {
			txt2.setVisible(false);
		}
		txt3.setText("<html>Temperature"
				+ "<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getMax() + "</html>");
		txt4.setText("<html>Maximum basepair distance"
				+ "<font color=\"white\">xxxxxxxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getMaxbp() + "</html>");
		// A maximum base-pair distance of 0 hides that line.
		if (pmdata.getMaxbp() != 0) {
			txt4.setVisible(true);
		} else {
			txt4.setVisible(false);
		}

		txt5.setText("<html>Maximum bulge/interior loop size"
				+ "<font color=\"white\">xxxxxxxxxxxxxxxxxxx</font>: "
				+ pmdata.getMaxloop() + "</html>");


		// Stored in fields so the filter button can show its filtered counts next to these totals.
		gbcountss = countssf;
		gballdata = data.size();
		gbdistinctsuccessfold = distinctsuccessfold.size();
		gbfullsuccessfold = fullsuccessfold.size();

		txt6.setText("<html>Number of records successfully folded"
				+ "<font color=\"white\">xxxxxxxxxxxxx</font>: " + gbcountss
				+ " / " + gballdata + "</html>");
		txt7.setText("<html>Number of distinct sequences successfully folded : "
				+ gbdistinctsuccessfold + " / " + gbfullsuccessfold + "</html>");

	}

	int gbcountss = 0;
	int gballdata = 0;
	int gbdistinctsuccessfold = 0;
	int gbfullsuccessfold = 0;

	ViewFold vf;
	JLabel lblwait;
	CheckBoxHeader checkboxheader;
	JComboBox jcfamily;
	JComboBox jc1;
	JComboBox jc3;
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

	/**
	 * Reads the folding output for the name from its "_1.ct" file and counts the lines whose
	 * second tab-separated field is A, T, G or C; T is counted in countU and shown as T. The
	 * result looks like "A(3) ,T(2) ,G(4) ,C(1)". Any exception, including a line with fewer than
	 * two fields, stops the count, is printed, and the counts reached so far are returned.
	 */
	public static String getBase(String name) {
		String filename = Projectdata.getPath("foldingoutput");
		filename = filename + System.getProperty("file.separator") + name
				+ "_1.ct";
		String output;
		int countA = 0;
		int countU = 0;
		int countG = 0;
		int countC = 0;
		BufferedReader bfr = null;
		try {

			FileReader fr = new FileReader(filename);
			bfr = new BufferedReader(fr);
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
		} finally {
			try {
				if (bfr != null) {
					bfr.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		output = "A(" + countA + ") ," + "T(" + countU + ") ," + "G("
				+ countG + ") ," + "C(" + countC + ")";
		return output;
	}

	/**
	 * Counting starts at -1, so the result is the number of lines minus one; an 81-line file gives
	 * "80", and a file that cannot be opened gives "-1".
	 */
	public static String getLength(String name) {
		String filename = Projectdata.getPath("foldingoutput");
		filename = filename + System.getProperty("file.separator") + name
				+ "_1.ct";
		String output;
		int count = -1;
		BufferedReader bfr = null;
		try {

			FileReader fr = new FileReader(filename);
			bfr = new BufferedReader(fr);
			while ((output = bfr.readLine()) != null) {
				count++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bfr != null) {
					bfr.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Integer.toString(count);
	}

	/**
	 * Reads back the format written by writeoutput, with six tab-separated fields in the same
	 * order, and sorts by Foldingoutput's natural order. On an error it reports and returns
	 * whatever was read, without sorting it.
	 */
	public static ArrayList<Foldingoutput> loadFolddata() {
		ArrayList<Foldingoutput> data = new ArrayList<Foldingoutput>();
		String filename = Projectdata.getPath("foldingoutput");
		filename = filename + System.getProperty("file.separator")
				+ Projectdata.foldingname;
		Projectdata.savecmdlog("Read folding output", "Foldingdes.java");
		String output;
		try {

			FileReader fr = new FileReader(filename);
			BufferedReader bfr = new BufferedReader(fr);
			while ((output = bfr.readLine()) != null) {
				String[] fileinput = output.split("\t");

				Foldingoutput fdata = new Foldingoutput();
				fdata.setName(fileinput[0]);
				fdata.setBlastn(fileinput[1]);
				fdata.setBlastx(fileinput[2]);
				fdata.setMirnaname(fileinput[3]);
				fdata.setSqfilename(fileinput[4]);
				fdata.setInputstrand(fileinput[5]);
				data.add(fdata);
			}
			bfr.close();
			fr.close();
			Collections.sort(data);
		} catch (Exception e) {
			Projectdata.ErrorCmii("Read folding output");
		}

		return data;
	}

	JScrollPane jscrolltable;

	/**
	 * Overwrites the file named after the run with one line per foldoutputs entry: name, BLASTN,
	 * BLASTX, miRNA name, sequence file name and strand, in the order loadFolddata expects.
	 */
	public void writeoutput(String name) {
		String output = Projectdata.getPath("foldingoutput");
		output = output + System.getProperty("file.separator") + name;
		try {
			File f = new File(output);
			PrintWriter pw = new PrintWriter(f);
			for (Foldingoutput foutput : foldoutputs) {
				String fileoutput = foutput.getName() + "\t"
						+ foutput.getBlastn() + "\t" + foutput.getBlastx()
						+ "\t" + foutput.getMirnaname() + "\t"
						+ foutput.getSqfilename() + "\t"
						+ foutput.getInputstrand();
				pw.println(fileoutput);
			}

			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
			Projectdata.ErrorCmiiType("Write folding output");
		}
	}

	public void disableblast() {
		psta1.setVisible(false);
	}

	/**
	 * Switches to the finished state: the progress bars are hidden and the summary and table are
	 * shown, and the header checkbox is rechecked against the new rows.
	 */
	public void loadfin() {
		tb2.setTitle("Summary");
		checkboxheader.recheck();
		repaint();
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

	/**
	 * Fires a data-changed event on the shared model before returning the shared table, so callers
	 * see fresh rendering.
	 */
	public static JTable getTable() {
		model.fireTableDataChanged();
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
	 * Builds the progress panels, the collapsible summary, the results table with its renderers
	 * and editors, the filter controls, and a card container holding the log and the table.
	 */
	public Foldingdes() {
		TitledBorder tb = new TitledBorder("Primary miRNA folding panel");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		setBorder(tb);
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

		psta1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psta1.setBackground(Color.white);
		txtstatus1 = new JTextArea("[ 0 / 100 ]");
		txtstatus1.setBorder(null);
		txtstatus1.setFont(Projectdata.ft);
		txtstatus1.setEditable(false);
		jbblast = new JProgressBar();
		psta1.add(new JLabel("Blast    "));
		psta1.add(jbblast);
		psta1.add(txtstatus1);
		psummary = new JPanel(new BorderLayout());
		psummary.setBackground(Color.white);
		txtsummary = new JTextArea("Search method\t: xxxxx");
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
		// The + and - buttons swap visibility with each other to fold and unfold the summary
		// details.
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
		psummary.add(plhide, BorderLayout.EAST);

		// Also has a side effect: Projectdata.autoclear runs for every column except 0, 8, 9 and
		// 10 each time JTable asks about editing. The checks run in order: Auto mode locks start
		// and stop, a HIT in either BLAST column locks the checkbox, and columns 1 to 4 are
		// read-only. A Manual row at column 6 returns true.
		model = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int col) {

				if (col != 0 && col != 8 && col != 9 && col != 10) {

					Projectdata.autoclear();
				}
				DefaultTableModel model = this;
				String value = model.getValueAt(row, 5).toString();
				if (value.equals("Auto") && (col == 6 || col == 7)) {
					return false;
				}
				String value8 = model.getValueAt(row, 8).toString();
				String value9 = model.getValueAt(row, 9).toString();
				if ((value8.equals("HIT") || value9.equals("HIT")) && col == 0) {
					return false;
				}

				if (col == 1 || col == 2 || col == 3 || col == 4) {
					return false;
				}
				return true;

			}
		};
		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(30);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The model has 14 columns; the last three are removed from the view further down, but
		// their values stay in the model.
		model.addColumn("");
		model.addColumn("");
		model.addColumn("Known mature miRNA");
		model.addColumn("Input sequence name");
		model.addColumn("Strand");
		model.addColumn("Mode");
		model.addColumn("Start");
		model.addColumn("Stop");
		model.addColumn("BLASTN");
		model.addColumn("BLASTX");
		model.addColumn("View");
		model.addColumn("sqname");
		model.addColumn("hidden");
		model.addColumn("hidden");
		// The checkbox column and column 1 cannot be sorted; every other column can.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				table.getModel()) {
			@Override
			public boolean isSortable(int column) {
				if (column == 0) {
					return false;
				}
				if (column == 1) {
					return false;
				}
				return true;
			}
		};
		
		// Sorts start and stop as numbers rather than text, so "12" comes before "100"; anything
		// that does not parse, such as "NA", becomes Integer.MAX_VALUE and sorts last.
		Comparator comparator = new Comparator<String>() {
			public int compare(String s1, String s2) {
				int x = 0, y = 0;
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
				final Integer xc = new Integer(x);
				final Integer yc = new Integer(y);
				return xc.compareTo(yc);
			}
		};
		
		sorter.setComparator(6, comparator);
		sorter.setComparator(7, comparator);
		
		table.setRowSorter(sorter);
		table.getColumnModel()
				.getColumn(1)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(2)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(3)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Input sequences for precursor secondary structure folding."));
		table.getColumnModel()
				.getColumn(4)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Input sequences are considered \ufffdplus\ufffd strand by default. \ufffdminus\ufffd strand represents an input sequence that is reverse-complement."));
		table.getColumnModel()
				.getColumn(5)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"An option for extracting a stem-loop structure (precursor sequence) containing homolog miRNA from secondary structure of a primary miRNA. The \ufffdAuto\ufffd mode will automatically extract \n"
										+ "a potential stem-loop structure (precursor sequence) from the secondary structure of a primary miRNA. The automatic extraction will be based on the start position of the found homolog. \n"
										+ "The \ufffdManual\ufffd mode allows users to specify the start and stop positions of the stem-loop structure to be extracted."));
		table.getColumnModel()
				.getColumn(6)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"User-specified start position of stem-loop structure to be extracted by c-mii. \n"
										+ "This is enabled only if the mode is set to be \ufffdManual.\ufffd "));
		table.getColumnModel()
				.getColumn(7)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"User-specified stop position of stem-loop structure to be extracted by c-mii. \n"
										+ "This is enabled only if the mode is set to be \ufffdManual.\ufffd "));
		table.getColumnModel()
				.getColumn(8)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(9)
				.setHeaderRenderer(new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(10)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Show the secondary structure of primary miRNA."));

		table.getColumnModel().getColumn(4).setCellRenderer(new StrandRenderer());
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new JLabelMapmiRNALink());
		table.addMouseListener(new LinkToInternet(table, 2));

		JTableHeader header = table.getTableHeader();
		TableColumn hcol = header.getColumnModel().getColumn(0);
		// The header checkbox works through a MyItemListener set to folding mode.
		MyItemListener mi = new MyItemListener(table);
		mi.setFoldchk(true);

		checkboxheader = new CheckBoxHeader(mi);
		hcol.setHeaderRenderer(checkboxheader);

		// View columns are removed from the highest index down, because each removal shifts the
		// indices of the columns after it.
		table.removeColumn(table.getColumnModel().getColumn(13));
		table.removeColumn(table.getColumnModel().getColumn(12));
		table.removeColumn(table.getColumnModel().getColumn(11));
		TableColumn col3 = table.getColumnModel().getColumn(3);
		col3.setCellRenderer(new JLabelMapSqname());
		TableColumn col = table.getColumnModel().getColumn(1);
		col.setCellRenderer(new JLabelSortRender());
		
		col = table.getColumnModel().getColumn(10);
		// The same ViewFold instance backs the view-button editor, both BLAST editors and the
		// panel's bottom area, and showdetail and vfdisable hide it.
		vf = new ViewFold();
		col.setCellRenderer(new ButtonRenderer(true));
		col.setCellEditor(new ButtonEditor(new JCheckBox(), vf));
		col = table.getColumnModel().getColumn(0);
		BooleanRender br = new BooleanRender();
		col.setCellRenderer(br);
		col.setCellEditor(table.getDefaultEditor(Boolean.class));

		col = table.getColumnModel().getColumn(6);
		col.setCellRenderer(new MyLabelRender());
		col = table.getColumnModel().getColumn(7);
		col.setCellRenderer(new MyLabelRender());

		String[] values = new String[] { "Auto", "Manual" };
		MyComboBoxRenderer cmr = new MyComboBoxRenderer(values);
		cmr.setFont(Projectdata.fnornmal);

		// This local jb is the Auto/Manual combo box and hides the progress-bar field inside the
		// constructor.
		JComboBox jb = new JComboBox(values);
		jb.setFont(Projectdata.fnornmal);

		MyComboBoxEditor cme = new MyComboBoxEditor(jb);
		col = table.getColumnModel().getColumn(5);
		col.setCellRenderer(cmr);
		col.setCellEditor(cme);

		col = table.getColumnModel().getColumn(8);
		col.setCellRenderer(new ButtonRenderBlast());
		col.setCellEditor(new ButtonEditorBlast(new JCheckBox(), vf));

		col = table.getColumnModel().getColumn(9);
		col.setCellRenderer(new ButtonRenderBlast());
		col.setCellEditor(new ButtonEditorBlast(new JCheckBox(), vf));


		// The BLAST bar is placed above the folding bar, and the summary below them starts hidden
		// until loadfin.
		JPanel pall = new JPanel(new BorderLayout());
		pall.setBackground(Color.white);
		Box bpsta = Box.createVerticalBox();
		bpsta.add(psta1);
		bpsta.add(psta);
		pall.add(bpsta, BorderLayout.NORTH);

		psummary.setVisible(false);
		pall.add(psummary, BorderLayout.CENTER);

		tb2 = new TitledBorder(LineBorder.createGrayLineBorder(),
				"Process status");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		pall.setBorder(tb2);
		add(pall, BorderLayout.NORTH);

		jcfamily = new JComboBox();
		jcfamily.setFont(Projectdata.fnornmal);
		jcfamily.addItem("Whith detail");
		jcfamily.addItem("Without detail");

		r1 = new JRadioButton("family");
		r1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				r12cb(true);
			}
		});
		r1.setFont(Projectdata.fnornmal);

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

		jc1 = new JComboBox();
		jc1.setFont(Projectdata.fnornmal);
		jc1.addItem("All");
		JLabel qfamily = new JLabel("MiRNA :");
		qfamily.setFont(Projectdata.fnornmal);

		JLabel q1 = new JLabel("Known miRNA member ");
		q1.setFont(Projectdata.fnornmal);

		JButton btfilter = new JButton();
		btfilter.setToolTipText("Filter");
		ImageIcon ic = Projectdata.getICFilter();
		btfilter.setPreferredSize(new Dimension(ic.getIconWidth(), ic
				.getIconHeight()));
		btfilter.setIcon(ic);
		btfilter.setFont(Projectdata.fnornmal);
		// Rebuilds the rows from tmpdata using the current filters. The member choice becomes the
		// regex ".*member.*" and is matched against the whole miRNA name; a strand choice must
		// match exactly. The counts are shown in red as filtered / total successful / all.
		btfilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				String condition1;
				Projectdata.autoclear();
				checkboxheader.recheck();
				table.updateUI();
				// Any entry starting with "All", including "All (12)", means no member filter.
				if (jc1.getSelectedItem().toString().substring(0, 3)
						.equals("All")) {
					condition1 = ".*";
				} else {
					condition1 = ".*" + jc1.getSelectedItem().toString() + ".*";
				}
				String condition3;
				if (jc3.getSelectedItem().toString().equals("All")) {
					condition3 = ".*";
				} else {
					condition3 = jc3.getSelectedItem().toString();
				}
				model.getDataVector().removeAllElements();
				model.fireTableDataChanged();
				ArrayList<Foldingoutput> data = tmpdata;
				boolean blresult = Foldingdes.this.cbresult.getModel().isSelected();

				int count = 0;
				TreeSet<String> ssdissq = new TreeSet<String>();
				for (Foldingoutput string : data) {
					boolean resultfilterpass = true;
					// Display entries had ">" turned into "-", so the same replacement is applied
					// before matching.
					if (Pattern.matches(condition1.replaceAll(">", "-"),
							string.getMirnaname())) {
						if (Pattern.matches(condition3, string.getInputstrand())) {
							if (blresult) {
								if (!string.getBlastn().equals("HIT")
										&& !string.getBlastx().equals("HIT")) {
									resultfilterpass = true;
								} else {
									resultfilterpass = false;
								}
							}
							if (resultfilterpass) {
								Vector r = new Vector();
								r.addElement(Boolean.FALSE);
								r.addElement("1");
								r.addElement(string.getMirnaname());
								r.addElement(string.getName());
								r.addElement(string.getInputstrand());
								if (!string.getBlastn().equals("HIT")
										&& !string.getBlastx().equals("HIT")) {
									r.addElement(string.getMode());
									r.addElement(string.getModevalue());
									r.addElement(string.getModevalue());
									r.addElement(string.getBlastn());
									r.addElement(string.getBlastx());
									r.addElement(string.getSqfilename());
									r.addElement(string.getName());
									r.addElement("NA");
									r.addElement("NA");
									count++;
									ssdissq.add(string.getName());
								} else {
									r.addElement(string.getMode());
									r.addElement(string.getModevalue());
									r.addElement(string.getModevalue());
									r.addElement(string.getBlastn());
									r.addElement(string.getBlastx());
									r.addElement("ZZ");
									r.addElement("ZZ");
									r.addElement("ZZ");
									r.addElement("ZZ");
								}
								model.addRow(r);
							}
						}
					}
				}
				txt6.setText("<html>Number of records successfully folded"
						+ "<font color=\"white\">xxxxxxxxxxxxx</font>: <font color=\"red\">"
						+ count + "</font> / " + gbcountss + " / " + gballdata
						+ "</html>");
				txt7.setText("<html>Number of distinct sequences successfully folded : <font color=\"red\">"
						+ ssdissq.size()
						+ "</font> / "
						+ gbdistinctsuccessfold
						+ " / " + gbfullsuccessfold + "</html>");
			}
		});
		JButton btviewsq = new JButton();
		btviewsq.setToolTipText("View sequences");
		ImageIcon icviewsq = Projectdata.getViewSQ();
		btviewsq.setPreferredSize(new Dimension(icviewsq.getIconWidth(),
				icviewsq.getIconHeight()));
		btviewsq.setIcon(icviewsq);
		btviewsq.setFont(Projectdata.fnornmal);
		btviewsq.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Collects the checked rows in view order, looks up ">" plus the sequence name in
				// Projectdata.sqtm, clones each match and sets its strand from the table. Keys of
				// the form name-strand keep the plus and minus copies of one sequence as separate
				// entries.
				boolean chk = chkcontinue(table, 0);
				if (chk) {
					// isbusy is forced on for chgcurrentproject and then restored to its earlier
					// value.
					boolean tmpisbusy = Projectdata.isbusy;
					Projectdata.isbusy = true;
					Projectdata.planotationtargetdes
							.setLogtxt("Load mapping file");

					Projectdata.chgcurrentproject(Projectdata.projectname,
							"mirna", true);

					Projectdata.isbusy = tmpisbusy;

					TreeMap<String, Sequencedata> tm = new TreeMap<String, Sequencedata>();
					int rowcount = table.getRowCount();
					for (int i = 0; i < rowcount; i++) {
						Object cmp = table.getValueAt(i, 0);
						if (cmp == Boolean.TRUE) {
							String sqnamekey = table.getValueAt(i, 3)
									.toString();
							String strand = table.getValueAt(i, 4).toString();
							if (Projectdata.sqtm.containsKey(">" + sqnamekey)) {
								Sequencedata datatoclone = Projectdata.sqtm
										.get(">" + sqnamekey);
								Sequencedata data = null;
								try {
									data = (Sequencedata) datatoclone.clone();
								} catch (CloneNotSupportedException e) {
								}
								data.setStrand(strand);
								tm.put(data.getName() + "-" + data.getStrand(),
										data);
							}
						}

					}
					Collection colln = tm.values();
					ArrayList<Sequencedata> aldata = new ArrayList(colln);
					vf.makewait("Viewing sequences", aldata);

				} else {
					JOptionPane.showMessageDialog(null,
							"Please select at least a sequence to proceed",
							"Warning", JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		model.fireTableDataChanged();

		jtable = new JLabel();
		jtable.setLayout(new BorderLayout());

		JLabel lblresult = new JLabel("Only results");
		lblresult.setFont(Projectdata.fnornmal);
		cbresult = new JCheckBox();
		// Switching results-only rebuilds the member list so it only offers keys that still have
		// rows.
		cbresult.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg) {
				otherr12();
			}
		});
		JLabel q2 = new JLabel("    Strand ");
		q2.setFont(Projectdata.fnornmal);
		jc3 = new JComboBox();
		jc3.setFont(Projectdata.fnornmal);
		jc3.addItem("All");

		JPanel pcontrol = new JPanel(new BorderLayout());
		JPanel pc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel pc2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Reacts only when the box holds more than the single "All" item, which skips the events
		// fired while loadmodel clears and refills it.
		jc3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb=(JComboBox)arg0.getSource();
				if(jb.getItemCount()>1){
					otherr12();	
				}
				
			}
		});
		pc1.add(cbresult);
		pc1.add(lblresult);
		pc1.add(q2);
		pc1.add(jc3);
		pc1.add(qfamily);
		pc1.add(r1);
		pc1.add(r2);
		pc1.add(jc1);
		pc1.add(btfilter);
		pc2.add(btviewsq);
		pcontrol.add(pc1, BorderLayout.CENTER);
		pcontrol.add(pc2, BorderLayout.EAST);

		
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

		// The log and table cards are switched by toggling visibility directly in hidedetail,
		// showdetail and loadfin, not through CardLayout.show.
		pdisplayone = new JPanel(new CardLayout());
		pdisplayone.add("log", plogtxt);
		pdisplayone.add("table", jtable);
		add(pdisplayone, BorderLayout.CENTER);
		jtable.setVisible(false);

	}

	public MsgWait getMw() {
		return mw;
	}

	/**
	 * Counts cells in the column that are the Boolean.TRUE instance itself; an empty table or no
	 * checked rows returns false.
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
		if (count > 0) {
			chk = true;
		}
		return chk;
	}

	/**
	 * In family mode each member is mapped through chgmirnafamily, and entries starting with "All"
	 * are skipped; the TreeSet drops duplicates, so five members in two families give "All (2)"
	 * plus two entries. Otherwise the set is shown as given.
	 */
	public static void setCb(JComboBox jc, TreeSet<String> tsloop, boolean mode) {
		TreeSet<String> ts = new TreeSet<String>();
		if (mode) {
			for (String txt : tsloop) {
				if (!txt.substring(0, 3).equals("All")) {
					ts.add(Projectdata.chgmirnafamily(txt));
				}

			}
		} else {
			ts = tsloop;
		}
		jc.removeAllItems();
		jc.addItem("All (" + ts.size() + ")");
		for (String value : ts) {
			jc.addItem(value.replaceAll(">", "-").trim());
		}
	}

	/**
	 * Rebuilds the member or family list from the rows that pass the strand and results-only
	 * filters; when results-only is on, the keys are first combined with tswresult through
	 * compareoverlap.
	 */
	public void r12cb(boolean mode) {
		TreeSet<String> cmpoverlap = getsetresult();
		if (cbresult.isSelected()) {
			cmpoverlap = TargetFoldingdes.compareoverlap(cmpoverlap,
					tswresult);
		}
		if (mode) {
			setCb(jc1, cmpoverlap, true);
		} else {
			setCb(jc1, cmpoverlap, false);
		}

	}

	/**
	 * Same as r12cb, but family or member mode is read from the radio button instead of being
	 * passed in.
	 */
	public void otherr12() {
		TreeSet<String> cmpoverlap = getsetresult();
		if (cbresult.isSelected()) {
			cmpoverlap = TargetFoldingdes.compareoverlap(cmpoverlap,
					tswresult);
		}
		if (r1.isSelected()) {
			setCb(jc1, cmpoverlap, true);
		} else {
			setCb(jc1, cmpoverlap, false);
		}

	}

	/**
	 * Collects the member keys of tmpdata rows that pass the strand filter and, when checked, the
	 * results-only filter. condition1 is always ".*", so the member choice itself does not narrow
	 * this set.
	 */
	public TreeSet<String> getsetresult() {
		String condition1 = ".*";
		String condition3;
		if (jc3.getSelectedItem().toString().equals("All")) {
			condition3 = ".*";
		} else {
			condition3 = jc3.getSelectedItem().toString();
		}

		TreeSet<String> mirnaname = new TreeSet<String>();
		ArrayList<Foldingoutput> data = tmpdata;
		boolean blresult = cbresult.getModel().isSelected();

		int count = 0;
		TreeSet<String> ssdissq = new TreeSet<String>();
		for (Foldingoutput string : data) {
			boolean resultfilterpass = true;
			if (Pattern.matches(condition1.replaceAll(">", "-"),
					string.getMirnaname())) {
				if (Pattern.matches(condition3, string.getInputstrand())) {
					if (blresult) {
						if (!string.getBlastn().equals("HIT")
								&& !string.getBlastx().equals("HIT")) {
							resultfilterpass = true;
						} else {
							resultfilterpass = false;
						}
					}
					if (resultfilterpass) {
						String renmirna = string.getMirnaname().trim();
						renmirna = Helpclass.makenewmirna(renmirna);
						String str = renmirna.split("-")[1];
						mirnaname.add(str);
					}
				}
			}
		}
		return mirnaname;
	}

	/**
	 * Shows the panel alone in a 400 by 300 frame that exits the program when closed.
	 */
	public static void main(String[] args) {

		JFrame f = new JFrame();
		Foldingdes fd = new Foldingdes();
		f.setLayout(new BorderLayout());
		f.add(fd, BorderLayout.CENTER);
		f.setSize(400, 300);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	}

}
