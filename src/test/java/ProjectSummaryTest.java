/*
 * Builds the project summary from a hand-made project folder and checks what it shows. makeProject
 * writes the input, target, precursor-folding and annotation files. The test then sets the static
 * Projectdata fields to point at that folder and calls hdframe on the event thread. It waits for
 * the later event that fills the view, then reads counts from the text areas jta and jta2, tab
 * titles, table row and column counts, cell editors and the chart dataset. The expected numbers
 * follow from the fixture records.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.edt;
import static testutil.ProgramDriver.field;
import static testutil.ProgramDriver.find;
import static testutil.TestInputs.writeLines;

import bean.DBList;

import cellRender.SummaryButtonEditor;
import cellRender.SummaryButtonmiRNAEditor;

import data.Projectdata;

import frame.ProjectDes;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Builds the project summary (ProjectDes.hdframe, as a click on the project node does) for a small
 * hand-made project with two precursor-folding outputs and one annotation output, and checks the
 * counts, the tabs, the tables and the chart.
 */
public class ProjectSummaryTest {

	@TempDir
	Path tmp;

	/** One precursor-folding record: 16 tab fields as PreFoldingdes.writeoutput writes them. */
	static String fold(String sq, String mirna, String strand, String start) {
		// The file name joins sequence, miRNA, a fixed 11_31 and the strand, e.g.
		// input_sequence_00001_ath-miR156a_11_31plus.
		String file = sq + "_" + mirna + "_11_31" + strand;
		// The fifth field is the start; the test passes "*" there for the record it expects to be
		// left out of the counts.
		return sq + "\tNA\tNA\tAuto\t" + start + "\t90\t2\t1\t2\t" + mirna + "\t" + file
				+ "\tNA#" + file + "\tNA#" + file + "\t" + strand + "\t3\t-0.95";
	}

	/**
	 * Builds an 11-field annotation row; only the query and protein vary, so counts depend on
	 * those two fields alone.
	 */
	static String hit(String query, String protein) {
		return query + "\t" + protein + "\tSome protein OS=Arabidopsis thaliana\t2e-35\t150.2\tGO:0003677\t62.5\t120\t301\t660\t+2";
	}

	void makeProject(File p) throws Exception {
		// Five input sequences with one excluded, so every miRNA tab is expected to start with 5
		// and 1.
		File sq = new File(p, "Input_sequence");
		writeLines(new File(sq, "seqs.fa.status"), "Summary of input sequence", "number of input sequence: 5",
				"number of excluded sequence: 1");
		ArrayList<String> seq = new ArrayList<String>();
		ArrayList<String> map = new ArrayList<String>();
		for (int i = 1; i <= 5; i++) {
			seq.add(">input_sequence_0000" + i);
			seq.add("ACGTTGACAGAAGAGAGTGAGCACACAAGGTAACGTACGT");
			map.add(">input_sequence_0000" + i + "\t>seq" + i + " test sequence");
		}
		writeLines(new File(sq, "seqs.fa.seq"), seq.toArray(new String[0]));
		writeLines(new File(sq, "seqs.fa.map"), map.toArray(new String[0]));

		// Targets reuse the first four input records: subList(0, 8) is four header and sequence
		// pairs, and subList(0, 4) is their four map lines.
		File tq = new File(p, "Input_targetsequence");
		writeLines(new File(tq, "targets.fa.status"), "Summary of input sequence", "number of input sequence: 4",
				"number of excluded sequence: 0");
		writeLines(new File(tq, "targets.fa.seq"), seq.subList(0, 8).toArray(new String[0]));
		writeLines(new File(tq, "targets.fa.map"), map.subList(0, 4).toArray(new String[0]));

		// Two folding outputs share sequence 00001 with ath-miR156a, so the All tab must count
		// that pair once.
		File pre = new File(p, "miRNA_sequence/Primary_folding/preoutput");
		writeLines(new File(pre, "output1"),
				fold("input_sequence_00001", "ath-miR156a", "plus", "5"),
				fold("input_sequence_00002", "ath-miR156b", "plus", "5"),
				fold("input_sequence_00003", "ath-miR159a", "minus", "5"),
				// a failed record ("*") is not counted
				fold("input_sequence_00004", "ath-miR166a", "plus", "*"));
		writeLines(new File(pre, "output2"),
				fold("input_sequence_00005", "ath-miR159b", "plus", "5"),
				fold("input_sequence_00001", "ath-miR156a", "plus", "5"));

		File ano = new File(p, "Target_sequence/Target_annotation");
		writeLines(new File(ano, "output1"),
				hit("input_sequence_00002-plus", "sp|Q9S7P5|SPL3_ARATH"),
				hit("input_sequence_00002-plus", "sp|Q9S7P6|SPL4_ARATH"),
				hit("input_sequence_00003-minus", "sp|Q9FGK0|MYB33_ARATH"));
		// The map gives each annotated query its miRNAs; 00002-plus and 00003-minus each get two.
		writeLines(new File(ano, "output1.map"),
				"input_sequence_00002-plus\tath-miR156a#miRBase",
				"input_sequence_00002-plus\tath-miR157a#miRBase",
				"input_sequence_00003-minus\tath-miR159a#miRBase",
				"input_sequence_00003-minus\tath-miR159b#miRBase",
				// scanned and folded but not annotated: not a predicted target
				"input_sequence_00004-plus\tath-miR156b#miRBase");
		new File(p, "log").mkdirs();
	}

	static String text(ProjectDes pd, String field) throws Exception {
		return ((JTextArea) field(pd, field)).getText();
	}

	static JTabbedPane tabsNamed(Component root, String first) {
		for (JTabbedPane tp : find(root, JTabbedPane.class)) {
			if (tp.getTabCount() > 0 && tp.getTitleAt(0).equals(first)) {
				return tp;
			}
		}
		return null;
	}

	@Test
	public void summaryOfProjectWithResults() throws Exception {
		File p = new File(tmp.toFile(), "proj1");
		makeProject(p);

		// clearsta runs first so that no state from another test leaks in. savecursta at the end
		// snapshots the fields only after all of them are set.
		Projectdata.clearsta();
		Projectdata.projectname = "proj1";
		Projectdata.projectpath = tmp.toString();
		Projectdata.sequencename = "seqs.fa";
		Projectdata.sequencepath = new File(p, "Input_sequence").getPath();
		Projectdata.isloadsequence = true;
		// The comma-separated list sets the order of the per-output tabs, output1 then output2
		// after All.
		Projectdata.prefoldingfile = "output1,output2";
		Projectdata.isprefolding = true;
		Projectdata.targetsequencename = "targets.fa";
		Projectdata.isloadtargetsequence = true;
		Projectdata.anotationfile = "output1";
		Projectdata.isanotation = true;
		Projectdata.ht.put("proj1", Projectdata.savecursta());

		// A one-slot array lets the lambda hand the frame back to the test thread.
		final ProjectDes[] holder = new ProjectDes[1];
		SwingUtilities.invokeAndWait(() -> {
			ProjectDes pd = new ProjectDes(new DBList());
			pd.setSize(1000, 700);
			Projectdata.plprojectdes = pd;
			holder[0] = pd;
			pd.hdframe();
		});
		// hdframe builds the summary in a later event.
		edt();
		// Read only after edt() has drained the event that builds the summary; before that the
		// tabs are absent.
		ProjectDes pd = holder[0];

		// miRNA prediction: "All" first, then one tab per precursor-folding output
		JTabbedPane mirna = tabsNamed(pd, "All");
		assertEquals(3, mirna.getTabCount());
		assertEquals("output1", mirna.getTitleAt(1));
		assertEquals("output2", mirna.getTitleAt(2));
		// Rows are All, output1 and output2. The third and fifth values are 4, 3 and 2: All covers
		// sequences 1, 2, 3 and 5, output1 has 1 to 3 once the "*" record is dropped, and output2
		// has 5 and 1. The fourth value is 2 for each: miR156 and miR159.
		String[][] expected = { { "5", "1", "4", "2", "4" }, { "5", "1", "3", "2", "3" }, { "5", "1", "2", "2", "2" } };
		for (int i = 0; i < 3; i++) {
			final int index = i;
			// The test reads the same jta field after each selection, so the text must follow the
			// selected tab. Selection runs on the event thread for that reason.
			SwingUtilities.invokeAndWait(() -> mirna.setSelectedIndex(index));
			String[] lines = text(pd, "jta").split("\n");
			assertEquals(5, lines.length);
			for (int l = 0; l < 5; l++) {
				// Each line is "label: value"; only the part after the first colon is compared.
				assertEquals(expected[i][l], lines[l].split(":")[1].trim(), mirna.getTitleAt(i) + " line " + (l + 1));
			}
		}

		// output1: three tables; Detail buttons only on a single output
		JPanel out1 = (JPanel) mirna.getComponentAt(1);
		JTabbedPane tables = tabsNamed(out1, "Group by sequence");
		assertEquals("Group by miRNA", tables.getTitleAt(1));
		assertEquals("Sequence detail", tables.getTitleAt(2));
		List<JTable> t1 = find(out1, JTable.class);
		// The search is limited to each tab's component, so the tables of the other tabs are not
		// picked up.
		JTable bySequence = find(tables.getComponentAt(0), JTable.class).get(0);
		JTable byMirna = find(tables.getComponentAt(1), JTable.class).get(0);
		assertEquals(3, bySequence.getRowCount());
		// output1's miRNAs ath-miR156a, ath-miR156b and ath-miR159a group into two rows, and the
		// first row shows the family without its letter.
		assertEquals(2, byMirna.getRowCount());
		assertEquals("miR156", byMirna.getValueAt(0, 1));
		assertTrue(bySequence.getColumnModel().getColumn(4).getCellEditor() instanceof SummaryButtonEditor);
		assertTrue(byMirna.getColumnModel().getColumn(4).getCellEditor() instanceof SummaryButtonmiRNAEditor);
		JTabbedPane graph = tabsNamed(out1, "Graph");
		assertEquals("Table", graph.getTitleAt(1));
		CategoryPlot plot = find(out1, ChartPanel.class).get(0).getChart().getCategoryPlot();
		assertEquals(2, plot.getDataset().getColumnCount());
		// Row 0 and column 0 is miR156, which output1 finds on sequences 00001 and 00002.
		assertEquals(2, plot.getDataset().getValue(0, 0).intValue()); // miR156: 2 sequences
		// Three tables plus the one under the graph's Table tab give at least four.
		assertTrue(t1.size() >= 4);

		JTable allBySequence = find(tabsNamed(mirna.getComponentAt(0), "Group by sequence").getComponentAt(0),
				JTable.class).get(0);
		assertEquals(4, allBySequence.getColumnCount());
		// The All view's sequence table has four columns, with no button column 4, and one row
		// each for sequences 1, 2, 3 and 5.
		assertEquals(4, allBySequence.getRowCount());

		// target prediction: one annotation output, no "All" tab
		JTabbedPane target = tabsNamed(pd, "output1");
		// A single annotation output yields one tab and no All tab.
		assertTrue(target != mirna && target.getTabCount() == 1);
		String[] lines = text(pd, "jta2").split("\n");
		// Four targets and none excluded. 2 matches the two annotated queries, 3 the three hit
		// rows, and 4 the four map lines of those queries; the 00004-plus line has no hit.
		String[] targetExpected = { "4", "0", "2", "3", "4" };
		for (int l = 0; l < 5; l++) {
			assertEquals(targetExpected[l], lines[l].split(":")[1].trim(), "target line " + (l + 1));
		}
		JPanel tout1 = (JPanel) target.getComponentAt(0);
		JTabbedPane ttables = tabsNamed(tout1, "Group by sequence");
		assertEquals(2, find(ttables.getComponentAt(0), JTable.class).get(0).getRowCount());
		// The two rows are the queries 00002-plus and 00003-minus. The three rows match the
		// families miR156, miR157 and miR159 in their map lines.
		assertEquals(3, find(ttables.getComponentAt(1), JTable.class).get(0).getRowCount());
	}
}
