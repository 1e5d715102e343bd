/*
 * Drives the running program end to end. A FASTA of planted miRNAs is loaded into a new project,
 * Main.run_homolog is run twice with different search methods and thread counts, and the table,
 * output files, parameter file, log and progress text are checked against one fixed list of rows.
 * The scan script is also run directly on a two-record input, and the three readers of a merged
 * output in HomologDes are checked on a hand-written file. The first test relies on start() and on
 * the static Projectdata fields that run_homolog and the tree selection set.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.children;
import static testutil.ProgramDriver.edt;
import static testutil.ProgramDriver.field;
import static testutil.ProgramDriver.join;
import static testutil.ProgramDriver.load;
import static testutil.ProgramDriver.newProject;
import static testutil.ProgramDriver.rows;
import static testutil.ProgramDriver.start;
import static testutil.TestInputs.M156;
import static testutil.TestInputs.M159A;
import static testutil.TestInputs.M172A;
import static testutil.TestInputs.M398A;
import static testutil.TestInputs.lines;
import static testutil.TestInputs.mutate;
import static testutil.TestInputs.python;
import static testutil.TestInputs.random;
import static testutil.TestInputs.rc;
import static testutil.TestInputs.read;
import static testutil.TestInputs.write;

import data.FoldCutPosition;
import data.Homologdata;
import data.Homologoutputdata;
import data.Projectdata;

import frame.HomologDes;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralnofen.CopyFileProgressBar;
import ralnofen.HomologProgressBar;
import ralnofen.HomologSplitThreadProgressBar;

/**
 * MiRNA prediction > Homolog search: Main.run_homolog on a loaded project with both search
 * methods, the scan script (python/main_02_sub_02_blast_scan.py) and the reading of its merged
 * output by HomologDes.
 */
public class HomologSearchTest {

	@TempDir
	Path tmp;

	/** Known miRNAs with 0 to 4 mismatches on either strand, and two sequences without any. */
	static String fasta() {
		// The fixed seed makes the background letters the same on each run, and so also every hit
		// position in EXPECTED.
		Random r = new Random(3);
		String[] bg = new String[14];
		for (int i = 0; i < bg.length; i++) {
			// Lengths rise by ten: bg[0] is 60 letters, bg[2] 80, bg[3] 90 and bg[10] 160. For
			// example, miR156 follows bg[0] in s1 and so sits at 61_80.
			bg[i] = random(r, 60 + 10 * i);
		}
		// Minus-strand hits are counted from the far end of the sequence. In s2, bg[3] has 90
		// letters after the insert, so the hit starts at 91. In s5, bg[9] has 150, which gives
		// 151_171. s3 and s7 must give no row.
		return ">s1 miR156 exact plus\n" + bg[0] + M156 + bg[1] + "\n"
				+ ">s2 miR159a 1 mismatch minus\n" + bg[2] + rc(mutate(M159A, 5)) + bg[3] + "\n"
				+ ">s3 none\n" + bg[4] + bg[5] + "\n"
				+ ">s4 miR172a 2 mismatches plus\n" + bg[6] + mutate(M172A, 3, 15) + bg[7] + "\n"
				+ ">s5 miR398a 3 mismatches minus\n" + bg[8] + rc(mutate(M398A, 1, 9, 18)) + bg[9] + "\n"
				+ ">s6 miR156 4 mismatches plus\n" + bg[10] + mutate(M156, 0, 6, 11, 17) + bg[11] + "\n"
				+ ">s7 none\n" + bg[12] + bg[13] + "\n";
	}

	/** Rows of the homolog table: miRNA, input sequence, strand, hit position, mismatches. */
	static List<String> homologRows() {
		// Only columns 2 to 6 are taken, joined per row, so a whole table compares to EXPECTED as
		// a list of strings.
		return rows(HomologDes.getTable(), 2, 3, 4, 5, 6);
	}

	/** Runs the search as the Search button of the dialog does and waits for its end. */
	static void runHomolog(String method, String cpus) throws Exception {
		// Mismatch 4 lets the s6 insert with four changes through, and the other settings stay the
		// same for both runs so that both tables match one list.
		Homologdata hm = new Homologdata();
		hm.setSearchmethod(method);
		hm.setEvalue("10");
		hm.setWordsize(4);
		hm.setMismatch(4);
		hm.setNothread(cpus);
		// Both organism prefixes are chosen, which is why EXPECTED holds osa rows beside the ath
		// ones.
		hm.setMirnaselectedlist("ath#osa#");
		Projectdata.homologdata = hm;
		Projectdata.isloadhomologdata = true;
		// The search is started on the event thread. Its work then runs on the two progress-bar
		// threads, which are awaited, and then on the event queue, before the table is read.
		SwingUtilities.invokeAndWait(() -> Main.run_homolog(true, new TreeMap<String, String>()));
		join(HomologProgressBar.class);
		join(HomologSplitThreadProgressBar.class);
		edt();
	}

	/**
	 * The list also holds miRNAs that were not planted, such as ath-miR157a and ath-miR159b, which
	 * match the planted inserts within the 4-mismatch limit.
	 */
	static final List<String> EXPECTED = Arrays.asList(
			"ath-miR156a input_sequence_00001 plus 61_80 0",
			"ath-miR156a input_sequence_00006 plus 161_180 4",
			"ath-miR156b input_sequence_00001 plus 61_80 0",
			"ath-miR156b input_sequence_00006 plus 161_180 4",
			"ath-miR157a input_sequence_00001 plus 60_80 3",
			"ath-miR159a input_sequence_00002 minus 91_111 1",
			"ath-miR159b input_sequence_00002 minus 91_111 2",
			"ath-miR172a input_sequence_00004 plus 121_141 2",
			"ath-miR398a input_sequence_00005 minus 151_171 3",
			"osa-miR156a input_sequence_00001 plus 61_80 0",
			"osa-miR156a input_sequence_00006 plus 161_180 4",
			"osa-miR159a input_sequence_00002 minus 91_111 2");

	@Test
	public void homologSearchOnLoadedProject() throws Exception {
		start();
		newProject(tmp.resolve("projects").toFile(), "homolog");
		load("mirna", write(tmp.resolve("in/known.fa").toFile(), fasta()), CopyFileProgressBar.class);
		assertTrue(Projectdata.isloadsequence);

		// SCAN on 3 threads, one sequence per script call
		runHomolog("SCAN", "3");
		assertEquals(EXPECTED, homologRows());
		File dir = new File(Projectdata.getPath("homolog"));
		// The merged result is written as output1, and the scan file named after known.fa is not
		// left in the folder.
		assertTrue(new File(dir, "output1").length() > 0);
		assertTrue(!new File(dir, "known.fa.scan").exists());
		// Keys, their spelling and their order are pinned here. The later check that output1 shows
		// SCAN depends on this file keeping its own method.
		assertEquals(Arrays.asList("evalue;10", "mismatch;4", "wordsize;4", "searchmethod;SCAN", "noofthread;3",
				"mirnaselecte;ath#osa#"), lines(new File(dir, "output1.homologparamenter")));
		String log = read(new File(Projectdata.getPath("log"), "output1-homolog"));
		// Seven records are the seven FASTA entries, all kept by the load.
		assertTrue(log.contains("Run homolog search for 7 records") && log.contains("End time"), log);

		// BLAST + SCAN on 1 CPU, all sequences in one script call, gives the same rows
		runHomolog("BLAST + SCAN", "1");
		// A second run adds a new child beside output1 instead of replacing it, and becomes the
		// current result.
		assertEquals(Arrays.asList("output1", "output2"), children("homolog", "MiRNA prediction", "Homolog search"));
		assertEquals("output2", Projectdata.homlogname);
		assertEquals(EXPECTED, homologRows());
		assertTrue(lines(new File(dir, "output2.homologparamenter")).contains("searchmethod;BLAST + SCAN"));
		JTextArea progress = (JTextArea) field(Projectdata.plhomologdes, "logtxt");
		// With 1 CPU all seven sequences go in one batch, so the progress text shows the single
		// range 1 to 7.
		assertTrue(progress.getText().contains("Sequences \t1     to     7\t... done"), progress.getText());

		// clicking the first output again shows its own parameters and rows
		SwingUtilities.invokeAndWait(() -> data.ProjectTree.setfoucusnode1leve3("Homolog search", "mirna", "output1"));
		edt();
		assertEquals("output1", Projectdata.homlogname);
		assertEquals(EXPECTED, homologRows());
		javax.swing.JLabel method = (javax.swing.JLabel) field(Projectdata.plhomologdes, "txt1");
		assertTrue(method.getText().contains(": SCAN"), method.getText());
	}

	static List<String> scan(File dir, String mode, String mismatch, String orgs) throws Exception {
		// The script is given the q.fa.00 prefix in dir, where the test wrote q.fa.00.seq. Its
		// result is read back from q.fa.00.scan in the same folder.
		python("python/main_02_sub_02_blast_scan.py", dir + "/", dir + "/", "q.fa.00", "10", "4", mismatch, "1", mode, orgs);
		return lines(new File(dir, "q.fa.00.scan"));
	}

	/** The script: mismatch limit, organism choice, both strands, both modes, and the no-hit file. */
	@Test
	public void scanScriptRules() throws Exception {
		File dir = tmp.resolve("scan").toFile();
		// Both copies have four letters before them, so both hits land at 5_25: the miR172a copy
		// with one changed base on the plus strand, and the miR398a copy on the minus strand.
		write(new File(dir, "q.fa.00.seq"), ">input_sequence_00001\nCCCC" + mutate(M172A, 10) + "GGGG\n"
				+ ">input_sequence_00002\nAAAA" + rc(M398A) + "TTTT\n");
		// With no mismatch allowed, only the unchanged miR398a is found. Each hit takes three
		// lines: the tab row, the match bars and the input letters.
		List<String> exact = scan(dir, "S", "0", "ath#");
		assertEquals(Arrays.asList(
				"potential_miRNA\tinput_sequence_name\tstrand\thit_position\tnumber_of_mismatch\tsequence_alignment",
				"ath-miR398a\tinput_sequence_00002\tminus\t5_25\t0\tUGUGUUCUCAGGUCACCCCUU",
				"|||||||||||||||||||||",
				"UGUGUUCUCAGGUCACCCCUU"), exact);
		List<String> one = scan(dir, "S", "1", "ath#");
		// Seven lines are the header plus three for each of the two hits, with miR172a first.
		assertEquals(7, one.size());
		assertEquals("ath-miR172a\tinput_sequence_00001\tplus\t5_25\t1\tAGAAUCUUGAUGAUGCUGCAU", one.get(1));
		// The space at index 10 marks the one changed base.
		assertEquals("|||||||||| ||||||||||", one.get(2));
		// Mode BS must give the very same lines as S on this input.
		assertEquals(one, scan(dir, "BS", "1", "ath#"));
		// rice has neither miRNA
		assertEquals(Arrays.asList(
				"potential_miRNA\tinput_sequence_name\tstrand\thit_position\tnumber_of_mismatch\tsequence_alignment",
				"There is no miRNA found"), scan(dir, "BS", "4", "osa#"));
	}

	/**
	 * The merged output (batch files appended, each with its header, some without hits) as the
	 * table, the precursor cut positions and the predicted miRNA sequences read it.
	 */
	@Test
	public void mergedOutputIsReadRecordByRecord() throws Exception {
		String header = "potential_miRNA\tinput_sequence_name\tstrand\thit_position\tnumber_of_mismatch\tsequence_alignment\n";
		// Three batch files are appended. The middle one has only its header and the no-hit line,
		// and the readers must skip these lines as they skip the repeated headers.
		File f = write(tmp.resolve("merged").toFile(), header
				+ "ath-miR156a\tinput_sequence_00002\tplus\t11_30\t1\tUGACAGAAGAGAGUGAGCAC\n"
				+ " |||||||||||||||||||\nCGACAGAAGAGAGUGAGCAC\n"
				+ header + "There is no miRNA found\n"
				+ header
				+ "ath-miR159a\tinput_sequence_00003\tminus\t5_25\t0\tUUUGGAUUGAAGGGAGCUCUA\n"
				+ "|||||||||||||||||||||\nUUUGGAUUGAAGGGAGCUCUA\n");
		HomologDes des = Projectdata.plhomologdes != null ? Projectdata.plhomologdes : new HomologDes();
		// loaddata keeps all three alignment lines, joined by newlines, as the alignment of one
		// record.
		ArrayList<Homologoutputdata> list = des.loaddata(f.getPath(), true);
		assertEquals(2, list.size());
		assertEquals("input_sequence_00002", list.get(0).getInput_sequence_name());
		assertEquals("11_30", list.get(0).getHit_position());
		assertEquals("UGACAGAAGAGAGUGAGCAC\n |||||||||||||||||||\nCGACAGAAGAGAGUGAGCAC", list.get(0).getSequence_alignment());

		// Keys are the miRNA, the input name and the strand joined by dashes, and the stored
		// alignment is only the last line, the input letters.
		TreeMap<String, Homologoutputdata> dic = des.makedicsqhomologxx(f.getPath());
		assertEquals(new TreeSet<String>(Arrays.asList("ath-miR156a-input_sequence_00002-plus",
				"ath-miR159a-input_sequence_00003-minus")), dic.keySet());
		assertEquals("CGACAGAAGAGAGUGAGCAC", dic.get("ath-miR156a-input_sequence_00002-plus").getSequence_alignment());

		TreeMap<String, FoldCutPosition> cut = new TreeMap<String, FoldCutPosition>();
		HomologDes.loadCutPos(f.getPath(), cut);
		// Cut keys join the fields without separators. The minus record's key ends with its
		// strand, while the plus record is looked up without one. A hit_position of 5_25 splits
		// into start 5 and stop 25.
		assertEquals("5", cut.get("ath-miR159ainput_sequence_00003minus").getStart());
		assertEquals("25", cut.get("ath-miR159ainput_sequence_00003minus").getStop());
		assertEquals("11", cut.get("ath-miR156ainput_sequence_00002").getStart());
		// Two records give four entries, so the count pins down how many keys loadCutPos writes
		// per record.
		assertEquals(4, cut.size());
	}
}
