/*
 * Builds a toolbar of nine icon buttons for project and analysis actions and switches their
 * enabled states as a set. Each context method first disables every button through diableall, then
 * enables new and open plus at most one more button. This means no button stays enabled from a
 * prior context. freez and unfreez bracket a period in which all buttons are off, saving and
 * restoring their states in package-private flags.
 */
package menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Buttonmenu extends JPanel {
	public JButton open;
	public JButton newp;
	public JButton savep;
	public JButton homologsearch;
	public JButton fold; // miRNA fold
	public JButton blast; // miRNA precursor fold
	public JButton targetfold;
	public JButton targetscan;
	public JButton targetannotation;
	private static final long serialVersionUID = 1L;

	/**
	 * Enabled flags saved by freez and restored by unfreez.
	 */
	boolean isopen, isnewp, issavep, ishomologsearch, isfold, isblast,
			istargetfold, istargetscan, istargetannotation;

	/**
	 * Calling freez twice without unfreez overwrites the saved flags with all-disabled states, so
	 * unfreez then leaves every button off. Before any freez the flags are false, with the same
	 * result.
	 */
	public void freez() {
		isopen = open.isEnabled();
		isnewp = newp.isEnabled();
		issavep = savep.isEnabled();
		ishomologsearch = homologsearch.isEnabled();
		isfold = fold.isEnabled();
		isblast = blast.isEnabled();
		istargetfold = targetfold.isEnabled();
		istargetscan = targetscan.isEnabled();
		istargetannotation = targetannotation.isEnabled();
		diableall();
	}

	/**
	 * Turns off all nine buttons; every context method calls this first.
	 */
	public void diableall() {
		newp.setEnabled(false);
		open.setEnabled(false);
		savep.setEnabled(false);
		blast.setEnabled(false);
		homologsearch.setEnabled(false);
		fold.setEnabled(false);
		targetfold.setEnabled(false);
		targetscan.setEnabled(false);
		targetannotation.setEnabled(false);
	}

	/**
	 * Restores every button, targetannotation included, to the state saved by freez.
	 */
	public void unfreez() {
		newp.setEnabled(isnewp);
		open.setEnabled(isopen);
		savep.setEnabled(issavep);
		blast.setEnabled(isblast);
		homologsearch.setEnabled(ishomologsearch);
		fold.setEnabled(isfold);
		targetfold.setEnabled(istargetfold);
		targetscan.setEnabled(istargetscan);
		targetannotation.setEnabled(istargetannotation);
	}

	/**
	 * Only new and open stay enabled; sequenceclick and prefoldclick produce this same state.
	 */
	public void inimenu() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
	}

	/**
	 * Adds save to new and open.
	 */
	public void projectclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		savep.setEnabled(true);
	}

	public void sequenceclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
	}

	/**
	 * Adds homolog search. homologclick below adds fold instead, and foldclick adds blast, the
	 * precursor fold button.
	 */
	public void sequencefileclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		homologsearch.setEnabled(true);

	}

	public void homologclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		fold.setEnabled(true);
	}

	public void foldclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		blast.setEnabled(true);

	}

	/**
	 * Enables no button beyond new and open.
	 */
	public void prefoldclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);

	}

	/**
	 * Each of the three methods from here enables one target button on top of new and open: scan,
	 * annotation or target fold.
	 */
	public void targetscanclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		targetscan.setEnabled(true);
	}

	public void targetannotationclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		targetannotation.setEnabled(true);
	}

	public void targetfoldclick() {
		diableall();
		newp.setEnabled(true);
		open.setEnabled(true);
		targetfold.setEnabled(true);
	}

	/**
	 * Gives each button a 25 by 25 preferred size, no painted border and a white background, so
	 * only its icon shows. Icon files come from an images folder on a relative path, which
	 * resolves against the process working directory.
	 */
	public Buttonmenu() {
		this.setBackground(Color.white);
		setLayout(new FlowLayout(FlowLayout.LEFT));
		Box b = Box.createHorizontalBox();
		Dimension dimension = new Dimension(25, 25);

		int strutwidth = 5;

		open = new JButton();
		open.setPreferredSize(dimension);
		open.setBorderPainted(false);
		ImageIcon ic = new ImageIcon("images"
				+ System.getProperty("file.separator") + "open_project.gif");
		open.setIcon(ic);
		open.setBackground(Color.white);
		open.setToolTipText("Open exist project");

		newp = new JButton();
		newp.setPreferredSize(dimension);
		newp.setBorderPainted(false);
		ImageIcon icnew = new ImageIcon("images"
				+ System.getProperty("file.separator") + "new_project.gif");
		newp.setIcon(icnew);
		newp.setBackground(Color.white);
		newp.setToolTipText("New project");

		savep = new JButton();
		savep.setPreferredSize(dimension);
		savep.setBorderPainted(false);
		ImageIcon icsave = new ImageIcon("images"
				+ System.getProperty("file.separator") + "save_project.gif");
		savep.setIcon(icsave);
		savep.setBackground(Color.white);
		savep.setToolTipText("Save project");

		homologsearch = new JButton();
		homologsearch.setPreferredSize(dimension);
		homologsearch.setBorderPainted(false);
		ImageIcon ichms = new ImageIcon("images"
				+ System.getProperty("file.separator") + "homolog_search.gif");
		homologsearch.setIcon(ichms);
		homologsearch.setBackground(Color.white);
		homologsearch.setToolTipText("Homologsearch");

		fold = new JButton();
		fold.setPreferredSize(dimension);
		fold.setBorderPainted(false);
		ImageIcon icfold = new ImageIcon("images"
				+ System.getProperty("file.separator") + "folding_pri.gif");
		fold.setIcon(icfold);
		fold.setBackground(Color.white);
		fold.setToolTipText("Primary miRNA folding");

		blast = new JButton();
		blast.setPreferredSize(dimension);
		blast.setBorderPainted(false);
		ImageIcon icblast = new ImageIcon("images"
				+ System.getProperty("file.separator") + "folding_pre.gif");
		blast.setIcon(icblast);
		blast.setBackground(Color.white);
		blast.setToolTipText("Precursor miRNA folding");

		targetscan = new JButton();
		targetscan.setPreferredSize(dimension);
		targetscan.setBorderPainted(false);
		ImageIcon icscan = new ImageIcon("images"
				+ System.getProperty("file.separator") + "target_scan.gif");
		targetscan.setIcon(icscan);
		targetscan.setBackground(Color.white);
		targetscan.setToolTipText("Target scanning");

		targetfold = new JButton();
		targetfold.setPreferredSize(dimension);
		targetfold.setBorderPainted(false);
		ImageIcon ictargetfold = new ImageIcon("images"
				+ System.getProperty("file.separator")
				+ "folding_target_tmp.gif");
		targetfold.setIcon(ictargetfold);
		targetfold.setBackground(Color.white);
		targetfold.setToolTipText("MiRNA-target folding");

		targetannotation = new JButton();
		targetannotation.setPreferredSize(dimension);
		targetannotation.setBorderPainted(false);
		ImageIcon icannotation = new ImageIcon("images"
				+ System.getProperty("file.separator") + "annotation.gif");
		targetannotation.setIcon(icannotation);
		targetannotation.setBackground(Color.white);
		targetannotation.setToolTipText("Annotation");

		ImageIcon icsep = new ImageIcon("images"
				+ System.getProperty("file.separator") + "sep.gif");
		// Two labels share one icon because a Swing component can sit in only one container at a
		// time.
		JLabel sep = new JLabel(icsep);
		JLabel sep1 = new JLabel(icsep);

		// Left to right: new, open, save, separator, homolog search, fold, precursor fold,
		// separator, scan, target fold, annotation, with a 5-pixel strut between neighbours.
		b.add(newp);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(open);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(savep);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(sep);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(homologsearch);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(fold);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(blast);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(sep1);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(targetscan);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(targetfold);
		b.add(Box.createHorizontalStrut(strutwidth));
		b.add(targetannotation);
		add(b);

	}

	/**
	 * Shows the toolbar alone in an 800 by 600 window. All buttons start enabled and without
	 * actions, since the constructor neither disables them nor attaches listeners.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame("Test");
		f.add(new Buttonmenu());
		f.setSize(800, 600);
		f.getContentPane().setBackground(Color.white);
		f.setLocationByPlatform(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);

	}

}
