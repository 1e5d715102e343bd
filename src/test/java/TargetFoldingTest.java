/*
 * Runs miRNA-target folding through the program on ticked scan rows and checks the results. These
 * are the duplex .ct file, the .ct.check summaries, the folding table rows, the FOUND status in
 * the output, and that a higher temperature weakens the duplex. A second test runs the two Python
 * scripts directly on a pair with a poly-A target. It uses a PATH with the stubs/bin folder first,
 * then one without it, and checks the header and unpaired lines of the .ct and the no-binding
 * check.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.edt;
import static testutil.ProgramDriver.foldTargets;
import static testutil.ProgramDriver.newProjectWithTargets;
import static testutil.ProgramDriver.rows;
import static testutil.ProgramDriver.scanTargets;
import static testutil.ProgramDriver.tick;
import static testutil.TestInputs.lines;
import static testutil.TestInputs.python;
import static testutil.TestInputs.targetsWithSites;
import static testutil.TestInputs.write;

import data.Projectdata;

import frame.ScanningDes;
import frame.TargetFoldingdes;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Target prediction > MiRNA-target folding: Main.run_targetfolding on rows of a scan, the duplex
 * folding (python/call_UNAFold_target.py on the hybrid-min stand-in) and its check
 * (python/main_03_sub_03_check_miRNA_target_pair.py), read back into TargetFoldingdes.
 */
public class TargetFoldingTest {

	@TempDir
	Path tmp;

	/**
	 * Reads the five-line check that the check script writes next to the pair's .ct file.
	 */
	static List<String> check(String pair) throws Exception {
		return lines(new File(Projectdata.outfileSep("targetfolding") + pair + ".ct.check"));
	}

	/**
	 * The check's lines in the fixed order MFE, mismatch count, mismatch positions, GU pair count
	 * and binding range.
	 */
	static List<String> checkLines(String mfe, String mismatches, String positions, String gu, String range) {
		return Arrays.asList("MFE: " + mfe, "Number of mismatch: " + mismatches,
				"Mismatch position (on mature miRNA strand 5' - 3' end): " + positions, "Number of GU pair: " + gu,
				"Binding range: " + range);
	}

	/**
	 * The pair name is miRNA name, underscore, mature sequence, dash, target name with strand; all
	 * output files of a pair start with it.
	 */
	static final String P156 = "ath-miR156a_UGACAGAAGAGAGUGAGCAC-input_sequence_00001-plus";

	@Test
	public void targetFoldingOfScanRows() throws Exception {
		newProjectWithTargets(tmp, "targetFold", targetsWithSites());
		scanTargets("SCAN", "2", 4, "ath-miR156a", "ath-miR156b", "ath-miR159a", "ath-miR166a");
		tick(ScanningDes.getTable(), 2, "ath-miR156a#miRBase", "ath-miR156b#miRBase", "ath-miR159a#miRBase",
				"ath-miR166a#miRBase");

		foldTargets(37);
		// the duplex .ct: the whole target in lowercase, then the miRNA in uppercase
		List<String> ct = lines(new File(Projectdata.outfileSep("targetfolding") + P156 + "_1.ct"));
		// The header's second tab field reads "dG = value"; stripping the label leaves the bare
		// MFE.
		String mfe = ct.get(0).split("\t")[1].replace("dG =", "").trim();
		assertTrue(Float.parseFloat(mfe) < -30, ct.get(0));
		assertEquals(171, ct.size());
		assertTrue(Character.isLowerCase(ct.get(150).split("\t")[1].charAt(0)) && ct.get(151).startsWith("151\tU\t"));
		assertEquals(checkLines(mfe, "0", "-", "0", "61-80"), check(P156));
		List<String> c159 = check("ath-miR159a_UUUGGAUUGAAGGGAGCUCUA-input_sequence_00002-plus");
		// substring(5) drops "MFE: ". Positions 20 and 21 mismatch, so the binding range 83-101
		// spans 19 bases of the 21-nt miRNA.
		assertEquals(checkLines(c159.get(0).substring(5), "2", "20#21", "0", "83-101"), c159);
		List<String> c166 = check("ath-miR166a_UCGGACCAGGCUUCAUUCCCC-input_sequence_00003-minus");
		assertEquals(checkLines(c166.get(0).substring(5), "1", "10", "1", "71-91"), c166);
		// A perfect miR156a duplex has a lower energy than miR166a's with one mismatch and one GU
		// pair.
		assertTrue(Float.parseFloat(mfe) < Float.parseFloat(c166.get(0).substring(5)));
		assertTrue(new File(Projectdata.outfileSep("targetfolding") + P156 + "_1.png").exists());

		// miRNA, target, strand, MFE, BS(UNAFold), BS(Scan), NM, MP, NGP; miR156b shares miR156a's fold
		assertEquals(Arrays.asList(
				"ath-miR156a#miRBase input_sequence_00001 plus " + mfe + " 61-80 61-80 0 - 0",
				"ath-miR156b#miRBase input_sequence_00001 plus " + mfe + " 61-80 61-80 0 - 0",
				"ath-miR159a#miRBase input_sequence_00002 plus " + c159.get(0).substring(5) + " 83-101 81-101 2 20,21 0",
				"ath-miR166a#miRBase input_sequence_00003 minus " + c166.get(0).substring(5) + " 71-91 71-91 1 10 1"),
				rows(TargetFoldingdes.getTable(), 2, 3, 4, 5, 6, 7, 8, 9, 10));
		// The fourth field of every row in the folding output must read FOUND.
		for (String line : lines(new File(Projectdata.getPathSep("targetfolding") + "output1"))) {
			assertEquals("FOUND", line.split("\t")[3], line);
		}

		// the temperature reaches the folding: the same duplex is weaker at 60 degrees
		SwingUtilities.invokeAndWait(() -> data.ProjectTree.setfoucusnode1leve3("Target scanning", "target", "output1"));
		edt();
		tick(ScanningDes.getTable(), 2, "ath-miR156a#miRBase");
		foldTargets(60);
		// A second run is saved as a new output rather than overwriting output1.
		assertEquals("output2", Projectdata.targetfoldingname);
		float hot = Float.parseFloat(check(P156).get(0).substring(5));
		// At 60 degrees the energy rises, meaning less negative, than at 37.
		assertTrue(hot > Float.parseFloat(mfe), hot + " at 60, " + mfe + " at 37");
	}

	/**
	 * The scripts on pairs that do not fold: the .ct that ends the caller's repeat loop is always
	 * written, without a drawing, and the check reports no binding.
	 */
	@Test
	public void duplexWithoutPairs() throws Exception {
		File dir = tmp.toFile();
		String py = new File("python").getAbsolutePath() + File.separator;
		// The first run puts stubs/bin ahead of the normal PATH. The second run drops every entry
		// ending in stubs/bin.
		String stubs = new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH");
		String plain = String.join(File.pathSeparator, Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
				.filter(d -> !d.endsWith("stubs/bin")).toArray(String[]::new));
		write(new File(dir, "ath-miR156a_UGACAGAAGAGAGUGAGCAC"), "> ath-miR156a\nUGACAGAAGAGAGUGAGCAC");
		write(new File(dir, "input_sequence_00001-plus"), ">input_sequence_00001\naaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		String pair = "ath-miR156a_UGACAGAAGAGAGUGAGCAC-input_sequence_00001-plus";
		// a duplex above 0 kcal/mol, then no folding command at all
		for (String path : new String[] {stubs, plain}) {
			// Deleting first makes the later read prove that this run wrote the file.
			new File(dir, pair + ".ct").delete();
			python(dir, path, py + "call_UNAFold_target.py", "ath-miR156a_UGACAGAAGAGAGUGAGCAC", "input_sequence_00001-plus", "37");
			List<String> ct = lines(new File(dir, pair + ".ct"));
			// 60 is 40 target bases plus 20 miRNA bases, with dG 0.0 when no pair forms.
			assertEquals("60\tdG = 0.0\t" + pair, ct.get(0), path);
			assertEquals("41\tU\t40\t42\t0\t41", ct.get(41), path);
			assertFalse(new File(dir, pair + ".ps").exists(), path);
		}
		python(dir, stubs, py + "main_03_sub_03_check_miRNA_target_pair.py", dir + "/", dir + "/", pair + ".ct");
		// With no pairs all 20 positions count as mismatches and the range is "*".
		assertEquals(checkLines("0.0", "20", "1#2#3#4#5#6#7#8#9#10#11#12#13#14#15#16#17#18#19#20", "0", "*"),
				lines(new File(dir, pair + ".ct.check")));
	}
}
