/*
 * Edits a cell with the check box from DefaultCellEditor. The box is disabled for rows where
 * column 6 or 7 reads "HIT", and it is painted with the table's selection background.
 */
package cellRender;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

public class MyCheckboxEditor extends DefaultCellEditor {

	public MyCheckboxEditor() {

		super(new JCheckBox());

	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {

		JCheckBox editor = (JCheckBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);

		String msg = table.getValueAt(row, 6).toString();
		String msg1 = table.getValueAt(row, 7).toString();

		// Both cells are read with toString, so neither column 6 nor column 7 of the edited row
		// may be null.
		if (msg.equals("HIT") || msg1.equals("HIT")) {

			editor.setEnabled(false);

		}

		else {
			editor.setEnabled(true);
		}

		editor.setBorderPainted(false);
		editor.setHorizontalAlignment(JLabel.CENTER);
		editor.setBackground(table.getSelectionBackground());

		return editor;

	}

}
