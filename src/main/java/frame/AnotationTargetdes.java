/*
 * Shows the target annotation results as a Swing panel. While annotation runs it shows a progress
 * bar and log: worker code calls setNumthread, setInclength, incStatus and finally
 * incTmpnumthread, whose last call writes the map and parameter files and queues pre_loaddata.
 * pre_loaddata merges each sequence's hits into one line per mapped miRNA in the "-post" file.
 * getsetresult reads that file back, and loaddata fills the shared static table either fully
 * (loadcb true) or from the cached rows filtered by miRNA, strand, "only results" and a
 * sequence-name prefix. loadmodel must run before any filtered load, because it fills the gb*
 * totals that the filtered summary prints.
 */
package frame;

import bean.AnotationOutput;
import bean.BareBonesBrowserLaunch;
import bean.Helpclass;
import bean.HtmlHelp;
import bean.LogSta;
import bean.ReadFile;

import cellRender.AnnotationButtonEditor;
import cellRender.AnnotationButtonRenderer;
import cellRender.AnnotationPanelEditor;
import cellRender.AnnotationPanelLvl2Render;
import cellRender.AnnotationPanelRender;
import cellRender.BooleanRender;
import cellRender.CheckBoxHeader;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;
import cellRender.StrandRenderer;
import cellRender.TargetGrayTableCellRenderer;
import cellRender.TooltipPictureRenderAddon;

import chart.BarChartDemo;

import data.Anotatemapdata;
import data.Anotateparameter;
import data.Anotationdata;
import data.Foldingoutput;
import data.PreprocessAnotationdata;
import data.ProjectTree;
import data.Projectdata;
import data.Sequencedata;
import data.TargetFoldingObj;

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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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

import dravenor.GoBuildPath;

/**
 * Holds one static table model and JTable for all instances, so getTable and the cell editors
 * always see the most recently built panel.
 */
public class AnotationTargetdes extends JPanel {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Appends the start stamp to the log through setLogtxt, so it must be called after
	 * clearProgess has reset the log text.
	 */
	public void starttime() {
		setLogtxt("Start time : " + Projectdata.getDateTime());
	}

	JProgressBar jb;

	public JProgressBar getJb() {
		return jb;
	}

	/**
	 * Puts the panel back into progress mode before a run: it hides the summary and table, shows
	 * the log, zeroes every counter used by incStatus and incTmpnumthread, and empties the table
	 * model.
	 */
	public void clearProgess() {
		tb2.setTitle("Process status");
		jb.setValue(0);
		setTxtstatus("0 %");

		logtxt.setText("Start ...");
		foldoutputs = new ArrayList<Foldingoutput>();
		psta.setVisible(true);
		psummary.setVisible(false);
		plogtxt.setVisible(true);
		jtable.setVisible(false);
		no = 1;
		sta = 0;
		inclength = 0;
		totalsq = 0;
		numthread = 0;
		tmpnumthread = 0;
		tmpsta = 0;

		// fireTableDataChanged is needed because removing elements straight from the data vector
		// does not notify the JTable by itself.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
	}

	boolean	threadmsgtag	= true;

	public boolean isThreadmsgtag() {
		return threadmsgtag;
	}

	public void setThreadmsgtag(boolean threadmsgtag) {
		this.threadmsgtag = threadmsgtag;
	}

	/**
	 * Logs one line per finished item; tcount is not used in building the message.
	 */
	public void incProgress(String name, int tcount) {
		String msg = "[ " + name + " ] \t" + "..... done";
		setLogtxt(msg);
	}

	/**
	 * Worker threads can call this; the message is appended later on the event dispatch thread, so
	 * log order follows the order of the invokeLater calls.
	 */
	public synchronized void incprogress(final String msg) {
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
	 * Adds text after the current status, separated by two spaces, instead of replacing it.
	 */
	public void setTxtstatusApp(String msg) {
		txtstatus.setText(txtstatus.getText() + "  " + msg);
		txtstatus.setBorder(null);
	}

	/**
	 * Advances the bar by inclength percent per call and shows the truncated value. Example: with
	 * inclength 12.5, three calls give tmpsta 37.5 and show "37 %". Being synchronized keeps
	 * concurrent callers from losing an increment of tmpsta.
	 */
	public synchronized void incStatus() {
		tmpsta = tmpsta + inclength;
		sta = (int) tmpsta;
		jb.setValue(sta);
		setTxtstatus(sta + " %");
	}

	public void hidewait() {
		lblwait.setVisible(false);
	}

	public void showwait() {
		lblwait.setVisible(true);
	}

	/**
	 * Progress counters: tmpsta keeps the exact fractional percent and sta its int copy; numthread
	 * is the number of worker completions expected and tmpnumthread those seen so far.
	 */
	int				no						= 1;
	int				sta						= 0;
	double			tmpsta					= 0;
	double			inclength				= 0;
	int				totalsq					= 0;
	int				numthread				= 0;
	int				tmpnumthread			= 0;
	JLabel			jtable;
	JPanel			psta;
	JPanel			psummary;
	JPanel			plogtxt;
	JPanel			pdisplayone;
	JTextArea		logtxt;
	JTextArea		txtstatus;
	static JTextArea	txtsummary;

	/**
	 * Reset to an empty list by each clearProgess call.
	 */
	ArrayList<Foldingoutput>	foldoutputs				= new ArrayList<Foldingoutput>();
	ArrayList<TargetFoldingObj>	dellist;
	ArrayList<Sequencedata>		arraylistmapname;
	TreeSet<String>				ts1;
	/**
	 * Rows from the last full load; filtered loads reuse them without reading the file again.
	 */
	ArrayList<AnotationOutput>	tmpdatas;

	/**
	 * Rebuilds the whole log text on each append, so it should run on the event dispatch thread;
	 * incprogress routes worker messages there.
	 */
	public void setLogtxt(String msg) {
		String tmp = logtxt.getText() + "\n" + msg;
		logtxt.setText(tmp);
	}

	public void hidedetail() {
		pdisplayone.setVisible(false);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}

	public void vfdisable() {
		vf.setVisible(false);
	}

	/**
	 * Hides the popup view vf and shows the table card in place of the log.
	 */
	public void showdetail() {
		vf.setVisible(false);
		pdisplayone.setVisible(true);
		plogtxt.setVisible(false);
		jtable.setVisible(true);
	}

	/**
	 * Must be called before workers finish, since incTmpnumthread compares its count against
	 * numthread.
	 */
	public void setNumthread(int numthread,
			ArrayList<TargetFoldingObj> dellist) {
		this.numthread = numthread;
		this.dellist = dellist;
	}

	/**
	 * Writes one line per sequence: the name with every ">" removed and trimmed, a tab, then its
	 * miRNA name. Errors are only printed, so a failed write leaves no file and no message.
	 */
	public void writemapoutputfile(ArrayList<Sequencedata> inputdata,
			String outputname) {

		String filename = Projectdata.getPathSep("anotation") + outputname;
		try {

			File f = new File(filename);
			PrintWriter pw = new PrintWriter(f);

			for (Sequencedata data : inputdata) {
				pw.println(data.getName().replaceAll(">", "").trim() + "\t"
						+ data.getMirnaname());
			}
			pw.flush();
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Sequencedata> getArraylistmapname() {
		return arraylistmapname;
	}

	public void setArraylistmapname(ArrayList<Sequencedata> arraylistmapname) {
		this.arraylistmapname = arraylistmapname;
	}

	/**
	 * Counts finished workers; only the call that makes the count reach numthread runs the
	 * post-processing. File writing and parameter saving run on the calling thread, while UI
	 * updates are queued on the event dispatch thread.
	 */
	public void incTmpnumthread(String sqname,
			final ArrayList<Sequencedata> arraylist_mapname,
			final Anotateparameter ap) {
		tmpnumthread++;

		// With numthread 4, the fourth call enters here; the counter is then set back to 0 so a
		// later run starts clean.
		if (tmpnumthread == numthread) {
			/*
			 * postprocess
			 */
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					showwait();
					jb.setValue(100);
					setTxtstatus("100 % [writing output file]");
					setLogtxt("writing output file");
				}
			});

			// Writes the field arraylistmapname, set through setArraylistmapname, to
			// "<anotationname>.map" in the annotation folder.
			writemapoutputfile(arraylistmapname, Projectdata.anotationname
					+ ".map");

			/*
			 * save parameter
			 */
			ap.save(Projectdata.anotationname);

			tmpnumthread = 0;

			System.gc();
			Projectdata.clearRecovery();

			// log
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					setLogtxt("End time : " + Projectdata.getDateTime());
					LogSta.save(logtxt.getText(), Projectdata.anotationname
							+ "-annotation", ap.getParameterTxt());

					// Queued only after the map file and parameters are written, so pre_loaddata
					// runs after both and builds the "-post" file that getsetresult reads.
					Projectdata.planotationtargetdes.pre_loaddata();
					Projectdata.unfreez();
					Projectdata.isbusy = true;

					/*
					 * exit wait
					 */
					hidewait();
					/*
					 * select the annotation node in the project tree
					 */
					ProjectTree.setfoucusnode1leve3("Target annotation",
							"target", Projectdata.anotationname);

				}
			});
		}
	}

	/**
	 * Reads a tab-separated annotation file and keeps query, subject and function from the first
	 * three fields of each line. The first line is treated as a header and skipped, and each later
	 * line needs at least three fields or the indexing throws.
	 */
	public static ArrayList<Anotationdata> loadfile(String filename) {
		ArrayList<Anotationdata> arraylist = new ArrayList<Anotationdata>();

		String outputs = ReadFile.readfile(filename, "Load Anotation result",
				"AnotationTargetdes.java");
		String[] tmps = outputs.split("\n");
		int count = 1;
		for (String string : tmps) {
			// count is only 1 on the first pass, so exactly the header line is skipped.
			if (count == 1) {
				count++;
				continue;
			}
			String[] output = string.split("\t");
			Anotationdata data = new Anotationdata();
			data.setQuery_name(output[0]);
			data.setSubject_name(output[1]);

			data.setFunction(output[2]);
			arraylist.add(data);
			count++;
		}

		return arraylist;
	}

	/**
	 * Collects the distinct query names in sorted order; the TreeSet drops repeats.
	 */
	public static TreeSet<String> getFirstRow(ArrayList<Anotationdata> data) {
		TreeSet<String> treeset = new TreeSet<String>();
		for (Anotationdata anotationdata : data) {
			treeset.add(anotationdata.getQuery_name());
		}
		return treeset;
	}

	/**
	 * Joins every hit of one query as "query,subject;" and cuts the final ";". Example: subjects
	 * P1 and P2 for q1 give "q1,P1;q1,P2". At least one match is needed, since with none
	 * substring(0, -1) throws.
	 */
	public static String getSecondRow(String name,
			ArrayList<Anotationdata> data) {
		StringBuffer output = new StringBuffer();
		for (Anotationdata anotationdata : data) {
			if (anotationdata.getQuery_name().equals(name)) {
				output.append(name + "," + anotationdata.getSubject_name());
				output.append(";");
			}
		}
		return output.toString().substring(0,
				output.toString().length() - 1);
	}

	/**
	 * Like getSecondRow but pairs each subject with the part of its function before the first "=":
	 * "P1,A=x" and "P2,B=y" give "P1,A;P2,B".
	 */
	public static String getThirdRow(String name, ArrayList<Anotationdata> data) {
		StringBuffer output = new StringBuffer();
		for (Anotationdata anotationdata : data) {
			if (anotationdata.getQuery_name().equals(name)) {
				String[] tmp = anotationdata.getFunction().split("=");
				output.append(anotationdata.getSubject_name() + "," + tmp[0]);
				output.append(";");
			}
		}
		return output.toString().substring(0,
				output.toString().length() - 1);
	}

	/**
	 * Builds the "-post" file that the table is read from. Step 1 folds all hits of a query into
	 * one PreprocessAnotationdata, and step 2 writes one line per map entry, filled with those
	 * strings or with "*" when the sequence had no hit.
	 */
	public void pre_loaddata() {
		String savepath = Projectdata.getPathSep("anotation") + Projectdata.anotationname
				+ "-post";
		TreeSet<String> ts1 = new TreeSet<String>();
		ArrayList<Anotationdata> data = AnoDes.loadfile();
		ArrayList<Anotatemapdata> mapdata = AnoDes.loadmapfile();
		boolean loadcb = true;
		String filterstr = "NA";
		TreeMap<String, PreprocessAnotationdata> tabledata = new TreeMap<String, PreprocessAnotationdata>();
		/*
		 * 1.iterate anotation result and save the input title, second title,third title
		 */
		try {
			// For query q1 with hits (P1, "A=x") and (P2, "B=y"), the entry ends as query_name
			// "q1,P1;q1,P2;" and function "P1,A;P2,B;"; every segment keeps its trailing ";".
			for (Anotationdata test : data) {

				if (tabledata.get(test.getQuery_name()) == null) {
					String[] tmp = test.getFunction().split(
							"=");
					String function = test.getSubject_name() + ","
							+ tmp[0] + ";";
					String query_name = test.getQuery_name() + ","
							+ test.getSubject_name() + ";";
					PreprocessAnotationdata pdata = new PreprocessAnotationdata();
					pdata.setQuery_name(query_name);
					pdata.setFunction(function);
					tabledata.put(test.getQuery_name(), pdata);
				} else {
					PreprocessAnotationdata pdata = tabledata.get(test
							.getQuery_name());
					String query_name = pdata.getQuery_name()
							+ test.getQuery_name()
							+ ","
							+ test.getSubject_name()
							+ ";";
					String[] tmp = test.getFunction().split(
							"=");
					String function = pdata.getFunction()
							+ test.getSubject_name() + ","
							+ tmp[0] + ";";
					pdata.setQuery_name(query_name);
					pdata.setFunction(function);
					tabledata.put(test.getQuery_name(), pdata);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		 * 2.iterate input sequence with anotation result
		 */
		FileWriter fstream = null;
		BufferedWriter out = null;
		try {
			// Opened in append mode, so lines are added after whatever the file already holds.
			fstream = new FileWriter(savepath, true);
			out = new BufferedWriter(fstream);
			/*
			 * 2.1.iterate anotation map
			 */
			for (Anotatemapdata anotatemapdata : mapdata) {
				String string = anotatemapdata.getSqname();
				// Takes the text between the first "-" and the next "#": "x-y#z" gives "y". A
				// miRNA name without "-" makes index 1 throw.
				String str = anotatemapdata.getMirnaname().split("-")[1];
				String str1 = str.split("#")[0];
				ts1.add(str1);
				if ((Pattern.matches(filterstr,
						anotatemapdata.getMirnaname()) || loadcb)) {
					if (tabledata.get(string) != null) {
						// true flag
						PreprocessAnotationdata pdata = tabledata.get(string);
						String secondrow = pdata.getQuery_name();
						String thirdrow = pdata.getFunction();
						// Line layout: number, miRNA, sequence name, proteins, functions, then the
						// sequence name twice more. getsetresult later reads these as fields 0 to
						// 6, and field 2 must hold "name-strand".
						out.write("1\t" + anotatemapdata.getMirnaname()
								+ "\t" + string + "\t" + secondrow
								+ "\t" + thirdrow + "\t" + string + "\t"
								+ string + "\n");
					} else {
						// false flag
						out.write("1\t" + anotatemapdata.getMirnaname()
								+ "\t" + string + "\t" + "*" + "\t" + "*"
								+ "\t" + "*" + "\t" + "*" + "\n");
					}
				}
			}
			// Close the output stream
			out.close();
			fstream.close();

		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"Cannot write annotation result file", "Error",
					JOptionPane.ERROR_MESSAGE);
		} finally {
			// Closing the BufferedWriter also closes the FileWriter under it, so fstream is only
			// closed on its own when out was never created.
			try {
				if (out != null) {
					out.close();
				} else if (fstream != null) {
					fstream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Fills the table in one of two modes. With loadcb true it reloads all rows, caches them in
	 * tmpdatas, and rebuilds the combo boxes and column widths. With loadcb false it filters the
	 * cached rows by the miRNA regex filterstr, the strand regex filterstr3, the "only results"
	 * box and the search text, then updates the filtered summary lines.
	 */
	public void loaddata(boolean loadcb, String filterstr, String filterstr3) {

		ts1 = new TreeSet<String>();
		TreeSet<String> ts3 = new TreeSet<String>();
		// tswresult is rebuilt only on a full load; it keeps the miRNA keys that have at least one
		// protein hit.
		if (loadcb) {
			tswresult = new TreeSet<String>();
		}

		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();

		String searchname = searchsqname.getText().trim();
		ArrayList<AnotationOutput> datas;
		if (loadcb) {

			datas = AnotationOutput.loadAnotationdata();
			tmpdatas = datas;
		} else {
			datas = tmpdatas;
		}

		String maxurl = "NA";

		int count = 0;
		TreeSet<String> dssq = new TreeSet<String>();
		// Each row has nine cells in model order: check flag, number, miRNA, target, strand,
		// proteins, function, view and hidden, matching the columns added in the constructor.
		for (AnotationOutput data : datas) {
			boolean resultfilterpass = true;

			Vector<Object> r1 = new Vector<Object>();
			String renmirna = data.getMirna();
			renmirna = Helpclass.makenewmirna(renmirna);

			// The key for the combo boxes comes from the renamed miRNA, taking the text between
			// the first "-" and the following "#".
			String str = renmirna.split("-")[1];
			String str1 = str.split("#")[0];
			ts1.add(str1);
			ts3.add(data.getStarnd());
			if (loadcb) {

				r1.addElement(false);
				r1.addElement(data.getNo());
				r1.addElement(data.getMirna());
				r1.addElement(data.getTargetname());
				r1.addElement(data.getStarnd());
				r1.addElement(data.getProteinshit());

				if (!data.getProteinshit().equals("*")) {
					tswresult.add(str1);
				}

				// widest protein link
				String[] urls, urlwidth = data.getProteinshit()
						.split(";");
				// Finds the longest protein name to size the Proteins column. For
				// "q1,P12345;q1,P9" the widest is "P12345". Segments that do not split into
				// exactly two parts are skipped.
				for (String wd : urlwidth) {
					urls = wd.split(",");
					if (urls.length == 2) {
						if (urls[1].length() > maxurl.length()) {
							maxurl = urls[1];
						}
					}
				}

				// Keeps the column at least as wide as this fixed placeholder text.
				if ("Proteinsxxxxxx".length() > maxurl.length()) {
					maxurl = "Proteinsxxxxxx";
				}

				r1.addElement(data.getFunction());
				r1.addElement(data.getGo());
				r1.addElement(data.getHidden1());
				model.addRow(r1);

			} else {

				boolean blresult = cbresult.getModel().isSelected();

				// The miRNA filter is a regex in which ">" has been swapped for "-"; filter()
				// builds it as ".*name.*", so any regex characters in the name act as regex.
				if (Pattern.matches(filterstr.replaceAll(">", "-"),
						data.getMirna())
						&& Pattern.matches(filterstr3, data.getStarnd())) {

					// With "only results" checked, rows whose Proteins cell is "*" are dropped.
					if ((blresult && data.getProteinshit().equals("*"))) {
						resultfilterpass = false;
					} else {
						resultfilterpass = true;
					}

					/*
					 * filter serach sq name
					 */
					if (searchname.length() > 1) {
						// The search applies only when it is at least two characters long. Both
						// strings lose ";", "|", ":", "(" and ")" and are lowercased, then the
						// search must be a quoted prefix of the full name. Example: "Abc(1"
						// becomes "abc1", which matches full name "ABC1|x" reduced to "abc1x".
						String cmpsearchname = data.getTargetname()
								.trim();
						String fullname = Sequencedata.getFullname(
								Projectdata.sm, cmpsearchname);
						fullname = fullname.replaceAll(";", "");
						fullname = fullname.replaceAll("\\|", "");
						fullname = fullname.replaceAll(":", "");
						fullname = fullname.replaceAll("\\(", "");
						fullname = fullname.replaceAll("\\)", "");
						searchname = searchname.replaceAll(";", "");
						searchname = searchname.replaceAll("\\|", "");
						searchname = searchname.replaceAll(":", "");
						searchname = searchname.replaceAll("\\(", "");
						searchname = searchname.replaceAll("\\)", "");
						if (!Pattern.matches(
								"^" + Pattern.quote(searchname.trim().toLowerCase())
										+ ".*", fullname
										.trim().toLowerCase())) {
							resultfilterpass = false;
						}
					}

					if (resultfilterpass) {

						r1.addElement(false);
						r1.addElement(data.getNo());
						r1.addElement(data.getMirna());
						r1.addElement(data.getTargetname());
						r1.addElement(data.getStarnd());
						r1.addElement(data.getProteinshit());
						r1.addElement(data.getFunction());
						// Counts only shown rows that have a function, and, through the set,
						// distinct target names among them.
						if (!data.getFunction().equals("*")) {
							count++;
							dssq.add(data.getTargetname());
						}
						r1.addElement(data.getGo());
						r1.addElement(data.getHidden1());
						model.addRow(r1);
					}
				}

			}

		}
		if (loadcb) {
			/*
			 * set combobox
			 */
			jc1.removeAllItems();
			// The "All" entry carries the number of distinct keys, e.g. "All (12)"; filter()
			// recognises it by its first three characters.
			jc1.addItem("All (" + ts1.size() + ")");
			for (String string : ts1) {
				jc1.addItem(string.replaceAll(">", "-"));
			}

			jc3.removeAllItems();
			jc3.addItem("All");
			for (String string : ts3) {
				jc3.addItem(string.replaceAll(">", "-"));
			}

			// Column 1 is sized for the longer of the empty header and the row count written as
			// digits, e.g. "1234" for 1234 rows.
			String c0w = model.getColumnName(0).toString();
			String c0wstr = model.getRowCount() + "";
			if (c0w.length() < c0wstr.length()) {
				c0w = c0wstr;
			}
			table.getColumnModel().getColumn(0)
					.setPreferredWidth(Projectdata.getCBWidth());
			table.getColumnModel().getColumn(1)
					.setPreferredWidth(Projectdata.getFontWidth(c0w));
			table.getColumnModel()
					.getColumn(4)
					.setPreferredWidth(
							Projectdata
									.getFontWidth("minusNAN"));

			table.getColumnModel().getColumn(5)
					.setPreferredWidth(Projectdata.getFontWidth(maxurl) + 10);

			table.getColumnModel().getColumn(7).setPreferredWidth(50); // view

			/*
			 * resize
			 */
			ArrayList<Integer> columns = new ArrayList<Integer>();
			// These columns get fixed widths; the space left in the viewport after them is split
			// evenly among miRNA, target name and function.
			columns.add(0);
			columns.add(1);
			columns.add(4);
			columns.add(5);
			columns.add(7);
			int usewd = Projectdata
					.gettablewidth(table, jscrolltable, columns);
			int sizewd = jscrolltable.getViewport().getWidth();
			// If the viewport is narrower than the fixed columns, remainwd is negative and the
			// three shares are negative too.
			int remainwd = sizewd - usewd;
			table.getColumnModel().getColumn(2)
					.setPreferredWidth(remainwd / 3); // miRNA
			table.getColumnModel().getColumn(3)
					.setPreferredWidth(remainwd / 3); // target name
			table.getColumnModel().getColumn(6)
					.setPreferredWidth(remainwd / 3); // function

		} else {

			// Shows the filtered count against the totals stored by loadmodel, e.g. "5 / 40 /
			// 120": filtered with function, all with a hit, all rows.
			txt4.setText("<html>"+
					"Number of potential targets successfully annotated"+HtmlHelp.getHtmlSpace(13)+": <font color=\"red\">" + count
							+ "</font> / " + gbcountss + " / " + gballdata+"</html>");
			txt5.setText("<html>"+
					"Number of distinct potential targets successfully annotated :  <font color=\"red\">"
							+ dssq.size() + "</font> / " + gbdistinctsuccessfold
							+ " / " + gbfullsuccessfold+"</html>");
		}
	}

	/**
	 * Static so that getTable and the static helpers reach the table of the panel built last.
	 */
	static DefaultTableModel	model;
	static JTable				table;
	JLabel					lblwait;

	/**
	 * Does a full, unfiltered load, then derives the summary totals from the table. It sets the
	 * gb* fields that later filtered loads print next to their own counts.
	 */
	public void loadmodel() {
		// Resets the controls to member mode with "only results" off, so the combo rebuilt by
		// loaddata matches the controls shown.
		r2.setSelected(true);
		cbresult.setSelected(false);

		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();

		String filename = Projectdata.getPathSep("anotation")
				+ Projectdata.anotationname;

		boolean loadcb = true;
		String filterstr = "NA";
		String filterstr3 = "NA";
		loaddata(loadcb, filterstr, filterstr3);

		// count

		TreeSet<String> distinctsqcount = new TreeSet<String>();
		TreeSet<String> distinctsqcountwithvalue = new TreeSet<String>();
		int allsqcount = 0;
		int rowcount = table.getRowCount();
		String name;
		// A row counts as annotated when its Proteins cell (view column 5) is not "*". Example:
		// rows for targets a, a, b with b unannotated give allsqcount 2, distinct with value 1,
		// distinct total 2.
		for (int i = 0; i < rowcount; i++) {
			name = table.getValueAt(i, 3).toString();
			distinctsqcount.add(name);
			if (!table.getValueAt(i, 5).toString().equals("*")) {
				distinctsqcountwithvalue.add(name);
				allsqcount++;
			}
		}
		// The search method text is fixed; E-value and database name come from the saved
		// parameters of the current annotation.
		Anotateparameter ap = Anotateparameter
				.loadparameter(Projectdata.anotationname);

		txt1.setText("<html>"+
				"Search method"+HtmlHelp.getHtmlSpace(79)+": BLASTX"+"</html>");
		txt2.setText("<html>"+
				"E-value"+HtmlHelp.getHtmlSpace(92)+": "
				+ ap.getEvalue()+"</html>");
		txt3.setText("<html>"+
				"Database name"+HtmlHelp.getHtmlSpace(78)+": "
				+ ap.getFullDbname()+"</html>");
		gbcountss = allsqcount;
		gballdata = rowcount;
		gbdistinctsuccessfold = distinctsqcountwithvalue.size();
		gbfullsuccessfold = distinctsqcount.size();

		txt4.setText("<html>"+
				"Number of potential targets successfully annotated"+HtmlHelp.getHtmlSpace(13)+": "
						+ gbcountss + " / " + gballdata+"</html>");
		txt5.setText("<html>"+
				"Number of distinct potential targets successfully annotated : "
						+ gbdistinctsuccessfold + " / "
						+ gbfullsuccessfold+"</html>");
	}

	/**
	 * Totals from the last full load, used as the denominators in the filtered summary lines.
	 */
	int				gbcountss				= 0;
	int				gballdata				= 0;
	int				gbdistinctsuccessfold	= 0;
	int				gbfullsuccessfold		= 0;
	ViewGG		vf;
	JComboBox			jcfamily;
	JComboBox			jc1;
	JComboBox			jc3;
	TitledBorder		tb2;
	JRadioButton		r1;
	JRadioButton		r2;
	final JCheckBox		cbresult;
	JLabel				txt1;
	JLabel				txt2;
	JLabel				txt3;
	JLabel				txt4;
	JLabel				txt5;
	Box					bdetail1;
	CheckBoxHeader		checkboxheader;
	MsgWait				mw;
	JTextField			searchsqname;
	JScrollPane			jscrolltable;

	/**
	 * Sorts dellist with its natural ordering, then writes "longname<TAB>shortname" per entry into
	 * the target folding output file; setNumthread must have set dellist first.
	 */
	public void writeoutput() {
		String output = Projectdata.getPathSep("targetfolding") + Projectdata.targetfoldingname;
		try {

			File f = new File(output);
			PrintWriter pw = new PrintWriter(f);
			Collections.sort(dellist);

			for (TargetFoldingObj targetfoldingobj : dellist) {
				String longname = targetfoldingobj.getLongname();
				String shortname = targetfoldingobj.getShortname();
				pw.println(longname + "\t" + shortname);
			}
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// show summary

	public void loadfin() {
		// Switches from progress mode to the summary and table view, after the header check box is
		// refreshed and the search text cleared.
		checkboxheader.recheck();
		clearSearchSqtxt();
		tb2.setTitle("Summary");

		psta.setVisible(false);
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

	public static JTable getTable() {
		return table;
	}

	public ViewGG getvf() {
		return vf;
	}

	/**
	 * Builds the status area, summary area, filter controls, table and log. The table and log
	 * share a CardLayout container, but which one shows is switched with setVisible by showdetail,
	 * hidedetail and loadfin.
	 */
	public AnotationTargetdes() {

		TitledBorder tb = new TitledBorder("Target annotation panel");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		this.setBorder(tb);

		// Setting panel main
		this.setLayout(new BorderLayout());

		// panel status
		psta = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psta.setBackground(Color.white);
		// status
		txtstatus = new JTextArea("[ 0 / 100 ]");
		txtstatus.setBorder(null);
		txtstatus.setFont(Projectdata.ft);
		txtstatus.setEditable(false);

		jb = new JProgressBar();
		psta.add(jb);
		// The wait animation is loaded from a relative "images" folder, so it depends on the
		// working directory.
		ImageIcon icwait = new ImageIcon("images"
				+ System.getProperty("file.separator") + "waiting.gif");
		lblwait = new JLabel(icwait);
		lblwait.setVisible(false);
		psta.add(lblwait);

		psta.add(txtstatus);

		psummary = new JPanel(new BorderLayout());
		psummary.setBackground(Color.white);
		txtsummary = new JTextArea("Search method\t: xxxxx");
		txtsummary.setBorder(null);
		txtsummary.setEditable(false);

		// view summary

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

		bdetail1 = Box.createVerticalBox();

		bdetail1.add(txt1);
		bdetail1.add(txt2);
		bdetail1.add(txt3);
		bdetail1.add(txt4);
		bdetail1.add(txt5);

		psummary.add(bdetail1, BorderLayout.CENTER);

		// hide panel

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

		// Setting JTable panel

		model = new DefaultTableModel() {
			// Also calls Projectdata.autoclear on every check except for the View column. The
			// select box is editable only for rows with a protein hit, and columns 5, 7 and 8 are
			// editable so their custom editors can act.
			public boolean isCellEditable(int row, int col) {

				if (col != 7) {
					Projectdata.autoclear();
				}

				if (col == 0) {
					String chk = model.getValueAt(row, 5)
							.toString();
					if (chk.equals("*")) {
						return false;
					}
					return true;
				} else {
					if (col == 1 || col == 2 || col == 3 || col == 4
							|| col == 6) {
						return false;
					}
					return true;
				}
			}
		};

		table = new JTable(model);

		// A left click on the miRNA column opens a browser search for the name before "#", e.g.
		// "abc-1#2" searches "abc-1".
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				if (SwingUtilities.isLeftMouseButton(e)) {

					// left

					Point p = e.getPoint();
					int rowNumber = table.rowAtPoint(p);
					int colNumber = table.columnAtPoint(p);

					// miRNA
					if (colNumber == 2) {

						String mirnanames = table.getValueAt(
								rowNumber, 2).toString();

						String mirnaname = mirnanames.split("#")[0]
								.trim();
						String url = "http://www.mirbase.org/cgi-bin/query.pl?terms="
								+ mirnaname;
						try {
							URI uri = new URI(url);
							BareBonesBrowserLaunch.openURL(uri.toString());
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}

				} else if (SwingUtilities.isRightMouseButton(e)) {
					// right

				}

			}

		});

		table.setFont(Projectdata.fnornmal);

		// Nine model columns; the last, "hidden", is dropped from the view below but stays in the
		// model.
		model.addColumn("");
		model.addColumn("");
		model.addColumn("Known mature miRNA");
		model.addColumn("Target name");
		model.addColumn("Strand");
		model.addColumn("Proteins");
		model.addColumn("Function");
		model.addColumn("View");
		model.addColumn("hidden");

		// add Tooltip
		table.getColumnModel()
				.getColumn(1)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(2)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(3)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("NA"));
		table.getColumnModel()
				.getColumn(4)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon(
								"Input sequences are considered \ufffd"
										+ "plus\ufffd" + " strand by default. \ufffd"
										+ "minus\ufffd"
										+ " strand represents an input sequence that is reverse-complement."));
		table.getColumnModel()
				.getColumn(5)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("List of proteins hit by target sequence"));
		table.getColumnModel()
				.getColumn(6)
				.setHeaderRenderer(
						new TooltipPictureRenderAddon("List of annotated functions of the hit proteins"));
		table.getColumnModel()
		.getColumn(7)
		.setHeaderRenderer(
				new TooltipPictureRenderAddon("NA"));

		// new Sorter
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				table.getModel()) {
			// The check box column is left out of sorting so its header can act as a select-all
			// control.
			public boolean isSortable(int column) {
				if (column == 0) {
					return false;
				}
				return true;
			}
		};
		table.setRowSorter(sorter);

		table.getTableHeader().setReorderingAllowed(false);
		// With auto resize off, the preferred widths set in loaddata decide the layout and the
		// table scrolls sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JTableHeader header = table.getTableHeader();

		// select-all check box in the header
		TableColumn hcol = header.getColumnModel().getColumn(0);
		// The header check box toggles all row check boxes through this listener, set to
		// annotation mode.
		MyItemListener mi = new MyItemListener(table);
		mi.setAnotationchk(true);
		checkboxheader = new CheckBoxHeader(mi);
		hcol.setHeaderRenderer(checkboxheader);

		// Check box
		TableColumn col = table.getColumnModel().getColumn(0);

		BooleanRender br = new BooleanRender();

		col.setCellRenderer(br);
		col.setCellEditor(table.getDefaultEditor(Boolean.class));

		table.getColumnModel().getColumn(4)
				.setCellRenderer(new StrandRenderer());

		table.getColumnModel().getColumn(1)
				.setCellRenderer(new JLabelSortRender());

		// Removing the view column keeps the model data, so view indices 0 to 7 line up with model
		// indices 0 to 7.
		table.removeColumn(table.getColumnModel().getColumn(8)); // hidden

		vf = new ViewGG();

		table.getColumnModel()
				.getColumn(7)
				.setCellRenderer(new AnnotationButtonRenderer());
		// The View button editor gets vf so it can show its content in the popup area below the
		// table.
		table.getColumnModel()
				.getColumn(7)
				.setCellEditor(
						new AnnotationButtonEditor(new JCheckBox(), vf));

		TargetGrayTableCellRenderer tgr = new TargetGrayTableCellRenderer();

		// miRNA
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new JLabelMapmiRNALink());
		table.getColumnModel().getColumn(3).setCellRenderer(tgr);

		AnnotationPanelRender apr = new AnnotationPanelRender();
		// Column 5 uses a panel renderer and an editor built on that same renderer.
		AnnotationPanelEditor ape = new AnnotationPanelEditor(
				new JCheckBox(), apr);
		table.getColumnModel().getColumn(5)
				.setCellRenderer(apr);
		table.getColumnModel().getColumn(5)
				.setCellEditor(ape);

		table.getColumnModel().getColumn(6)
				.setCellRenderer(new AnnotationPanelLvl2Render());
		// panel all

		JPanel pall = new JPanel(new BorderLayout());
		pall.setBackground(Color.white);

		pall.add(psta, BorderLayout.NORTH);
		
		psummary.setVisible(false);
		pall.add(psummary, BorderLayout.CENTER);

		tb2 = new TitledBorder(LineBorder.createGrayLineBorder(),
				"Summary");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		pall.setBorder(tb2);
		this.add(pall, BorderLayout.NORTH);

		// INIT
		jcfamily = new JComboBox();
		jcfamily.setFont(Projectdata.fnornmal);
		jcfamily.addItem("Whith detail");
		jcfamily.addItem("Without detail");

		// Family and member modes rebuild the miRNA combo from the same set, grouped by family or
		// listed as is.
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

		JButton btgraph = new JButton();
		btgraph.setToolTipText("Graph");
		ImageIcon icgraph = Projectdata.getICGraph();
		btgraph.setPreferredSize(new Dimension(icgraph.getIconWidth(),
				icgraph.getIconHeight()));
		btgraph.setIcon(icgraph);
		btgraph.setFont(Projectdata.fnornmal);

		// Draws a bar chart of GO term counts over the checked rows. Each checked row gives a
		// "name-strand" key, a set that merges repeats, and each key's GO terms are counted.
		// Example: A with GO1 and GO2 and B with GO1 give GO1=2, GO2=1.
		btgraph.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean chk = Foldingdes.chkcontinue(
						table, 0);
				if (chk) {

					vf.makewait("Viewing Graph");
					// graph
					vf.view();

					// The wait message is shown first; the chart is built in a later event so that
					// message can paint.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JTable table = getTable();
							TreeSet<String> ts = new TreeSet<String>();
							int rowcount = table.getRowCount();
							Object cmp;
							String sqname;
							for (int i = 0; i < rowcount; i++) {

								// Compared by identity with Boolean.TRUE, which holds for
								// autoboxed true values.
								cmp = table.getValueAt(i, 0);

								if (cmp == Boolean.TRUE) {
									sqname = table.getValueAt(i, 3)
											.toString()
											+ "-"
											+ table.getValueAt(i, 4)
													.toString();
									ts.add(sqname);
								}
							}

							GoBuildPath gg = new GoBuildPath();
							String filename = Projectdata.getPathSep("anotation")
									+ Projectdata.anotationname;
							// GO term counts of the selected sequences
							TreeMap<String, Integer> treecal = new TreeMap<String, Integer>();

							// Every selected key must exist in the dictionary, because its GO set
							// is iterated without a null check.
							TreeMap<String, TreeSet<String>> gomap = gg
									.loadGoDic(filename);

							int count;
							for (String seqname : ts) {
								TreeSet<String> golist = gomap.get(seqname
										.trim());
								for (String goname : golist) {
									count = 1;

									if (treecal.containsKey(goname)) {
										count = treecal.get(goname);
										count++;
									}
									treecal.put(goname, count);
								}
							}

							BarChartDemo demo = new BarChartDemo(
									"GOs Chart");
							demo.createClustomDataset(treecal);
							JPanel pcenter = demo.make();

							// The wait content in vf is replaced by the chart panel, and validate
							// makes the new child lay out.
							Projectdata.autoclear();
							vf.removeAll();
							vf.add(pcenter, BorderLayout.CENTER);
							vf.validate();
							vf.view();
						}
					});

				} else {

					JOptionPane
							.showMessageDialog(
									null,
									"Please select at least a sequence to proceed",
									"Warning",
									JOptionPane.WARNING_MESSAGE);
				}
			}

		});

		JLabel lblresult = new JLabel("Only results");
		lblresult.setFont(Projectdata.fnornmal);

		cbresult = new JCheckBox();

		// Any change of "only results" rebuilds the miRNA combo from the matching keys and clears
		// the search text.
		cbresult.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent arg) {
				otherr12();
			}
		});

		JButton btexport = new JButton();
		btexport.setToolTipText("Export all results");
		ImageIcon icexp = Projectdata.getICExport_result();
		btexport.setPreferredSize(new Dimension(icexp.getIconWidth(),
				icexp.getIconHeight()));
		btexport.setIcon(icexp);

		JButton btviewsq = new JButton();
		btviewsq.setToolTipText("View sequences");
		ImageIcon icviewsq = Projectdata.getViewSQ();
		btviewsq.setPreferredSize(new Dimension(icviewsq.getIconWidth(),
				icviewsq.getIconHeight()));
		btviewsq.setIcon(icviewsq);
		btviewsq.setFont(Projectdata.fnornmal);
		// Shows the checked sequences. Each is looked up in Projectdata.sqtm under ">" plus its
		// name, cloned, tagged with the row's strand and keyed by "name-strand", so one sequence
		// on both strands shows twice while repeated rows show once.
		btviewsq.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean chk = Foldingdes.chkcontinue(
						table, 0);
				if (chk) {
					// cal same sq name
					boolean tmpisbusy = Projectdata.isbusy;

					// isbusy is forced true around the project switch and then restored to its
					// earlier value.
					Projectdata.isbusy = true;
					Projectdata.chgcurrentproject(Projectdata.projectname, "target", true);

					Projectdata.isbusy = tmpisbusy;

					TreeMap<String, Sequencedata> tm = new TreeMap<String, Sequencedata>();
					int rowcount = table.getRowCount();
					Object cmp;
					for (int i = 0; i < rowcount; i++) {
						cmp = table.getValueAt(i, 0);
						if (cmp == Boolean.TRUE) {
							String sqnamekey = table.getValueAt(
									i, 3).toString();
							String strand = table.getValueAt(
									i, 4).toString();
							if (Projectdata.sqtm
									.containsKey(">" + sqnamekey)) {
								Sequencedata datatoclone = Projectdata.sqtm
										.get(">" + sqnamekey);
								Sequencedata data = null;
								// A clone failure leaves data null, and the next line then throws.
								try {
									data = (Sequencedata) datatoclone
											.clone();
								} catch (CloneNotSupportedException e) {
								}
								data.setStrand(strand);
								sqnamekey = data.getName() + "-"
										+ data.getStrand();
								tm.put(sqnamekey, data);
							}
						}
					}

					Collection colln = tm.values();
					final ArrayList<Sequencedata> aldata = new ArrayList<Sequencedata>(
							colln);
					vf.makewait("Viewing sequences");

					vf.view();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							Projectdata.autoclear();

							ShowSequences pview = new ShowSequences(
									aldata);
							vf.removeAll();
							vf.add(pview, BorderLayout.CENTER);
							vf.validate();
							vf.view();

							// The sequence table's first column fits the row count digits plus a
							// space; columns 1 and 3 split the rest of this panel's width in half.
							int sizewd = getWidth();
							JTable table = pview.getTable();
							table.getColumnModel()
									.getColumn(0)
									.setPreferredWidth(
											Projectdata.getFontWidth(table
													.getRowCount()
													+ " "));
							int remainwd = sizewd
									- table.getColumnModel()
											.getColumn(0)
											.getPreferredWidth();
							table.getColumnModel().getColumn(
									1).setPreferredWidth(
									remainwd / 2);
							table.getColumnModel().getColumn(
									3).setPreferredWidth(
									remainwd / 2);
						}
					});
				} else {
					JOptionPane
							.showMessageDialog(
									null,
									"Please select at least a sequence to proceed",
									"Warning",
									JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		// Exports only when at least one row passes the check. anotationexpsta is cleared before
		// the options dialog, which is expected to set it to true, so a true left from an earlier
		// export cannot skip the choice.
		btexport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				boolean chk = Foldingdes.chkcontinue(
						table, 0);
				if (!chk) {
					JOptionPane
							.showMessageDialog(
									null,
									"Please select at least a sequence to proceed",
									"Warning",
									JOptionPane.WARNING_MESSAGE);
				} else {

					Projectdata.anotationexpsta = false;
					// Export option
					new AnotationExportOption(null, true);

					if (Projectdata.anotationexpsta) {

						JFileChooser jf = new JFileChooser(Projectdata.projectpath
								+ System.getProperty("file.separator")
								+ Projectdata.projectname
								+ System.getProperty("file.separator"));
						// The file chooser's nested components get the application font through a
						// recursive walk.
						setFileChooserFont(jf.getComponents());
						int r = jf.showDialog(null, "Save");
						if (r == JFileChooser.APPROVE_OPTION) {
							new ExportAnotation(
									table, jf, null, true);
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

		// A JLabel with a BorderLayout serves as the container for the controls, table scroll pane
		// and vf.
		jtable = new JLabel();
		jtable.setLayout(new BorderLayout());

		JLabel q2 = new JLabel("    Strand ");
		q2.setFont(Projectdata.fnornmal);
		jc3 = new JComboBox();
		jc3.setFont(Projectdata.fnornmal);
		jc3.addItem("All");

		jc3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jb = (JComboBox) arg0.getSource();
				// Skips the event while the box holds only its first item, as in loaddata where
				// "All" is added first during the rebuild.
				if (jb.getItemCount() > 1) {
					otherr12();
				}
			}
		});

		JPanel pcontrol = new JPanel(new BorderLayout());
		JPanel pc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel pc2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pc1.add(cbresult);
		pc1.add(lblresult);
		pc1.add(q2);
		pc1.add(jc3);
		pc1.add(qfamily);
		pc1.add(r1);
		pc1.add(r2);
		pc1.add(jc1);

		pc2.add(btexport);
		pc2.add(btviewsq);
		pc2.add(btgraph);

		JLabel sqmsg = new JLabel("Search by Sequence");
		sqmsg.setFont(Projectdata.fnornmal);
		searchsqname = new JTextField(15);

		JPanel psqsearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
		psqsearch.add(sqmsg);
		psqsearch.add(searchsqname);
		psqsearch.add(btfilter);

		pcontrol.add(psqsearch, BorderLayout.EAST);
		pcontrol.add(pc1, BorderLayout.CENTER);
		pcontrol.add(pc2, BorderLayout.SOUTH);

		jtable.add(pcontrol, BorderLayout.NORTH);

		jscrolltable = new JScrollPane(table);
		jtable.add(jscrolltable, BorderLayout.CENTER);
		jtable.add(vf, BorderLayout.SOUTH);

		// log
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

		pdisplayone = new JPanel(new CardLayout());
		pdisplayone.add("log", plogtxt);
		pdisplayone.add("table", jtable);
		jtable.setVisible(false);

		this.add(pdisplayone, BorderLayout.CENTER);

	}

	/**
	 * Searches for a miRNA family and a sequence name together: it selects family mode and "only
	 * results", picks the combo item, sets the search text and filters.
	 */
	public void combindsearch(String chkboxname, String searchname) {
		r1.setSelected(true);
		cbresult.setSelected(true);
		jc1.setSelectedItem(chkboxname);
		searchsqname.setText(searchname);
		filter();
	}

	public void setSearchmiRNA(String msg) {
		r1.setSelected(true);
		cbresult.setSelected(true);
		jc1.setSelectedItem(msg);
		filter();
	}

	/**
	 * vfview also shows the popup area, which filter() leaves as it was.
	 */
	public void setSearchtxt(String msg, boolean vfview) {
		// search
		cbresult.setSelected(true);
		searchsqname.setText(msg);
		filter();
		if (vfview) {
			vf.setVisible(true);
		}
	}

	public void clearSearchSqtxt() {
		searchsqname.setText(null);
	}

	public MsgWait getMw() {
		return mw;
	}

	/**
	 * Walks the component tree depth first, giving children the font before their parent; a
	 * component that rejects setFont is skipped.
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
	 * Fills a combo with "All (n)" and then the sorted entries with ">" replaced by "-". In family
	 * mode entries starting with "All" are skipped, and the rest are mapped through
	 * Projectdata.chgmirnafamily into a set, so members of one family appear once and n counts
	 * families.
	 */
	public static void setCb(JComboBox jc1, TreeSet<String> tsloop,
				boolean mode) {
		TreeSet<String> ts = new TreeSet<String>();
		if (mode) {
			for (String txt : tsloop) {
				// substring(0, 3) requires every entry to have at least three characters.
				if (!txt.substring(0, 3).equals("All")) {
					ts.add(Projectdata
							.chgmirnafamily(txt));
				}
			}
		} else {
			ts = tsloop;
		}

		jc1.removeAllItems();
		jc1.addItem("All (" + ts.size() + ")");

		for (String value : ts) {
			jc1.addItem(value.replaceAll(">", "-").trim());
		}
	}

	/**
	 * Counts cells in the given column whose text is not "*" and reports whether there is at least
	 * one.
	 */
	public static boolean chkcontinue(JTable table, int column) {
		boolean chk = false;
		int count = 0;
		int rowcount = table.getRowCount();
		String cmp;
		for (int i = 0; i < rowcount; i++) {
			cmp = table.getValueAt(i, column).toString();
			if (!cmp.equals("*")) {
				count++;
			}
		}

		if (count > 0) {
			chk = true;
		}

		return chk;
	}

	public void r12cb(boolean mode) {

		TreeSet<String> cmpoverlap = getfilter();

		if (mode) {
			// family
			setCb(jc1, cmpoverlap, true);
		} else {
			// member
			setCb(jc1, cmpoverlap, false);
		}

	}

	/**
	 * Keys with a protein hit, rebuilt on each full load in loaddata.
	 */
	TreeSet<String> tswresult;

	/**
	 * Starts from the keys allowed by the current strand choice and, when "only results" is
	 * checked, combines them with tswresult through TargetFoldingdes.compareoverlap.
	 */
	public TreeSet<String> getfilter() {
		TreeSet<String> cmpoverlap = getsetresult();
		if (cbresult.isSelected()) {
			cmpoverlap = TargetFoldingdes
					.compareoverlap(cmpoverlap,
							tswresult);
		}
		return cmpoverlap;
	}

	/**
	 * Rebuilds the miRNA combo in whichever mode is selected and clears the search text, so the
	 * next filter starts without a name search.
	 */
	public void otherr12() {
		TreeSet<String> cmpoverlap = getfilter();
		if (r1.isSelected()) {
			setCb(jc1, cmpoverlap, true);
		} else {
			setCb(jc1, cmpoverlap, false);
		}

		clearSearchSqtxt();
	}

	/**
	 * Reads the "-post" file again on each call and collects the miRNA keys of lines that match
	 * the selected strand and, when "only results" is checked, have a protein hit.
	 */
	public TreeSet<String> getsetresult() {

		TreeSet<String> mirnaname = new TreeSet<String>();
		// filterstr1 stays ".*" here, so no miRNA filter applies; only strand and "only results"
		// narrow the set.
		String filterstr1 = ".*", filterstr3;

		if (jc3.getSelectedItem().toString()
				.equals("All")) {
			filterstr3 = ".*";
		} else {
			filterstr3 = jc3.getSelectedItem().toString();
		}

		String filename = Projectdata.getPathSep("anotation")
				+ Projectdata.anotationname + "-post";

		String outputs = ReadFile.readfile(filename,
				"Read annotatin post result", "AnotationTargetdes.java");
		String[] output_split = outputs.split("\n");
		String[] op;
		AnotationOutput data;
		String[] inputAndStrands;
		String inputsequence, strand;
		for (String output : output_split) {
			boolean resultfilterpass = true;

			boolean blresult = cbresult.getModel().isSelected();
			op = output.split("\t");

			data = new AnotationOutput();
			data.setNo(op[0].trim());
			data.setMirna(op[1].trim());
			
			// Field 2 must be "name-strand"; the name is taken before the first "-", so a name
			// that itself holds "-" is cut there.
			inputAndStrands = op[2].trim().split("-");
			inputsequence = inputAndStrands[0].trim();
			strand = inputAndStrands[1].trim();
			
			data.setTargetname(inputsequence); // sqname
			data.setStarnd(strand);
			data.setProteinshit(op[3].trim());
			data.setFunction(op[4].trim());
			data.setGo(op[5].trim());
			data.setHidden1(op[6].trim());

			if (Pattern.matches(filterstr1,
					op[1].trim())
					&& Pattern.matches(filterstr3,
							data.getStarnd())) {

				if ((blresult && data.getProteinshit()
						.equals("*"))) {
					resultfilterpass = false;
				} else {
					resultfilterpass = true;
				}

				if (resultfilterpass) {

					String renmirna = op[1]
							.trim();
					renmirna = Helpclass
							.makenewmirna(renmirna);

					String str = renmirna.split("-")[1];
					String str1 = str
							.split("#")[0];
					mirnaname.add(str1);
				}

			}
		}

		return mirnaname;

	}

	/**
	 * Applies the current filter controls to the cached rows; it needs a prior full load, since
	 * loaddata with loadcb false reads tmpdatas.
	 */
	public void filter() {

		Projectdata.autoclear();
		checkboxheader.recheck();
		// updateUI makes the table repaint with the header check box state reset by recheck.
		table.updateUI();

		String filterstr1, filterstr3;

		// A combo entry starting with "All" means no miRNA filter. Otherwise the entry must match
		// somewhere inside the miRNA name, e.g. "mir-21" becomes ".*mir-21.*".
		if (jc1.getSelectedItem().toString().substring(0, 3)
				.equals("All")) {
			filterstr1 = ".*";
		} else {
			filterstr1 = ".*"
					+ jc1.getSelectedItem()
							.toString() + ".*";
		}

		if (jc3.getSelectedItem().toString()
				.equals("All")) {
			filterstr3 = ".*";
		} else {
			filterstr3 = jc3.getSelectedItem().toString();
		}

		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		boolean loadcb = false;
		loaddata(loadcb, filterstr1, filterstr3);

	}

	/**
	 * Builds the panel in a window for running it alone; loadmodel reads the files of the current
	 * annotation named in Projectdata.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		AnotationTargetdes fd = new AnotationTargetdes();
		fd.loadfin();
		fd.loadmodel();
		f.setLayout(new BorderLayout());
		f.add(fd, BorderLayout.CENTER);
		f.setSize(400, 300);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

}
