/*
 * Swing panel that shows the progress and results of preparing target sequences: two progress bars
 * with status text, a summary box, and a tabbed view with a miRNA table and an input-sequence
 * table. setSqSummary fills the sequence table from a tab-separated file and then calls
 * setMiRNASummary, which reads miRNA_query.show from the targetsequence folder into the miRNA
 * table and rebuilds the name and source combos. The source combo (jc2), the species list and the
 * family/member radio buttons all feed getsetresult, which rereads the same query file to rebuild
 * the name combo (jc1). The filter button rebuilds the miRNA rows from that file using the same
 * selections. Shared state includes mirnamapvalue (list label to value), allmiran (total miRNA
 * rows) and numofsq/numofex (counts shown in the summary labels).
 */
package frame;

import bean.Helpclass;
import bean.LinkToInternet;
import bean.MiRNADB;
import bean.ReadFile;

import cellRender.CheckBoxHeader;
import cellRender.DefaultGrayTableCellRenderer;
import cellRender.JLabelMapDBname;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import listener.MyItemListener;

/**
 * The panel is built entirely in the constructor; the public methods later refill tables and
 * labels or toggle which sub-panels are visible.
 */
public class TargetSequencestatus extends JPanel {

	private static final long serialVersionUID = 1L;
	JProgressBar pbcheck, pb;
	JTextArea txtstatus;
	JTextArea txtcheck;
	JTextArea txtsumary;
	JTextArea sqtxtsumary;
	JTextArea logtxt;
	JComboBox cb;
	JPanel jpcheck;
	JPanel jpload;
	JPanel jploadfnsta;
	JPanel jpsqdetail;
	JPanel jpstatus;
	JPanel plogtxt;
	JPanel jpcenter;
	DefaultTableModel model, modelrna;
	JTable table;
	/**
	 * Static so that getMiRNATable can return it without an instance; each new panel replaces it.
	 */
	static JTable tablerna;
	JComboBox jcfamily, jc1, jc2;
	JButton btfilter;
	JPanel pcontrol, pcontroll;
	CheckBoxHeader checkboxheader;
	JButton btviewerr;
	JRadioButton r1, r2;
	JScrollPane jscrolltable, jscrolltablerna;
	JTabbedPane jtp;

	/**
	 * Appends by rebuilding the whole text with a newline before the message, so every call copies
	 * the full log.
	 */
	public void setLogtxt(String msg) {
		String tmp = logtxt.getText() + "\n" + msg;
		logtxt.setText(tmp);
	}

	/**
	 * Replaces the whole log instead of appending.
	 */
	public void setRPLogtxt(String msg) {
		logtxt.setText(msg);
	}

	/**
	 * The added line is msg, a tab, highlight, a tab and a final "."; that exact string and the
	 * colour are then passed to Helpclass.addHighlightTest.
	 */
	public void setLogtxt(String msg, String highlight, String color) {
		String addtxt = msg + "\t" + highlight + "\t.";
		String tmp = logtxt.getText() + "\n" + addtxt;
		logtxt.setText(tmp);
		Helpclass.addHighlightTest(logtxt, addtxt, color);
	}

	/**
	 * Returns null until a TargetSequencestatus has been constructed.
	 */
	public static JTable getMiRNATable() {
		return tablerna;
	}

	JLabel txt1, txt2, txt3;
	Box bdetail1;
	JList list;
	/**
	 * Maps each species-list label, built as name + " (" + number + ")", to its MiRNADB value;
	 * filters look up the selected labels here and compare the values with the first three
	 * characters of each miRNA name.
	 */
	TreeMap<String, String> mirnamapvalue;

	public TargetSequencestatus() {

		TitledBorder tb = new TitledBorder("Sequence panel");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		this.setBorder(tb);

		jpload = new JPanel();
		pb = new JProgressBar(0, 100);
		jpload.add(pb);
		txtstatus = new JTextArea("");
		txtstatus.setBorder(null);
		txtstatus.setEditable(false);
		jpload.add(txtstatus);
		// FlowLayout(0) is FlowLayout.LEFT.
		jpload.setLayout(new FlowLayout(0));

		jpcheck = new JPanel();
		pbcheck = new JProgressBar(0, 100);
		jpcheck.add(pbcheck);
		pbcheck.setVisible(false);
		txtcheck = new JTextArea("");
		txtcheck.setBorder(null);
		txtcheck.setEditable(false);
		jpcheck.add(txtcheck);
		ImageIcon icwait = new ImageIcon("images"
				+ System.getProperty("file.separator") + "waiting.gif");
		jpcheck.add(new JLabel(icwait));
		jpcheck.setLayout(new FlowLayout(0));
		// Stays hidden until setCheckfastavisble(true); ResetPb hides it again.
		jpcheck.setVisible(false);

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

		jploadfnsta = new JPanel(new FlowLayout(0));
		TitledBorder tb2 = new TitledBorder(LineBorder.createGrayLineBorder(),
				"Summary");

		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		jploadfnsta.setBorder(tb2);

		txtsumary = new JTextArea("");
		txtsumary.setBorder(null);
		txtsumary.setEditable(false);

		txt1 = new JLabel("");
		Projectdata.setLabel(txt1);
		txt2 = new JLabel("");
		Projectdata.setLabel(txt2);
		txt3 = new JLabel("");
		Projectdata.setLabel(txt3);

		bdetail1 = Box.createVerticalBox();
		bdetail1.add(txt1);
		bdetail1.add(txt2);
		bdetail1.add(txt3);

		jploadfnsta.setBackground(Color.white);
		jploadfnsta.add(bdetail1);

		// sequence detail
		jpsqdetail = new JPanel();
		TitledBorder tb0 = new TitledBorder("Sequence detail");
		tb0.setTitleColor(Color.blue);
		tb0.setTitleFont(Projectdata.fnornmal);
		jpsqdetail.setBorder(tb0);

		// The input-sequence table is read-only.
		model = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		// Only column 0, the checkbox column, is editable in the miRNA table.
		modelrna = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int col) {
				if (col == 0) {
					return true;
				} else {
					return false;
				}
			}
		};

		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		// With a row sorter, view row indices can differ from model indices once the user sorts.
		table.setAutoCreateRowSorter(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		tablerna = new JTable(modelrna);
		tablerna.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tablerna.setAutoCreateRowSorter(true);
		tablerna.getTableHeader().setReorderingAllowed(false);

		// The renderer setup below indexes columns by position, so the column order added here
		// must stay fixed.
		model.addColumn("");
		model.addColumn("Name");
		model.addColumn("Detail");

		// checkbox
		modelrna.addColumn("");
		// miRNA table columns: 0 checkbox, 1 a constant "1" per row, 2 miRNA name, 3 source, 4
		// sequence.
		modelrna.addColumn("");
		modelrna.addColumn("miRNA");
		modelrna.addColumn("Source");
		modelrna.addColumn("Sequence (5'-3')");
		// The header checkbox renderer is driven by this MyItemListener over the miRNA table;
		// setSummary and the filter call recheck on it.
		MyItemListener mi = new MyItemListener(tablerna);
		mi.setFoldchk(false);
		JTableHeader header = tablerna.getTableHeader();
		TableColumn hcol = header.getColumnModel().getColumn(0);
		checkboxheader = new CheckBoxHeader(mi);
		hcol.setHeaderRenderer(checkboxheader);
		TableColumn col = tablerna.getColumnModel().getColumn(0);
		// The Boolean renderer and editor make the Boolean.FALSE stored in column 0 appear as a
		// checkbox.
		col.setCellRenderer(tablerna.getDefaultRenderer(Boolean.class));
		col.setCellEditor(tablerna.getDefaultEditor(Boolean.class));

		// renderers
		tablerna.getColumnModel().getColumn(4)
				.setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(1)
				.setCellRenderer(new DefaultGrayTableCellRenderer());
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new DefaultGrayTableCellRenderer());
		col = table.getColumnModel().getColumn(0);
		col.setCellRenderer(new JLabelSortRender());
		tablerna.getColumnModel().getColumn(2)
				.setCellRenderer(new JLabelMapmiRNALink());
		// LinkToInternet listens for mouse events on the miRNA name column, index 2.
		tablerna.addMouseListener(new LinkToInternet(tablerna, 2));
		tablerna.getColumnModel().getColumn(3)
				.setCellRenderer(new JLabelMapDBname());
		col = tablerna.getColumnModel().getColumn(1);
		col.setCellRenderer(new JLabelSortRender());

		sqtxtsumary = new JTextArea("Sequence detail..\n xx");
		sqtxtsumary.setBorder(null);
		sqtxtsumary.setEditable(false);

		// sequence page control
		String[] comboItems = { "1" };
		// Starts with the single page "1"; setSelectedpage replaces the items with Integer page
		// numbers.
		cb = new JComboBox<Object>(comboItems);
		cb.setFont(Projectdata.fnornmal);

		pcontroll = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel msg = new JLabel("Page");
		msg.setFont(Projectdata.fnornmal);
		JButton btview = new JButton("View");
		btview.setFont(Projectdata.fnornmal);
		btviewerr = new JButton("View excluded sequences");
		btviewerr.setFont(Projectdata.fnornmal);

		// Opens ViewErrSeq on <targetsequencename>.lost in the targetsequence folder; setSqSummary
		// enables this button only when that file has content.
		btviewerr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				String filename = Projectdata.getPathSep("targetsequence")
						+ Projectdata.targetsequencename + ".lost";
				new ViewErrSeq(filename);
			}
		});

		pcontroll.add(msg);
		pcontroll.add(cb);
		pcontroll.add(btview);
		pcontroll.add(btviewerr);

		jpsqdetail.setLayout(new BorderLayout());
		jtp = new JTabbedPane();
		jscrolltable = new JScrollPane(table);
		jscrolltablerna = new JScrollPane(tablerna);
		jtp.setFont(Projectdata.fnornmal);
		jtp.addTab("MiRNA", jscrolltablerna);
		jtp.addTab("Input sequences", jscrolltable);
		// Switches between the filter controls (MiRNA tab) and the page controls (other tab) and
		// rewrites the summary labels; the check depends on the tab title being exactly "MiRNA".
		jtp.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent changeEvent) {
				JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent
						.getSource();
				int index = sourceTabbedPane.getSelectedIndex();
				if (sourceTabbedPane.getTitleAt(index).equals("MiRNA")) {
					pcontrol.setVisible(true);
					pcontroll.setVisible(false);
					// The runs of white "x" characters act as spacing that is invisible on the
					// white background.
					String tmp = "<html>Sequence file<font color=\"white\">xxxxxxxxxxxxxxxxxxxx</font> : "
							+ Projectdata.targetsequencename + "</html>";
					// allmiran is set when the miRNA table is loaded. The filter button later uses
					// it as the denominator in its "shown / total" label.
					txt1.setText(tmp);
					txt2.setText("<html>Number of miRNAs<font color=\"white\">xxxxxxxxxxxxxxx</font> : "
							+ allmiran + "</html>");
					txt3.setText("");
				} else {
					pcontrol.setVisible(false);
					pcontroll.setVisible(true);
					String tmp = "<html>Sequence file<font color=\"white\">xxxxxxxxxxxxxxxxxxxx</font> : "
							+ Projectdata.targetsequencename + "</html>";
					txt1.setText(tmp);
					txt2.setText("<html>Number of input sequence<font color=\"white\">xxxxxx</font> :"
							+ numofsq + "</html>");
					txt3.setText("<html>Number of excluded sequences :"
							+ numofex + "</html>");
				}
			}
		});

		r1 = new JRadioButton("family");
		r1.setFont(Projectdata.fnornmal);
		// Family mode: r12cb(true) rebuilds jc1 with names passed through
		// Projectdata.chgmirnafamily.
		r1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				r12cb(true);
			}

		});
		r2 = new JRadioButton("member");
		// Member mode is the default; setMiRNASummary also forces it again on each load.
		r2.setSelected(true);
		r2.setFont(Projectdata.fnornmal);
		r2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				r12cb(false);
			}

		});
		ButtonGroup bg = new ButtonGroup();
		bg.add(r1);
		bg.add(r2);

		jc1 = new JComboBox<Object>();
		jc2 = new JComboBox<Object>();

		jc1.setFont(Projectdata.fnornmal);
		// Both combos start with a single "All"; setMiRNASummary later replaces jc1's first item
		// with "All (n)".
		jc1.addItem("All");
		jc2.setFont(Projectdata.fnornmal);
		jc2.addItem("All");

		JLabel qfamily = new JLabel("MiRNA :");
		qfamily.setFont(Projectdata.fnornmal);

		JLabel q1 = new JLabel("Known mature miRNA ");
		JLabel q2 = new JLabel("Source ");
		q1.setFont(Projectdata.fnornmal);
		q2.setFont(Projectdata.fnornmal);

		btfilter = new JButton();
		btfilter.setToolTipText("Filter");
		ImageIcon ic = Projectdata.getICFilter();
		btfilter.setPreferredSize(new Dimension(ic.getIconWidth(), ic
				.getIconHeight()));
		btfilter.setIcon(ic);
		btfilter.setFont(Projectdata.fnornmal);

		// Rebuilds the miRNA rows from miRNA_query.show, keeping a line only if it passes the
		// species, name and source tests below, then shows the kept count against allmiran.
		btfilter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {

				Projectdata.autoclear();

				checkboxheader.recheck();
				tablerna.updateUI();

				// When jc1 shows an "All ..." item any name matches; otherwise the item text is
				// wrapped as ".*text.*" and used as a regex, so selecting "156" keeps
				// "abc-miR156a".
				String condition1 = ".*";
				if (jc1.getSelectedItem().toString().substring(0, 3)
						.equals("All")) {
					condition1 = ".*";
				} else {
					condition1 = ".*" + jc1.getSelectedItem().toString() + ".*";
				}

				String filename = Projectdata.getPath("targetsequence")
						+ System.getProperty("file.separator")
						+ "miRNA_query.show";
				String output = ReadFile.readfile(filename,
						"Load miRNA query", "TargetSequencestatus.java");
				String[] outputs = output.split("\n");

				// Clearing the rows first means each filter run starts from the full file, not
				// from the previous result.
				modelrna.getDataVector().removeAllElements();
				modelrna.fireTableDataChanged();

				// Values of the selected species labels; a line is kept only if the first three
				// characters of its trimmed name are one of them, e.g. value "abc" keeps
				// "abc-miR156a".
				TreeSet<String> tsdicchk = new TreeSet<String>();
				Object[] seleceted = list.getSelectedValues();
				for (Object value : seleceted) {
					String mirnavalue = mirnamapvalue.get(value.toString()
							.trim());
					tsdicchk.add(mirnavalue);
				}

				for (String string : outputs) {
					String[] outfile = string.split("\t");
					boolean chk = false;
					String fullmirna = outfile[0].trim().substring(0, 3)
							.trim();
					if (tsdicchk.contains(fullmirna)) {
						chk = true;
					}

					// Source test: "All" keeps every line, "miRBase" keeps lines whose source
					// contains "miRBase", and any other item ("Predicted miRNAs") keeps lines
					// whose source does not.
					if (chk && Pattern.matches(condition1, outfile[0])) {
						String modejc2 = jc2.getSelectedItem().toString();
						if (modejc2.equals("All")) {
							Vector<Object> r1 = new Vector<Object>();
							r1.addElement(Boolean.FALSE);
							r1.addElement("1");
							// Unlike setMiRNASummary, the name goes in as read, with any ">" left
							// in place.
							r1.addElement(outfile[0]);
							r1.addElement(outfile[1]);
							r1.addElement(outfile[2]);
							modelrna.addRow(r1);
						} else if (modejc2.equals("miRBase")) {
							String condition2 = ".*miRBase.*";
							if (Pattern.matches(condition2, outfile[1])) {
								Vector<Object> r1 = new Vector<Object>();
								r1.addElement(Boolean.FALSE);
								r1.addElement("1");
								r1.addElement(outfile[0]);
								r1.addElement(outfile[1]);
								r1.addElement(outfile[2]);
								modelrna.addRow(r1);
							}
						} else {
							String condition2 = ".*miRBase.*";
							if (!Pattern.matches(condition2, outfile[1])) {
								Vector<Object> r1 = new Vector<Object>();
								r1.addElement(Boolean.FALSE);
								r1.addElement("1");
								r1.addElement(outfile[0]);
								r1.addElement(outfile[1]);
								r1.addElement(outfile[2]);
								modelrna.addRow(r1);
							}
						}
					}
				}
				modelrna.fireTableDataChanged();
				// The kept count is shown in red over allmiran; with 40 of 250 rows kept the label
				// reads 40 / 250.
				txt2.setText("<html>Number of miRNAs<font color=\"white\">xxxxxxxxxxxxxxx</font> : <font color=\"red\">"
						+ modelrna.getRowCount()
						+ "</font> / "
						+ allmiran
						+ "</html>");
			}
		});

		// Reloads the species list for the chosen source; selecting all of its entries then
		// triggers the list listener, which rebuilds jc1.
		jc2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				JComboBox jb = (JComboBox) event.getSource();

				// The map is cleared even when the combo has just been emptied and the key is
				// null, as during removeAllItems in setMiRNASummary.
				mirnamapvalue.clear();
				Object key = jb.getSelectedItem();
				if (key != null) {
					// The source text is passed to Projectdata.getSelectMirnaPlant, and each
					// returned entry is relabelled with the same "name (number)" format used in
					// the constructor.
					ArrayList<MiRNADB> almdb = Projectdata.getSelectMirnaPlant(
							key.toString(), false);
					ArrayList<String> namelist = new ArrayList<String>();
					for (MiRNADB miRNADB : almdb) {
						String msg = miRNADB.getName() + " ("
								+ miRNADB.getNumber() + ")";
						namelist.add(msg);
						mirnamapvalue.put(msg, miRNADB.getValue());
					}

					// show list zone
					Collections.sort(namelist);
					String[] selections = namelist.toArray(new String[0]);
					DefaultListModel model = (DefaultListModel) list.getModel();

					model.removeAllElements();
					for (String item : selections) {
						model.addElement(item);
					}
					// Selects every entry so that, by default, no species is filtered out.
					list.setSelectionInterval(0, list.getModel().getSize() - 1);
				}

				// Rebuilding jc1 here is skipped while jc2 holds a single item, as during its refill
				// in setMiRNASummary; a changed list selection rebuilds it through the list listener.
				if (jb.getItemCount() > 1) {
					otherr12();
				}
			}
		});

		pcontrol = new JPanel(new BorderLayout());
		JPanel pfilter1 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		pfilter1.add(qfamily);
		pfilter1.add(r1);
		pfilter1.add(r2);
		pfilter1.add(jc1);
		pfilter1.add(btfilter);

		JPanel tmpfilter = new JPanel(new GridLayout(3, 1));
		tmpfilter.add(new JPanel());
		tmpfilter.add(pfilter1);
		tmpfilter.add(new JPanel());

		// The initial list comes from the "All" source, the same text as jc2's first item.
		ArrayList<MiRNADB> almdb = Projectdata.getSelectMirnaPlant("All", false);
		mirnamapvalue = new TreeMap<String, String>();
		ArrayList<String> namelist = new ArrayList<String>();

		for (MiRNADB miRNADB : almdb) {
			String key = miRNADB.getName() + " (" + miRNADB.getNumber() + ")";
			namelist.add(key);
			mirnamapvalue.put(key, miRNADB.getValue());
		}

		JPanel pSelectPlant = new JPanel(new BorderLayout());
		Collections.sort(namelist);

		String[] selections = namelist.toArray(new String[0]);
		// Local list model, distinct from the table model field of the same name.
		final DefaultListModel model = new DefaultListModel<Object>();
		for (String item : selections) {
			model.addElement(item);
		}
		list = new JList(model);

		list.setVisibleRowCount(4);
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent evt) {

				// This reacts once a selection change is complete. Programmatic
				// setSelectionInterval calls (jc2 listener, showtab) also rebuild jc1 here.
				if (!evt.getValueIsAdjusting()) {
					otherr12();
				}
			}
		});

		pSelectPlant.add(
				new JLabel("Source mature miRNAs from miRBase"),
				BorderLayout.NORTH);
		pSelectPlant.add(new JScrollPane(list), BorderLayout.CENTER);

		JPanel pssource = new JPanel(new FlowLayout());
		pssource.add(q2);
		pssource.add(jc2);

		JPanel tmpfilter1 = new JPanel(new GridLayout(3, 1));
		tmpfilter1.add(new JPanel());
		tmpfilter1.add(pssource);
		tmpfilter1.add(new JPanel());
		pcontrol.add(tmpfilter1, BorderLayout.WEST);
		pcontrol.add(tmpfilter, BorderLayout.EAST);
		pcontrol.add(pSelectPlant, BorderLayout.CENTER);

		TitledBorder tb4 = new TitledBorder(
				LineBorder.createGrayLineBorder(), "");
		tb4.setTitleColor(Color.blue);
		tb4.setTitleFont(Projectdata.fnornmal);

		pcontrol.setBorder(tb4);

		// Page controls start hidden because the MiRNA tab, index 0, is selected first.
		pcontroll.setVisible(false);
		Box b = Box.createVerticalBox();
		b.add(pcontroll);
		b.add(pcontrol);
		jpsqdetail.add(b, BorderLayout.NORTH);

		jpsqdetail.add(jtp, BorderLayout.CENTER);

		jpcenter = new JPanel();
		jpcenter.setLayout(new BorderLayout());
		jpcenter.add(jploadfnsta, BorderLayout.NORTH);
		jpcenter.add(jpsqdetail, BorderLayout.CENTER);

		// log txt
		plogtxt = new JPanel(new CardLayout());

		TitledBorder tb3 = new TitledBorder("Process status detail");

		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);

		jpstatus.setBorder(tb1);
		plogtxt.setBorder(tb3);

		logtxt = new JTextArea();
		logtxt.setEditable(false);
		logtxt.setBackground(Color.white);
		logtxt.setText("Start ...");
		plogtxt.add("txt", new JScrollPane(logtxt));

		// CardLayout shows the first card added, the "table" card.
		JPanel pdisplayone = new JPanel(new CardLayout());
		pdisplayone.add("table", jpcenter);
		pdisplayone.add("log", plogtxt);

		setLayout(new BorderLayout());
		add(jpstatus, BorderLayout.NORTH);
		add(pdisplayone, BorderLayout.CENTER);
		// Registers the main progress bar in Projectdata.targetnowpb so code outside this panel
		// can update it.
		Projectdata.targetnowpb = pb;

	}

	/**
	 * Total rows after the last setMiRNASummary; the filter label uses it as the denominator.
	 */
	int allmiran = 0;

	/**
	 * Returns bars, status texts and log to their starting state, then displayloadsummary hides
	 * the sequence detail and leaves only the summary box.
	 */
	public void ResetPb() {
		pb.setValue(0);
		pbcheck.setValue(0);
		jpcheck.setVisible(false);

		txtstatus.setText("0 %");
		txtstatus.setFont(Projectdata.ft);
		txtstatus.setBorder(null);

		txtcheck.setText("Now, preparing sequences for the identification");
		txtcheck.setFont(Projectdata.ft);
		txtcheck.setBorder(null);

		logtxt.setText("Start ...");
		displayloadsummary();

	}

	public void setPg100() {
		pb.setValue(100);
		pbcheck.setValue(100);
	}

	public void setPbcheckValue(int value) {
		pbcheck.setValue(value);
	}

	public void setMsgCheck(String msg) {
		txtcheck.setText(msg);
		txtcheck.setBorder(null);
	}

	public void setMsg(String msg) {
		txtstatus.setText(msg);
		txtstatus.setBorder(null);

	}

	/**
	 * Shows or hides the secondary progress bar row.
	 */
	public void setCheckfastavisble(boolean x) {
		jpcheck.setVisible(x);
	}

	/**
	 * Loads filestatus + ".status" and fills the summary labels. It returns true unless the text
	 * starts with "Please check form" or has fewer than three lines.
	 */
	public boolean setSummary(boolean x, String filestatus) {
		// Refreshes the header checkbox before the summary is reloaded.
		checkboxheader.recheck();
		boolean check = false;

		if (x) {
			String summary = ReadFile.readfile(filestatus + ".status",
					"Load target sequence status", "TargetSequencestatus.java")
					.trim();
			// A summary shorter than 17 characters passes this test.
			if (!summary.startsWith("Please check form")) {
				check = true;
			}
			String tmp = "<html>Sequence file<font color=\"white\">xxxxxxxxxxxxxxxxxxxx</font> : "
					+ Projectdata.targetsequencename + "</html>";

			String[] tmps = summary.split("\n");
			if (tmps.length >= 3) {
				numofsq = tmps[1].split(":")[1];
				numofex = tmps[2].split(":")[1];
			} else {
				check = false;
			}
			txt1.setText(tmp);
			txt2.setText("<html>Number of input sequence<font color=\"white\">xxxxxx</font>: "
					+ numofsq + "</html>");
			txt3.setText("<html>Number of excluded sequences : " + numofex
					+ "</html>");
		} else {
			// With x false no file is read and the method returns false.
			txt1.setText("Error while read file..");
			txt2.setText("");
			txt3.setText("");
		}
		txtsumary.setForeground(Projectdata.getClrFgTxtArea());
		txtsumary.setBorder(null);

		return check;

	}

	/**
	 * Counts shown in the summary and restored by the tab listener; both start as "0".
	 */
	String numofsq = "0";
	String numofex = "0";
	/**
	 * Distinct name segments from the last setMiRNASummary, used for the first jc1 fill.
	 */
	TreeSet<String> ts1;

	/**
	 * Reads miRNA_query.show, where each line is name, source and sequence separated by tabs, into
	 * the miRNA table, then sizes its columns and refills jc1 and jc2.
	 */
	public void setMiRNASummary() {
		// load miRNA
		r2.setSelected(true);

		ts1 = new TreeSet<String>();
		TreeSet<String> ts2 = new TreeSet<String>();
		String filename = Projectdata.getPath("targetsequence")
				+ System.getProperty("file.separator") + "miRNA_query.show";
		String output = ReadFile.readfile(filename,
				"Load miRNA query in miRNA status", "TargetSequencestatus.java");
		String[] outputs = output.split("\n");

		modelrna.getDataVector().removeAllElements();
		modelrna.fireTableDataChanged();

		boolean isuser = false;

		for (String string : outputs) {
			String[] outfile = string.split("\t");

			// ">" is removed for the displayed name, and the cleaned name is passed to
			// Helpclass.makenewmirna before its segment is taken.
			String name = outfile[0].replaceAll(">", "");
			// modify new mirna
			String renmirna = name.trim();
			renmirna = Helpclass.makenewmirna(renmirna);

			// Takes the text between the first and second hyphen, so "abc-miR156a" gives "miR156a"
			// and "abc-miR-156" gives "miR".
			String str = renmirna.split("-")[1];
			ts1.add(str);

			ts2.add(outfile[1]);
			Vector<Object> r1 = new Vector<Object>();
			r1.addElement(Boolean.FALSE);
			r1.addElement("1");
			r1.addElement(name);
			r1.addElement(outfile[1]);
			r1.addElement(outfile[2]);

			modelrna.addRow(r1);
			// Any source other than exactly "miRBase", after trimming, adds the "Predicted miRNAs"
			// option below.
			if (!outfile[1].trim().equals("miRBase")) {
				isuser = true;
			}
		}
		modelrna.fireTableDataChanged();
		allmiran = modelrna.getRowCount();

		// size detail mirna column

		String c1w = modelrna.getColumnName(1).toString();
		String c1wstr = modelrna.getRowCount() + "";
		if (c1w.length() < c1wstr.length()) {
			c1w = c1wstr;
		}

		tablerna.getColumnModel().getColumn(0)
				.setPreferredWidth(Projectdata.getCBWidth());
		tablerna.getColumnModel().getColumn(1)
				.setPreferredWidth(Projectdata.getFontWidth(c1w));

		ArrayList<Integer> columns = new ArrayList<Integer>();
		columns.add(0);
		columns.add(1);

		// The width used by columns 0 and 1 is subtracted from the viewport width and the rest is
		// split evenly over columns 2 to 4, e.g. 700 - 61 = 639 gives 213 each.
		int usewd = Projectdata.gettablewidth(tablerna, jscrolltablerna,
				columns);
		int sizewd = jscrolltablerna.getViewport().getWidth();
		int remainwd = sizewd - usewd;
		tablerna.getColumnModel().getColumn(2)
				.setPreferredWidth(remainwd / 3);
		tablerna.getColumnModel().getColumn(3)
				.setPreferredWidth(remainwd / 3);
		tablerna.getColumnModel().getColumn(4)
				.setPreferredWidth(remainwd / 3);

		jc1.removeAllItems();
		jc1.addItem("All (" + ts1.size() + ")");
		for (String string : ts1) {
			jc1.addItem(string.replaceAll(">", "-"));
		}

		// Emptying jc2 fires its listener with a null key; adding "All" to the empty combo selects
		// it, which reloads the species list for "All".
		jc2.removeAllItems();
		jc2.addItem("All");
		jc2.addItem("miRBase");
		if (isuser) {
			jc2.addItem("Predicted miRNAs");
		}

	}

	/**
	 * Selecting the whole species list afterwards makes the list listener rebuild jc1.
	 */
	public void showtab(int index) {
		jtp.setSelectedIndex(index);

		list.setSelectionInterval(0, list.getModel().getSize() - 1);
	}

	/**
	 * The status file holds the page count; count becomes n + 1 so the loop adds pages 1 to n,
	 * e.g. "3" gives 1, 2, 3.
	 */
	public void setSelectedpage() {

		// load page selected for sequence detail
		String filename = Projectdata.getPathSep("targetsequence")
				+ "sequence_table.status";
		String summary = ReadFile
				.readfile(filename, "Load target sequence table status",
						"TargetSequencestatus.java");

		int count = 1;
		try {
			count = Integer.parseInt(summary.trim());
			count++;
		} catch (NumberFormatException e) {
			// If the text is not a number, count stays 1 and the page combo is left empty.
			e.printStackTrace();
		}

		// fill the page combo box
		DefaultComboBoxModel theModel = (DefaultComboBoxModel) cb.getModel();
		theModel.removeAllElements();
		for (int i = 1; i < count; i++) {
			cb.addItem(i);
		}
	}

	/**
	 * Fills the input-sequence table from a file of name and sequence lines, sets the
	 * excluded-sequences button, and ends by reloading the miRNA table through setMiRNASummary.
	 */
	public void setSqSummary(String filename) {
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();

		String summary = ReadFile.readfile(filename,
				"Load target sequence summary", "TargetSequencestatus.java");
		String[] tmp = summary.split("\n");

		String maxfasta = "";

		// Rows are numbered from 1; a line that breaks the loop stops the fill and keeps the rows
		// already added.
		try {
			int count = 1;
			for (String string : tmp) {
				String[] tmpbuf = string.split("\t");
				Vector<Object> r1 = new Vector<Object>();
				r1.addElement(count);
				count++;
				r1.addElement(tmpbuf[0]);
				r1.addElement(tmpbuf[1]);

				// The longest sequence seen sets the width of the Detail column.
				if (tmpbuf[1].length() > maxfasta.length()) {
					maxfasta = tmpbuf[1];
				}
				model.addRow(r1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		model.fireTableDataChanged();

		// first column wide enough for its header or the row count
		String c1w = model.getColumnName(1).toString();
		String c1wstr = model.getRowCount() + "";
		if (c1w.length() < c1wstr.length()) {
			c1w = c1wstr;
		}
		table.getColumnModel().getColumn(0)
				.setPreferredWidth(Projectdata.getFontWidth(c1w));

		ArrayList<Integer> columns = new ArrayList<Integer>();
		columns.add(0);

		int usewd = Projectdata.gettablewidth(table, jscrolltable, columns);
		int sizewd = jscrolltable.getViewport().getWidth();
		int remainwd = sizewd - usewd;
		// Name gets half of the viewport width left after column 0.
		table.getColumnModel().getColumn(1)
				.setPreferredWidth(remainwd / 2);
		table.getColumnModel().getColumn(2)
				.setPreferredWidth(Projectdata.getFontWidth(maxfasta));

		// lost seq
		String sqerrfilename = Projectdata.getPathSep("targetsequence")
				+ Projectdata.targetsequencename + ".lost";
		// The button is enabled only when the .lost file exists and is not empty.
		if (new File(sqerrfilename).exists()) {
			String sqerroutput = ReadFile.readfile(sqerrfilename,
					"Read sequence lost file", "Sequencestatus.java");
			if (sqerroutput.length() == 0) {
				btviewerr.setEnabled(false);
			} else {
				btviewerr.setEnabled(true);
			}
		} else {
			btviewerr.setEnabled(false);
		}

		setMiRNASummary();
	}

	/**
	 * Shows the status, summary and sequence detail panels together.
	 */
	public void displayall() {
		jpstatus.setVisible(true);
		jploadfnsta.setVisible(true);
		jpsqdetail.setVisible(true);
	}

	/**
	 * Hides the status and log panels and shows the central table area; openloadsta does the
	 * reverse.
	 */
	public void closeloadsta() {
		jpstatus.setVisible(false);
		plogtxt.setVisible(false);
		jpcenter.setVisible(true);
	}

	public void openloadsta() {
		jpstatus.setVisible(true);
		plogtxt.setVisible(true);
		jpcenter.setVisible(false);
	}

	public void disableallpanel() {
		jploadfnsta.setVisible(false);
		jpsqdetail.setVisible(false);
	}

	public void displaysequence() {
		jpsqdetail.setVisible(true);
	}

	public void displayloadsummary() {
		jpsqdetail.setVisible(false);
		jploadfnsta.setVisible(true);
	}

	/**
	 * Mode true passes every entry not starting with "All" through Projectdata.chgmirnafamily, and
	 * the TreeSet merges entries that give the same result; mode false uses the given set
	 * directly.
	 */
	public static void setCb(JComboBox jc1, TreeSet<String> tsloop, boolean mode) {

		TreeSet<String> ts = new TreeSet<String>();
		if (mode) {
			for (String txt : tsloop) {
				String chk = txt.substring(0, 3);
				if (!chk.equals("All")) {
					ts.add(Projectdata.chgmirnafamily(txt));
				}
			}
		} else {
			ts = tsloop;
		}

		jc1.removeAllItems();
		// The first item counts the entries after family merging, e.g. "All (12)", so the filter's
		// "All" test matches it.
		jc1.addItem("All (" + ts.size() + ")");
		for (String value : ts) {
			jc1.addItem(value.replaceAll(">", "-").trim());
		}

	}

	/**
	 * Takes the mode from the radio event; otherr12 reads it from r1 instead, and both reread the
	 * query file through getsetresult.
	 */
	public void r12cb(boolean mode) {
		TreeSet<String> cmpoverlap = getsetresult();
		if (mode) {
			setCb(jc1, cmpoverlap, true);
		} else {
			setCb(jc1, cmpoverlap, false);
		}

	}

	public void otherr12() {
		TreeSet<String> cmpoverlap = getsetresult();

		if (r1.isSelected()) {
			setCb(jc1, cmpoverlap, true);
		} else {
			setCb(jc1, cmpoverlap, false);
		}

	}

	/**
	 * Applies the same species and source tests as the filter button, without a name test, and
	 * returns the hyphen segment of each kept name, so jc1 only offers names present under the
	 * current selection.
	 */
	public TreeSet<String> getsetresult() {
		TreeSet<String> tsdicchk = new TreeSet<String>();
		Object[] seleceted = list.getSelectedValues();
		for (Object value : seleceted) {
			String mirnavalue = mirnamapvalue.get(value.toString().trim());
			tsdicchk.add(mirnavalue);
		}

		TreeSet<String> mirnaname = new TreeSet<String>();
		String condition1 = ".*";

		String filename = Projectdata.getPath("targetsequence")
				+ System.getProperty("file.separator") + "miRNA_query.show";
		String output = ReadFile.readfile(filename, "Load miRNA query",
				"TargetSequencestatus.java");
		String[] outputs = output.split("\n");

		for (String string : outputs) {
			String[] outfile = string.split("\t");
			boolean chk = false;
			String fullmirna = outfile[0].trim().substring(0, 3).trim();
			if (tsdicchk.contains(fullmirna)) {
				chk = true;
			}

			if (chk && Pattern.matches(condition1, outfile[0])) {

				String modejc2 = jc2.getSelectedItem().toString();
				if (modejc2.equals("All")) {
					String name = outfile[0].replaceAll(">", "");
					name = Helpclass.makenewmirna(name);
					String str = name.split("-")[1];
					mirnaname.add(str);
				} else if (modejc2.equals("miRBase")) {
					String condition2 = ".*miRBase.*";
					if (Pattern.matches(condition2, outfile[1])) {
						String name = outfile[0].replaceAll(">", "");
						name = Helpclass.makenewmirna(name);
						String str = name.split("-")[1];
						mirnaname.add(str);
					}
				} else {
					String condition2 = ".*miRBase.*";
					if (!Pattern.matches(condition2, outfile[1])) {
						String name = outfile[0].replaceAll(">", "");
						name = Helpclass.makenewmirna(name);
						String str = name.split("-")[1];
						mirnaname.add(str);
					}
				}

			}
		}
		return mirnaname;
	}

	/**
	 * Standalone demo that loads one sequence file into the panel and shows it in a 700 by 600
	 * frame.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		TargetSequencestatus st = new TargetSequencestatus();

		st.setSqSummary("C:\\testjava\\test3\\Input_sequence\\Panax_ginseng.txt.seq");
		st.displayall();

		f.add(st);
		f.setSize(700, 600);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

}
