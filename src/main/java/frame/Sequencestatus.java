/*
 * Builds the sequence panel that reports progress while sequences are prepared and then shows
 * their summary and a paged table of sequence details. A status strip at the top holds two
 * progress rows; the centre switches between the summary with the table and a scrolling log. Other
 * code drives the panel through the setter methods and the progress bar published to
 * Projectdata.nowpb. The table fills from per-page text files: setSelectedpage loads the page
 * numbers, the View button builds the page file name, and setSqSummary reads that file into the
 * table.
 */
package frame;

import bean.Helpclass;
import bean.ReadFile;

import cellRender.DefaultGrayTableCellRenderer;
import cellRender.JLabelSortRender;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Sequencestatus extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Second progress row; its panel jpcheck stays hidden until setCheckfastavisble(true) is
	 * called.
	 */
	JProgressBar pbcheck;
	JProgressBar pb;
	JTextArea txtstatus;
	JTextArea txtcheck;
	JTextArea txtsumary;
	JTextArea sqtxtsumary;
	JTextArea logtxt;
	JTextArea txtsqsumary;
	/**
	 * Holds the page numbers that the View button turns into a sequence_table_part_N.txt file
	 * name.
	 */
	JComboBox cb;
	JPanel jpcheck;
	JPanel jpload;
	JPanel jploadfnsta;
	JPanel jpsqdetail;
	JPanel jpstatus;
	JPanel plogtxt;
	JPanel jpcenter;
	/**
	 * Backing model of the three-column detail table: row number, name and detail text.
	 */
	DefaultTableModel model;
	JTable table;
	JButton btviewerr;
	JScrollPane jscrolltable;

	//************************************************************
	// set log text
	//************************************************************

	public void setLogtxt(String msg) {
		// Each message goes on a new line after the existing log text, so the log only grows until
		// setRPLogtxt or ResetPb replaces it.
		String tmp = logtxt.getText() + "\n" + msg;
		logtxt.setText(tmp);
	}

	public void setRPLogtxt(String msg) {
		logtxt.setText(msg);
	}

	public void setLogtxt(String msg, String highlight, String color) {
		// The appended text is the message, a tab, the highlight word, a tab and a full stop; this
		// exact string is also handed to the highlighter.
		String addtxt = msg + "\t" + highlight + "\t" + ".";
		String tmp = logtxt.getText() + "\n" + addtxt;
		logtxt.setText(tmp);
		// Passes the appended text and colour to Helpclass.addHighlightTest, which runs only after
		// the text is already in the area.
		Helpclass.addHighlightTest(logtxt, addtxt, color);

	}

	public Sequencestatus() {

		TitledBorder tb = new TitledBorder("Sequence panel");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		this.setBorder(tb);

		jpload = new JPanel();

		// The main progress bar runs from 0 to 100 and is later published through
		// Projectdata.nowpb.
		pb = new JProgressBar(0, 100);
		jpload.add(pb);
		txtstatus = new JTextArea("");
		txtstatus.setBorder(null);
		txtstatus.setEditable(false);
		jpload.add(txtstatus);
		jpload.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpcheck = new JPanel();
		pbcheck = new JProgressBar(0, 100);
		pbcheck.setVisible(false);

		jpcheck.add(pbcheck);
		txtcheck = new JTextArea("");
		txtcheck.setBorder(null);
		txtcheck.setEditable(false);

		jpcheck.add(txtcheck);
		// The icon path is relative, so it is resolved against the working directory.
		String pathimg = "images" + System.getProperty("file.separator")
				+ "waiting.gif";
		ImageIcon icwait = new ImageIcon(pathimg);
		jpcheck.add(new JLabel(icwait));
		jpcheck.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpcheck.setVisible(false);

		// Two rows: the load progress line on top and the check line below it.
		jpstatus = new JPanel(new GridLayout(2, 1));

		TitledBorder tb1 = new TitledBorder("Process status");
		tb1.setTitleColor(Color.blue);
		tb1.setTitleFont(Projectdata.fnornmal);
		jpstatus.setBorder(tb1);
		jpload.setBackground(Color.white);
		jpcheck.setBackground(Color.white);
		jpstatus.add(jpload);
		jpstatus.add(jpcheck);
		jpstatus.setBackground(Color.white);

		jploadfnsta = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TitledBorder tb2 = new TitledBorder(
				LineBorder.createGrayLineBorder(), "Summary");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		jploadfnsta.setBorder(tb2);

		jploadfnsta.setBackground(Color.white);
		txtsumary = new JTextArea("");
		txtsumary.setForeground(Projectdata.getClrFgTxtArea());
		txtsumary.setBorder(null);
		txtsumary.setEditable(false);
		jploadfnsta.add(txtsumary);

		jpsqdetail = new JPanel();
		TitledBorder tb3 = new TitledBorder("Sequence detail");
		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);
		jpsqdetail.setBorder(tb3);

		// Cells are read-only, so the table can only be changed through setSqSummary.
		model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Rows can be sorted by clicking a header; the first column holds an Integer row number,
		// so sorting on it gives back the file order.
		table.setAutoCreateRowSorter(true);
		model.addColumn("");
		model.addColumn("Name");
		model.addColumn("Detail");
		TableColumn col = table.getColumnModel().getColumn(0);
		col.setCellRenderer(new JLabelSortRender());
		table.getColumnModel().getColumn(1)
				.setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new DefaultGrayTableCellRenderer());

		sqtxtsumary = new JTextArea("Sequence detail..\n xx");
		sqtxtsumary.setBorder(null);
		sqtxtsumary.setEditable(false);
		new JScrollPane(sqtxtsumary);

		jpsqdetail.setLayout(new BorderLayout());

		// Placeholder single page until setSelectedpage refills the list from the status file.
		String s[] = { "1" };
		cb = new JComboBox(s);
		cb.setFont(Projectdata.fnornmal);

		JPanel pcontroll = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel msg = new JLabel("Page");
		msg.setFont(Projectdata.fnornmal);
		JButton btview = new JButton("View");
		btview.setFont(Projectdata.fnornmal);

		btviewerr = new JButton("View excluded sequences");
		btviewerr.setFont(Projectdata.fnornmal);
		btviewerr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The excluded sequences are read from a .lost file named after the current
				// sequence in the sequence folder.
				String filename = Projectdata.getPathSep("sequence")
						+ Projectdata.sequencename + ".lost";
				new ViewErrSeq(filename);
				return;
			}
		});

		btview.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// An empty combo box, for example after a failed page count, makes the click do
				// nothing.
				if (cb.getSelectedItem() == null) {
					return;
				}
				String selecteditem = cb.getSelectedItem().toString();
				String sqfiletable = Projectdata.sequencepath
						+ System.getProperty("file.separator")
						+ "sequence_table_part_" + selecteditem.trim() + ".txt";
				// Loads the page through the shared Projectdata.sequencestatusfrm reference rather
				// than through this instance directly.
				Projectdata.sequencestatusfrm.setSqSummary(sqfiletable);
			}
		});
		pcontroll.add(msg);
		pcontroll.add(cb);
		pcontroll.add(btview);
		pcontroll.add(btviewerr);
		JPanel btable = new JPanel();
		btable.setLayout(new BorderLayout());
		btable.add(pcontroll, BorderLayout.NORTH);
		jscrolltable = new JScrollPane(table);
		btable.add(jscrolltable, BorderLayout.CENTER);
		jpsqdetail.add(btable, BorderLayout.CENTER);

		jpcenter = new JPanel();
		jpcenter.setLayout(new BorderLayout());
		jpcenter.add(jploadfnsta, BorderLayout.NORTH);
		jpcenter.add(jpsqdetail, BorderLayout.CENTER);

		// The log card and the table card below share one CardLayout holder; the table card is
		// added first, so it is the one shown at start.
		plogtxt = new JPanel(new CardLayout());
		TitledBorder tb4 = new TitledBorder("Process status detail");
		tb4.setTitleColor(Color.blue);
		tb4.setTitleFont(Projectdata.fnornmal);
		plogtxt.setBorder(tb4);
		logtxt = new JTextArea();
		logtxt.setEditable(false);
		logtxt.setBackground(Color.white);
		logtxt.setText("Start ...");
		plogtxt.add("txt", new JScrollPane(logtxt));

		JPanel pdisplayone = new JPanel(new CardLayout());
		pdisplayone.add("table", jpcenter);
		pdisplayone.add("log", plogtxt);

		this.setLayout(new BorderLayout());
		this.add(jpstatus, BorderLayout.NORTH);
		this.add(pdisplayone, BorderLayout.CENTER);
		// Publishes the main bar so other code can update progress without holding this panel.
		Projectdata.nowpb = pb;

	}

	public void ResetPb() {
		// Returns both bars, both messages and the log to their start state, hides the check row
		// and switches to the summary view.
		pb.setValue(0);
		pbcheck.setValue(0);
		jpcheck.setVisible(false);
		txtstatus.setText("0 %");
		txtstatus.setFont(Projectdata.ft);
		txtstatus.setBorder(null);
		txtcheck.setText("Now, preparing sequences for the identification");
		txtcheck.setFont(Projectdata.ft);
		logtxt.setText("Start ...");
		txtcheck.setBorder(null);
		displayloadsummary();
	}

	public void setPg100() {
		pb.setValue(100);
		pbcheck.setValue(100);
	}

	public void setPbcheckValue(int value) {
		pbcheck.setValue(value);
		pbcheck.setBorder(null);
	}

	public void setMsgCheck(String msg) {
		txtcheck.setBorder(null);
		txtcheck.setText(msg);
	}

	public void setMsg(String msg) {
		txtstatus.setText(msg);
		txtstatus.setBorder(null);
	}

	public void setCheckfastavisble(boolean x) {
		this.jpcheck.setVisible(x);
	}

	/**
	 * When x is false, the summary shows an error text and false is returned without reading
	 * anything; otherwise the returned flag tells the caller whether the status file passed the
	 * check.
	 */
	public boolean setSummary(boolean x, String filestatus) {
		boolean check = false;
		if (x) {
			String summary = ReadFile.readfile(filestatus + ".status",
					"Read sequence status", "Sequencestatus.java").trim();

			// The check passes unless the status text begins with the compared phrase.
			if (!(summary.startsWith("Please check form"))) {
				check = true;
			}

			String tmp = "Sequence file" + "\t\t" + ":  "
					+ Projectdata.sequencename;
			// Replacing every colon with a tab, colon and space lines up the values, for example
			// "number of input sequence: 20" becomes "Number of input sequences\t: 20" after the
			// next steps.
			summary = summary.replaceAll(":", "\t: ");
			summary = summary.replaceAll("Summary of input sequence\n", "");
			summary = summary.replaceAll("number of input sequence",
					"Number of input sequences");
			// The sequence file line is put first, above the text read from the status file.
			summary = tmp + "\n" + summary;
			this.txtsumary.setText(summary);
		} else {
			this.txtsumary.setText("Error while read file..");
		}
		txtsumary.setForeground(Projectdata.getClrFgTxtArea());
		txtsumary.setBorder(null);
		return check;
	}

	/**
	 * The status file holds the highest page number; counting from 1 to that number fills the page
	 * list, for example "3" gives pages 1, 2 and 3.
	 */
	public void setSelectedpage() {
		String filename = Projectdata.getPathSep("sequence")
				+ "sequence_table.status";
		String summary = ReadFile.readfile(filename,
				"Read sequence table status", "Sequencestatus.java");
		int count = 1;
		try {
			count = Integer.parseInt(summary.trim());
			// Incremented so that the loop bound below is exclusive; if parsing fails, count stays
			// 1 and the list is left empty.
			count++;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		DefaultComboBoxModel theModel = (DefaultComboBoxModel) this.cb
				.getModel();
		// Old pages are cleared first, so calling this again never duplicates entries.
		theModel.removeAllElements();
		for (int i = 1; i < count; i++) {
			cb.addItem(i);
		}

	}

	/**
	 * Replaces the table contents with one row per line of the given file, then sizes the columns
	 * and sets the excluded-sequences button.
	 */
	public void setSqSummary(String filename) {

		// The old rows are cleared and the table told before the new file is read, so no rows from
		// a previous page remain.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		String summary = ReadFile.readfile(filename, "Read sequence summary",
				"Sequencestatus.java");
		String tmp[] = summary.split("\n");
		int count = 1;
		String maxfasta = "";
		for (String string : tmp) {
			Vector<Object> r1 = new Vector<Object>();
			r1.addElement(count);
			count++;
			// Each line must hold at least one tab, since the name is the text before the first
			// tab and the detail the text after it.
			String tmpbuf[] = string.split("\t");
			r1.addElement(tmpbuf[0]);
			r1.addElement(tmpbuf[1]);
			if (tmpbuf[1].length() > maxfasta.length()) {
				maxfasta = tmpbuf[1];
			}
			model.addRow(r1);
		}
		// Column 0 is made wide enough for the wider of the text "Name" and the row count; 12000
		// rows gives "12000", which is longer and wins.
		String c1w = model.getColumnName(1).toString();
		String c1wstr = new StringBuilder().append(model.getRowCount())
				.toString();
		if (c1w.length() < c1wstr.length()) {
			c1w = c1wstr;
		}
		table.getColumnModel().getColumn(0)
				.setPreferredWidth(Projectdata.getFontWidth(c1w));
		ArrayList<Integer> columns = new ArrayList<Integer>();
		columns.add(0);
		// Width that Projectdata.gettablewidth reports for column 0 is subtracted from the visible
		// viewport width to find the space left.
		int usewd = Projectdata.gettablewidth(table, jscrolltable, columns);
		int sizewd = jscrolltable.getViewport().getWidth();
		int remainwd = sizewd - usewd;
		// The name column takes half of the remaining space, while the detail column is sized to
		// the longest detail text so it can scroll sideways.
		table.getColumnModel().getColumn(1).setPreferredWidth(remainwd / 2);
		table.getColumnModel().getColumn(2)
				.setPreferredWidth(Projectdata.getFontWidth(maxfasta));

		String sqerrfilename = Projectdata.getPathSep("sequence")
				+ Projectdata.sequencename + ".lost";
		// The button is enabled only when the .lost file exists and is not empty.
		if ((new File(sqerrfilename).exists())) {
			String sqerroutput = ReadFile.readfile(sqerrfilename,
					"Read sequence lost file", "Sequencestatus.java");
			if (sqerroutput.length() == 0) {
				this.btviewerr.setEnabled(false);
			} else {
				this.btviewerr.setEnabled(true);
			}
		} else {
			this.btviewerr.setEnabled(false);
		}
	}

	public void displayall() {
		this.jpstatus.setVisible(true);
		this.jploadfnsta.setVisible(true);
		this.jpsqdetail.setVisible(true);
	}

	/**
	 * Hides the status strip and the log and shows the summary and table area.
	 */
	public void closeloadsta() {
		this.jpstatus.setVisible(false);
		this.plogtxt.setVisible(false);
		this.jpcenter.setVisible(true);
	}

	/**
	 * Shows the status strip and the log while hiding the summary and table area.
	 */
	public void openloadsta() {
		this.jpstatus.setVisible(true);
		this.plogtxt.setVisible(true);
		this.jpcenter.setVisible(false);
	}

	public void disableallpanel() {
		this.jploadfnsta.setVisible(false);
		this.jpsqdetail.setVisible(false);
	}

	public void displaysequence() {
		this.jpsqdetail.setVisible(true);
	}

	/**
	 * Shows only the summary inside the centre area, hiding the sequence detail table.
	 */
	public void displayloadsummary() {
		this.jpsqdetail.setVisible(false);
		this.jploadfnsta.setVisible(true);
	}

	/**
	 * Runs the panel alone in a 700 by 600 window, with all its parts shown.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		Sequencestatus st = new Sequencestatus();
		st.displayall();
		f.add(st);
		f.setSize(700, 600);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

}
