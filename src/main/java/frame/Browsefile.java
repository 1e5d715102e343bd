/*
 * Builds the project explorer panel: a tree whose selected path decides which actions a
 * right-click popup offers. The tree, its scroll pane and all menu items live in static fields,
 * and the tree and scroll pane are also stored in Projectdata.jtall and Projectdata.sptree, so
 * each new panel replaces what earlier ones set. disableall and the mouse handler need the
 * constructor to have created the items first. Selection changes go to a TreeSelectionSequence
 * listener, while the popup handler only toggles item visibility and shows the menu; no action
 * listeners are attached to the items in this class.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import listener.TreeSelectionSequence;

public class Browsefile extends JPanel
{

	public static DefaultTreeModel model;
	
	public static JTree tree;
	
	public static JScrollPane sp;
	
	private static final long serialVersionUID = 1L;

	/**
	 * One shared popup; items are hidden or revealed on each click rather than added and removed.
	 */
	public static JPopupMenu menu;
	public static JMenuItem iNew;
	public static JMenuItem iOpen;
	public static JMenuItem iRen;
	public static JMenuItem iDel;
	public static JMenuItem iHomo;
	public static JMenuItem iFold;
	public static JMenuItem iPreFold;
	public static JMenuItem iCheckct;
	public static JMenuItem iSave;
	public static JMenuItem iClose;
	public static JMenuItem iLoadsq;
	public static JMenuItem iLoadtargetsq;
	public static JMenuItem iScan;
	
	public static JMenuItem iTargetfold;
	public static JMenuItem iAnnotation;
	
	/**
	 * Hides every popup item so each branch of the mouse handler can reveal just the items for its
	 * node; it reads static fields, so it fails if no panel has been constructed yet.
	 */
	public void  disableall(){
		iNew.setVisible(false);
		iOpen.setVisible(false);
		iDel.setVisible(false);
		iRen.setVisible(false);
		iFold.setVisible(false);
		iPreFold.setVisible(false);
		iHomo.setVisible(false);
		iCheckct.setVisible(false);
		iSave.setVisible(false);
		iLoadsq.setVisible(false);
		iLoadtargetsq.setVisible(false);
		iClose.setVisible(false);
		iScan.setVisible(false);
		iTargetfold.setVisible(false);
		iAnnotation.setVisible(false);
		
	}
	
	public Browsefile()
	{
		
		setLayout(new BorderLayout());
		
		DefaultMutableTreeNode startnode = new DefaultMutableTreeNode("Startnode");
		DefaultMutableTreeNode sqnode = new DefaultMutableTreeNode("Sequence file");
		DefaultMutableTreeNode nanode = new DefaultMutableTreeNode("NA");

		sqnode.add(nanode);
		startnode.add(nanode);
		
		// At this point the root shows a single "NA" child.
		tree = new JTree(startnode);
		
		
		// Items hidden by disableall take no space, so the popup shrinks to the revealed ones.
		menu = new JPopupMenu();
		iNew = new JMenuItem("New project");
		iNew.setFont(Projectdata.fnornmal);
		
		iOpen = new JMenuItem("Load project");
		iOpen.setFont(Projectdata.fnornmal);
		
		iRen = new JMenuItem("Rename");
		iRen.setFont(Projectdata.fnornmal);
		
		iDel = new JMenuItem("Delete");
		iDel.setFont(Projectdata.fnornmal);
		
		iHomo = new JMenuItem("Homolog search");
		iHomo.setFont(Projectdata.fnornmal);
		
		iFold = new JMenuItem("Primary miRNA folding");
		iFold.setFont(Projectdata.fnornmal);
		
		iPreFold = new JMenuItem("Precursor miRNA folding");
		iPreFold.setFont(Projectdata.fnornmal);
		
		iCheckct = new JMenuItem("Check criteria");
		iCheckct.setFont(Projectdata.fnornmal);
		
		iSave = new JMenuItem("Save");
		iSave.setFont(Projectdata.fnornmal);
		
		
		iClose = new JMenuItem("Close");
		iClose.setFont(Projectdata.fnornmal);

		iLoadsq = new JMenuItem("Load sequence");
		iLoadsq.setFont(Projectdata.fnornmal);

		// Same label as iLoadsq; the two are told apart only by which tree branch reveals them.
		iLoadtargetsq = new JMenuItem("Load sequence");
		iLoadtargetsq.setFont(Projectdata.fnornmal);
		
		iScan = new JMenuItem("Target scanning");
		iScan.setFont(Projectdata.fnornmal);
		
		iTargetfold = new JMenuItem("MiRNA-target folding");
		iTargetfold.setFont(Projectdata.fnornmal);
		
		iAnnotation = new JMenuItem("Target annotation");
		iAnnotation.setFont(Projectdata.fnornmal);
		
		menu.add(iNew);
		menu.add(iOpen);
		
		menu.add(iHomo);
		menu.add(iFold);
		menu.add(iPreFold);
		
		menu.add(iLoadsq);
		menu.add(iLoadtargetsq);
		
		menu.add(iScan);
		menu.add(iTargetfold);
		menu.add(iAnnotation);
		
		menu.add(iSave);
		menu.add(iRen);
		menu.add(iDel);
		
		menu.add(iClose);
		
		// the depth of the selected path decides which menu items are offered
		tree.addMouseListener(new MouseAdapter(){
			
			@Override
			public void mousePressed(MouseEvent e) {
				
				// Release events are passed here too, so platforms that raise the popup trigger on
				// release also show the menu.
				if(e.isPopupTrigger()){
					
					// The menu reflects the current selection, not the node under the pointer, so
					// a right-click on an unselected node offers the actions of the selected one.
					TreePath tp = tree.getSelectionModel().getSelectionPath();
					
					if(tp != null && tp.getPath() != null){
						
						Object[] x = tp.getPath();
						
						// Depth one is the root, which offers New project and Load project.
						if(x.length == 1){
							
							disableall();
							iNew.setVisible(true);
							iOpen.setVisible(true);
							
							menu.show((Component)e.getSource(),e.getX(),e.getY());
						}
						
						// Depth two is a project node, offering Save, Close and Delete.
						if(x.length == 2){
							
							disableall();
							iSave.setVisible(true);
							iClose.setVisible(true);
							
							iDel.setVisible(true);
							
							menu.show((Component)e.getSource(),e.getX(),e.getY());
						}
						
						// At depth four, a "Sequence file" node offers iLoadsq under "MiRNA
						// prediction" and iLoadtargetsq under any other branch; other depth-four
						// nodes get no menu, and depth three has no case at all.
						if(x.length == 4){
							
							disableall();
							
							if(x[2].toString().equals("MiRNA prediction")){
								if(x[3].toString().equals("Sequence file")){
									iLoadsq.setVisible(true);
									menu.show((Component)e.getSource(),e.getX(),e.getY());
								}
							}else if(x[3].toString().equals("Sequence file")){
								iLoadtargetsq.setVisible(true);
								menu.show((Component)e.getSource(),e.getX(),e.getY());
							}
						}
						
						// Depth five holds entries under a category node named by x[3]; since x[3]
						// matches at most one of the strings below, each check resets the menu and
						// reveals its own set.
						if(x.length == 5){
							
							if(x[2].toString().equals("MiRNA prediction")){
								if(x[3].toString().equals("Sequence file")){
									disableall();
									iHomo.setVisible(true);
									menu.show((Component)e.getSource(),e.getX(),e.getY());
								}
							}else if(x[3].toString().equals("Sequence file")){
								disableall();
								iScan.setVisible(true);
								menu.show((Component)e.getSource(),e.getX(),e.getY());
							}
							
							
							// Homolog results offer Rename, Delete and Primary miRNA folding.
							if(x[3].toString().equals("Homolog search")){
								disableall();
								
								iRen.setVisible(true);
								
								if(Projectdata.homologfile.split(",").length == 1){
									iDel.setVisible(true);
								}else{
									iDel.setVisible(true);
								}
								
								iFold.setVisible(true);
								menu.show((Component)e.getSource(),e.getX(),e.getY());
							}
							
							// Primary folding results lead on to precursor folding.
							if(x[3].toString().equals("Primary miRNA folding")){
								disableall();
								iPreFold.setVisible(true);
								iRen.setVisible(true);
								
								if(Projectdata.foldingfile.split(",").length == 1){
									iDel.setVisible(true);
								}else{
									iDel.setVisible(true);
								}
								
								
								menu.show((Component)e.getSource(),e.getX(),e.getY());
								
							}
							
							
							if(x[3].toString().equals("Precursor miRNA folding")){
								disableall();
								iCheckct.setVisible(true);
								iRen.setVisible(true);
								if(Projectdata.prefoldingfile.split(",").length == 1){
									iDel.setVisible(true);
								}else{
									iDel.setVisible(true);
								}
								menu.show((Component)e.getSource(),e.getX(),e.getY());
								
							}
							
							// Scanning results lead on to MiRNA-target folding.
							if(x[3].toString().equals("Target scanning")){
								disableall();
								iRen.setVisible(true);
								iTargetfold.setVisible(true);
								
								if(Projectdata.scanfile.split(",").length == 1){
									iDel.setVisible(true);
								}else{
									iDel.setVisible(true);
								}
								menu.show((Component)e.getSource(),e.getX(),e.getY());
								
							}
							
							// Folding results lead on to Target annotation.
							if(x[3].toString().equals("MiRNA-target folding")){
								disableall();
								iRen.setVisible(true);
								iAnnotation.setVisible(true);
								
								if(Projectdata.targetfoldingfile.split(",").length == 1){
									iDel.setVisible(true);
								}else{
									iDel.setVisible(true);
								}
								menu.show((Component)e.getSource(),e.getX(),e.getY());
								
							}
							
							// Annotation nodes come last in this chain, so only Rename and Delete
							// appear.
							if(x[3].toString().equals("Target annotation")){
								disableall();
								iRen.setVisible(true);
								
								if(Projectdata.targetfoldingfile.split(",").length == 1){
									iDel.setVisible(true);
								}else{
									iDel.setVisible(true);
								}
								menu.show((Component)e.getSource(),e.getX(),e.getY());
								
							}
							
						}
					}
				}
			
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				mousePressed(e);
			}
		});
		
		// getNextMatch matches row text by prefix from row zero, so this finds the root; it is
		// selected before the selection listener is added, so that listener never sees this first
		// selection.
		TreePath path = tree.getNextMatch("Startnode", 0, Position.Bias.Forward);
		
		tree.setSelectionPath(path);
    	tree.scrollPathToVisible(path);
    	
		tree.addTreeSelectionListener(new TreeSelectionSequence());
		tree.setCellRenderer(new MyCellRenderer());
		
		// Stored in Projectdata so the tree can be reached without a reference to this panel.
		Projectdata.jtall = tree;
		
		TitledBorder tb = new TitledBorder("Project explorer");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		
		
		setBorder(tb);
		
		sp = new JScrollPane(tree);
		
		Projectdata.sptree = sp;
		
		sp.setBorder(BorderFactory.createEmptyBorder());
		
	
		add(sp,BorderLayout.CENTER);
		
	
		// placeholder label that keeps the panel width, drawn in the text area colour
		JLabel emp = new JLabel("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		emp.setForeground(Projectdata.getClrTxtArea());
		add(emp,BorderLayout.SOUTH);
		
	}
	
	/**
	 * Shows the panel alone on the west side of a small frame.
	 */
	public static void main(String arg[]){
		
		
		JFrame xx = new JFrame();
		
		xx.setLayout(new BorderLayout());
		Browsefile b = new Browsefile();
		
		xx.add(b,BorderLayout.WEST);
		xx.setSize(300,300);
		xx.setVisible(true);
		
	}

}
