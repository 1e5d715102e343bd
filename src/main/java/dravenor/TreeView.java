/*
 * Builds a prefuse display over a Tree and wires two action lists. The "filter" list folds the
 * tree around the focus, sets the font, lays the nodes out left to right, places the folded
 * subtrees and sets the colors. The "animate" list then runs for 700 ms and moves the nodes and
 * their colors to the new state. A click on a node makes it the focus and runs "filter" again, and
 * so does a resize. demo reads a TreeML file into such a view and puts it in a panel, or shows an
 * error label when the read fails.
 */
package dravenor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import prefuse.Constants;
import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.ActionList;
import prefuse.action.RepaintAction;
import prefuse.action.animate.ColorAnimator;
import prefuse.action.animate.LocationAnimator;
import prefuse.action.animate.QualityControlAnimator;
import prefuse.action.animate.VisibilityAnimator;
import prefuse.action.assignment.ColorAction;
import prefuse.action.assignment.FontAction;
import prefuse.action.filter.FisheyeTreeFilter;
import prefuse.action.layout.CollapsedSubtreeLayout;
import prefuse.action.layout.graph.NodeLinkTreeLayout;
import prefuse.activity.SlowInSlowOutPacer;
import prefuse.controls.FocusControl;
import prefuse.controls.PanControl;
import prefuse.controls.WheelZoomControl;
import prefuse.controls.ZoomControl;
import prefuse.controls.ZoomToFitControl;
import prefuse.data.Tree;
import prefuse.data.io.TreeMLReader;
import prefuse.render.AbstractShapeRenderer;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EdgeRenderer;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.util.FontLib;
import prefuse.visual.VisualItem;
import prefuse.visual.expression.InGroupPredicate;

/**
 * The GO tree of one target, drawn with prefuse from the TreeML file that MakeXML writes.
 * Nodes farther than levels steps from the focus (the root until a node is clicked) are folded
 * away, so 1 shows the tree level by level and 20 shows it all.
 */
public class TreeView extends Display {

	/**
	 * Adding the tree under "tree" makes prefuse create the "tree.nodes" and "tree.edges" groups,
	 * which the actions below address by these names.
	 */
	private static final String tree = "tree";
	private static final String treeNodes = "tree.nodes";
	private static final String treeEdges = "tree.edges";

	public TreeView(Tree t, String label, int levels) {
		super(new Visualization());
		m_vis.add(tree, t);

		// label names the data field whose value becomes the node's text.
		LabelRenderer nodeRenderer = new LabelRenderer(label);
		nodeRenderer.setRenderType(AbstractShapeRenderer.RENDER_TYPE_FILL);
		nodeRenderer.setHorizontalAlignment(Constants.LEFT);
		nodeRenderer.setRoundedCorner(8, 8);
		DefaultRendererFactory rf = new DefaultRendererFactory(nodeRenderer);
		rf.add(new InGroupPredicate(treeEdges), new EdgeRenderer(Constants.EDGE_TYPE_CURVE));
		m_vis.setRendererFactory(rf);

		// Nodes in the focus set get the teal fill and all other nodes get the light blue one, so
		// the clicked node stands out.
		ColorAction nodeColor = new ColorAction(treeNodes, VisualItem.FILLCOLOR, ColorLib.rgb(230, 240, 250));
		nodeColor.add(new InGroupPredicate(Visualization.FOCUS_ITEMS), ColorLib.rgb(198, 229, 229));
		ColorAction textColor = new ColorAction(treeNodes, VisualItem.TEXTCOLOR, ColorLib.rgb(0, 0, 0));
		ColorAction edgeColor = new ColorAction(treeEdges, VisualItem.STROKECOLOR, ColorLib.rgb(180, 180, 180));

		// The arguments are depth spacing 50, breadth spacing 0 and subtree spacing 8, with the
		// root on the left.
		NodeLinkTreeLayout treeLayout = new NodeLinkTreeLayout(tree, Constants.ORIENT_LEFT_RIGHT, 50, 0, 8);

		// Order matters here: the fisheye filter first decides which nodes are visible, the tree
		// layout places only those nodes, and CollapsedSubtreeLayout then puts each folded node at
		// its visible ancestor.
		ActionList filter = new ActionList();
		filter.add(new FisheyeTreeFilter(tree, levels));
		filter.add(new FontAction(treeNodes, FontLib.getFont("Tahoma", 12)));
		filter.add(treeLayout);
		filter.add(new CollapsedSubtreeLayout(tree, Constants.ORIENT_LEFT_RIGHT));
		filter.add(textColor);
		filter.add(nodeColor);
		filter.add(edgeColor);
		m_vis.putAction("filter", filter);

		// 700 is the animation length in milliseconds, and the slow-in slow-out pacer eases its
		// start and end.
		ActionList animate = new ActionList(700);
		animate.setPacingFunction(new SlowInSlowOutPacer());
		animate.add(new QualityControlAnimator());
		animate.add(new VisibilityAnimator(tree));
		animate.add(new LocationAnimator(treeNodes));
		animate.add(new ColorAnimator(treeNodes));
		animate.add(new RepaintAction());
		m_vis.putAction("animate", animate);
		// Every run of "filter" is followed by "animate", so nodes glide to their new places
		// instead of jumping.
		m_vis.alwaysRunAfter("filter", "animate");

		setPreferredSize(new Dimension(700, 500));
		setBackground(Color.WHITE);
		addControlListener(new ZoomToFitControl());
		addControlListener(new ZoomControl());
		addControlListener(new WheelZoomControl());
		addControlListener(new PanControl());
		// One click sets the focus and runs "filter", which rebuilds the fisheye around the
		// clicked node.
		addControlListener(new FocusControl(1, "filter"));

		// the layout is anchored on the display's size, so it is laid out again when that changes
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				m_vis.run("filter");
			}
		});
		// This first run draws the tree; until it runs the display stays empty.
		m_vis.run("filter");
	}

	/**
	 * A panel is returned in every case, so callers can add the result without checking it.
	 */
	public static JComponent demo(String datafile, String label, int levels) {
		JPanel panel = new JPanel(new BorderLayout());
		try {
			// The cast requires the file to hold a tree. Any read or cast failure lands in the
			// catch below.
			Tree t = (Tree) new TreeMLReader().readGraph(datafile);
			panel.add(new TreeView(t, label, levels), BorderLayout.CENTER);
		} catch (Exception e) {
			e.printStackTrace();
			panel.add(new JLabel("Can not read GO network file " + datafile), BorderLayout.CENTER);
		}
		return panel;
	}
}
