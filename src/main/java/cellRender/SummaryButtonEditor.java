package cellRender;

import data.ProjectTree;
import data.Projectdata;
import data.Sequencedata;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Detail button of the summary table grouped by sequence. A click opens the result of outputname
 * (the precursor-folding output for mode "mirna", the annotation output otherwise) by focusing its
 * tree node, and searches it for the row's sequence. vfview is passed on to the annotation
 * panel's search, where it shows the viewer below the table.
 */
public class SummaryButtonEditor extends DefaultCellEditor {

	protected JButton button;

	protected String label;

	private boolean isPushed;

	protected String outputname;

	protected String mode;

	private boolean vfview;

	public SummaryButtonEditor(JCheckBox checkBox, String outputname, String mode, boolean vfview) {
		super(checkBox);
		this.outputname = outputname;
		this.mode = mode;
		this.vfview = vfview;
		button = new JButton();
		button.setOpaque(true);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ending the edit makes the table read getCellEditorValue, which opens the detail.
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
		label = (value == null) ? "" : value.toString();
		isPushed = true;
		return button;
	}

	public Object getCellEditorValue() {
		if (isPushed) {
			showDetail();
		}
		isPushed = false;
		return new String(label);
	}

	/**
	 * The cell holds "name-strand", e.g. "input_sequence_00001-plus".
	 */
	protected void showDetail() {
		String sqname = label.split("-")[0].trim();
		if (mode.equals("mirna")) {
			ProjectTree.setfoucusnode1leve3("Precursor miRNA folding", "mirna", outputname);
			// The panel searches by full name, looked up after the node click loaded the map.
			Projectdata.plprefoldingdes.setSearchtxt(Sequencedata.getFullname(Projectdata.sm, sqname));
		} else {
			ProjectTree.setfoucusnode1leve3("Target annotation", "target", outputname);
			Projectdata.planotationtargetdes.setSearchtxt(Sequencedata.getFullname(Projectdata.sm, sqname), vfview);
		}
	}

	public boolean stopCellEditing() {
		isPushed = false;
		return super.stopCellEditing();
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
