package testutil;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ralnofen.TargetCopyFileProgressBar;

/**
 * Shared by the target scanning and target folding tests: a target file with known miRNA sites,
 * loaded into a new project of the running program.
 */
public class H8Targets {

	public static final String M156 = "TGACAGAAGAGAGTGAGCAC";
	public static final String M159A = "TTTGGATTGAAGGGAGCTCTA";
	public static final String M166A = "TCGGACCAGGCTTCATTCCCC";

	public static String rc(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length() - 1; i >= 0; i--) {
			sb.append("TGCA".charAt("ACGT".indexOf(s.charAt(i))));
		}
		return sb.toString();
	}

	/** The sequence with the bases at the given 0-based positions changed (never to a G:U partner). */
	public static String mutate(String s, int... positions) {
		char[] c = s.toCharArray();
		for (int p : positions) {
			c[p] = "CGTA".charAt("ACGT".indexOf(c[p]));
		}
		return new String(c);
	}

	static String random(Random r, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append("ACGT".charAt(r.nextInt(4)));
		}
		return sb.toString();
	}

	/**
	 * t1: the exact miR156 site (plus, 61-80); t2: a miR159a site with mismatches at miRNA
	 * positions 20 and 21 (plus, 81-101); t3: a miR166a site with a mismatch at 10 and a G:U pair
	 * at 3 (minus, 71-91); t4: no site.
	 */
	public static String fasta() {
		Random r = new Random(8);
		// on the minus strand the plus strand holds the miRNA itself; A there puts U under its G 3
		String m166 = mutate(M166A, 9).substring(0, 2) + "A" + mutate(M166A, 9).substring(3);
		return ">t1 SPL like\n" + random(r, 60) + rc(M156) + random(r, 70) + "\n"
				+ ">t2 MYB like\n" + random(r, 80) + rc(mutate(M159A, 19, 20)) + random(r, 50) + "\n"
				+ ">t3 HD-ZIP like\n" + random(r, 40) + m166 + random(r, 70) + "\n"
				+ ">t4 none\n" + random(r, 150) + "\n";
	}

	/** Starts the program, creates the project and loads the target file through the menu. */
	public static void project(Path tmp, String name) throws Exception {
		H5Gui.start();
		H5Gui.newProject(tmp.resolve("projects").toFile(), name);
		File in = tmp.resolve("in/targets.fa").toFile();
		in.getParentFile().mkdirs();
		try (PrintWriter pw = new PrintWriter(in)) {
			pw.print(fasta());
		}
		H5Gui.load("target", in, TargetCopyFileProgressBar.class);
	}

	/** Ticks the rows of the table whose column col holds one of the names, and unticks the rest. */
	public static void tick(JTable table, int col, String... names) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				table.setValueAt(Arrays.asList(names).contains(table.getValueAt(i, col).toString()), i, 0);
			}
		});
	}

	/** The rows of the table, the given columns joined by spaces. */
	public static List<String> rows(JTable table, int... cols) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++) {
			StringBuilder sb = new StringBuilder();
			for (int c : cols) {
				sb.append(sb.length() == 0 ? "" : " ").append(table.getValueAt(i, c));
			}
			rows.add(sb.toString());
		}
		return rows;
	}
}
