package cellRender;

import data.ProjectTree;
import data.Projectdata;

import javax.swing.JCheckBox;

/**
 * Detail button of the summary table grouped by miRNA. A click opens the result of outputname
 * (the precursor-folding output for mode "mirna", the annotation output otherwise) by focusing its
 * tree node, and filters it to the row's miRNA family.
 */
public class SummaryButtonmiRNAEditor extends SummaryButtonEditor {

	public SummaryButtonmiRNAEditor(JCheckBox checkBox, String outputname, String mode) {
		super(checkBox, outputname, mode, false);
	}

	/**
	 * The cell holds the miRNA family, e.g. "miR156", as the family combo lists it.
	 */
	protected void showDetail() {
		if (mode.equals("mirna")) {
			ProjectTree.setfoucusnode1leve3("Precursor miRNA folding", "mirna", outputname);
			Projectdata.plprefoldingdes.setSearchmiRNA(label);
		} else {
			ProjectTree.setfoucusnode1leve3("Target annotation", "target", outputname);
			Projectdata.planotationtargetdes.setSearchmiRNA(label);
		}
	}
}
