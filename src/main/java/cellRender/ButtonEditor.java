/*
 * Turns a table cell into a button that opens a folding image for its row. When editing starts,
 * getTableCellEditorComponent stores the cell text and a row key built from columns 3, 2 and 4,
 * then sets isPushed. A click on the button stops editing, and the table then reads the editor
 * value. getCellEditorValue uses that moment to ask ViewFold for the image, or shows Projectdata's
 * warning when rendering is off. isPushed keeps the viewer to one opening per edit.
 */
package cellRender;

import data.Projectdata;

import frame.ViewFold;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class ButtonEditor extends DefaultCellEditor {

	protected JButton button;

	private String label;

	private boolean isPushed;

	private String stamsg;

	private String stalength;

	private String stamsg2;

	private ViewFold vf;

	public ButtonEditor(JCheckBox checkBox, ViewFold vfin) {
		super(checkBox);
		vf = vfin;
		button = new JButton();
		button.setOpaque(true);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireEditingStopped();
			}
		});
	}

	/*
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable,
	 * Object, boolean, int, int)
	 */

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		ImageIcon ic = new ImageIcon("images" + System.getProperty("file.separator")
				+ "folding_pri.gif");
		button.setForeground(table.getSelectionForeground());
		button.setBackground(table.getSelectionBackground());
		button.setIcon(ic);
		label = (value == null) ? "" : value.toString();
		button.setText("");
		// A value of "ZZ" disables the button, so it cannot end the edit by a click.
		if (label.equals("ZZ")) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}
		
		stamsg = label;

		// Example: columns 3, 2 and 4 holding " a", "b " and "c" give "a-b-c", because each part
		// is trimmed before joining.
		stamsg2 = table.getValueAt(row, 3).toString().trim() + "-"
				+ table.getValueAt(row, 2).toString().trim() + "-"
				+ table.getValueAt(row, 4).toString().trim();

		stalength = "NA";
		isPushed = true;
		return button;
	}

	/*
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		if (isPushed) {
			if (Projectdata.render) {
				vf.viewImage1(stamsg, stalength, stamsg2, "foldingoutput", "*", "*");
			} else {
				JOptionPane.showMessageDialog(null, Projectdata.msgrender,
						"Warning", JOptionPane.WARNING_MESSAGE);
			}
		}
		// Reset before returning, so a later read without a new edit opens nothing.
		isPushed = false;
		return new String(label);
	}

	public boolean stopCellEditing() {
		// Ending an edit another way, such as clicking a different cell, comes through here and
		// opens nothing. The button's own click calls fireEditingStopped directly and skips this
		// method.
		isPushed = false;
		return super.stopCellEditing();
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
