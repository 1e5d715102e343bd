package data;

import bean.CmiiSta;
import bean.DeleteDir;
import bean.Helpclass;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Class to form directory tree. This class handles all activity related to the project tree.
 */
public class ProjectTree {
    /**
     * Method to add a node under a section of the miRNA or target prediction branch of a project.
     * @param name name of the new node
     * @param pname project name
     * @param mode "mirna" for miRNA prediction, anything else for target prediction
     * @param section section node to add under
     */
    public static void insertNode(String name, String pname, String mode, String section) {
        JTree jt = Projectdata.jtall;
        //have a reference to the project tree
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        //all exiteng path will in projecttree
        ArrayList expandedPaths = getExpandedPaths(jt);
        String modeselect = "";
        //anything other than mirna is treated as target
        if (mode.equals("mirna")) {
            // Any mode other than exactly "mirna" selects the target branch; mode must not be
            // null.
            modeselect = "MiRNA prediction";
        } else {
            modeselect = "Target prediction";
        }

        DefaultMutableTreeNode nNode = new DefaultMutableTreeNode(name);
        // projectRow takes the root or project row whose text is pname in full; an absent
        // project row gives null.
        TreePath parent = projectRow(jt, pname);
        //cnode is the project node
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                //n the child
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                // The branch name is at index 2 only when the project node is a direct child of
                // the root, so the path reads root, project, branch. A project placed deeper would
                // shift every index used below.
                if (x[2].toString().equals(modeselect)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        Object[] x1 = path1.getPath();
                        if (x1[3].toString().equals(section)) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path1.getLastPathComponent();
                            // Only a section whose text equals section exactly receives the node.
                            // If none matches, nothing is added, yet the selection step below
                            // still runs.
                            node.add(nNode);//node added here
                            model.nodeStructureChanged(node);//now need to reload render the exisiting tree with this updaded tree for this in Tree model/
                            // break leaves only the section loop; the loop over the project's
                            // branches continues.
                            break;
                        }//end if
                    }//end for
                }//end if
            }
        }
        expandPaths(expandedPaths, jt);//we will expan this all paths.
        TreePath path = jt.getNextMatch(name, 0, Position.Bias.Forward);
        // If no visible row starts with name, path is null and setSelectionPath clears the
        // selection. If an earlier row shares the prefix, that row is selected rather than the new
        // node.
        jt.setSelectionPath(path);//focus
    }

    /**
     * Method to remove a node from a section of the miRNA or target prediction branch of the current project.
     * @param name name of the node to remove
     * @param mode "mirna" for miRNA prediction, anything else for target prediction
     * @param section section node the node lies under
     */
    public static void removeNode(String name, String mode, String section) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel();
        // Same path layout as insertNode: root, project, branch, section, leaf.
        TreePath parent = projectRow(jt, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        DefaultMutableTreeNode cnode2 = (DefaultMutableTreeNode) path1.getLastPathComponent();
                        for (Enumeration<?> e2 = cnode2.children(); e2.hasMoreElements();) {
                            DefaultMutableTreeNode n2 = (DefaultMutableTreeNode) e2.nextElement();
                            TreePath path2 = path1.pathByAddingChild(n2);
                            Object[] x1 = path2.getPath();
                            // Section and leaf are matched by exact text at depths 3 and 4 of the
                            // path, as the project is matched by its full name.
                            if (x1[3].toString().equals(section) && x1[4].toString().equals(name)) {//in that section sequencer remove
                                MutableTreeNode node = (MutableTreeNode) path2.getLastPathComponent();
                                model.removeNodeFromParent(node);
                                model.nodeStructureChanged(node);
                                // Stops the enumeration over the child list that the removal has
                                // just changed, so at most one leaf is removed from each section
                                // scanned.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to initiate and add nodes in project tree
     * @param name name of the new node
     * @param pname project name
     * @param mode kind of node to add
     */
    public static void insertNode(String name, String pname, String mode) {
        JTree jt = Projectdata.jtall;
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
        // Saved before any change so the view can be restored at the end. Modes that add a section
        // append its path to this list.
        ArrayList expandedPaths = getExpandedPaths(jt);
        DefaultMutableTreeNode mirnanode = new DefaultMutableTreeNode("MiRNA prediction");//mirna prediction
        DefaultMutableTreeNode foldingnode = new DefaultMutableTreeNode("Primary miRNA folding");//for folding
        DefaultMutableTreeNode prefoldingnode = new DefaultMutableTreeNode("Precursor miRNA folding");//for precursor folding
        DefaultMutableTreeNode homolognode = new DefaultMutableTreeNode("Homolog search");//for homolog
        DefaultMutableTreeNode scannode = new DefaultMutableTreeNode("Target scanning");//for tergetscanning
        DefaultMutableTreeNode targetfoldingnode = new DefaultMutableTreeNode("MiRNA-target folding");//for miRNA-target folding
        DefaultMutableTreeNode anotationnode = new DefaultMutableTreeNode("Target annotation");//for target annotation
        // One leaf instance serves whichever section the mode creates. mode is compared with
        // equals, so only the blocks for that exact string run.
        DefaultMutableTreeNode inputname = new DefaultMutableTreeNode(name);//new name for ad node
        DefaultMutableTreeNode nanode = new DefaultMutableTreeNode("NA");// new node added with na
        DefaultMutableTreeNode targetnode = new DefaultMutableTreeNode("Target prediction");
        DefaultMutableTreeNode sqnode = new DefaultMutableTreeNode("Sequence file");
        // Each branch needs its own "Sequence file" and "NA" instances. A tree node has only one
        // parent, and adding one instance to a second parent would move it out of the first.
        DefaultMutableTreeNode targetsqnode = new DefaultMutableTreeNode("Sequence file");
        DefaultMutableTreeNode targetnanode = new DefaultMutableTreeNode("NA");// new node added with na
        // The placeholder is removed once, before anything is added. removeNode takes the row
        // directly under the root whose text is NA.
        if (Projectdata.isStarthavena) {
            removeNode("NA");
            Projectdata.isStarthavena = false;
        }
        if (mode.equals("emptynew")) {
            TreePath path = projectRow(jt, pname);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            // "emptynew" puts a single "NA" placeholder directly under the matched row instead of
            // building the two prediction branches.
            node.add(nanode);
            model.nodeStructureChanged(node);
        }
        // "new" builds the named node with "MiRNA prediction" and "Target prediction" under it,
        // each holding "Sequence file" with an "NA" leaf, and hangs it under the row matched by
        // pname.
        if (mode.equals("new")) {
            DefaultMutableTreeNode nNode = new DefaultMutableTreeNode(name);
            sqnode.add(nanode);
            mirnanode.add(sqnode);
            targetsqnode.add(targetnanode);
            targetnode.add(targetsqnode);
            TreePath path = projectRow(jt, pname);
            nNode.add(mirnanode);
            nNode.add(targetnode);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            node.add(nNode);
            model.nodeStructureChanged(node);
        }
//mirna prediction
        if (mode.equals("homolog")) {
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("MiRNA prediction")) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        int lvl = 1;
                        if (node.getChildCount() < 1) {
                            lvl = node.getChildCount();
                        }
                        homolognode.add(inputname);
                        // The index is clamped to the current child count because insertNodeInto
                        // accepts at most the child count. With only "Sequence file" present (one
                        // child) the homolog section goes to 1; on an empty branch it goes to 0.
                        model.insertNodeInto(homolognode, node, lvl);
                        model.nodeStructureChanged(node);
                        TreePath ctp = new TreePath(homolognode.getPath());
                        // nodeStructureChanged collapses the descendants of node in the view, so
                        // the new section's path is added to the saved list and opens when the
                        // list is restored.
                        expandedPaths.add(ctp);
                    }
                }
            }
        }
        if (mode.equals("folding")) {
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("MiRNA prediction")) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        foldingnode.add(inputname);
                        int lvl = 2;
                        // Example: a branch holding only "Sequence file" has one child, so the
                        // wanted index 2 drops to 1 and the folding section is appended last.
                        if (node.getChildCount() < 2) {
                            lvl = node.getChildCount();
                        }
                        model.insertNodeInto(foldingnode, node, lvl);
                        model.nodeStructureChanged(node);
                        TreePath ctp = new TreePath(foldingnode.getPath());
                        expandedPaths.add(ctp);
                    }
                }
            }
        }

        if (mode.equals("prefolding")) {
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("MiRNA prediction")) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        prefoldingnode.add(inputname);
                        int lvl = 3;
                        // Same clamp at 3: with two existing children the index becomes 2, which
                        // appends at the end.
                        if (node.getChildCount() < 3) {
                            lvl = node.getChildCount();
                        }
                        model.insertNodeInto(prefoldingnode, node, lvl);
                        model.nodeStructureChanged(node);
                        TreePath ctp = new TreePath(prefoldingnode.getPath());
                        expandedPaths.add(ctp);
                    }
                }
            }
        }
        if (mode.equals("sequencemirna")) {
            DefaultMutableTreeNode nNode = new DefaultMutableTreeNode(name);
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("MiRNA prediction")) {
                        DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                        for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                            DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                            TreePath path1 = path.pathByAddingChild(n1);
                            Object[] x1 = path1.getPath();
                            if (x1[3].toString().equals("Sequence file")) {
                                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path1.getLastPathComponent();
                                node.add(nNode);
                                model.nodeStructureChanged(node);
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (mode.equals("sequencetarget")) {
            DefaultMutableTreeNode nNode = new DefaultMutableTreeNode(name);
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("Target prediction")) {
                        DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                        for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                            DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                            TreePath path1 = path.pathByAddingChild(n1);
                            Object[] x1 = path1.getPath();
                            if (x1[3].toString().equals("Sequence file")) {
                                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path1.getLastPathComponent();
                                node.add(nNode);
                                model.nodeStructureChanged(node);
                                break;
                            }
                        }
                    }
                }
            }
        }
//Target prediction
        if (mode.equals("scanning")) {
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("Target prediction")) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        scannode.add(inputname);
                        int lvl = 1;
                        if (node.getChildCount() < 1) {
                            lvl = node.getChildCount();
                        }
                        model.insertNodeInto(scannode, node, lvl);
                        model.nodeStructureChanged(node);
                        TreePath ctp = new TreePath(scannode.getPath());
                        expandedPaths.add(ctp);
                    }
                }
            }
        }
        if (mode.equals("targetfolding")) {
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("Target prediction")) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        targetfoldingnode.add(inputname);
                        int lvl = 2;
                        if (node.getChildCount() < 2) {
                            lvl = node.getChildCount();
                        }
                        model.insertNodeInto(targetfoldingnode, node, lvl);
                        model.nodeStructureChanged(node);
                        TreePath ctp = new TreePath(targetfoldingnode.getPath());
                        expandedPaths.add(ctp);
                    }
                }
            }
        }

        if (mode.equals("anotation")) {
            TreePath parent = projectRow(jt, pname);
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    Object[] x = path.getPath();
                    if (x[2].toString().equals("Target prediction")) {
                        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
                        anotationnode.add(inputname);
                        int lvl = 3;
                        if (node.getChildCount() < 3) {
                            lvl = node.getChildCount();
                        }
                        model.insertNodeInto(anotationnode, node, lvl);
                        model.nodeStructureChanged(node);
                        TreePath ctp = new TreePath(anotationnode.getPath());
                        expandedPaths.add(ctp);
                    }
                }
            }
        }
        if (mode.equals("new")) {
            // The new project's rows are not in the saved list, so the whole tree is expanded
            // instead of restoring that list.
            expandALLTree(jt);
            TreePath path = projectRow(jt, name);
            jt.setSelectionPath(path);//focus the new project node
        } else {
            expandPaths(expandedPaths, jt);
        }

    }

   /**
    * Method to focus the current project node
    */
    public static void setfoucusnode1level() {
        JTree jt = Projectdata.jtall;//have a tree node
        // projectRow searches only rows currently shown, so the reload reapplies the open rows
        // before the lookup.
        expandTree(jt);
        TreePath path = projectRow(jt, Projectdata.projectname);
        jt.setSelectionPath(path);//focus
    }

   /**
    * Method to focus a node two levels below a prediction branch of the current project
    * @param name section node name
    * @param mode "mirna" for miRNA prediction, anything else for target prediction
    * @param nodename name of the node to focus
    */
    public static synchronized void setfoucusnode1leve3(String name, String mode, String nodename) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;//have a tree node
        expandTree(jt);
        JTree jttmp = jt;
        String cmptmp = cmp;
        String nametmp = name;
        String nodenametmp = nodename;
        // The project is found through Projectdata.projectname, not a parameter, so these focus
        // methods act on the current project only.
        TreePath parent = projectRow(jttmp, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmptmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        DefaultMutableTreeNode cnode2 = (DefaultMutableTreeNode) path1.getLastPathComponent();
                        for (Enumeration<?> e2 = cnode2.children(); e2.hasMoreElements();) {
                            DefaultMutableTreeNode n2 = (DefaultMutableTreeNode) e2.nextElement();
                            TreePath path2 = path1.pathByAddingChild(n2);
                            Object[] x1 = path2.getPath();
                            if (x1[3].toString().equals(nametmp) && x1[4].toString().equals(nodenametmp)) {
                                // Selects the leaf at depth 4 whose section and text both match
                                // exactly.
                                jttmp.setSelectionPath(path2);//focus
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

   /**
    * Method to focus the first node below a section of a prediction branch of the current project
    * @param name section node name
    * @param mode "mirna" for miRNA prediction, anything else for target prediction
    */
    public static void setfoucusnode1leve3(String name, String mode) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;//have a tree node
        JTree jttmp = jt;
        String cmptmp = cmp;
        String nametmp = name;
        expandTree(jttmp);

        TreePath parent = projectRow(jttmp, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmptmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        DefaultMutableTreeNode cnode2 = (DefaultMutableTreeNode) path1.getLastPathComponent();
                        for (Enumeration<?> e2 = cnode2.children(); e2.hasMoreElements();) {
                            DefaultMutableTreeNode n2 = (DefaultMutableTreeNode) e2.nextElement();
                            TreePath path2 = path1.pathByAddingChild(n2);
                            Object[] x1 = path2.getPath();
                            if (x1[3].toString().equals(nametmp)) {
                                if (nametmp.equals("Homolog search")) {
                                    // The focused homolog output becomes the selected one.
                                    Projectdata.homlogname = x1[4].toString();
                                }
                                jttmp.setSelectionPath(path2);//focus
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to focus a section node of a prediction branch of the current project
     */
    public static void setfoucusnode(String nodefocus, String mode) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;//have a tree node
        expandTree(jt);
        JTree jttmp = jt;
        String cmptmp = cmp;
        String nodefocustmp = nodefocus;
        TreePath parent = projectRow(jttmp, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmptmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        Object[] x1 = path1.getPath();
                        if (x1[3].toString().equals(nodefocustmp)) {

                            // Selects the section node itself, one level below the branch.
                            jttmp.setSelectionPath(path1);//focus
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to delete the selected node after a Yes to "Remove file?". A project node (path of two)
     * deletes the project folder and its record in cmiista.txt and closes the project. An output
     * node leaves the tree at once; its files, side files and the entry in the stage's list go in a
     * deferred task, so the wait message of the stage panel is painted first.
     * @param jt the project tree
     * @param model model of the tree
     * @param selectedNode node to delete
     * @param obj path of the node from the root: obj[1] project, obj[3] stage, obj[4] output
     * @param tp selection path of the node
     */
    public static void deleteNode(final JTree jt, DefaultTreeModel model, DefaultMutableTreeNode selectedNode, final Object[] obj, TreePath tp) {
        Projectdata.autoclear();
        int actionDialog = JOptionPane.showConfirmDialog(null, "Remove file?", "Remove confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (actionDialog == JOptionPane.YES_OPTION) {
            if (obj.length == 2) {//remove whole project
                Projectdata.freeze();
                // A failed folder delete is swallowed, so the project record is still updated.
                try {
                    DeleteDir.deleteDirectory(new File(Projectdata.projectpath + System.getProperty("file.separator") + Projectdata.projectname));
                } catch (Exception e) {
                }
                // unfreez runs after the record update steps, and also when one of them throws.
                // It comes before closeproject, whose root focus then
                // sets the menus for the root.
                try {
                    CmiiSta cmiista = CmiiSta.removeProject(Projectdata.projectname);
                    CmiiSta.remvoveRecoveryfile();
                    cmiista.writeobj(cmiista);
                    CmiiSta tmpcmiista = CmiiSta.getobjwrite();
                    Projectdata.cmiista.setCmiipjr(tmpcmiista.getCmiipjr());
                    Projectdata.unfreez();
                    Projectdata.closeproject();
                } catch (Exception e) {
                    Projectdata.unfreez();
                    Projectdata.closeproject();
                }
            } else {//remove node
                // Captured before the removal because reload() collapses every expanded row.
                final ArrayList expandedPaths = getExpandedPaths(jt);
                model.removeNodeFromParent(selectedNode);
                model.reload();
                jt.validate();
                final String oldname = selectedNode.toString();
                // Tree clicks fired by the focus calls below then take the project state from
                // Projectdata.ht without storing the current one first; deleteOutput sets it back.
                Projectdata.interup = false;
                expandPaths(expandedPaths, jt);
                final String stage = obj[3].toString();
                if (stage.equals("Homolog search")) Projectdata.plhomologdes.getvf().showwait("Deleting result");
                if (stage.equals("Primary miRNA folding")) Projectdata.plfoldingdes.getvf().showwait("Deleting result");
                if (stage.equals("Precursor miRNA folding")) Projectdata.plprefoldingdes.getvf().showwait("Deleting result");
                if (stage.equals("Target scanning")) Projectdata.plscanningdes.getvf().showwait("Deleting result");
                if (stage.equals("MiRNA-target folding")) Projectdata.pltargetfoldingdes.getvf().showwait("Deleting result");
                if (stage.equals("Target annotation")) {
                    Projectdata.planotationtargetdes.getvf().makewait("Deleting result");
                    Projectdata.planotationtargetdes.getvf().view();
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        deleteOutput(stage, oldname, obj, expandedPaths, jt);
                    }
                });
            }
        }
        Projectdata.autosave();
    }

    /**
     * Deletes the files of one output of a stage and drops it from the stage's list. When it was
     * the only output the stage node goes and the stage flag is cleared; otherwise the first
     * remaining output of the stage is focused. A node outside the six stages has no files.
     */
    private static void deleteOutput(String stage, String oldname, Object[] obj, ArrayList expandedPaths, JTree jt) {
        String tmppath = null;
        String mode = "mirna";
        if (stage.equals("Homolog search")) {
            tmppath = Projectdata.homologfile;
            Helpclass.delfile(Projectdata.getPathSep("homolog") + oldname);
            Helpclass.delfile(Projectdata.getPathSep("homolog") + oldname + ".homologparamenter");
        }
        if (stage.equals("Primary miRNA folding")) {
            tmppath = Projectdata.foldingfile;
            Helpclass.delfile(Projectdata.getPathSep("foldingoutput") + oldname);
            Helpclass.delfile(Projectdata.getPathSep("foldingoutput") + oldname + ".foldparamenter");
            DeleteDir.deleteDirectory(new File(Projectdata.outfile("foldingoutput", false, oldname)));
            DeleteDir.deleteDirectory(new File(Projectdata.outfile("foldingsequen", false, oldname)));
        }
        if (stage.equals("Precursor miRNA folding")) {
            tmppath = Projectdata.prefoldingfile;
            Helpclass.delfile(Projectdata.getPathSep("prefolding") + oldname);
            Helpclass.delfile(Projectdata.getPathSep("prefolding") + oldname + ".foldparamenter");
            DeleteDir.deleteDirectory(new File(Projectdata.outfile("prefolding", false, oldname)));
        }
        if (stage.equals("Target scanning")) {
            mode = "target";
            tmppath = Projectdata.scanfile;
            Helpclass.delfile(Projectdata.getPathSep("scanning") + oldname);
            Helpclass.delfile(Projectdata.getPathSep("scanning") + oldname + ".homologparamenter");
        }
        if (stage.equals("MiRNA-target folding")) {
            mode = "target";
            tmppath = Projectdata.targetfoldingfile;
            Helpclass.delfile(Projectdata.getPathSep("targetfolding") + oldname);
            Helpclass.delfile(Projectdata.getPathSep("targetfolding") + oldname + ".foldparamenter");
            DeleteDir.deleteDirectory(new File(Projectdata.outfile("targetfolding", false, oldname)));
        }
        if (stage.equals("Target annotation")) {
            mode = "target";
            tmppath = Projectdata.anotationfile;
            Helpclass.delfile(Projectdata.getPathSep("anotation") + oldname);
            Helpclass.delfile(Projectdata.getPathSep("anotation") + oldname + ".paramenter");
            Helpclass.delfile(Projectdata.getPathSep("anotation") + oldname + ".map");
            Helpclass.delfile(Projectdata.getPathSep("anotation") + oldname + "-post");
            Helpclass.delfile(Projectdata.getPathSep("anotation") + oldname + "-targetfoldingtrack");
        }
        if (tmppath != null) {
            if (tmppath.split(",").length == 1) {
                removeALL(stage, mode);
                projectfocus();
                if (stage.equals("Homolog search")) Projectdata.ishomolog = false;
                if (stage.equals("Primary miRNA folding")) Projectdata.isfolding = false;
                if (stage.equals("Precursor miRNA folding")) Projectdata.isprefolding = false;
                if (stage.equals("Target scanning")) Projectdata.isscanning = false;
                if (stage.equals("MiRNA-target folding")) Projectdata.istargetfolding = false;
                if (stage.equals("Target annotation")) Projectdata.isanotation = false;
                expandPaths(expandedPaths, jt);
            } else {
                setfoucusnode1leve3(stage, mode);
                String newfile = Projectdata.rmfilenode(tmppath, obj[4].toString());
                if (stage.equals("Homolog search")) Projectdata.homologfile = newfile;
                if (stage.equals("Primary miRNA folding")) Projectdata.foldingfile = newfile;
                if (stage.equals("Precursor miRNA folding")) Projectdata.prefoldingfile = newfile;
                if (stage.equals("Target scanning")) Projectdata.scanfile = newfile;
                if (stage.equals("MiRNA-target folding")) Projectdata.targetfoldingfile = newfile;
                if (stage.equals("Target annotation")) Projectdata.anotationfile = newfile;
            }
        }
        Projectdata.autoclear();
        Projectdata.interup = true;
        Projectdata.autosave();
    }

   /** Method to focus the root node
     *
     */
    public static void rootfocus() {
        JTree jt = Projectdata.jtall;//have a tree node
        expandTree(jt);
        // The lookup is by prefix, so the first visible row starting with Startnode, ignoring
        // case, is selected.
        TreePath path = jt.getNextMatch("Startnode", 0, Position.Bias.Forward);
        jt.setSelectionPath(path);//focus
    }

   /** Method to focus the current project node
     *
     */
    public static void projectfocus() {
        JTree jt = Projectdata.jtall;//have a tree node
        expandTree(jt);
        TreePath path = projectRow(jt, Projectdata.projectname);
        jt.setSelectionPath(path);//focus
    }

    /** Method to remove the sequence file nodes of a prediction branch of the current project
    *
    */
    public static void removesequence(String name, String mode) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;//have a tree node
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
        TreePath parent = projectRow(jt, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        DefaultMutableTreeNode cnode2 = (DefaultMutableTreeNode) path1.getLastPathComponent();
                        for (Enumeration<?> e2 = cnode2.children(); e2.hasMoreElements();) {
                            DefaultMutableTreeNode n2 = (DefaultMutableTreeNode) e2.nextElement();
                            TreePath path2 = path1.pathByAddingChild(n2);
                            Object[] x1 = path2.getPath();
                            // The test is on the section name, so inside "Sequence file" the first
                            // child is removed and the break ends the scan of that section. Each
                            // call removes one leaf from each matching "Sequence file" section.
                            if (x1[3].toString().equals("Sequence file")) {//in that section sequencer remove
                                MutableTreeNode node = (MutableTreeNode) path2.getLastPathComponent();
                                model.removeNodeFromParent(node);
                                model.nodeStructureChanged(node);
                                break;
                            }//end if
                        }//end for 3
                    }//end for 2
                }//end if
            }//end for 1
        }
    }//end removesequence

    /**
     * Method to remove a section node of a prediction branch of the current project
     *
     */
    public static void removeALL(String name, String mode) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;//have a tree node
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
        TreePath parent = projectRow(jt, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        Object[] x1 = path1.getPath();
                        if (x1[3].toString().equals(name)) {
                            MutableTreeNode node = (MutableTreeNode) path1.getLastPathComponent();
                            // removeNodeFromParent takes the section out together with its whole
                            // subtree.
                            model.removeNodeFromParent(node);
                            model.nodeStructureChanged(node);
                            break;
                        }//end if
                    }//end for 2
                }//end if
            }//end for 1
        }
    }//end

    /**Method to set the leaf icon of the tree
     *
     * @param tag true to use the folder icon for leaves
     */
    public static void setLeafIcon(boolean tag) {
        // Both values are read before either put. true makes leaves show the closed-folder icon,
        // and only renderers created or updated after the call pick up the change.
        Object foldericon = UIManager.get("Tree.closedIcon");
        Object leaficon = UIManager.getLookAndFeelDefaults().get("Tree.leafIcon");
        if (tag) {
            UIManager.put("Tree.leafIcon", foldericon);
        } else {
            UIManager.put("Tree.leafIcon", leaficon);
        }
    }

   /** Method to remove the project node, or the root's NA placeholder, named name
     *
     * @param name node name
     */
    public static void removeNode(String name) {
        JTree jt = Projectdata.jtall;//have a tree node
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
        TreePath path = projectRow(jt, name);
        // A project row of that name must exist, otherwise path is null and no node can be
        // taken from it.
        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
        model.removeNodeFromParent(node);
        model.nodeStructureChanged(node);
    }

    /**Method to remove a section node of a prediction branch of the current project
    *
    */
    public static void removeNodeInProject(String noderemove, String mode) {
        String cmp = "";
        if (mode.equals("mirna")) {
            cmp = "MiRNA prediction";
        } else {
            cmp = "Target prediction";
        }
        JTree jt = Projectdata.jtall;//have a tree node
        DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
        TreePath parent = projectRow(jt, Projectdata.projectname);
        DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
        if (cnode.getChildCount() >= 0) {
            for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                Object[] x = path.getPath();
                if (x[2].toString().equals(cmp)) {
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                        DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                        TreePath path1 = path.pathByAddingChild(n1);
                        Object[] x1 = path1.getPath();
                        if (x1[3].toString().equals(noderemove)) {
                            MutableTreeNode node = (MutableTreeNode) path1.getLastPathComponent();
                            // The section is matched by exact text, and it is removed with
                            // everything below it.
                            model.removeNodeFromParent(node);
                            model.nodeStructureChanged(node);
                            break;
                        }
                    }
                }
            }
        }
    }

      /**Method to expand all rows of the tree
     *
     * @param jt the tree
     */
    public static void expandALLTree(JTree jt) {
        // getRowCount is read again on each pass, so rows revealed by expanding row i are reached
        // later in the same loop and the whole tree ends up open.
        for (int i = 0; i < jt.getRowCount(); i++) {
            jt.expandRow(i);
        }
    }

      /**Method to expand the first two levels below the current project node
     *
     * @param jt the tree
     */
    public static void expandProjectOnlyTree(JTree jt) {
        String pname = Projectdata.projectname;
        TreePath parent = projectRow(jt, pname);
        // Here a missing or hidden project row is tolerated, and nothing is expanded.
        if (parent != null) {
            DefaultMutableTreeNode cnode = (DefaultMutableTreeNode) parent.getLastPathComponent();
            if (cnode.getChildCount() >= 0) {
                for (Enumeration<?> e = cnode.children(); e.hasMoreElements();) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                    //n the child for 1level
                    TreePath path = parent.pathByAddingChild(n);
                    // Expanding a path that ends at a leaf has no effect, so leaves need no
                    // separate check.
                    jt.expandPath(path);
                    DefaultMutableTreeNode cnode1 = (DefaultMutableTreeNode) path.getLastPathComponent();
                    if (cnode.getChildCount() >= 0) {
                        for (Enumeration<?> e1 = cnode1.children(); e1.hasMoreElements();) {
                            DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) e1.nextElement();
                            //n the child for2 level
                            TreePath path1 = path.pathByAddingChild(n1);
                            jt.expandPath(path1);
                        }
                    }
                }
            }
        }
    }

      /**Method to reload the tree and restore its expanded paths
     *
     * @param jt the tree
     */
    public static void expandTree(JTree jt) {
        try {
            //keep the expanded paths and apply them again after reload
            ArrayList expandedPaths = getExpandedPaths(jt);
            DefaultTreeModel model = (DefaultTreeModel) jt.getModel(); // the model
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
            // reload fires a structure change for the whole model, which collapses every row. The
            // saved paths are reapplied right after.
            model.reload(root);
            expandPaths(expandedPaths, jt);
        } catch (Exception e) {
        }
    }

    /**
     * Method to collect the expanded paths below the first row
     *
     * @param jt the tree
     * @return list of expanded paths
     */
    public static ArrayList getExpandedPaths(JTree jt) {
        ArrayList expandedPaths = new ArrayList();
        // Row 0 is the root row when the root is shown. If that row is collapsed or the tree is
        // empty, the enumeration is null and an empty list is returned.
        Enumeration enums = jt.getExpandedDescendants(jt.getPathForRow(0));
        while (enums != null && enums.hasMoreElements()) {
            TreePath tp = (TreePath) enums.nextElement();
            expandedPaths.add(tp);
        }
        return expandedPaths;
    }

    public static void expandPaths(ArrayList pathlist, JTree jt) {
        for (int i = 0; i < pathlist.size(); i++) {
            // expandPath also expands each ancestor, so the order of the list does not matter.
            jt.expandPath((TreePath) pathlist.get(i));
        }
    }

    /**
     * The root row or project row whose text is name in full. getNextMatch would take the first
     * visible row that only starts with name, such as an earlier project "test2" for "test".
     */
    static TreePath projectRow(JTree jt, String name) {
        for (int i = 0; i < jt.getRowCount(); i++) {
            TreePath path = jt.getPathForRow(i);
            if (path.getPathCount() <= 2 && path.getLastPathComponent().toString().equals(name)) {
                return path;
            }
        }
        return null;
    }
}
