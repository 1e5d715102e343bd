/*
 * Edits a cell with the supplied combo box through DefaultCellEditor, disabling it when column 8
 * or 9 of the edited row reads "HIT".
 */
package cellRender;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class MyComboBoxEditor extends DefaultCellEditor {

	public MyComboBoxEditor(JComboBox jb) {
		super(jb);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {

		JComboBox editor = (JComboBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);

		String msg = table.getValueAt(row, 8).toString();
		String msg1 = table.getValueAt(row, 9).toString();

		// This editor reads columns 8 and 9, where the check box editor reads 6 and 7, so each one
		// depends on its table's column layout.
		if (msg.equals("HIT") || msg1.equals("HIT")) {

			editor.setEnabled(false);

		}

		else {
			editor.setEnabled(true);
		}

		return editor;

	}

}
