/*
 * Reacts to selection changes in the project tree by choosing, from the depth of the selected path
 * and the names of its nodes, which panel to show and which menu actions to allow. valueChanged
 * reads the selected node and its full path. It switches the shared Projectdata environment to the
 * project named by the second path element, then dispatches on path length: the root, a project, a
 * step node or a result item. Item handlers load results from files under the project's step
 * folder into shared panels, then post panel display, status writing and autosave to the event
 * queue. All state lives in static Projectdata fields, which this listener reads and updates.
 */
package listener;

import bean.GCInfo;

import data.Homologoutputdata;
import data.Projectdata;

import frame.Sequencestatus;
import frame.TargetSequencestatus;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeSelectionSequence implements TreeSelectionListener {

	public TreeSelectionSequence() {
		super();
	}

	/**
	 * Acts only while Projectdata.isbusy is true, and ignores every selection change otherwise. It
	 * resets the menu through inimenu before any branch below makes a node-specific menu call.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		if (Projectdata.isbusy) {
			GCInfo.checkmemory();
			Projectdata.mm.inimenu();

			Sequencestatus sqsta = Projectdata.sequencestatusfrm;
			TargetSequencestatus targetsqsta = Projectdata.targetsequencestatusfrm;

			try {
				JTree t = (JTree) e.getSource();
				// getLastSelectedPathComponent returns null when the selection is cleared. The
				// n.toString() call below then throws, and the outer catch takes over.
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) t
						.getLastSelectedPathComponent();

				// Startnode shows the intro page but does not return, so the depth checks below
				// still run for the same path.
				if (n.toString().equals("Startnode")) {
					Projectdata.introduction
							.setMSG("Click New project (Ctrl-p) menu to create new project or Load project (Ctrl-o) to load project");
					Projectdata.introduction.setBorderPanel("project");
					Projectdata.displayselectfrm("intro");
				}

				TreePath tp = t.getSelectionPath();
				// x holds the nodes from root to selection: x[0] root, x[1] project, x[2] step
				// category such as MiRNA prediction, x[3] sub-step such as Sequence file, x[4]
				// result item.
				Object[] x = tp.getPath();

				try {
					// For a one-element path x[1] throws, and the empty catch swallows it, so the
					// environment change is skipped and handling continues below.
					if (x.length > 0) {// chang var env
						Projectdata.chgenv(x[1].toString());// project name
						Projectdata.showsta();
					}
				} catch (Exception eext) {
				}

				// NA placeholders and the two category nodes are handled here and never reach the
				// depth checks in the else branch.
				if (n.toString().equals("NA")
						|| n.toString().equals("MiRNA prediction")
						|| n.toString().equals("Target prediction")) {
					if (n.toString().equals("NA")) {
						// Refuses the NA node by restoring the previous lead selection.
						// setSelectionPath fires another selection event, so this listener runs
						// again for the restored path.
						TreePath tp1 = e.getOldLeadSelectionPath();
						t.setSelectionPath(tp1);
						t.scrollPathToVisible(tp1);
					} else {
						Projectdata.plprojectdes.setMSG(n.toString());
						Projectdata.displayselectfrm("projectdes");
					}
				} else {
					// A one-element path is the root alone.
					if (x.length == 1) {
						Projectdata.introduction
								.setMSG("Click New project (Ctrl-p) menu to create new project or Load project (Ctrl-o) to load project");
						Projectdata.introduction.setBorderPanel("project");
						Projectdata.displayselectfrm("intro");
					}

					if (x.length == 2) {// Project des
						Projectdata.mm.projectclick();
						Projectdata.plprojectdes.hdframe();
						Projectdata.displayselectfrm("projectdes");
					}

					// Depth 4 is a sub-step node, and any x[2] other than MiRNA prediction is
					// treated as target prediction. Selecting a sub-step other than Sequence file
					// puts back the previous selection, so only its child items can stay selected.
					if (x.length == 4) { // MiRNA prediction or target prediction
						if (x[2].toString().equals("MiRNA prediction")) {
							if (x[3].toString().equals("Sequence file")) {
								Projectdata.mm.sequenceclick();
								// With sequences loaded, shows the file summary without reading
								// the sequence table (load false). Otherwise it asks the user to
								// load sequences first.
								if (Projectdata.isloadsequence) {// sequence is
																	// loaded

									sequence(false);// this method set select
													// frame to sequence panel
									sqsta.displayloadsummary();
								} else {
									Projectdata.introduction
											.setMSG("Please load your sequences for miRNA prediction. (MiRNA prediction >> Load sequence)");
									Projectdata.introduction
											.setBorderPanel("sequence");
									Projectdata.displayselectfrm("intro");
								}
							}

							if (x[3].toString().equals("Homolog search")) {
								TreePath tp1 = e.getOldLeadSelectionPath();
								t.setSelectionPath(tp1);
								t.scrollPathToVisible(tp1);
							}

							if (x[3].toString().equals("Primary miRNA folding")) {
								TreePath tp1 = e.getOldLeadSelectionPath();
								t.setSelectionPath(tp1);
								t.scrollPathToVisible(tp1);
							}

							if (x[3].toString().equals(
									"Precursor miRNA folding")) {
								TreePath tp1 = e.getOldLeadSelectionPath();
								t.setSelectionPath(tp1);
								t.scrollPathToVisible(tp1);
							}

						} else {// target prediction

							if (x[3].toString().equals("Sequence file")) {
								Projectdata.mm.targetsequenceclick();
								if (Projectdata.isloadtargetsequence) {// Target
																		// sequence
																		// is
																		// loaded

									targetsequence(false);// this method set
															// select frame to
															// target sequence
															// panel
									targetsqsta.displayloadsummary();
								} else {
									Projectdata.introduction
											.setMSG("Please load your sequences for miRNA target prediction. (Target prediction >> Load sequence)");
									Projectdata.introduction
											.setBorderPanel("sequence");
									Projectdata.displayselectfrm("intro");
								}
							}

							if (x[3].toString().equals("Target scanning")) {
								TreePath tp1 = e.getOldLeadSelectionPath();
								t.setSelectionPath(tp1);
								t.scrollPathToVisible(tp1);
							}

							if (x[3].toString().equals("MiRNA-target folding")) {
								TreePath tp1 = e.getOldLeadSelectionPath();
								t.setSelectionPath(tp1);
								t.scrollPathToVisible(tp1);
							}

							if (x[3].toString().equals("Target annotation")) {
								TreePath tp1 = e.getOldLeadSelectionPath();
								t.setSelectionPath(tp1);
								t.scrollPathToVisible(tp1);
							}

						}

					}

					// Depth 5 is a result item. Most branches switch the current project to x[1]
					// in mirna or target mode, store the item name in a Projectdata field, and
					// load that item.
					if (x.length == 5) {

						if (x[2].toString().equals("MiRNA prediction")) {

							if (x[3].toString().equals("Sequence file")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"mirna", false);
								Projectdata.mm.sequencefileclick();
								// Only the item matching the loaded sequence name opens the
								// sequence view. Other items under Sequence file change the
								// project and menu but show nothing new.
								if (n.toString()
										.equals(Projectdata.sequencename)) {
									sequence(true);// this method set select
													// frame to sequence panel
									sqsta.displaysequence();
								}

							}

							if (x[3].toString().equals("Homolog search")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"mirna", false);
								Projectdata.mm.homologclick();
								Projectdata.homlogname = n.toString();
								homolog(n.toString());
								Projectdata.plhomologdes.showdetail();

							}

							if (x[3].toString().equals("Primary miRNA folding")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"mirna", false);
								Projectdata.foldingname = n.toString();
								Projectdata.mm.foldclick();
								folding();
								Projectdata.plfoldingdes.showdetail();
							}

							if (x[3].toString().equals(
									"Precursor miRNA folding")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"mirna", false);
								Projectdata.prefoldingname = n.toString();
								Projectdata.mm.prefoldclick();
								prefolding();
								Projectdata.plprefoldingdes.showdetail();
							}
						} else {// target prediction
							// Unlike the miRNA branch, this one calls no chgcurrentproject. It
							// acts only when the item matches the loaded target sequence name.
							if ((x[3].toString().equals("Sequence file"))
									&& n.toString().equals(
											Projectdata.targetsequencename)) {
								Projectdata.mm.targetsequencefileclick();
								targetsequence(true);// this method set select
														// frame to target
														// sequence panel
								targetsqsta.displaysequence();
							}

							if (x[3].toString().equals("Target scanning")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"target", false);
								Projectdata.mm.targetscanclick();
								Projectdata.scanname = n.toString();
								scannig(n.toString());
								Projectdata.plscanningdes.showdetail();

							}

							if (x[3].toString().equals("MiRNA-target folding")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"target", false);
								Projectdata.targetfoldingname = n.toString();
								Projectdata.mm.targetfoldingclick();
								targetfolding();
								Projectdata.pltargetfoldingdes.showdetail();
							}

							if (x[3].toString().equals("Target annotation")) {
								Projectdata.chgcurrentproject(x[1].toString(),
										"target", false);
								Projectdata.anotationname = n.toString();
								Projectdata.mm.anotationclick();
								anotation();
								Projectdata.planotationtargetdes.showdetail();
							}

						}
					}

				}
			} catch (Exception ex) {
				// Prints the trace only when a new lead path exists, so errors from a cleared
				// selection (null node) stay silent.
				if (e.getNewLeadSelectionPath() != null) {
					ex.printStackTrace();
				}
			}
			Projectdata.isbusy = true;
		}
	}

	/**
	 * Builds the folder, separator and node name into one path; folder /p/scan and node run1 give
	 * /p/scan/run1 where the separator is /. It loads the rows with loaddata and fills the
	 * scanning table. Display, status and autosave are posted with invokeLater, so they run after
	 * the current selection event finishes.
	 */
	public void scannig(String nodename) {
		String scanpath = Projectdata.getPath("scanning");
		String filename = scanpath + System.getProperty("file.separator")
				+ nodename;

		ArrayList<Homologoutputdata> list = Projectdata.plscanningdes
				.loaddata(filename);

		Projectdata.plscanningdes.addtabledata(list);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("scanning");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

	/**
	 * Same flow as scannig against the homolog folder, with loaddata given an extra true argument.
	 */
	public void homolog(String nodename) {
		String homologouputpath = Projectdata.getPath("homolog");
		String filename = homologouputpath + System.getProperty("file.separator")
				+ nodename;

		ArrayList<Homologoutputdata> list = Projectdata.plhomologdes
				.loaddata(filename, true);

		Projectdata.plhomologdes.addtabledata(list);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("homologdes");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

	/**
	 * The summary always comes from the sequence file named in Projectdata. With load true, it
	 * also reads sequence_table_part_1.txt from the same folder and selects a page. This is how a
	 * result item opens the full view while the Sequence file node opens only the summary.
	 */
	public void sequence(boolean load) {
		String sqfile = Projectdata.sequencepath
				+ System.getProperty("file.separator")
				+ Projectdata.sequencename;
		String sqfiletable = Projectdata.sequencepath
				+ System.getProperty("file.separator")
				+ "sequence_table_part_1.txt";

		// A rejected load leaves the shared panel on its error log.
		Projectdata.sequencestatusfrm.closeloadsta();
		Projectdata.sequencestatusfrm.setSummary(true, sqfile);
		if (load) {
			Projectdata.sequencestatusfrm.setSqSummary(sqfiletable);
			Projectdata.sequencestatusfrm.setSelectedpage();
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("sequence");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

	/**
	 * Mirrors sequence, but takes the folder from getPath("targetsequence") rather than a stored
	 * path field.
	 */
	public void targetsequence(boolean load) {
		String sqfile = Projectdata.getPath("targetsequence")
				+ System.getProperty("file.separator")
				+ Projectdata.targetsequencename;
		String sqfiletable = Projectdata.getPath("targetsequence")
				+ System.getProperty("file.separator")
				+ "sequence_table_part_1.txt";

		Projectdata.targetsequencestatusfrm.closeloadsta();
		Projectdata.targetsequencestatusfrm.setSummary(true, sqfile);
		if (load) {
			Projectdata.targetsequencestatusfrm.setSqSummary(sqfiletable);
			Projectdata.targetsequencestatusfrm.setSelectedpage();
		}

		// Switches to tab 1 whether or not load is true.
		Projectdata.targetsequencestatusfrm.showtab(1);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("targetsequence");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});

	}

	/**
	 * valueChanged stores the item name in Projectdata.foldingname just before calling this. It
	 * loads the folding panel's data and model, then defers display, status and autosave like the
	 * other handlers.
	 */
	public void folding() {
		Projectdata.plfoldingdes.loadfin();
		Projectdata.plfoldingdes.loadmodel();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("foldingdes");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

	/**
	 * Same pattern for precursor folding, called after Projectdata.prefoldingname is set.
	 */
	public void prefolding() {
		Projectdata.plprefoldingdes.loadfin();
		Projectdata.plprefoldingdes.loadmodel();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("prefoldingdes");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

	/**
	 * Same pattern for miRNA-target folding, called after Projectdata.targetfoldingname is set.
	 */
	public void targetfolding() {
		Projectdata.pltargetfoldingdes.loadfin();
		Projectdata.pltargetfoldingdes.loadmodel();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("targetfoldingdes");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

	/**
	 * Same pattern for target annotation, called after Projectdata.anotationname is set.
	 */
	public void anotation() {
		Projectdata.planotationtargetdes.loadfin();
		Projectdata.planotationtargetdes.loadmodel();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Projectdata.displayselectfrm("anotationdes");
				Projectdata.writesta(true);
				Projectdata.autosave();
			}
		});
	}

}
