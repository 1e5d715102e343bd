package testutil;

import data.Projectdata;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Drives the running program as a user would, for the sequence loading tests: starts Main, creates
 * a project through File > New project, picks files in the choosers the menus open.
 */
public class H5Gui {

	/** Starts the program (Main.main) unless its window is already up. */
	public static void start() throws Exception {
		if (Projectdata.jframe == null || !Projectdata.jframe.isDisplayable()) {
			Class.forName("Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
		for (int i = 0; i < 100 && !Projectdata.jframe.isShowing(); i++) {
			Thread.sleep(100);
		}
		edt();
	}

	/** Waits until the events queued so far have run. */
	public static void edt() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	public static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(c, type, found);
		return found;
	}

	static <T> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, found);
			}
		}
	}

	public static AbstractButton button(Component root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	public static JMenuItem menuItem(String menu, String item) {
		JMenuBar mb = Projectdata.jframe.getJMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			JMenu m = mb.getMenu(i);
			if (m != null && menu.equals(m.getText())) {
				for (int j = 0; j < m.getItemCount(); j++) {
					if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
						return m.getItem(j);
					}
				}
			}
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/** The first showing window of the given type, waited for up to 10 s. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/** The file chooser of the showing open dialog, waited for up to 10 s. */
	public static JFileChooser chooser() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !find(w, JFileChooser.class).isEmpty() && w != Projectdata.jframe) {
					return find(w, JFileChooser.class).get(0);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser");
	}

	/** Picks the file in the open file chooser. */
	public static void choose(File f) throws Exception {
		final JFileChooser jf = chooser();
		SwingUtilities.invokeAndWait(() -> {
			jf.setSelectedFile(f);
			jf.approveSelection();
		});
	}

	/** File > New project, filled in and created in the given folder. */
	public static void newProject(File folder, String name) throws Exception {
		folder.mkdirs();
		SwingUtilities.invokeLater(menuItem("File", "New project")::doClick);
		final frame.CreateNewProject d = window(frame.CreateNewProject.class);
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = find(d, JTextField.class);
			fields.get(0).setText(folder.getPath());
			fields.get(1).setText(name);
			button(d, "Create").doClick();
		});
		edt();
		if (!name.equals(Projectdata.projectname)) {
			throw new AssertionError("project not created");
		}
	}

	/** Joins the worker threads of the given type (the copy/check threads the loaders start). */
	public static void join(Class<? extends Thread> type) throws Exception {
		edt();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(t)) {
				t.join(60000);
			}
		}
		edt();
	}

	/** A field of a panel, read by reflection. */
	public static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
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

	/** Names of the nodes under <project> > <branch> > Sequence file. */
	public static List<String> sequenceNodes(String project, String branch) {
		List<String> names = new ArrayList<String>();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) Projectdata.jtall.getModel().getRoot();
		Enumeration<?> e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			Object[] path = n.getUserObjectPath();
			if (path.length == 5 && path[1].toString().equals(project) && path[2].toString().equals(branch)
					&& path[3].toString().equals("Sequence file")) {
				names.add(n.toString());
			}
		}
		return names;
	}
}
