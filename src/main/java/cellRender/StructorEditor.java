/*
 * Supplies a table cell editor that only displays a three-line value as stacked labels in a
 * fixed-width font. It reports cells as not editable, keeps no listeners, returns null as its
 * value and returns false from stopCellEditing.
 */
package cellRender;

import java.awt.Component;
import java.awt.Font;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class StructorEditor implements TableCellEditor {
	@Override
	public void addCellEditorListener(CellEditorListener arg0) {
	}

	@Override
	public void cancelCellEditing() {
	}

	@Override
	public Object getCellEditorValue() {
		return null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {

		// The value must hold at least three lines separated by "\n". With fewer lines, the str[1]
		// or str[2] access throws.
		String[] str = value.toString().split("\n");

		Font ft = new Font("Courier New", Font.PLAIN, 13);

		JLabel label0 = new JLabel(str[0]);
		label0.setFont(ft);
		JLabel label1 = new JLabel(str[1]);
		label1.setFont(ft);
		JLabel label2 = new JLabel(str[2]);
		label2.setFont(ft);

		Box b = Box.createVerticalBox();

		b.add(label0);
		b.add(label1);
		b.add(label2);

		if (value != null) {
			b.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}

		return b;
	}

	/**
	 * Because this returns false, JTable's editCellAt does not start editing with this editor, so
	 * the component above is not shown through normal editing.
	 */
	@Override
	public boolean isCellEditable(EventObject arg0) {
		return false;
	}

	@Override
	public void removeCellEditorListener(CellEditorListener arg0) {

	}

	@Override
	public boolean shouldSelectCell(EventObject arg0) {
		return false;
	}

	@Override
	public boolean stopCellEditing() {
		return false;
	}

}
