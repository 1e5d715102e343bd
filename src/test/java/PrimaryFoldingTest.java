import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.clickCell;
import static testutil.ProgramDriver.onEdt;
import static testutil.ProgramDriver.start;
import static testutil.ProgramDriver.waitFor;
import static testutil.TestInputs.homolog156;
import static testutil.TestInputs.homologProject;
import static testutil.TestInputs.lines;

import data.Foldingdata;
import data.ProjectTree;
import data.Projectdata;

import frame.Foldingdes;
import frame.HomologDes;
import frame.ViewFold;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Primary miRNA folding as the program runs it (needs a display, the stubs/bin stand-ins on PATH
 * and the BLAST indexes of ./start.sh --prepare): a loaded project with three homolog rows
 * (a hairpin, one holding a 5S rRNA of database/Rfam.fasta, one coding a stretch of chalcone
 * synthase 3 of database/uniprot_sprot_plants.fasta), all ticked and folded by Main.run_prifolding
 * with BLASTN and BLASTX on; then the View button of the folded row.
 */
public class PrimaryFoldingTest {

	static final String HAIRPIN = "TTTCCTCATGCAATTCAAAACCATGTCCGTGCTGATGACAGAAGAGAGTGAGCACATCTTGCATATGTTAGGAGCAAG"
			+ "TGCTCTCTCTCTTCTGTCATCAGCAATGTAGGCGAAATAGTAAACCATTTTACG";
	static final String RRNA = "GAGGATACCAAATTCCTCCTACCCGGCCATAGTGGCCGGGCAACACCCGGTCTCGTTTCGAACCCGGAAGTTAAGCCGGC"
			+ "CACGTCAGAACGGCCGTGAGGTCCGAGAGGCCTCGCAGCCGTTCTGAGCTGGGATTATTCAGGACTGACAGAAGAGAGTGAGCA"
			+ "CCTAACCTGAGGTAAACCAGG";
	static final String CODING = "TCTCTCCGCCCCCTTATAAAGGACTTAGACCATCTGTTAATAGATTCATGCTTTATCAACAAGGATGTTTCGCTGGAGG"
			+ "AACTGTTCTTAGACTTGCTAAGGATCTTGCTGAAAATAATGCTGGAGCTAGAGTTCTTGTTGTTTGTTCTGAAATTACTGCTGTT"
			+ "ACTTTCAGAGGAAGCTGTTGCATGACAGAAGAGAGTGAGCACCCTAGCCAAGTTCAACGGCA";
	static final String MIRNA = "UGACAGAAGAGAGUGAGCAC";

	@TempDir
	Path tmp;

	/** A project as the loader and the homolog search leave it, and its .pjr. */
	File makeProject() throws Exception {
		return homologProject(tmp.toFile(), "fold1", new String[] { "hairpin EST 1", "rRNA EST 2", "chalcone EST 3" },
				new String[] { HAIRPIN, RRNA, CODING }, homolog156("input_sequence_00001", "plus", "36_55"),
				homolog156("input_sequence_00002", "plus", "146_165"), homolog156("input_sequence_00003", "plus", "187_206"));
	}

	@Test
	public void foldWithBlastFiltersAndViewTheStructure() throws Exception {
		File pjr = makeProject();
		start();
		onEdt(() -> Main.loadprojectsub(pjr.getPath(), true));
		// the user clicks the homolog output and ticks its rows
		onEdt(() -> {
			ProjectTree.setfoucusnode1leve3("Homolog search", "mirna");
			return null;
		});
		waitFor("the homolog rows", () -> onEdt(() -> HomologDes.getTable().getRowCount() == 3));
		onEdt(() -> {
			JTable t = HomologDes.getTable();
			for (int i = 0; i < t.getRowCount(); i++) {
				t.setValueAt(Boolean.TRUE, i, 0);
			}
			return null;
		});

		// what the Folding dialog leaves for the run
		Foldingdata fd = new Foldingdata();
		fd.setThread(2);
		fd.setIsblastn(true);
		fd.setBlasndb("Rfam");
		fd.setEvalue2("1e-8");
		fd.setIsblastx(true);
		fd.setBlasxdb("uniprot_sprot_plants");
		fd.setEvalue1("1e-20");
		fd.setMax(37);
		fd.setMaxbp(3000);
		fd.setMaxloop(30);
		Projectdata.fd = fd;
		onEdt(() -> {
			Main.run_prifolding(true, new TreeMap<String, String>());
			return null;
		});

		File out = new File(tmp.toFile(), "fold1/miRNA_sequence/Primary_folding/outputs");
		waitFor("the folding output", () -> new File(out, "output1").exists()
				&& lines(new File(out, "output1")).size() == 3);
		JTable table = Foldingdes.getTable();
		waitFor("the folding table", () -> onEdt(() -> table.getRowCount() == 3 && Projectdata.isbusy));

		// name, BLASTN, BLASTX, sequence file name (ZZ when not folded)
		String[][] expected = {
				{ "input_sequence_00001", "NO HIT", "NO HIT", "input_sequence_00001_ath-miR156a_36_55plus" },
				{ "input_sequence_00002", "HIT", "NO HIT", "ZZ" },
				{ "input_sequence_00003", "NO HIT", "HIT", "ZZ" } };
		int[] rows = new int[3];
		onEdt(() -> {
			for (int i = 0; i < 3; i++) {
				int m = table.convertRowIndexToModel(i);
				String name = table.getModel().getValueAt(m, 3).toString();
				int k = Integer.parseInt(name.substring(name.length() - 1)) - 1;
				rows[k] = i;
				assertArrayEquals(expected[k], new String[] { name, table.getModel().getValueAt(m, 8).toString(),
						table.getModel().getValueAt(m, 9).toString(), table.getModel().getValueAt(m, 10).toString() });
			}
			return null;
		});
		File run = new File(out, "output1-file");
		List<String> hits = lines(new File(run, "input_sequence_00002.blastnout"));
		assertTrue(hits.get(0).split("\t")[1].startsWith("RF00001;5S_rRNA;"), hits.toString());
		hits = lines(new File(run, "input_sequence_00003.blastxout"));
		assertTrue(hits.get(0).split("\t")[1].startsWith("sp|O23729|CHS3_BROFI"), hits.toString());
		assertEquals(6, hits.get(0).split("\t").length);
		assertTrue(!new File(run, "input_sequence_00002_ath-miR156a_146_165plus_1.ct").exists());

		// the folded hairpin: its bases in the case that marks the miRNA, one MFE structure
		String sqfile = expected[0][3];
		File ct = new File(run, sqfile + "_1.ct");
		List<String> lines = lines(ct);
		String[] header = lines.get(0).split("\t");
		assertEquals(String.valueOf(HAIRPIN.length()), header[0]);
		assertTrue(header[1].matches("dG = -\\d+\\.\\d"), header[1]);
		assertEquals(sqfile, header[2]);
		StringBuilder bases = new StringBuilder();
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\t");
			bases.append(f[1]);
			int partner = Integer.parseInt(f[4]);
			if (partner > 0) {
				assertEquals(f[0], lines.get(partner).split("\t")[4]);
			}
		}
		String rna = HAIRPIN.toLowerCase().replace('t', 'u');
		assertEquals(rna.substring(0, 35) + MIRNA + rna.substring(55), bases.toString());
		assertTrue(ViewFold.redctfile(ct.getPath(), "Pri-").contains("MFE :" + header[1].substring(5) + " kcal/mol"));

		// the View button colours the miRNA in the drawing and shows it; a second view leaves it as it is
		clickCell(table, rows[0], 10);
		File ps = new File(run, sqfile + "_1.ps");
		File pdf = new File(run, sqfile + "_1hl.pdf");
		waitFor("the structure PDF", () -> pdf.length() > 0);
		String edited = Files.readString(ps.toPath());
		assertTrue(edited.contains("[36 37 38 39 40 41 42 43 44 45 46 47 48 49 50 51 52 53 54 55]"));
		pdf.delete();
		clickCell(table, rows[0], 10);
		waitFor("the structure PDF again", () -> pdf.length() > 0);
		assertEquals(edited, Files.readString(ps.toPath()));

		SwingUtilities.invokeAndWait(() -> Projectdata.jframe.dispose());
	}
}
