import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.button;
import static testutil.ProgramDriver.clickCell;
import static testutil.ProgramDriver.edt;
import static testutil.ProgramDriver.find;
import static testutil.ProgramDriver.foldTargets;
import static testutil.ProgramDriver.join;
import static testutil.ProgramDriver.newProjectWithTargets;
import static testutil.ProgramDriver.rows;
import static testutil.ProgramDriver.scanTargets;
import static testutil.ProgramDriver.tick;
import static testutil.ProgramDriver.toolButton;
import static testutil.TestInputs.backTranslate;
import static testutil.TestInputs.lines;
import static testutil.TestInputs.protein;
import static testutil.TestInputs.python;
import static testutil.TestInputs.targetsCodingProteins;
import static testutil.TestInputs.write;

import data.Anotateparameter;
import data.Projectdata;
import data.Sequencedata;

import dravenor.TreeView;

import frame.AnotationTargetdes;
import frame.ScanningDes;
import frame.TargetFoldingdes;
import frame.ViewGG;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import prefuse.visual.VisualItem;

import ralnofen.AnotationProgressBar;

/**
 * Target prediction > Target annotation: Main.run_anotation on the rows of a miRNA-target folding
 * output (python/main_03_sub_04_target_annotation.py, BLASTX against the shipped UniProt set), read
 * back into AnotationTargetdes, then the GO network of a row (both depths, in place and in a new
 * window) and the GO bar chart of the ticked rows.
 */
public class TargetAnnotationTest {

	@TempDir
	Path tmp;

	static final String DUO1 = "sp|A0A178VEK7|DUO1_ARATH";
	static final String CHS3 = "sp|O23729|CHS3_BROFI";
	static final String[] TARGETS = { "input_sequence_00001", "input_sequence_00002", "input_sequence_00003",
			"input_sequence_00004" };

	/** Annotates the ticked folding rows as the Search button of the dialog does, then waits for the end. */
	static void annotate() throws Exception {
		Anotateparameter ap = new Anotateparameter();
		ap.setDbname("uniprot_sprot_plants");
		ap.setEvalue("1e-20");
		ap.setHitvalue("5");
		ap.setNoofthread("1");
		Projectdata.anotationfd = ap;
		Projectdata.isanotationpa = true;
		SwingUtilities.invokeAndWait(() -> Main.run_anotation(true, new TreeMap<String, String>()));
		join(AnotationProgressBar.class);
		edt();
	}

	/** The labels of the nodes the tree views in c show, once count distinct ones are visible (5 s at most). */
	static TreeSet<String> shown(Container c, int count) throws Exception {
		TreeSet<String> names = new TreeSet<String>();
		for (int i = 0; i < 50; i++) {
			names.clear();
			for (TreeView tv : find(c, TreeView.class)) {
				synchronized (tv.getVisualization()) {
					Iterator<?> items = tv.getVisualization().items("tree.nodes");
					while (items.hasNext()) {
						VisualItem item = (VisualItem) items.next();
						if (item.isVisible()) {
							names.add(item.getString("name"));
						}
					}
				}
			}
			if (names.size() == count) {
				break;
			}
			Thread.sleep(100);
		}
		return names;
	}

	/** What the "Go graph" window opened by Open in new window shows; the window is closed after. */
	static TreeSet<String> shownInNewWindow(int count) throws Exception {
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame && w.isShowing() && "Go graph".equals(((JFrame) w).getTitle())) {
					TreeSet<String> names = shown(w, count);
					w.dispose();
					return names;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no Go graph window");
	}

	static final List<String> CHS3_GO = Arrays.asList("Go", "acyltransferase activity",
			"acyltransferase activity; transferring groups other than amino-acyl groups", "biological_process",
			"biosynthetic process", "catalytic activity", "cellular_component", "flavonoid biosynthetic process",
			"flavonoid metabolic process", "metabolic process", "molecular_function",
			"naringenin-chalcone synthase activity", "organic substance biosynthetic process",
			"organic substance metabolic process", "transferase activity");
	static final List<String> TOP = Arrays.asList("Go", "biological_process", "cellular_component", "molecular_function");

	@Test
	public void annotationOfFoldedTargets() throws Exception {
		newProjectWithTargets(tmp, "annotation", targetsCodingProteins().replace(">t2 CHS like\n", ">t2 CHS like [Bromus]\n"));
		scanTargets("SCAN", "2", 4, "ath-miR156a", "ath-miR159a", "ath-miR166a");
		tick(ScanningDes.getTable(), 3, TARGETS);
		foldTargets(37);
		tick(TargetFoldingdes.getTable(), 3, TARGETS);
		annotate();

		// the script's rows: 11 fields, query, protein, description, E value, GO ids of the protein
		File out = new File(Projectdata.getPathSep("anotation") + "output1");
		List<String> rows = new ArrayList<String>();
		for (String line : lines(out)) {
			String[] f = line.split("\t");
			assertEquals(11, f.length, line);
			assertTrue(Double.parseDouble(f[3]) < 1e-20, line);
			rows.add(f[0] + " " + f[1] + " " + f[2].split("=")[0] + " " + f[5]);
		}
		assertEquals(Arrays.asList(
				"input_sequence_00001-plus " + DUO1 + " Transcription factor DUO1 OS GO:0003700;GO:0044839;GO:0048555",
				"input_sequence_00002-minus " + CHS3 + " Chalcone synthase 3 OS GO:0009813;GO:0016210",
				"input_sequence_00003-plus " + CHS3 + " Chalcone synthase 3 OS GO:0009813;GO:0016210"), rows);

		// the table: miRNA, target, strand, proteins, functions; t4 has no protein
		assertEquals(Arrays.asList(
				"ath-miR159a#miRBase input_sequence_00001 plus input_sequence_00001-plus," + DUO1 + "; " + DUO1
						+ ",Transcription factor DUO1 OS;",
				"ath-miR156a#miRBase input_sequence_00002 minus input_sequence_00002-minus," + CHS3 + "; " + CHS3
						+ ",Chalcone synthase 3 OS;",
				"ath-miR166a#miRBase input_sequence_00003 plus input_sequence_00003-plus," + CHS3 + "; " + CHS3
						+ ",Chalcone synthase 3 OS;",
				"ath-miR166a#miRBase input_sequence_00004 plus * *"),
				rows(AnotationTargetdes.getTable(), 2, 3, 4, 5, 6));

		// View of t2: the GO terms of chalcone synthase 3 and all their ancestors
		final ViewGG vf = Projectdata.planotationtargetdes.getvf();
		clickCell(AnotationTargetdes.getTable(), 1, 7);
		edt();
		assertEquals(new TreeSet<String>(CHS3_GO), shown(vf, CHS3_GO.size()));
		List<String> labels = new ArrayList<String>();
		for (JLabel l : find(vf, JLabel.class)) {
			labels.add(l.getText());
		}
		assertTrue(labels.contains("[  C : 0  P: 1  F: 1  ]"), labels.toString());

		// level by level, in place and in a new window, then the whole tree in a new window
		@SuppressWarnings("unchecked")
		final JComboBox<Object> depth = find(vf, JComboBox.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			depth.setSelectedItem("level-by-level");
			button(vf, "view").doClick();
		});
		edt();
		assertEquals(new TreeSet<String>(TOP), shown(vf, TOP.size()));
		SwingUtilities.invokeAndWait(() -> button(vf, "Open in new window").doClick());
		assertEquals(new TreeSet<String>(TOP), shownInNewWindow(TOP.size()));
		SwingUtilities.invokeAndWait(() -> {
			depth.setSelectedItem("All");
			button(vf, "Open in new window").doClick();
		});
		assertEquals(new TreeSet<String>(CHS3_GO), shownInNewWindow(CHS3_GO.size()));

		// the GO chart counts the annotated ticked targets per GO term: t2 and t3 both hit CHS3
		tick(AnotationTargetdes.getTable(), 3, TARGETS[0], TARGETS[1], TARGETS[2]);
		SwingUtilities.invokeAndWait(() -> toolButton(Projectdata.planotationtargetdes, "Graph").doClick());
		edt();
		CategoryDataset counts = find(vf, ChartPanel.class).get(0).getChart().getCategoryPlot().getDataset();
		TreeMap<String, Integer> bars = new TreeMap<String, Integer>();
		for (Object go : counts.getColumnKeys()) {
			bars.put(go.toString(), counts.getValue("GO", (String) go).intValue());
		}
		assertEquals("{GO:0003700=1, GO:0009813=2, GO:0016210=2, GO:0044839=1, GO:0048555=1}", bars.toString());

		// the summary's detail button searches by the full FASTA header, brackets and all
		SwingUtilities.invokeAndWait(() -> Projectdata.planotationtargetdes
				.setSearchtxt(Sequencedata.getFullname(Projectdata.sm, TARGETS[1]), false));
		edt();
		assertEquals(Arrays.asList(TARGETS[1]), rows(AnotationTargetdes.getTable(), 3));
	}

	/** The script alone: at most <maximum hits> rows per target, and an empty output without a database. */
	@Test
	public void scriptHitsAndMissingDatabase() throws Exception {
		File dir = tmp.toFile();
		java.util.Random r = new java.util.Random(1);
		String both = backTranslate(protein(DUO1, 1, 100), r) + backTranslate(protein(CHS3, 1, 100), r);
		write(new File(dir, "t.fa.1.seq"), ">input_sequence_00001-plus\n" + both.replace('T', 'U')
				+ "\n>input_sequence_00002-plus\n" + "ACGU".repeat(60) + "\n");
		String py = new File("python/main_03_sub_04_target_annotation.py").getAbsolutePath();
		File result = new File(dir, "t.fa.1.seq.blastxout");
		for (String[] run : new String[][] { { "uniprot_sprot_plants.fasta", "5", "2" },
				{ "uniprot_sprot_plants.fasta", "1", "1" }, { "uniprot_trembl_plants.fasta", "5", "0" } }) {
			result.delete();
			python(py, dir + "/", dir + "/", "t.fa.1.seq", run[0], "1e-20", "1", run[1]);
			List<String> lines = lines(result);
			assertEquals(Integer.parseInt(run[2]), lines.size(), String.join(",", run));
			for (String line : lines) {
				assertTrue(line.startsWith("input_sequence_00001-plus\t"), line);
			}
		}
	}
}
