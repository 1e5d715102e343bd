import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bean.Loadproject;

import data.Projectdata;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project jobs of the File menu (new, load, save, rename, delete, close) and the start-up
 * reload of the projects listed in log/cmiista.txt, each driven through the menu item and the
 * dialogs of the running program. log/cmiista.txt, newpath.txt and loadpjr.txt of the working
 * folder are put back afterwards.
 */
@Timeout(value = 120, unit = TimeUnit.SECONDS)
public class ProjectJobsTest {

	@TempDir
	static Path tmp;

	static final String[] LOGS = { "cmiista.txt", "newpath.txt", "loadpjr.txt" };
	static final Map<String, byte[]> saved = new LinkedHashMap<String, byte[]>();

	static final String HOMOLOG = "potential_miRNA\tinput_sequence_name\tstrand\thit_position\tnumber_of_mismatch\tsequence_alignment\n"
			+ "ath-miR156a\tinput_sequence_00001\tplus\t101_120\t1\tUGACAGAAGAGAGUGAGCAC\n"
			+ "||||||||||||||||| ||\nUGACAGAAGAGAGUGAGAAC\n";
	static final String PARAM = "evalue;10\nmismatch;2\nwordsize;4\nsearchmethod;BLAST + SCAN\nnoofthread;1\nmirnaselecte;ath#\n";

	/** Starts the program on a log/cmiista.txt that lists one project made by hand. */
	@BeforeAll
	static void start() throws Exception {
		new File("log").mkdirs();
		for (String name : LOGS) {
			File f = new File("log", name);
			saved.put(name, f.exists() ? Files.readAllBytes(f.toPath()) : null);
		}
		File at = project("atstart", "homologfile;output1", "ishomolog;true");
		write(new File(at, "log/Autosave.pjr"), read(new File(at, "atstart.pjr")));
		write(new File("log/cmiista.txt"), "atstart\ttrue\t" + tmp + "\n");
		Projectdata.ht.clear();
		Projectdata.isstart = false;
		Projectdata.isbusy = true;
		Main.main(new String[0]);
		for (int i = 0; i < 100 && !Projectdata.jframe.isShowing(); i++) {
			Thread.sleep(100);
		}
		edt();
	}

	@AfterAll
	static void restore() throws Exception {
		for (Map.Entry<String, byte[]> e : saved.entrySet()) {
			File f = new File("log", e.getKey());
			if (e.getValue() == null) {
				f.delete();
			} else {
				Files.write(f.toPath(), e.getValue());
			}
		}
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void startupReopensListedProjects() throws Exception {
		assertTrue(Projectdata.ht.containsKey("atstart"));
		assertEquals(Arrays.asList("output1"), nodes("atstart", "Homolog search"));
	}

	@Test
	public void newProjectMakesFoldersNodeAndRecord() throws Exception {
		File dir = tmp.resolve("newp").toFile();
		dir.mkdirs();
		final Dialog d = openNewProject();
		fillNewProject(d, dir.getPath(), "fresh");
		click(d, "Create");
		edt();
		File p = new File(dir, "fresh");
		for (String sub : new String[] { "Input_sequence", "Input_targetsequence/user_miRNA", "miRNA_sequence/Homolog-search",
				"miRNA_sequence/Primary_folding/sequnece", "miRNA_sequence/Primary_folding/outputs",
				"miRNA_sequence/Primary_folding/preoutput", "miRNA_sequence/Primary_folding/criteria",
				"Target_sequence/Target_scan", "Target_sequence/Target_folding", "Target_sequence/Target_annotation", "tmp", "log" }) {
			assertTrue(new File(p, sub).isDirectory(), sub);
		}
		assertTrue(Projectdata.ht.containsKey("fresh"));
		assertEquals(Arrays.asList("NA"), nodes("fresh", "Sequence file"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).startsWith("projectname;fresh\nprojectpath;" + dir.getPath() + "\n"));
		assertTrue(read(new File("log/cmiista.txt")).contains("fresh\ttrue\t" + dir.getPath() + "\n"));
	}

	@Test
	public void newProjectChecksAnswerInTheDialog() throws Exception {
		File dir = tmp.resolve("checks").toFile();
		new File(dir, "taken").mkdirs();
		File other = tmp.resolve("checks2").toFile();
		other.mkdirs();
		String current = Projectdata.projectname;
		final Dialog d = openNewProject();
		String[][] cases = {
				{ dir.getPath(), "", "* Please input project project name" },
				{ dir.getPath(), "two words", "* Please specify project name without space" },
				{ dir.getPath(), "taken", "* Specified project folder has existed. Please specify a new one." },
				{ other.getPath(), "atstart", "* Specified project name has existed. Please specify a new one." } };
		for (String[] c : cases) {
			fillNewProject(d, c[0], c[1]);
			click(d, "Create");
			edt();
			assertTrue(d.isShowing());
			assertEquals(Arrays.asList(c[2]), redLabels(d));
			// a refused project leaves the open one current
			assertEquals(current, Projectdata.projectname);
		}
		click(d, "Cancel");
		edt();
		assertFalse(new File(other, "atstart").exists());
	}

	@Test
	public void loadRebuildsEveryStageOutput() throws Exception {
		File p = project("full", "homologfile;h1,h2", "ishomolog;true", "foldingfile;f1", "isfolding;true",
				"prefoldingfile;p1", "isprefolding;true", "scanfile;s1,s2", "isscanning;true",
				"targetfoldingfile;t1", "istargetfolding;true", "anotationfile;a1", "isanotation;true");
		run(menu("File", "Load project"), "Open", new File(p, "full.pjr").getPath(), null);
		assertEquals("full", Projectdata.projectname);
		assertEquals(Arrays.asList("h1", "h2"), nodes("full", "Homolog search"));
		assertEquals(Arrays.asList("f1"), nodes("full", "Primary miRNA folding"));
		assertEquals(Arrays.asList("p1"), nodes("full", "Precursor miRNA folding"));
		assertEquals(Arrays.asList("s1", "s2"), nodes("full", "Target scanning"));
		assertEquals(Arrays.asList("t1"), nodes("full", "MiRNA-target folding"));
		assertEquals(Arrays.asList("a1"), nodes("full", "Target annotation"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("scanfile;s1,s2\nisscanning;true\n"));
		assertTrue(read(new File("log/loadpjr.txt")).contains(new File(p, "full.pjr").getPath()));
	}

	@Test
	public void loadRefusesDamagedDuplicateAndRecoversLostOutput() throws Exception {
		File bad = write(tmp.resolve("bad.pjr").toFile(), "projectname;x\nno separator here\n");
		run(menu("File", "Load project"), "Open", bad.getPath(), null, "Error", null, "OK");
		assertEquals("Pjr file incorrupt", Loadproject.msg);

		File p = project("lost", "homologfile;output1,gone", "ishomolog;true");
		new File(p, "miRNA_sequence/Homolog-search/gone").delete();
		write(new File(p, "log/Autosave.pjr"), read(new File(p, "lost.pjr")).replace("output1,gone", "output1"));
		run(menu("File", "Load project"), "Open", new File(p, "lost.pjr").getPath(), null, "Recovery?", null, "Yes");
		// the Autosave.pjr of the failed project is loaded, also with other projects open
		assertEquals("lost", Projectdata.projectname);
		assertEquals(Arrays.asList("output1"), nodes("lost", "Homolog search"));
		assertTrue(read(new File("log/cmiista.txt")).contains("lost\ttrue\t"));

		run(menu("File", "Load project"), "Open", new File(p, "lost.pjr").getPath(), null, "Error", null, "OK");
		assertEquals("Duplicate project name", Loadproject.msg);
	}

	@Test
	public void saveWritesPjrAndSavesAgainToTheSameFile() throws Exception {
		File p = project("tosave", "homologfile;output1,output2", "ishomolog;true");
		run(menu("File", "Load project"), "Open", new File(p, "tosave.pjr").getPath(), null);
		File semi = new File(p, "a;b.pjr");
		select("tosave");
		run(menu("File", "Save"), "Save", semi.getPath(), null, "Warning", null, "OK");
		assertFalse(semi.exists());
		assertFalse(Projectdata.ispjrsve);

		File target = write(new File(p, "kept.pjr"), "old\n");
		run(menu("File", "Save"), "Save", new File(p, "kept").getPath(), null, "Replace confirmation", null, "Yes");
		List<String> lines = Files.readAllLines(target.toPath());
		assertEquals(22, lines.size());
		for (String line : lines) {
			assertEquals(2, line.split(";").length, line);
		}
		assertEquals("projectname;tosave", lines.get(0));
		assertEquals("ispjrsvename;" + target.getPath(), lines.get(21));

		select("tosave", "Homolog search", "output2");
		run(menu("File", "Rename"), "Rename", "second", "OK");
		select("tosave");
		run(menu("File", "Save"));
		assertTrue(read(target).contains("homologfile;output1,second\n"));
	}

	@Test
	public void renameMovesOutputAndSideFiles() throws Exception {
		File p = project("ren", "homologfile;output1,output2", "ishomolog;true");
		run(menu("File", "Load project"), "Open", new File(p, "ren.pjr").getPath(), null);
		File h = new File(p, "miRNA_sequence/Homolog-search");
		select("ren", "Homolog search", "output2");
		run(menu("File", "Rename"), "Rename", "output1", "OK", "Warning", null, "OK");
		assertEquals("output1,output2", Projectdata.homologfile);
		assertTrue(new File(h, "output2.homologparamenter").exists());

		run(menu("File", "Rename"), "Rename", "", "OK", "Warning", null, "OK");
		assertEquals(Arrays.asList("output1", "output2"), nodes("ren", "Homolog search"));

		run(menu("File", "Rename"), "Rename", "best", "OK");
		assertTrue(new File(h, "best").exists());
		assertTrue(new File(h, "best.homologparamenter").exists());
		assertFalse(new File(h, "output2").exists());
		assertEquals("output1,best", Projectdata.homologfile);
		assertEquals(Arrays.asList("output1", "best"), nodes("ren", "Homolog search"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("homologfile;output1,best\n"));
	}

	@Test
	public void deleteOneOfSeveralOutputsKeepsTheProjectPaths() throws Exception {
		File p = project("del", "homologfile;output1,output2,output3", "ishomolog;true", "foldingfile;output1", "isfolding;true");
		run(menu("File", "Load project"), "Open", new File(p, "del.pjr").getPath(), null);
		File h = new File(p, "miRNA_sequence/Homolog-search");

		select("del", "Homolog search", "output2");
		run(menu("File", "Delete"), "Remove confirmation", null, "Yes");
		edt();
		assertFalse(new File(h, "output2").exists());
		assertFalse(new File(h, "output2.homologparamenter").exists());
		assertTrue(new File(h, "output3").exists());
		assertEquals(Arrays.asList("output1", "output3"), nodes("del", "Homolog search"));
		assertEquals("del", Projectdata.projectname);
		assertEquals("output1,output3", Projectdata.homologfile);
		assertEquals("output1", Projectdata.homlogname);
		assertEquals(h.getPath() + File.separator, Projectdata.getPathSep("homolog"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("projectname;del\n"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("homologfile;output1,output3\n"));

		// the only primary folding output: its side folders and the stage node go
		File f = new File(p, "miRNA_sequence/Primary_folding");
		selectQuietly("del", "Primary miRNA folding", "output1");
		run(menu("File", "Delete"), "Remove confirmation", null, "Yes");
		edt();
		assertFalse(new File(f, "outputs/output1").exists());
		assertFalse(new File(f, "outputs/output1.foldparamenter").exists());
		assertFalse(new File(f, "outputs/output1-file").exists());
		assertFalse(new File(f, "sequnece/output1-file").exists());
		assertNull(stage("del", "Primary miRNA folding"));
		assertFalse(Projectdata.isfolding);
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("isfolding;false\n"));

		// No keeps everything
		select("del", "Homolog search", "output3");
		run(menu("File", "Delete"), "Remove confirmation", null, "No");
		edt();
		assertTrue(new File(h, "output3").exists());
		assertEquals(Arrays.asList("output1", "output3"), nodes("del", "Homolog search"));
	}

	@Test
	public void deleteProjectRemovesFolderAndRecord() throws Exception {
		File p = project("gone", "homologfile;output1", "ishomolog;true");
		run(menu("File", "Load project"), "Open", new File(p, "gone.pjr").getPath(), null);
		assertTrue(read(new File("log/cmiista.txt")).contains("gone\ttrue\t"));
		select("gone");
		run(menu("File", "Delete"), "Remove confirmation", null, "Yes");
		assertFalse(p.exists());
		assertFalse(Projectdata.ht.containsKey("gone"));
		assertNull(projectNode("gone"));
		assertFalse(read(new File("log/cmiista.txt")).contains("gone\t"));
	}

	@Test
	public void closeNeverSavedProjectOnNoDeletesIt() throws Exception {
		File dir = tmp.resolve("closing").toFile();
		dir.mkdirs();
		final Dialog d = openNewProject();
		fillNewProject(d, dir.getPath(), "unsaved");
		click(d, "Create");
		edt();
		assertTrue(new File(dir, "unsaved").isDirectory());
		select("unsaved");
		run(menu("File", "Close"), "Save confirmation", null, "No");
		assertFalse(new File(dir, "unsaved").exists());
		assertFalse(Projectdata.ht.containsKey("unsaved"));
		assertNull(projectNode("unsaved"));
		assertFalse(read(new File("log/cmiista.txt")).contains("unsaved\t"));
	}

	@Test
	public void startupTaskOffersRecoveryOfTheStoppedProject() throws Exception {
		File a = project("stopped", "homologfile;output1", "ishomolog;true");
		File b = project("fine");
		for (File p : new File[] { a, b }) {
			write(new File(p, "log/Autosave.pjr"), read(new File(p, p.getName() + ".pjr")));
			write(new File(p, "log/RecoveryList.txt"), "input_sequence_00001\n");
			write(new File(p, "log/recovermode"), "mode%Homolog\nname%output2\nlist%*\n");
		}
		edt();
		write(new File("log/cmiista.txt"), "stopped\tfalse\t" + tmp + "\nfine\ttrue\t" + tmp + "\n");
		Thread t = answer("Recovery?", null, "No");
		SwingUtilities.invokeAndWait(new Main$25());
		t.join();
		edt();
		assertEquals(new ArrayList<String>(), missed);
		assertEquals(Arrays.asList("output1"), nodes("stopped", "Homolog search"));
		assertTrue(Projectdata.ht.containsKey("fine"));
		assertEquals("stopped\ttrue\t" + tmp + "\nfine\ttrue\t" + tmp + "\n", read(new File("log/cmiista.txt")));
		// the recovery files of the stopped project are cleared, not those of the last one loaded
		assertFalse(new File(a, "log/RecoveryList.txt").exists());
		assertFalse(new File(a, "log/recovermode").exists());
		assertTrue(new File(b, "log/RecoveryList.txt").exists());
		assertEquals("stopped", Projectdata.projectname);
	}

	// ---------------------------------------------------------------- projects made by hand

	/**
	 * A project folder under tmp with <name>.pjr; every output named in a key;value override gets
	 * its file and side files.
	 */
	static File project(String name, String... keyvals) throws Exception {
		File p = new File(tmp.toFile(), name);
		Map<String, String> v = new LinkedHashMap<String, String>();
		for (String k : new String[] { "projectname", "projectpath", "sequencename", "sequencepath", "isloadsequence",
				"targetsequencename", "isloadtargetsequence", "homologfile", "ishomolog", "homologname", "foldingfile",
				"isfolding", "prefoldingfile", "isprefolding", "scanfile", "isscanning", "targetfoldingfile",
				"istargetfolding", "anotationfile", "isanotation", "ispjrsve", "ispjrsvename" }) {
			v.put(k, k.startsWith("is") ? "false" : "NA");
		}
		v.put("projectname", name);
		v.put("projectpath", tmp.toString());
		v.put("sequencepath", p + "/Input_sequence");
		for (String kv : keyvals) {
			v.put(kv.split(";")[0], kv.split(";")[1]);
		}
		for (String sub : new String[] { "Input_sequence", "Input_targetsequence/user_miRNA", "miRNA_sequence/Homolog-search",
				"miRNA_sequence/Primary_folding/sequnece", "miRNA_sequence/Primary_folding/outputs",
				"miRNA_sequence/Primary_folding/preoutput", "Target_sequence/Target_scan", "Target_sequence/Target_folding",
				"Target_sequence/Target_annotation", "tmp", "log" }) {
			new File(p, sub).mkdirs();
		}
		outputs(v.get("homologfile"), new File(p, "miRNA_sequence/Homolog-search"), HOMOLOG, ".homologparamenter");
		outputs(v.get("scanfile"), new File(p, "Target_sequence/Target_scan"), "", ".homologparamenter");
		outputs(v.get("foldingfile"), new File(p, "miRNA_sequence/Primary_folding/outputs"), "", ".foldparamenter", "-file/homologdetail");
		outputs(v.get("foldingfile"), new File(p, "miRNA_sequence/Primary_folding/sequnece"), null, "-file/s1");
		outputs(v.get("prefoldingfile"), new File(p, "miRNA_sequence/Primary_folding/preoutput"), "", ".foldparamenter", "-file/foldingtrack");
		outputs(v.get("targetfoldingfile"), new File(p, "Target_sequence/Target_folding"), "", ".foldparamenter", "-file/scandetail");
		outputs(v.get("anotationfile"), new File(p, "Target_sequence/Target_annotation"), "", ".paramenter", ".map", "-post",
				"-targetfoldingtrack");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : v.entrySet()) {
			sb.append(e.getKey()).append(';').append(e.getValue()).append('\n');
		}
		write(new File(p, name + ".pjr"), sb.toString());
		return p;
	}

	static void outputs(String list, File dir, String content, String... sides) throws Exception {
		if (list.equals("NA")) {
			return;
		}
		for (String o : list.split(",")) {
			if (content != null) {
				write(new File(dir, o), content);
			}
			for (String side : sides) {
				write(new File(dir, o + side), side.endsWith("paramenter") ? PARAM : side.equals(".map") ? "target_00001\tath-miR156a#1\n" : "");
			}
		}
	}

	static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		try (PrintWriter pw = new PrintWriter(f)) {
			pw.print(text);
		}
		return f;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	// ---------------------------------------------------------------- driving the program

	/** Waits until the events queued so far have run. */
	static void edt() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	static JMenuItem menu(String menu, String item) {
		JMenuBar mb = Projectdata.jframe.getJMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			JMenu m = mb.getMenu(i);
			for (int j = 0; m != null && menu.equals(m.getText()) && j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
					return m.getItem(j);
				}
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	/**
	 * Clicks the menu item on the event thread; the dialogs it opens are answered in order by
	 * (title, text to enter or file to choose, button) triples.
	 */
	static void run(final JMenuItem item, String... steps) throws Exception {
		Thread t = answer(steps);
		SwingUtilities.invokeAndWait(item::doClick);
		t.join();
		edt();
		assertEquals(new ArrayList<String>(), missed, "dialogs that did not show");
	}

	static final List<String> missed = new ArrayList<String>();

	static Thread answer(final String... steps) {
		missed.clear();
		Thread t = new Thread(() -> {
			for (int s = 0; s + 2 < steps.length; s += 3) {
				final String title = steps[s];
				final String text = steps[s + 1];
				final String button = steps[s + 2];
				Dialog d = null;
				for (int i = 0; i < 200 && d == null; i++) {
					for (Window w : Window.getWindows()) {
						if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
							d = (Dialog) w;
						}
					}
					sleep(50);
				}
				if (d == null) {
					missed.add(title);
					return;
				}
				final Dialog shown = d;
				SwingUtilities.invokeLater(() -> {
					List<JFileChooser> choosers = find(shown, JFileChooser.class);
					if (!choosers.isEmpty()) {
						choosers.get(0).setSelectedFile(new File(text));
						choosers.get(0).approveSelection();
						return;
					}
					if (text != null) {
						find(shown, JTextField.class).get(0).setText(text);
					}
					button(shown, button).doClick();
				});
				for (int i = 0; i < 200 && shown.isShowing(); i++) {
					sleep(50);
				}
			}
		});
		t.start();
		return t;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** File > New project, left open for the test to fill in. */
	static Dialog openNewProject() throws Exception {
		SwingUtilities.invokeLater(menu("File", "New project")::doClick);
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof frame.CreateNewProject && w.isShowing()) {
					return (Dialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no New project dialog");
	}

	static void fillNewProject(final Dialog d, final String folder, final String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = find(d, JTextField.class);
			fields.get(0).setText(folder);
			fields.get(1).setText(name);
		});
	}

	static void click(final Component c, final String text) throws Exception {
		SwingUtilities.invokeLater(() -> button(c, text).doClick());
		edt();
	}

	static List<String> redLabels(Dialog d) {
		List<String> texts = new ArrayList<String>();
		for (JLabel l : find(d, JLabel.class)) {
			if (l.isVisible() && java.awt.Color.red.equals(l.getForeground())) {
				texts.add(l.getText().trim());
			}
		}
		return texts;
	}

	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	static AbstractButton button(Component c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static DefaultMutableTreeNode projectNode(String project) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) Projectdata.jtall.getModel().getRoot();
		for (Enumeration<?> e = root.children(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.toString().equals(project)) {
				return n;
			}
		}
		return null;
	}

	/** The stage folder (or "Sequence file") of a project, in either prediction branch. */
	static DefaultMutableTreeNode stage(String project, String stage) {
		DefaultMutableTreeNode p = projectNode(project);
		for (Enumeration<?> e = p.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getLevel() == 3 && n.toString().equals(stage)) {
				return n;
			}
		}
		return null;
	}

	static List<String> nodes(String project, String stage) {
		List<String> names = new ArrayList<String>();
		DefaultMutableTreeNode s = stage(project, stage);
		for (int i = 0; s != null && i < s.getChildCount(); i++) {
			names.add(s.getChildAt(i).toString());
		}
		return names;
	}

	/** Selects a node as a click does: the tree listener makes its project current. */
	static void select(String project, String... below) throws Exception {
		DefaultMutableTreeNode n = below.length == 0 ? projectNode(project) : stage(project, below[0]);
		if (below.length == 2) {
			for (int i = 0; i < n.getChildCount(); i++) {
				if (n.getChildAt(i).toString().equals(below[1])) {
					n = (DefaultMutableTreeNode) n.getChildAt(i);
				}
			}
		}
		final TreePath path = new TreePath(n.getPath());
		SwingUtilities.invokeAndWait(() -> {
			Projectdata.jtall.clearSelection();
			Projectdata.jtall.setSelectionPath(path);
		});
		edt();
	}

	/**
	 * Selects an output whose panel the hand-made files cannot fill: the project is made current by
	 * its own node first, then the output is selected with the tree listener idle.
	 */
	static void selectQuietly(String project, String stage, String output) throws Exception {
		select(project);
		Projectdata.isbusy = false;
		try {
			DefaultMutableTreeNode s = stage(project, stage);
			for (int i = 0; i < s.getChildCount(); i++) {
				if (s.getChildAt(i).toString().equals(output)) {
					final TreePath path = new TreePath(((DefaultMutableTreeNode) s.getChildAt(i)).getPath());
					SwingUtilities.invokeAndWait(() -> Projectdata.jtall.setSelectionPath(path));
				}
			}
		} finally {
			Projectdata.isbusy = true;
		}
	}
}
