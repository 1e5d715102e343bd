package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Plain text renderer with the alternating row colors of the other renderers. A "*" value (no
 * result) is shown in gray on unselected rows.
 */
public class DefaultGrayTableCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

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

			if (value != null && value.toString().equals("*")) {
				setForeground(Color.gray);
			}

		}

		return this;
	}

}
