import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.answer;
import static testutil.ProgramDriver.clickCell;
import static testutil.ProgramDriver.find;
import static testutil.ProgramDriver.onEdt;
import static testutil.ProgramDriver.toolButton;
import static testutil.ProgramDriver.rows;
import static testutil.ProgramDriver.start;
import static testutil.ProgramDriver.tick;
import static testutil.ProgramDriver.waitFor;
import static testutil.TestInputs.homolog156;
import static testutil.TestInputs.homologProject;
import static testutil.TestInputs.rc;

import data.Foldingdata;
import data.ProjectTree;
import data.Projectdata;

import frame.ExportPrefolding;
import frame.Foldingdes;
import frame.HomologDes;
import frame.PreFoldingdes;
import frame.ShowSequences;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.ProgramDriver.DialogAnswers;

/**
 * Precursor miRNA folding as the program runs it (needs a display, the stubs/bin stand-ins on PATH):
 * a project folded by Main.run_prifolding with three homolog rows, then Main.run_prefolding on them:
 * an Auto row on a designed hairpin (cut and criteria known), a Manual row on the minus strand and
 * an Auto row whose miRNA pairs with nothing (no precursor). Then the Pre-miRNA view, "Save
 * predicted miRNAs for target scanning", the export of the minus-strand row and Perform multiple
 * sequence alignment of the precursors with the miRBase stem-loop of their miRNA.
 */
public class PrecursorFoldingTest {

	static final String MIRNA = "UGACAGAAGAGAGUGAGCAC";
	// 20 nt A/C flank, GCUAG, the miRNA (26-45), an A/C loop, its miRNA* (one mismatch, 2-nt 3'
	// overhangs), CUAGC, 20 nt A/C flank
	static final String HAIRPIN = "ACCAACACAAACCACAACACGCTAGTGACAGAAGAGAGTGAGCACCAAAACCCAAACACAACAAACGCT"
			+ "CACTCACTTCTGTCATCCTAGCCACAACCAAACACAACCACA";
	static final String UNPAIRED = "ACCAACACAAACCACAACACAAAAAAAAAAAAAAAAAAAACACAACCAAACACAACCACA";

	@TempDir
	Path tmp;

	/** A project as the loader and the homolog search leave it, and its .pjr. */
	File makeProject() throws Exception {
		return homologProject(tmp.toFile(), "pre1", new String[] { "EST clone 1", "EST clone 2", "EST clone 3" },
				new String[] { HAIRPIN, rc(HAIRPIN), UNPAIRED }, homolog156("input_sequence_00001", "plus", "26_45"),
				homolog156("input_sequence_00002", "minus", "26_45"), homolog156("input_sequence_00003", "plus", "21_40"));
	}

	/** Waits for the message dialog showing text and closes it. */
	static void closeMessage(String text) throws Exception {
		waitFor("the message " + text, () -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane
						&& text.equals(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage())) {
					w.dispose();
					return true;
				}
			}
			return false;
		}));
	}

	static int rowOf(JTable table, String name) {
		int i = rows(table, 3).indexOf(name);
		assertTrue(i >= 0, "no row " + name);
		return i;
	}

	static Foldingdata parameters() {
		Foldingdata fd = new Foldingdata();
		fd.setThread(2);
		fd.setIsblastn(false);
		fd.setBlasndb("Rfam");
		fd.setEvalue2("1e-8");
		fd.setIsblastx(false);
		fd.setBlasxdb("uniprot_sprot_plants");
		fd.setEvalue1("1e-20");
		fd.setMax(37);
		fd.setMaxbp(3000);
		fd.setMaxloop(30);
		return fd;
	}

	@Test
	public void foldPrecursorsAutoAndManualThenViewSaveAndExport() throws Exception {
		File pjr = makeProject();
		File p = pjr.getParentFile();
		start();
		onEdt(() -> Main.loadprojectsub(pjr.getPath(), true));
		onEdt(() -> {
			ProjectTree.setfoucusnode1leve3("Homolog search", "mirna");
			return null;
		});
		waitFor("the homolog rows", () -> onEdt(() -> HomologDes.getTable().getRowCount() == 3));
		onEdt(() -> {
			for (int i = 0; i < 3; i++) {
				HomologDes.getTable().setValueAt(Boolean.TRUE, i, 0);
			}
			Projectdata.fd = parameters();
			Main.run_prifolding(true, new TreeMap<String, String>());
			return null;
		});
		JTable fold = Foldingdes.getTable();
		waitFor("the primary folding", () -> onEdt(() -> fold.getRowCount() == 3 && Projectdata.isbusy));

		// the user ticks the rows, sets the minus-strand one to Manual 11-100, and folds the precursors
		onEdt(() -> {
			for (int i = 0; i < 3; i++) {
				fold.setValueAt(Boolean.TRUE, i, 0);
			}
			int m = rowOf(fold, "input_sequence_00002");
			fold.setValueAt("Manual", m, 5);
			fold.setValueAt("11", m, 6);
			fold.setValueAt("100", m, 7);
			Projectdata.prefd = parameters();
			Main.run_prefolding(true, new TreeMap<String, String>());
			return null;
		});
		File pre = new File(p, "miRNA_sequence/Primary_folding/preoutput");
		JTable table = PreFoldingdes.getTable();
		waitFor("the precursor table", () -> new File(pre, "output1").exists()
				&& onEdt(() -> table.getRowCount() == 3 && Projectdata.isbusy));
		File run = new File(pre, "output1-file");
		File primary = new File(p, "miRNA_sequence/Primary_folding/sequnece/output1-file");
		assertEquals("output1", Files.readString(new File(run, "foldingtrack").toPath()).trim());

		// columns: 5 mismatch, 6 NB, 7 BS, 8 NF, 9 mode, 10 start, 11 stop, 12 MFEI, 15/16 views
		String[][] rows = onEdt(() -> {
			String[][] r = new String[3][];
			TableModel model = table.getModel();
			for (int i = 0; i < 3; i++) {
				int m = table.convertRowIndexToModel(rowOf(table, "input_sequence_0000" + (i + 1)));
				r[i] = new String[17];
				for (int c = 2; c < 17; c++) {
					r[i][c] = model.getValueAt(m, c).toString();
				}
			}
			return r;
		});

		// Auto: the miRNA (26-45), its miRNA* (67-84) and the loop, 5 bases each side
		String auto = "input_sequence_00001_ath-miR156a_26_45plus";
		assertEquals("21#89", Files.readString(new File(p, "tmp/" + auto + "_1_tract.txt").toPath()).trim());
		assertEquals(List.of("1", "0", "0", "2", "Auto", "21", "89"), Arrays.asList(rows[0]).subList(5, 12));
		String prifile = Files.readString(new File(primary, auto).toPath());
		assertEquals(prifile.substring(20, 89), Files.readString(new File(run, auto).toPath()));
		List<String> ct = Files.readAllLines(new File(run, auto + "_1.ct").toPath());
		assertEquals("69", ct.get(0).split("\t")[0]);
		double mfe = Double.parseDouble(ct.get(0).split("\t")[1].replace("dG =", "").trim());
		int gc = 0;
		for (String line : ct.subList(1, ct.size())) {
			gc += "GCgc".contains(line.split("\t")[1]) ? 1 : 0;
		}
		String mfei = String.format("%.6f", mfe / gc);
		assertEquals(mfei.substring(0, mfei.indexOf('.') + 3), rows[0][12]);
		assertEquals(auto, rows[0][16]);

		// Manual: the cut of the minus strand as typed, folded and measured
		String manual = "input_sequence_00002_ath-miR156a_26_45minus";
		assertEquals(List.of("Manual", "11", "100"), Arrays.asList(rows[1]).subList(9, 12));
		assertEquals(Files.readString(new File(primary, manual).toPath()).substring(10, 100),
				Files.readString(new File(run, manual).toPath()));
		for (int c = 5; c < 9; c++) {
			Integer.parseInt(rows[1][c]);
		}
		assertTrue(rows[1][12].startsWith("-"), rows[1][12]);

		// Auto without a stem-loop: no cut, nothing folded, no views
		String none = "input_sequence_00003_ath-miR156a_21_40plus";
		assertFalse(Files.readString(new File(p, "tmp/" + none + "_1_tract.txt").toPath()).contains("#"));
		assertEquals(List.of("*", "*", "*", "*", "Auto", "*", "*", "*"), Arrays.asList(rows[2]).subList(5, 13));
		assertEquals("ZZ", rows[2][16]);
		assertFalse(new File(run, none + "_1.ct").exists());

		// the Pre-miRNA view colours the miRNA and numbers the bases as in the primary sequence
		clickCell(table, onEdt(() -> rowOf(table, "input_sequence_00001")), 16);
		File pdf = new File(run, auto + "_1hl.pdf");
		waitFor("the precursor PDF", () -> pdf.length() > 0);
		String ps = Files.readString(new File(run, auto + "_1.ps").toPath());
		assertTrue(ps.contains("[6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25]"));
		assertTrue(ps.contains("(21)]") && ps.contains("(30)]") && ps.contains("(89)]"), ps);

		// the Auto and Manual rows saved for target scanning
		tick(table, 3, "input_sequence_00001", "input_sequence_00002");
		SwingUtilities.invokeAndWait(() -> toolButton(Projectdata.plprefoldingdes, "Save predicted miRNAs for target scanning").doClick());
		closeMessage("Save predicted miRNAs for target scanning, completed");
		File user = new File(p, "Input_targetsequence/user_miRNA");
		assertEquals(List.of(">ath-miR156a#EST clone 1-plus", MIRNA, ">ath-miR156a#EST clone 2-minus", MIRNA),
				Files.readAllLines(new File(user, "user_miRNA.txt").toPath()));
		assertEquals(List.of("miR156\tath-miR156a_input_sequence_00001_plus\t" + MIRNA,
				"miR156\tath-miR156a_input_sequence_00002_minus\t" + MIRNA),
				Files.readAllLines(new File(user, "user_miRNA.dict").toPath()));
		assertEquals(List.of("miR156"), Files.readAllLines(new File(user, "miRNA_family_user.status").toPath()));

		// the export writes each row's sequence on its own strand, the miRNA marked
		Projectdata.prisqexp = true;
		Projectdata.prisqexp1 = true;
		Projectdata.prictexp1 = true;
		JFileChooser jf = new JFileChooser();
		jf.setSelectedFile(new File(p, "exp"));
		onEdt(() -> new ExportPrefolding(table, jf, null, false));
		closeMessage("Export complete.");
		try (ZipFile zip = new ZipFile(new File(p, "exp.zip"))) {
			String fasta = new String(zip.getInputStream(zip.getEntry("exp-input_sequence.fasta")).readAllBytes());
			assertTrue(fasta.contains(">input_sequence_00002_minus (EST clone 2)\n" + HAIRPIN.replace('T', 'U') + "\n"), fasta);
			String marked = new String(zip.getInputStream(zip.getEntry("exp-input_sequence_with_start_and_stop.fasta")).readAllBytes());
			String rna = HAIRPIN.replace('T', 'U');
			assertTrue(marked.contains(rna.substring(0, 25) + "(start)" + rna.substring(25, 45) + "(stop)" + rna.substring(45)), marked);
			assertTrue(zip.getEntry("Precursor_miRNA_ct/" + auto + "_1-prefold.ct") != null);
		}
		// View sequences colours the precursor from its 1-based Start, as the sequence export marks it
		tick(table, 3, "input_sequence_00002");
		SwingUtilities.invokeAndWait(() -> toolButton(Projectdata.plprefoldingdes, "View sequences").doClick());
		waitFor("the sequence view", () -> onEdt(() -> !find(Projectdata.plprefoldingdes, ShowSequences.class).isEmpty()));
		String start = onEdt(() -> table.getValueAt(rowOf(table, "input_sequence_00002"), 10).toString());
		String shown = onEdt(() -> find(Projectdata.plprefoldingdes, ShowSequences.class).get(0).getTable().getValueAt(0, 3).toString());
		String plain = HAIRPIN.replace('T', 'U');
		assertTrue(shown.startsWith("<html>" + plain.substring(0, Integer.parseInt(start) - 1) + "<font"), start + " " + shown);
		// the staging folders in the working folder are gone
		assertFalse(new File("Precursor_miRNA_ct").exists() || new File("Precursor_miRNA_ps").exists());

		// Perform multiple sequence alignment, ClustalW on "precursor miRNAs" (the dialog's first
		// choices): the two cut precursors and the miRBase stem-loop of ath-miR156a from
		// database/precursor_miRBase.map (without it the program stops with a read error)
		tick(table, 3, "input_sequence_00001", "input_sequence_00002");
		DialogAnswers options = answer("Alignment options", null, "Alignment");
		SwingUtilities.invokeAndWait(() -> toolButton(Projectdata.plprefoldingdes, "Perform multiple sequence alignment").doClick());
		options.await();
		File aligned = new File(p, "AddSW/output0");
		waitFor("the precursor alignment", () -> new File(aligned, "output.html").exists());
		String aln = Files.readString(new File(aligned, "files/seq.aln").toPath());
		for (String name : List.of("input_sequence_00001", "input_sequence_00002", "ath-miR156a")) {
			assertTrue(aln.contains(name), aln);
		}
		String stemloop = Files.readAllLines(Path.of("database/precursor_miRBase.map")).stream()
				.filter(l -> l.startsWith("ath-miR156a\t")).findFirst().get().split("\t")[1];
		assertTrue(Files.readString(new File(aligned, "files/seq.fasta").toPath()).contains(">ath-miR156a\n" + stemloop + "\n"));

		SwingUtilities.invokeAndWait(() -> Projectdata.jframe.dispose());
	}
}
