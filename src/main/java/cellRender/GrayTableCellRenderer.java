package cellRender;

import data.Projectdata;
import data.Sequencedata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Precursor-folding counterpart of TargetGrayTableCellRenderer. Column 3 is shown as the full
 * sequence name. Rows whose Pri-miRNA cell (column 15) is "ZZ", the marker of a failed record,
 * are grayed when unselected.
 */
public class GrayTableCellRenderer extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		setFont(Projectdata.fnornmal);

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

			String msg = table.getValueAt(row, 15).toString();

			if (msg.equals("ZZ")) {
				setForeground(Color.gray);
			}

		}

		return this;
	}

}
