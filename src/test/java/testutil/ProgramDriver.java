package testutil;

import data.Foldingdata;
import data.Homologdata;
import data.Projectdata;

import frame.TargetSequencestatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ralnofen.ScanningProgressBar;
import ralnofen.ScanningSplitThreadProgressBar;
import ralnofen.TargetCopyFileProgressBar;
import ralnofen.TargetFoldingProgressBar;

/**
 * Drives the running program as a user would: starts Main, waits for the event thread and for
 * conditions, finds components, clicks menu items, buttons and table cells, answers the dialogs,
 * picks files in the choosers, creates projects through File > New project, loads sequences,
 * reads the project tree and the tables.
 */
public class ProgramDriver {

	// ---------------------------------------------------------------- the program and its event thread

	/** Starts the program (Main.main) unless its window is already up, and waits for its window. */
	public static void start() throws Exception {
		if (Projectdata.jframe == null || !Projectdata.jframe.isDisplayable()) {
			Class.forName("Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
		waitFor("the main window", () -> Projectdata.jframe != null && Projectdata.jframe.isShowing());
		edt();
	}

	/** Waits until the events queued so far have run. */
	public static void edt() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Runs c on the event thread and returns its value (or throws its exception). */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		Object[] out = new Object[1];
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				out[0] = c.call();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null) {
			throw err[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) out[0];
		return t;
	}

	/** Waits up to 60 s for done. */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (done.call()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Joins the worker threads of the given type (the progress bars the jobs start). */
	public static void join(Class<? extends Thread> type) throws Exception {
		edt();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(t)) {
				t.join(60000);
			}
		}
		edt();
	}

	// ---------------------------------------------------------------- components

	/** c and every component below it of the given type. */
	public static <T> List<T> find(Component c, Class<T> type) {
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

	public static AbstractButton button(Component root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The button below root with this tool tip (the icon buttons of the result panels). */
	public static JButton toolButton(Component root, String tip) {
		for (JButton b : find(root, JButton.class)) {
			if (tip.equals(b.getToolTipText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + tip);
	}

	/** Clicks the button with the text below root on the event thread, not waiting for what it opens. */
	public static void click(Component root, String text) throws Exception {
		SwingUtilities.invokeLater(() -> button(root, text).doClick());
		edt();
	}

	/** A field of a panel, read by reflection. */
	public static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public static JMenu menu(String menu) {
		JMenuBar mb = Projectdata.jframe.getJMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			if (mb.getMenu(i) != null && menu.equals(mb.getMenu(i).getText())) {
				return mb.getMenu(i);
			}
		}
		throw new AssertionError("no menu " + menu);
	}

	public static JMenuItem menuItem(String menu, String item) {
		JMenu m = menu(menu);
		for (int j = 0; j < m.getItemCount(); j++) {
			if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
				return m.getItem(j);
			}
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/** The first showing window of the given type, waited for. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		List<T> found = new ArrayList<T>();
		waitFor("a window " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.add(type.cast(w));
					return true;
				}
			}
			return false;
		});
		return found.get(0);
	}

	// ---------------------------------------------------------------- dialogs

	/** Picks the file in the file chooser of the showing dialog. */
	public static void choose(File f) throws Exception {
		List<JFileChooser> found = new ArrayList<JFileChooser>();
		waitFor("a file chooser", () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w != Projectdata.jframe && !find(w, JFileChooser.class).isEmpty()) {
					found.add(find(w, JFileChooser.class).get(0));
					return true;
				}
			}
			return false;
		});
		SwingUtilities.invokeAndWait(() -> {
			found.get(0).setSelectedFile(f);
			found.get(0).approveSelection();
		});
	}

	/**
	 * Clicks the menu item on the event thread; the dialogs it opens are answered in order by
	 * (title, text to enter or file to choose, button) triples.
	 */
	public static void run(final JMenuItem item, String... steps) throws Exception {
		DialogAnswers answers = answer(steps);
		SwingUtilities.invokeAndWait(item::doClick);
		answers.await();
	}

	/**
	 * Answers, on its own thread, the dialogs that will open, in order, by (title, text to enter or
	 * file to choose, button) triples; {@link DialogAnswers#await()} fails on the first that did not
	 * show within 10 s.
	 */
	public static DialogAnswers answer(final String... steps) {
		DialogAnswers t = new DialogAnswers(steps);
		t.start();
		return t;
	}

	public static class DialogAnswers extends Thread {
		final String[] steps;
		final List<String> missed = new ArrayList<String>();

		DialogAnswers(String[] steps) {
			this.steps = steps;
		}

		/** Waits for the last dialog to close and the events to run; fails if a dialog did not show. */
		public void await() throws Exception {
			join();
			edt();
			if (!missed.isEmpty()) {
				throw new AssertionError("dialogs that did not show: " + missed);
			}
		}

		@Override
		public void run() {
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
					pause(50);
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
					pause(50);
				}
			}
		}

		static void pause(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	// ---------------------------------------------------------------- projects

	/** File > New project, left open for the caller to fill in. */
	public static Dialog openNewProject() throws Exception {
		SwingUtilities.invokeLater(menuItem("File", "New project")::doClick);
		return window(frame.CreateNewProject.class);
	}

	public static void fillNewProject(final Dialog d, final String folder, final String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = find(d, JTextField.class);
			fields.get(0).setText(folder);
			fields.get(1).setText(name);
		});
	}

	/** File > New project, filled in and created in the given folder; the new project is current. */
	public static void newProject(File folder, String name) throws Exception {
		folder.mkdirs();
		Dialog d = openNewProject();
		fillNewProject(d, folder.getPath(), name);
		click(d, "Create");
		if (!name.equals(Projectdata.projectname)) {
			throw new AssertionError("project not created");
		}
	}

	/**
	 * Starts the program, creates the project under tmp/projects and loads the target file (written
	 * to tmp/in/targets.fa) through Target prediction > Load sequence.
	 */
	public static void newProjectWithTargets(Path tmp, String name, String fasta) throws Exception {
		start();
		newProject(tmp.resolve("projects").toFile(), name);
		load("target", TestInputs.write(tmp.resolve("in/targets.fa").toFile(), fasta), TargetCopyFileProgressBar.class);
	}

	/**
	 * Selects <branch> > Sequence file of the current project ("mirna" or "target"), clicks that
	 * branch's Load sequence menu item, picks the file and waits for the loader thread.
	 */
	public static void load(String mode, File file, Class<? extends Thread> loader) throws Exception {
		clickLoad(mode);
		choose(file);
		join(loader);
	}

	/** Selects <branch> > Sequence file and clicks that branch's Load sequence (not waiting). */
	public static void clickLoad(String mode) throws Exception {
		SwingUtilities.invokeAndWait(() -> data.ProjectTree.setfoucusnode("Sequence file", mode));
		edt();
		final JMenuItem item = menuItem(mode.equals("mirna") ? "MiRNA prediction" : "Target prediction", "Load sequence");
		if (!item.isEnabled()) {
			throw new AssertionError("Load sequence is disabled");
		}
		SwingUtilities.invokeLater(item::doClick);
	}

	// ---------------------------------------------------------------- the project tree

	/** The node at project > branch > stage > output (as many names as given), or null. */
	public static DefaultMutableTreeNode node(String... path) {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) Projectdata.jtall.getModel().getRoot();
		for (String name : path) {
			DefaultMutableTreeNode child = null;
			for (int i = 0; i < n.getChildCount(); i++) {
				if (n.getChildAt(i).toString().equals(name)) {
					child = (DefaultMutableTreeNode) n.getChildAt(i);
					break;
				}
			}
			if (child == null) {
				return null;
			}
			n = child;
		}
		return n;
	}

	/** Names of the nodes under the node at the path (none when it is missing). */
	public static List<String> children(String... path) {
		List<String> names = new ArrayList<String>();
		DefaultMutableTreeNode n = node(path);
		for (int i = 0; n != null && i < n.getChildCount(); i++) {
			names.add(n.getChildAt(i).toString());
		}
		return names;
	}

	/** Selects the node at the path as a click does: the tree listener makes its project current. */
	public static void select(String... path) throws Exception {
		final TreePath tp = new TreePath(node(path).getPath());
		SwingUtilities.invokeAndWait(() -> {
			Projectdata.jtall.clearSelection();
			Projectdata.jtall.setSelectionPath(tp);
		});
		edt();
	}

	// ---------------------------------------------------------------- tables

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

	/** Clicks the button that the cell editor of (row, column) shows. */
	public static void clickCell(JTable table, int row, int column) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(row, column);
			((JButton) table.getEditorComponent()).doClick();
		});
	}

	// ---------------------------------------------------------------- target jobs several tests run first

	/** Ticks the miRNAs and scans the targets as the Scan button of the dialog does, then waits for the end. */
	public static void scanTargets(String method, String cpus, int score, String... mirnas) throws Exception {
		tick(TargetSequencestatus.getMiRNATable(), 2, mirnas);
		Homologdata hm = new Homologdata();
		hm.setEvalue("20");
		hm.setMismatch(score);
		hm.setWordsize(4);
		hm.setNothread(cpus);
		hm.setSearchmethod(method);
		Projectdata.isscanningdata = true;
		Projectdata.scanningdata = hm;
		SwingUtilities.invokeAndWait(() -> main("run_targetscan"));
		join(ScanningProgressBar.class);
		join(ScanningSplitThreadProgressBar.class);
		edt();
	}

	/** Folds the ticked scan rows as the Fold button of the dialog does, then waits for the end. */
	public static void foldTargets(int temperature) throws Exception {
		Foldingdata fd = new Foldingdata();
		fd.setThread(2);
		fd.setMax(temperature);
		Projectdata.istargetfoldingpa = true;
		Projectdata.threadoftargetfolding = 2;
		Projectdata.targetfd = fd;
		SwingUtilities.invokeAndWait(() -> main("run_targetfolding"));
		join(TargetFoldingProgressBar.class);
		edt();
	}

	/** Main.<job>(true, an empty map), as the dialog's button calls it (Main is in the default package). */
	static void main(String job) {
		try {
			Class.forName("Main").getMethod(job, boolean.class, TreeMap.class).invoke(null, true, new TreeMap<String, String>());
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw (Error) e.getCause();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
