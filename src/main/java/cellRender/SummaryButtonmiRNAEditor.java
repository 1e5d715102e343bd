package cellRender;

import data.ProjectTree;
import data.Projectdata;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Detail button of the summary table grouped by miRNA. A click opens the result of outputname
 * (the precursor-folding output for mode "mirna", the annotation output otherwise) by focusing its
 * tree node, and filters it to the row's miRNA family.
 */
public class SummaryButtonmiRNAEditor extends DefaultCellEditor {

	protected JButton button;

	private String label;

	private boolean isPushed;

	private String outputname;

	private String mode;

	public SummaryButtonmiRNAEditor(JCheckBox checkBox, String outputname, String mode) {
		super(checkBox);
		this.outputname = outputname;
		this.mode = mode;
		button = new JButton();
		button.setOpaque(true);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireEditingStopped();
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		button.setForeground(table.getSelectionForeground());
		button.setBackground(table.getSelectionBackground());
		button.setIcon(Projectdata.getICDetail());
		button.setText("");
		// The cell holds the miRNA family, e.g. "miR156", as the family combo lists it.
		label = (value == null) ? "" : value.toString();
		isPushed = true;
		return button;
	}

	public Object getCellEditorValue() {
		if (isPushed) {
			if (mode.equals("mirna")) {
				ProjectTree.setfoucusnode1leve3("Precursor miRNA folding", "mirna", outputname);
				Projectdata.plprefoldingdes.setSearchmiRNA(label);
			} else {
				ProjectTree.setfoucusnode1leve3("Target annotation", "target", outputname);
				Projectdata.planotationtargetdes.setSearchmiRNA(label);
			}
		}
		isPushed = false;
		return new String(label);
	}

	public boolean stopCellEditing() {
		isPushed = false;
		return super.stopCellEditing();
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
