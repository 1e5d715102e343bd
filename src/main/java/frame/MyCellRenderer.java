package frame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the project explorer tree. The step folders of a project show the icon of their
 * step, and the NA placeholder nodes are drawn in gray. Other nodes keep the default look.
 */
public class MyCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	TreeMap<String, ImageIcon> icons = new TreeMap<String, ImageIcon>();

	public MyCellRenderer() {
		addIcon("Sequence file", "sequence.gif");
		addIcon("Homolog search", "homolog_search.gif");
		addIcon("Primary miRNA folding", "folding_pri.gif");
		addIcon("Precursor miRNA folding", "folding_pre.gif");
		addIcon("Target scanning", "target_scan.gif");
		addIcon("MiRNA-target folding", "folding.gif");
		addIcon("Target annotation", "annotation.gif");
		// The look and feel's own icons are drawn into images once: while a job runs the tree is
		// disabled, and Nimbus then paints a grayed copy of its icons at every call, which breaks
		// when the job's thread adds its result node as the tree is being painted.
		setLeafIcon(image(getLeafIcon()));
		setOpenIcon(image(getOpenIcon()));
		setClosedIcon(image(getClosedIcon()));
	}

	static ImageIcon image(Icon icon) {
		BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * Icons whose file is missing from the images folder are left out, so those nodes get the
	 * default folder icon.
	 */
	void addIcon(String nodename, String filename) {
		String path = "images" + System.getProperty("file.separator") + filename;
		if (new File(path).exists()) {
			icons.put(nodename, new ImageIcon(path));
		}
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		String name = value.toString();
		if (icons.containsKey(name)) {
			setIcon(icons.get(name));
		}
		if (name.equals("NA") && !sel) {
			setForeground(Color.gray);
		}
		return this;
	}
}
