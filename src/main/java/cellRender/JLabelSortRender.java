package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Row-number renderer. The cell's own value is ignored and the view row number, counted from 1,
 * is shown, so the numbers stay in order whatever the sorting of the other columns.
 */
public class JLabelSortRender extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		setHorizontalAlignment(JLabel.CENTER);
		setText((row + 1) + "");
		setFont(Projectdata.fnornmal);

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

		}

		return this;
	}

}
