package cellRender;

import data.Projectdata;
import data.Sequencedata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TargetGrayTableCellRenderer extends JLabel implements TableCellRenderer {

	// The cell that marks a row to gray, and its mark; GrayTableCellRenderer sets its own.
	int markcolumn = 4;
	String mark = "*";

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		setFont(Projectdata.fnornmal);

		// Only column 3 is shown as a full name, looked up by the text before the first hyphen.
		if (column == 3) {

			String fullname = Sequencedata.getFullname(Projectdata.sm, value.toString().split("-")[0].trim());

			setText(fullname);

		} else {
			setText(value.toString());
		}

		setOpaque(true);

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

			// The mark (a "*" in column 4) grays unselected rows; selected rows keep the selection
			// colors.
			String msg = table.getValueAt(row, markcolumn).toString();

			if (msg.equals(mark)) {
				setForeground(Color.gray);
			}

		}

		return this;
	}

}
