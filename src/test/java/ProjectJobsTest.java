/*
 * Drives the File-menu project jobs and the start-up reload through the real menu items and
 * dialogs, then checks the project folders, the .pjr files, log/Autosave.pjr, log/cmiista.txt and
 * the project tree. The program is started once, in a static @BeforeAll, on a cmiista list naming
 * one hand-made project. Every test therefore shares the running window, the static temp folder
 * and Projectdata's static fields, and each test uses its own project names and folders so the
 * tests do not collide. Projects are built on disk by project(), which adds the output files and
 * side files of each output named in its key;value overrides.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.ProgramDriver.answer;
import static testutil.ProgramDriver.children;
import static testutil.ProgramDriver.click;
import static testutil.ProgramDriver.edt;
import static testutil.ProgramDriver.fillNewProject;
import static testutil.ProgramDriver.find;
import static testutil.ProgramDriver.menu;
import static testutil.ProgramDriver.menuItem;
import static testutil.ProgramDriver.newProject;
import static testutil.ProgramDriver.node;
import static testutil.ProgramDriver.openNewProject;
import static testutil.ProgramDriver.run;
import static testutil.ProgramDriver.select;
import static testutil.ProgramDriver.start;
import static testutil.TestInputs.PROJECT_FOLDERS;
import static testutil.TestInputs.read;
import static testutil.TestInputs.write;

import bean.Loadproject;

import data.Projectdata;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import testutil.ProgramDriver.DialogAnswers;
import testutil.TestInputs;

/**
 * The project jobs of the File menu (new, load, save, rename, delete, close) and the start-up
 * reload of the projects listed in log/cmiista.txt, each driven through the menu item and the
 * dialogs of the running program.
 */
@Timeout(value = 120, unit = TimeUnit.SECONDS)
public class ProjectJobsTest {

	@TempDir
	static Path tmp;

	/**
	 * Content written into every homolog output file: a header row, one hit row with tab-separated
	 * fields, and alignment lines.
	 */
	static final String HOMOLOG = "potential_miRNA\tinput_sequence_name\tstrand\thit_position\tnumber_of_mismatch\tsequence_alignment\n"
			+ "ath-miR156a\tinput_sequence_00001\tplus\t101_120\t1\tUGACAGAAGAGAGUGAGCAC\n"
			+ "||||||||||||||||| ||\nUGACAGAAGAGAGUGAGAAC\n";
	/**
	 * Content for parameter side files, one key;value pair per line.
	 */
	static final String PARAM = "evalue;10\nmismatch;2\nwordsize;4\nsearchmethod;BLAST + SCAN\nnoofthread;1\nmirnaselecte;ath#\n";

	/** Starts the program on a log/cmiista.txt that lists one project made by hand. */
	@BeforeAll
	static void startWithOneListedProject() throws Exception {
		File at = project("atstart", "homologfile;output1", "ishomolog;true");
		// The Autosave copy matches the .pjr, so the start-up reload can use either file.
		write(new File(at, "log/Autosave.pjr"), read(new File(at, "atstart.pjr")));
		// The entry is the name, a flag and the parent folder, separated by tabs;
		// startupTaskOffersRecoveryOfTheStoppedProject writes false in the flag to get the
		// Recovery? question.
		write(new File("log/cmiista.txt"), "atstart\ttrue\t" + tmp + "\n");
		// The project table is cleared and the start flags are reset, so start() builds its state
		// from the list alone.
		Projectdata.ht.clear();
		Projectdata.isstart = false;
		// selectQuietly sets isbusy to false only while it selects, to keep the tree listener
		// idle, and then restores true; true is therefore the state in which the other tests run.
		Projectdata.isbusy = true;
		start();
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void startupShowsTheWindowAndReopensListedProjects() throws Exception {
		assertTrue(Projectdata.jframe.isShowing());
		assertTrue(menu("File").isShowing());
		assertTrue(Projectdata.ht.containsKey("atstart"));
		// The listed project's homolog output comes back as a tree node.
		assertEquals(Arrays.asList("output1"), children("atstart", "MiRNA prediction", "Homolog search"));
	}

	@Test
	public void newProjectMakesFoldersNodeAndRecord() throws Exception {
		File dir = tmp.resolve("newp").toFile();
		newProject(dir, "fresh");
		File p = new File(dir, "fresh");
		for (String sub : PROJECT_FOLDERS) {
			assertTrue(new File(p, sub).isDirectory(), sub);
		}
		assertTrue(Projectdata.ht.containsKey("fresh"));
		// A new project has no sequence file, so its Sequence file node holds the placeholder NA.
		assertEquals(Arrays.asList("NA"), children("fresh", "MiRNA prediction", "Sequence file"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).startsWith("projectname;fresh\nprojectpath;" + dir.getPath() + "\n"));
		// The new project is listed with the true flag and the folder it was made in.
		assertTrue(read(new File("log/cmiista.txt")).contains("fresh\ttrue\t" + dir.getPath() + "\n"));
		// a name that begins an earlier project's name gets its own node, and the earlier one keeps its own
		newProject(dir, "at");
		// "at" begins "atstart"; this checks that the new node is separate and that atstart keeps
		// its homolog child.
		assertEquals(Arrays.asList("NA"), children("at", "MiRNA prediction", "Sequence file"));
		assertEquals(Arrays.asList("output1"), children("atstart", "MiRNA prediction", "Homolog search"));
	}

	@Test
	public void newProjectChecksAnswerInTheDialog() throws Exception {
		File dir = tmp.resolve("checks").toFile();
		new File(dir, "taken").mkdirs();
		File other = tmp.resolve("checks2").toFile();
		other.mkdirs();
		// Saved so each refused attempt can be shown to leave the current project unchanged.
		String current = Projectdata.projectname;
		final Dialog d = openNewProject();
		// Each case gives the folder, the name and the one red message expected. "taken" already
		// exists as a folder under dir. "atstart" names an open project, even though the chosen
		// folder is a different one.
		String[][] cases = {
				{ dir.getPath(), "", "* Please input project project name" },
				{ dir.getPath(), "two words", "* Please specify project name without space" },
				{ dir.getPath(), "taken", "* Specified project folder has existed. Please specify a new one." },
				{ other.getPath(), "atstart", "* Specified project name has existed. Please specify a new one." } };
		for (String[] c : cases) {
			fillNewProject(d, c[0], c[1]);
			click(d, "Create");
			// A refusal keeps the dialog open, so the same dialog is refilled for the next case.
			assertTrue(d.isShowing());
			assertEquals(Arrays.asList(c[2]), redLabels(d));
			// a refused project leaves the open one current
			assertEquals(current, Projectdata.projectname);
		}
		click(d, "Cancel");
		// Cancel creates nothing, even for the last name typed.
		assertFalse(new File(other, "atstart").exists());
	}

	@Test
	public void loadRebuildsEveryStageOutput() throws Exception {
		// Each stage gets at least one output, so a single load must rebuild a child under all six
		// stage nodes.
		File p = project("full", "homologfile;h1,h2", "ishomolog;true", "foldingfile;f1", "isfolding;true",
				"prefoldingfile;p1", "isprefolding;true", "scanfile;s1,s2", "isscanning;true",
				"targetfoldingfile;t1", "istargetfolding;true", "anotationfile;a1", "isanotation;true");
		// The file chooser titled Open is answered with the .pjr path.
		run(menuItem("File", "Load project"), "Open", new File(p, "full.pjr").getPath(), null);
		assertEquals("full", Projectdata.projectname);
		assertEquals(Arrays.asList("h1", "h2"), children("full", "MiRNA prediction", "Homolog search"));
		assertEquals(Arrays.asList("f1"), children("full", "MiRNA prediction", "Primary miRNA folding"));
		assertEquals(Arrays.asList("p1"), children("full", "MiRNA prediction", "Precursor miRNA folding"));
		assertEquals(Arrays.asList("s1", "s2"), children("full", "Target prediction", "Target scanning"));
		assertEquals(Arrays.asList("t1"), children("full", "Target prediction", "MiRNA-target folding"));
		assertEquals(Arrays.asList("a1"), children("full", "Target prediction", "Target annotation"));
		// Loading rewrites the project's Autosave.pjr from the loaded values.
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("scanfile;s1,s2\nisscanning;true\n"));
		assertTrue(read(new File("log/loadpjr.txt")).contains(new File(p, "full.pjr").getPath()));
	}

	@Test
	public void loadRefusesDamagedDuplicateAndRecoversLostOutput() throws Exception {
		// A line without ';' makes the file unreadable as key;value lines.
		File bad = write(tmp.resolve("bad.pjr").toFile(), "projectname;x\nno separator here\n");
		// The Error dialog is answered OK; Loadproject.msg keeps the reason given.
		run(menuItem("File", "Load project"), "Open", bad.getPath(), null, "Error", null, "OK");
		assertEquals("Pjr file incorrupt", Loadproject.msg);

		// Output "gone" is listed in the .pjr but deleted from disk, while the Autosave copy lists
		// only output1.
		File p = project("lost", "homologfile;output1,gone", "ishomolog;true");
		new File(p, "miRNA_sequence/Homolog-search/gone").delete();
		write(new File(p, "log/Autosave.pjr"), read(new File(p, "lost.pjr")).replace("output1,gone", "output1"));
		// Answering Yes to Recovery? loads the Autosave version, so only output1 appears.
		run(menuItem("File", "Load project"), "Open", new File(p, "lost.pjr").getPath(), null, "Recovery?", null, "Yes");
		// the Autosave.pjr of the failed project is loaded, also with other projects open
		assertEquals("lost", Projectdata.projectname);
		assertEquals(Arrays.asList("output1"), children("lost", "MiRNA prediction", "Homolog search"));
		assertTrue(read(new File("log/cmiista.txt")).contains("lost\ttrue\t"));

		// The same project is already open, so a second load is refused by name.
		run(menuItem("File", "Load project"), "Open", new File(p, "lost.pjr").getPath(), null, "Error", null, "OK");
		assertEquals("Duplicate project name", Loadproject.msg);
	}

	@Test
	public void saveWritesPjrAndSavesAgainToTheSameFile() throws Exception {
		File p = project("tosave", "homologfile;output1,output2", "ishomolog;true");
		run(menuItem("File", "Load project"), "Open", new File(p, "tosave.pjr").getPath(), null);
		// The file name contains ';', the .pjr separator. The Warning is answered, nothing is
		// written and ispjrsve stays false.
		File semi = new File(p, "a;b.pjr");
		select("tosave");
		run(menuItem("File", "Save"), "Save", semi.getPath(), null, "Warning", null, "OK");
		assertFalse(semi.exists());
		assertFalse(Projectdata.ispjrsve);

		File target = write(new File(p, "kept.pjr"), "old\n");
		// The path has no extension; the save adds .pjr, finds kept.pjr and asks to replace it.
		run(menuItem("File", "Save"), "Save", new File(p, "kept").getPath(), null, "Replace confirmation", null, "Yes");
		List<String> lines = Files.readAllLines(target.toPath());
		// Every one of the 22 lines is a key;value pair with exactly one ';'. The first is the
		// name and the last records the path saved to.
		assertEquals(22, lines.size());
		for (String line : lines) {
			assertEquals(2, line.split(";").length, line);
		}
		assertEquals("projectname;tosave", lines.get(0));
		assertEquals("ispjrsvename;" + target.getPath(), lines.get(21));

		select("tosave", "MiRNA prediction", "Homolog search", "output2");
		run(menuItem("File", "Rename"), "Rename", "second", "OK");
		select("tosave");
		// No dialog is answered here, because Save reuses the recorded file; it must carry the
		// rename made just above.
		run(menuItem("File", "Save"));
		assertTrue(read(target).contains("homologfile;output1,second\n"));
	}

	@Test
	public void renameMovesOutputAndSideFiles() throws Exception {
		File p = project("ren", "homologfile;output1,output2", "ishomolog;true");
		run(menuItem("File", "Load project"), "Open", new File(p, "ren.pjr").getPath(), null);
		File h = new File(p, "miRNA_sequence/Homolog-search");
		select("ren", "MiRNA prediction", "Homolog search", "output2");
		// output1 already exists, so the rename is refused with a warning; the list and output2's
		// side file stay as they were.
		run(menuItem("File", "Rename"), "Rename", "output1", "OK", "Warning", null, "OK");
		assertEquals("output1,output2", Projectdata.homologfile);
		assertTrue(new File(h, "output2.homologparamenter").exists());

		// An empty name is refused the same way.
		run(menuItem("File", "Rename"), "Rename", "", "OK", "Warning", null, "OK");
		assertEquals(Arrays.asList("output1", "output2"), children("ren", "MiRNA prediction", "Homolog search"));

		// An accepted rename moves the output and its side file, then updates the project's list,
		// the tree and Autosave.pjr.
		run(menuItem("File", "Rename"), "Rename", "best", "OK");
		assertTrue(new File(h, "best").exists());
		assertTrue(new File(h, "best.homologparamenter").exists());
		assertFalse(new File(h, "output2").exists());
		assertEquals("output1,best", Projectdata.homologfile);
		assertEquals(Arrays.asList("output1", "best"), children("ren", "MiRNA prediction", "Homolog search"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("homologfile;output1,best\n"));
	}

	@Test
	public void deleteOneOfSeveralOutputsKeepsTheProjectPaths() throws Exception {
		// Three homolog outputs and a single primary folding output.
		File p = project("del", "homologfile;output1,output2,output3", "ishomolog;true", "foldingfile;output1", "isfolding;true");
		run(menuItem("File", "Load project"), "Open", new File(p, "del.pjr").getPath(), null);
		File h = new File(p, "miRNA_sequence/Homolog-search");

		select("del", "MiRNA prediction", "Homolog search", "output2");
		run(menuItem("File", "Delete"), "Remove confirmation", null, "Yes");
		edt();
		assertFalse(new File(h, "output2").exists());
		assertFalse(new File(h, "output2.homologparamenter").exists());
		assertTrue(new File(h, "output3").exists());
		assertEquals(Arrays.asList("output1", "output3"), children("del", "MiRNA prediction", "Homolog search"));
		assertEquals("del", Projectdata.projectname);
		assertEquals("output1,output3", Projectdata.homologfile);
		// After output2 is deleted, the current homolog output is output1, and the homolog folder
		// path is still the project's own.
		assertEquals("output1", Projectdata.homlogname);
		assertEquals(h.getPath() + File.separator, Projectdata.getPathSep("homolog"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("projectname;del\n"));
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("homologfile;output1,output3\n"));

		// the only primary folding output: its side folders and the stage node go
		File f = new File(p, "miRNA_sequence/Primary_folding");
		// The hand-made folding files are empty, so the output is selected without the tree
		// listener filling its panel.
		selectQuietly("del", "MiRNA prediction", "Primary miRNA folding", "output1");
		run(menuItem("File", "Delete"), "Remove confirmation", null, "Yes");
		edt();
		assertFalse(new File(f, "outputs/output1").exists());
		assertFalse(new File(f, "outputs/output1.foldparamenter").exists());
		// Deleting a folding output removes its folder in outputs and its folder in sequnece.
		assertFalse(new File(f, "outputs/output1-file").exists());
		assertFalse(new File(f, "sequnece/output1-file").exists());
		// Removing the stage's only output also removes the stage node and clears isfolding.
		assertNull(node("del", "MiRNA prediction", "Primary miRNA folding"));
		assertFalse(Projectdata.isfolding);
		assertTrue(read(new File(p, "log/Autosave.pjr")).contains("isfolding;false\n"));

		// No keeps everything
		select("del", "MiRNA prediction", "Homolog search", "output3");
		// Answering No to the confirmation leaves the files and the tree untouched.
		run(menuItem("File", "Delete"), "Remove confirmation", null, "No");
		edt();
		assertTrue(new File(h, "output3").exists());
		assertEquals(Arrays.asList("output1", "output3"), children("del", "MiRNA prediction", "Homolog search"));
	}

	@Test
	public void deleteProjectRemovesFolderAndRecord() throws Exception {
		File p = project("gone", "homologfile;output1", "ishomolog;true");
		run(menuItem("File", "Load project"), "Open", new File(p, "gone.pjr").getPath(), null);
		assertTrue(read(new File("log/cmiista.txt")).contains("gone\ttrue\t"));
		select("gone");
		// Delete on the project node removes the whole folder, its table entry, its node and its
		// cmiista line.
		run(menuItem("File", "Delete"), "Remove confirmation", null, "Yes");
		assertFalse(p.exists());
		assertFalse(Projectdata.ht.containsKey("gone"));
		assertNull(node("gone"));
		assertFalse(read(new File("log/cmiista.txt")).contains("gone\t"));
	}

	@Test
	public void closeNeverSavedProjectOnNoDeletesIt() throws Exception {
		File dir = tmp.resolve("closing").toFile();
		newProject(dir, "unsaved");
		assertTrue(new File(dir, "unsaved").isDirectory());
		select("unsaved");
		// The project was never saved, so answering No to saving removes its folder and record.
		run(menuItem("File", "Close"), "Save confirmation", null, "No");
		assertFalse(new File(dir, "unsaved").exists());
		assertFalse(Projectdata.ht.containsKey("unsaved"));
		assertNull(node("unsaved"));
		assertFalse(read(new File("log/cmiista.txt")).contains("unsaved\t"));
	}

	@Test
	public void startupTaskOffersRecoveryOfTheStoppedProject() throws Exception {
		File a = project("stopped", "homologfile;output1", "ishomolog;true");
		File b = project("fine");
		// Both projects carry recovery files, but only "stopped" is listed with a false flag.
		for (File p : new File[] { a, b }) {
			write(new File(p, "log/Autosave.pjr"), read(new File(p, p.getName() + ".pjr")));
			write(new File(p, "log/RecoveryList.txt"), "input_sequence_00001\n");
			write(new File(p, "log/recovermode"), "mode%Homolog\nname%output2\nlist%*\n");
		}
		edt();
		write(new File("log/cmiista.txt"), "stopped\tfalse\t" + tmp + "\nfine\ttrue\t" + tmp + "\n");
		// The answer is registered before the reload runs, so the Recovery? dialog gets No.
		DialogAnswers answers = answer("Recovery?", null, "No");
		SwingUtilities.invokeAndWait(new ReloadProjects());
		answers.await();
		assertEquals(Arrays.asList("output1"), children("stopped", "MiRNA prediction", "Homolog search"));
		assertTrue(Projectdata.ht.containsKey("fine"));
		// After the reload both projects are listed as true.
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
		// TestInputs.project returns the .pjr file, and its parent is the project folder.
		File p = TestInputs.project(tmp.toFile(), name, keyvals).getParentFile();
		Map<String, String> v = new HashMap<String, String>();
		for (String kv : keyvals) {
			// Each override splits on ';' into a key and a value; comma-separated values name
			// several outputs.
			v.put(kv.split(";")[0], kv.split(";")[1]);
		}
		outputs(v.get("homologfile"), new File(p, "miRNA_sequence/Homolog-search"), HOMOLOG, ".homologparamenter");
		outputs(v.get("scanfile"), new File(p, "Target_sequence/Target_scan"), "", ".homologparamenter");
		// Primary folding uses two folders: outputs, which holds the output file, and sequnece,
		// which gets only a file inside output-file (content null).
		outputs(v.get("foldingfile"), new File(p, "miRNA_sequence/Primary_folding/outputs"), "", ".foldparamenter", "-file/homologdetail");
		outputs(v.get("foldingfile"), new File(p, "miRNA_sequence/Primary_folding/sequnece"), null, "-file/s1");
		outputs(v.get("prefoldingfile"), new File(p, "miRNA_sequence/Primary_folding/preoutput"), "", ".foldparamenter", "-file/foldingtrack");
		outputs(v.get("targetfoldingfile"), new File(p, "Target_sequence/Target_folding"), "", ".foldparamenter", "-file/scandetail");
		// A suffix containing '/' writes a file inside a folder named after the output, for
		// example output1-file/homologdetail.
		outputs(v.get("anotationfile"), new File(p, "Target_sequence/Target_annotation"), "", ".paramenter", ".map", "-post",
				"-targetfoldingtrack");
		return p;
	}

	static void outputs(String list, File dir, String content, String... sides) throws Exception {
		// A key that is absent gives null; it and NA both mean the stage has no outputs.
		if (list == null || list.equals("NA")) {
			return;
		}
		for (String o : list.split(",")) {
			if (content != null) {
				write(new File(dir, o), content);
			}
			for (String side : sides) {
				// Every suffix ending in paramenter (.homologparamenter, .foldparamenter,
				// .paramenter) gets PARAM, ".map" gets one mapping line and the others are left
				// empty.
				write(new File(dir, o + side), side.endsWith("paramenter") ? PARAM : side.equals(".map") ? "target_00001\tath-miR156a#1\n" : "");
			}
		}
	}

	// ---------------------------------------------------------------- what the shared driver does not do

	static List<String> redLabels(Dialog d) {
		// Only visible labels drawn in red count, and their text is trimmed.
		List<String> texts = new ArrayList<String>();
		for (JLabel l : find(d, JLabel.class)) {
			if (l.isVisible() && java.awt.Color.red.equals(l.getForeground())) {
				texts.add(l.getText().trim());
			}
		}
		return texts;
	}

	/**
	 * Selects an output whose panel the hand-made files cannot fill: the project is made current by
	 * its own node first, then the output is selected with the tree listener idle.
	 */
	static void selectQuietly(String project, String branch, String stage, String output) throws Exception {
		// Selecting the project node first makes it the current project before its output is
		// selected.
		select(project);
		Projectdata.isbusy = false;
		try {
			final TreePath path = new TreePath(node(project, branch, stage, output).getPath());
			SwingUtilities.invokeAndWait(() -> Projectdata.jtall.setSelectionPath(path));
		} finally {
			// Restored in finally, so the shared flag is back to true even when node() finds no
			// output and the selection throws.
			Projectdata.isbusy = true;
		}
	}
}
