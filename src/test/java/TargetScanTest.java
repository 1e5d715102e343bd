import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.edt;
import static testutil.ProgramDriver.field;
import static testutil.ProgramDriver.toolButton;
import static testutil.ProgramDriver.newProjectWithTargets;
import static testutil.ProgramDriver.rows;
import static testutil.ProgramDriver.scanTargets;
import static testutil.TestInputs.M156;
import static testutil.TestInputs.lines;
import static testutil.TestInputs.mutate;
import static testutil.TestInputs.python;
import static testutil.TestInputs.rc;
import static testutil.TestInputs.targetsWithSites;
import static testutil.TestInputs.write;

import data.Projectdata;

import frame.ScanningDes;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Target prediction > Target scanning: Main.run_targetscan on a loaded project with both search
 * methods, the scan script (python/main_03_sub_02_blast_scan_target.py) and the table ScanningDes
 * reads from the merged output.
 */
public class TargetScanTest {

	@TempDir
	Path tmp;

	/** miRNA, target, strand, binding site, NM, MP, NGP and score of the scan table. */
	static List<String> scanRows() {
		return rows(ScanningDes.getTable(), 2, 3, 4, 5, 6, 7, 8, 9);
	}

	static final List<String> EXPECTED = Arrays.asList(
			"ath-miR156a#miRBase input_sequence_00001 plus 61-80 0 - 0 0",
			"ath-miR159a#miRBase input_sequence_00002 plus 81-101 2 20,21 0 2",
			"ath-miR166a#miRBase input_sequence_00003 minus 71-91 1 10 1 1.5",
			"osa-miR156a#miRBase input_sequence_00001 plus 61-80 0 - 0 0");

	/** Chooses MP and Plants in the result's filter bar and presses its filter button. */
	static List<String> filter(Object mp, String plant) throws Exception {
		ScanningDes panel = Projectdata.plscanningdes;
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JComboBox<?>) field(panel, "jc5")).setSelectedItem(mp);
				((JComboBox<?>) field(panel, "jsplant")).setSelectedItem(plant);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			toolButton(panel, "Filter").doClick();
		});
		return scanRows();
	}

	@Test
	public void targetScanOnLoadedProject() throws Exception {
		newProjectWithTargets(tmp, "targetScan", targetsWithSites());
		String[] mirnas = {"ath-miR156a", "ath-miR159a", "ath-miR166a", "ath-miR160a", "osa-miR156a"};

		// BLAST + SCAN on 1 CPU: every ticked miRNA in one script call
		scanTargets("BLAST + SCAN", "1", 4, mirnas);
		assertEquals(EXPECTED, scanRows());
		File dir = new File(Projectdata.getPath("scanning"));
		assertFalse(new File(dir, "targets.fa.target").exists());
		assertTrue(lines(new File(dir, "output1.homologparamenter")).contains("searchmethod;BLAST + SCAN"));

		// SCAN on 3 threads, one script call per miRNA, gives the same rows in a second output
		scanTargets("SCAN", "3", 4, mirnas);
		assertEquals("output2", Projectdata.scanname);
		assertEquals(EXPECTED, scanRows());
		assertTrue(lines(new File(dir, "output2.homologparamenter")).contains("searchmethod;SCAN"));

		// the first output still shows its rows
		SwingUtilities.invokeAndWait(() -> data.ProjectTree.setfoucusnode1leve3("Target scanning", "target", "output1"));
		edt();
		assertEquals("output1", Projectdata.scanname);
		assertEquals(EXPECTED, scanRows());

		// MP N keeps every row whose position list holds N, alone or among others, and no other
		assertEquals(EXPECTED.subList(2, 3), filter(10, "All"));
		assertEquals(EXPECTED.subList(1, 2), filter(21, "All"));
		// with a plant chosen as well, only rows that satisfy both
		assertEquals(Arrays.asList(), filter(21, "Oryza sativa"));
		assertEquals(EXPECTED.subList(1, 2), filter(21, "Arabidopsis thaliana"));
	}

	static List<String> runScript(File dir, String score, String mode) throws Exception {
		python("python/main_03_sub_02_blast_scan_target.py", dir + "/", dir + "/", "t.fa", "q.query", score, "2", mode);
		return lines(new File(dir, "q.query.target"));
	}

	/** The script: the binding-score limit (mismatch 1, G:U 0.5), both strands, both modes, no hit. */
	@Test
	public void scanScriptRules() throws Exception {
		File dir = tmp.toFile();
		String flank = "ACCTTACCTTACCTT";
		// plus: 4 mismatches (score 4); minus: 4 mismatches and a G:U at miRNA position 2 (score 4.5)
		String four = rc(mutate(M156, 0, 6, 11, 17));
		String gu = mutate(M156, 5, 9, 13, 17);
		gu = gu.charAt(0) + "A" + gu.substring(2);
		write(new File(dir, "t.fa.seq"),
				">input_sequence_00001\n" + flank + four + flank + "\n>input_sequence_00002\n" + flank + gu + flank + "\n");
		write(new File(dir, "q.query"), ">ath-miR156a#miRBase\nUGACAGAAGAGAGUGAGCAC\n>ath-miR160a#miRBase\nUGCCUGGCUCCCUGUAUGCCA\n");
		String header = "miRNA\ttarget_name\tstrand\tbinding_site\tnumber_of_mismatch\tmismatch_position\tnumber_of_gu_pair\tscore\tsequence_alignment";
		List<String> scoreFour = Arrays.asList(header,
				"ath-miR156a#miRBase\tinput_sequence_00001\tplus\t16_35\t4\t1,7,12,18\t0\t4\tUGACAGAAGAGAGUGAGCAC",
				".|||||.||||.|||||.||",
				"UCUGUCGUCUCGCACUCCUG");
		for (String mode : new String[] {"S", "BS"}) {
			assertEquals(scoreFour, runScript(dir, "4", mode), mode);
			List<String> five = runScript(dir, "5", mode);
			assertEquals(7, five.size(), mode);
			assertEquals("ath-miR156a#miRBase\tinput_sequence_00002\tminus\t16_35\t4\t6,10,14,18\t1\t4.5\tUGACAGAAGAGAGUGAGCAC",
					five.get(4), mode);
			assertEquals("|:|||.|||.|||.|||.||", five.get(5), mode);
			assertEquals(Arrays.asList(header, "There is no miRNA target found"), runScript(dir, "0", mode), mode);
		}
	}
}
