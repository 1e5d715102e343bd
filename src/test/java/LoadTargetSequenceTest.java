/*
 * Drives the running program through Target prediction > Load sequence and checks both the files
 * the load writes into the project's target-sequence folder and the target panel, whose private
 * widgets are read by reflection through field(). The first test loads three FASTA records, one
 * holding letters other than A, C, G and T, and checks the renamed records, the miRNA rows and the
 * panel's counts and filters. The second test first writes saved miRNAs with the precursor panel's
 * script, so the miRNA list gains a "Predicted" source that can be filtered on.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.children;
import static testutil.ProgramDriver.field;
import static testutil.ProgramDriver.load;
import static testutil.ProgramDriver.newProject;
import static testutil.ProgramDriver.rows;
import static testutil.ProgramDriver.start;
import static testutil.TestInputs.lines;
import static testutil.TestInputs.write;

import bean.CmdExec;

import data.Projectdata;

import frame.TargetSequencestatus;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralnofen.TargetCopyFileProgressBar;

/**
 * Target prediction > Load sequence in the running program: TargetCopyFileProgressBar runs
 * python/main_03_sub_01_load_sequence.py with the families of database/miRNA_list.txt and the
 * user's saved families; the target panel then offers the miRNAs (tab "MiRNA") and the pages (tab
 * "Input sequences").
 */
public class LoadTargetSequenceTest {

	@TempDir
	Path tmp;

	/**
	 * Copies the combo box entries in index order, so a test can compare the whole choice list
	 * with one assertEquals.
	 */
	static List<Object> items(JComboBox<?> cb) {
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < cb.getItemCount(); i++) {
			values.add(cb.getItemAt(i));
		}
		return values;
	}

	@Test
	public void loadsTargetsAndOffersKnownMiRNAs() throws Exception {
		start();
		newProject(tmp.resolve("projects").toFile(), "targetLoad");
		File in = write(tmp.resolve("in/targets.fa").toFile(),
				">AT1G27370 SPL10\nctgctctctctcttctgtcaacc\ntcaatcg\n>bad one\nACGTQQ\n>AT1G30490 PHV\nggggatgaagcctggtccgga\n");

		// Runs the load on the program's own progress-bar class; every check below reads what that
		// run left on disk or in the panel.
		load("target", in, TargetCopyFileProgressBar.class);

		assertEquals(Arrays.asList("targets.fa"), children("targetLoad", "Target prediction", "Sequence file"));
		File dir = new File(Projectdata.getPath("targetsequence"));
		// Lines of a record are joined and upper-cased, for example "ctgctctctctcttctgtcaacc" plus
		// "tcaatcg" giving 30 letters. The record holding Q is left out, so the third record
		// becomes input_sequence_00002.
		assertEquals(Arrays.asList(">input_sequence_00001", "CTGCTCTCTCTCTTCTGTCAACCTCAATCG", ">input_sequence_00002",
				"GGGGATGAAGCCTGGTCCGGA"), lines(new File(dir, "targets.fa.seq")));

		// every known miRNA of the listed families, as miRBase rows, each with its mapping row
		List<String> show = new ArrayList<String>();
		List<String> mapping = new ArrayList<String>();
		// Each dictionary line has the member name in field 1 and its sequence in field 2. The
		// show row is name, tab, miRBase, tab, sequence; the mapping row is name_miRBase, the
		// sequence and name#miRBase.
		for (String line : lines(new File("database/miRNA_family_sequence.dict"))) {
			String[] f = line.split("\t");
			show.add(f[1] + "\tmiRBase\t" + f[2]);
			mapping.add(f[1] + "_miRBase\t" + f[2] + "\t" + f[1] + "#miRBase");
		}
		assertEquals(show, lines(new File(dir, "miRNA_query.show")));
		assertEquals(mapping, lines(new File(dir, "miRNA_query.mapping")));

		TargetSequencestatus sp = Projectdata.targetsequencestatusfrm;
		JTabbedPane jtp = (JTabbedPane) field(sp, "jtp");
		JTable table = (JTable) field(sp, "table");
		JLabel txt2 = (JLabel) field(sp, "txt2");
		JLabel txt3 = (JLabel) field(sp, "txt3");
		// the tree click shows "Input sequences": the page, the counts, the excluded record
		assertEquals(1, jtp.getSelectedIndex());
		assertEquals(Arrays.asList("input_sequence_00001", "input_sequence_00002"), rows(table, 1));
		assertEquals("AT1G27370 SPL10", table.getValueAt(0, 2));
		// txt2 ends with the number of sequences kept (2) and txt3 with the number excluded (1).
		assertTrue(txt2.getText().endsWith(" 2</html>"), txt2.getText());
		assertTrue(txt3.getText().endsWith(" 1</html>"), txt3.getText());
		assertEquals(Arrays.asList(1), items((JComboBox<?>) field(sp, "cb")));
		assertTrue(((JButton) field(sp, "btviewerr")).isEnabled());

		// filtering before the MiRNA tab was ever shown counts over all miRNA rows
		JComboBox<?> jc1 = (JComboBox<?>) field(sp, "jc1");
		JButton filter = (JButton) field(sp, "btfilter");
		// invokeAndWait runs the clicks on the Swing event thread and returns only after they
		// finish, so the label checked next is already updated.
		SwingUtilities.invokeAndWait(() -> {
			jc1.setSelectedItem("miR159a");
			filter.doClick();
		});
		// The MiRNA table was never shown, yet the count is taken over every row of
		// miRNA_query.show: 2 matches out of show.size().
		assertTrue(txt2.getText().endsWith("2</font> / " + show.size() + "</html>"), txt2.getText());
		// Index 0 is selected and filtered again so that the tab switch below starts with all rows
		// shown.
		SwingUtilities.invokeAndWait(() -> {
			jc1.setSelectedIndex(0);
			filter.doClick();
		});
		// tab "MiRNA": all rows, sources, member and family filters
		SwingUtilities.invokeAndWait(() -> jtp.setSelectedIndex(0));
		JTable rna = (JTable) field(sp, "tablerna");
		assertEquals(show.size(), rna.getRowCount());
		assertTrue(txt2.getText().endsWith(" " + show.size() + "</html>"), txt2.getText());
		JComboBox<?> jc2 = (JComboBox<?>) field(sp, "jc2");
		assertEquals(Arrays.asList("All", "miRBase"), items(jc2));

		SwingUtilities.invokeAndWait(() -> {
			jc1.setSelectedItem("miR159a");
			filter.doClick();
		});
		// In member mode, miR159a matches that member in each species but not miR159b.
		assertEquals(Arrays.asList("ath-miR159a", "osa-miR159a"), rows(rna, 2));

		JRadioButton family = (JRadioButton) field(sp, "r1");
		SwingUtilities.invokeAndWait(() -> {
			// r1 switches the filter to family mode, so miR159 keeps both of its members.
			family.doClick();
			jc1.setSelectedItem("miR159");
			filter.doClick();
		});
		assertEquals(Arrays.asList("ath-miR159a", "ath-miR159b", "osa-miR159a"), rows(rna, 2));
	}

	@Test
	public void savedPredictedMiRNAsAreOffered() throws Exception {
		start();
		newProject(tmp.resolve("projects").toFile(), "savedMiRNAs");
		// as the precursor panel's save button leaves them: user_miRNA.txt, then its script
		String usr = Projectdata.getPathSep("targetsequence") + "user_miRNA" + File.separator;
		write(new File(usr, "user_miRNA.txt"),
				">ath-miR156a#est12 Hevea EST-plus\nUGACAGAAGAGAGUGAGAAC\n>osa-miR159a#est40 clone-minus\nUUUGGAUUGAAGGGAGCUCUG\n");
		// The script reads user_miRNA.txt from the usr folder and writes its output to that same
		// folder before the load runs.
		CmdExec.runExec("python python/main_02_sub_08_make_previous_miRNA_db.py  " + usr + "  " + usr + "  user_miRNA.txt");
		File in = write(tmp.resolve("in/t.fa").toFile(), ">t1\nACGTACGTAACC\n");

		load("target", in, TargetCopyFileProgressBar.class);

		List<String> show = lines(new File(Projectdata.getPath("targetsequence"), "miRNA_query.show"));
		List<String> predicted = new ArrayList<String>();
		for (String line : show) {
			// Field 1 of a show row is its source, and field 0 is the name the table lists.
			if (line.split("\t")[1].equals("Predicted")) {
				predicted.add(line.split("\t")[0]);
			}
		}
		// One Predicted row for each of the two records in user_miRNA.txt.
		assertEquals(2, predicted.size());
		assertTrue(predicted.get(0).startsWith("ath-miR156a"), predicted.get(0));

		TargetSequencestatus sp = Projectdata.targetsequencestatusfrm;
		JTable rna = (JTable) field(sp, "tablerna");
		JComboBox<?> jc2 = (JComboBox<?>) field(sp, "jc2");
		assertEquals(show.size(), rna.getRowCount());
		// "Predicted miRNAs" is offered here and is absent from the first test, where no saved
		// miRNAs exist.
		assertEquals(Arrays.asList("All", "miRBase", "Predicted miRNAs"), items(jc2));
		JButton filter = (JButton) field(sp, "btfilter");
		SwingUtilities.invokeAndWait(() -> {
			jc2.setSelectedItem("Predicted miRNAs");
			filter.doClick();
		});
		assertEquals(predicted, rows(rna, 2));
	}
}
