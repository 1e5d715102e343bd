package cellRender;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class MyComboBoxRenderer extends JComboBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;
	String v1;
	String v2;

	public MyComboBoxRenderer(String[] items) {
		super(items);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		String msg = table.getValueAt(row, 8).toString();
		String msg1 = table.getValueAt(row, 9).toString();

		if (msg.equals("HIT") || msg1.equals("HIT")) {

			setEnabled(false);

		} else {

			setEnabled(true);
		}

		setSelectedItem(value);

		// Rendering the focused cell also changes the table. "Auto" resets columns 6 and 7 to "0"
		// when they hold something else. Any other choice, unless column 6 of the row is already
		// being edited, fires a data change, reselects the row and starts editing column 6.
		if (hasFocus) {

			if (value.equals("Auto")) {

				if (!"0".equals(table.getValueAt(row, 6)) || !"0".equals(table.getValueAt(row, 7))) {
					table.setValueAt("0", row, 6);
					table.setValueAt("0", row, 7);
				}

			} else if (table.getEditingRow() != row || table.getEditingColumn() != 6) {

				DefaultTableModel model = (DefaultTableModel) table.getModel();
				model.fireTableDataChanged();

				table.setRowSelectionInterval(row, row);

				table.editCellAt(row, 6);

			}

			// focus the active text editor and select its content
			try {
				// If no editor is active or its component is not a text field, the cast fails and
				// is ignored. Focus then stays unchanged.
				DefaultCellEditor ed = (DefaultCellEditor) table.getCellEditor();
				JTextField jf = (JTextField) ed.getComponent();
				jf.requestFocusInWindow();
				jf.selectAll();

			} catch (Exception e) {

			}

		}

		if (isSelected) {

			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());

		} else {

			if (row % 2 != 0) {

				super.setForeground(Color.black);
				super.setBackground(Color.white);

			} else {

				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());

			}

		}

		return this;
	}

}
