/*
 * Checks the loading of a miRNA-side sequence file in the started program, reading results from
 * the written files, the tree and private fields of the Sequence panel. One test covers a FASTA
 * full of edge cases. One covers a file that is not FASTA and leaves an NA node. One reuses the
 * file already loaded on the target side. Each test starts the program and makes its own project
 * under the temporary folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.button;
import static testutil.ProgramDriver.children;
import static testutil.ProgramDriver.clickLoad;
import static testutil.ProgramDriver.field;
import static testutil.ProgramDriver.find;
import static testutil.ProgramDriver.join;
import static testutil.ProgramDriver.load;
import static testutil.ProgramDriver.newProject;
import static testutil.ProgramDriver.select;
import static testutil.ProgramDriver.start;
import static testutil.ProgramDriver.window;
import static testutil.TestInputs.lines;
import static testutil.TestInputs.read;
import static testutil.TestInputs.write;

import data.Projectdata;

import frame.LoadSameSQOption;
import frame.Sequencestatus;
import frame.ViewErrSeq;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralnofen.CopyFileProgressBar;
import ralnofen.TargetCopyFileProgressBar;

/**
 * MiRNA prediction > Load sequence in the running program: the copy, the FASTA check script
 * (python/main_02_sub_01_check_fasta_make_mapping.py) run by CopyFileProgressBar, the tree node
 * and the Sequence panel (summary, pages, excluded sequences).
 */
public class LoadSequenceTest {

	@TempDir
	Path tmp;

	@Test
	public void loadsFastaIntoTreeAndPanel() throws Exception {
		start();
		newProject(tmp.resolve("projects").toFile(), "fastaLoad");
		StringBuilder fa = new StringBuilder();
		// CRLF endings, lowercase letters, a sequence split over two lines and a blank line must
		// all be folded into one uppercase line, ACGTACGTACGGCC.
		fa.append(">seq1 lower wrapped\r\nacgtacgtac\r\nggcc\r\n\r\n");
		// The tab in the header shows as a space in the map, and the U, R and Y letters turn the
		// written sequence into ACGTTNNN.
		fa.append(">seq2 rna\tiupac\nACGUURYN\n");
		// This record and the next two are excluded: one has letters outside the allowed set, one
		// an empty sequence and one repeats the first header.
		fa.append(">bad letters\nACGTXJ\n");
		fa.append(">empty\n");
		fa.append(">seq1 lower wrapped\nACGT\n");
		// The 1000 fillers bring the kept count to 1002, past one page of 1000 rows.
		for (int i = 0; i < 1000; i++) {
			fa.append(">filler_" + i + "\nACGTACGT\n");
		}
		File in = write(tmp.resolve("in/my seqs.fa").toFile(), fa.toString());

		load("mirna", in, CopyFileProgressBar.class);

		// the node carries the file name with spaces turned into "_"
		assertEquals(Arrays.asList("my_seqs.fa"), children("fastaLoad", "MiRNA prediction", "Sequence file"));
		assertTrue(Projectdata.isloadsequence);
		File dir = new File(Projectdata.sequencepath);
		assertTrue(new File(dir, "my_seqs.fa").exists());
		List<String> seq = lines(new File(dir, "my_seqs.fa.seq"));
		// Kept records are renamed in input order with five-digit numbers.
		assertEquals(Arrays.asList(">input_sequence_00001", "ACGTACGTACGGCC", ">input_sequence_00002", "ACGTTNNN"),
				seq.subList(0, 4));
		// 1002 kept records take two lines each.
		assertEquals(2004, seq.size());
		assertEquals(">input_sequence_00002\tseq2 rna iupac", lines(new File(dir, "my_seqs.fa.map")).get(1));

		Sequencestatus sp = Projectdata.sequencestatusfrm;
		String summary = ((JTextArea) field(sp, "txtsumary")).getText();
		// 1005 records in minus the 3 excluded gives 1002.
		assertTrue(summary.contains("Number of input sequences\t:  1002"), summary);
		assertTrue(summary.contains("excluded sequence\t:  3"), summary);

		// pages of 1000: page 1 is shown, page 2 through the combo and View
		JComboBox<?> cb = (JComboBox<?>) field(sp, "cb");
		JTable table = (JTable) field(sp, "table");
		// 1002 rows at 1000 a page make two pages in the combo.
		assertEquals(2, cb.getItemCount());
		assertEquals(1000, table.getRowCount());
		assertEquals("seq1 lower wrapped", table.getModel().getValueAt(0, 2));
		SwingUtilities.invokeAndWait(() -> {
			cb.setSelectedIndex(1);
			button(sp, "View").doClick();
		});
		// Page 2 holds rows 1001 and 1002, so its second row is input_sequence_01002.
		assertEquals(2, table.getRowCount());
		assertEquals("input_sequence_01002", table.getModel().getValueAt(1, 1));

		// the three excluded records, each with its reason
		JButton err = (JButton) field(sp, "btviewerr");
		assertTrue(err.isEnabled());
		// The click is queued rather than awaited, and window() then looks up the ViewErrSeq
		// window it opens.
		SwingUtilities.invokeLater(err::doClick);
		ViewErrSeq view = window(ViewErrSeq.class);
		String lost = find(view, JTextArea.class).get(0).getText();
		SwingUtilities.invokeAndWait(view::dispose);
		// The offending letters are listed as JX, while the sequence has them in the order XJ.
		assertTrue(lost.contains("# not nucleotide letters: JX\n>bad letters\nACGTXJ\n"), lost);
		assertTrue(lost.contains("# empty sequence\n>empty\n"), lost);
		assertTrue(lost.contains("# duplicate header\n>seq1 lower wrapped\nACGT\n"), lost);
	}

	@Test
	public void fileThatIsNotFastaGivesNaNode() throws Exception {
		start();
		File projects = tmp.resolve("projects").toFile();
		File good = write(tmp.resolve("in/good.fa").toFile(), ">g1\nACGTACGTAA\n");
		newProject(projects, "other");
		load("mirna", good, CopyFileProgressBar.class);
		newProject(projects, "notFasta");
		// notFasta first gets a good file, so the failed load below must replace that node with NA
		// rather than add one beside it.
		load("mirna", good, CopyFileProgressBar.class);
		File in = write(tmp.resolve("in/notes.txt").toFile(), "Some notes\nACGT\n");

		load("mirna", in, CopyFileProgressBar.class);

		assertEquals(Arrays.asList("NA"), children("notFasta", "MiRNA prediction", "Sequence file"));
		assertFalse(Projectdata.isloadsequence);
		List<String> status = lines(new File(Projectdata.sequencepath, "notes.txt.status"));
		assertEquals(3, status.size());
		assertTrue(status.get(0).startsWith("Please check form"));
		String log = ((JTextArea) field(Projectdata.sequencestatusfrm, "logtxt")).getText();
		assertTrue(log.contains("* Your input is not fasta format"), log);
		assertTrue(((JTextArea) field(Projectdata.sequencestatusfrm, "logtxt")).isShowing());

		// saved with no sequence and marked finished, so the next start reopens it quietly
		String saved = read(new File(projects, "notFasta/log/Autosave.pjr"));
		assertTrue(saved.contains("isloadsequence;false\n"), saved);
		// The project is recorded with true in log/cmiista.txt under the working folder.
		assertTrue(read(new File("log/cmiista.txt")).contains("notFasta\ttrue\t"));

		// another project's loaded file shows its summary, not the error log
		select("other", "MiRNA prediction", "Sequence file", "good.fa");
		// The error log is hidden again once a loaded file is selected, so the panel's state must
		// follow the selected node and not the last load.
		assertFalse(((JTextArea) field(Projectdata.sequencestatusfrm, "logtxt")).isShowing());
		String summary = ((JTextArea) field(Projectdata.sequencestatusfrm, "txtsumary")).getText();
		assertTrue(summary.contains("Number of input sequences\t:  1"), summary);
	}

	@Test
	public void sameFileAsTheTargetSide() throws Exception {
		start();
		newProject(tmp.resolve("projects").toFile(), "sameFile");
		File in = write(tmp.resolve("in/both.fa").toFile(), ">t1\nACGTACGTAA\n>t2\nGGGCCCAAAT\n");
		load("target", in, TargetCopyFileProgressBar.class);
		assertTrue(Projectdata.isloadtargetsequence);

		// with a target file loaded, LoadSameSQOption offers it; its default is "the same file"
		clickLoad("mirna");
		LoadSameSQOption option = window(LoadSameSQOption.class);
		// Pressing Browse/Load without changing the option loads the target file.
		SwingUtilities.invokeAndWait(() -> button(option, "Browse/Load").doClick());
		// The copy runs on a CopyFileProgressBar thread, which is awaited before the tree is read.
		join(CopyFileProgressBar.class);

		assertEquals(Arrays.asList("both.fa"), children("sameFile", "MiRNA prediction", "Sequence file"));
		// The target headers t1 and t2 are replaced by miRNA-side numbering that starts at 00001.
		assertEquals(Arrays.asList(">input_sequence_00001", "ACGTACGTAA", ">input_sequence_00002", "GGGCCCAAAT"),
				lines(new File(Projectdata.sequencepath, "both.fa.seq")));
	}
}
