/*
 * Renders a cell as the full name that Sequencedata.getFullname finds in Projectdata.sm for the
 * text before the first "-" of the value. Rows use selection colors or alternate by row, and
 * unselected rows are grayed by a "*" mark.
 */
package cellRender;

import data.Projectdata;
import data.Sequencedata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JLabelMapSqname extends JLabel implements TableCellRenderer {



	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// For a value "abc - plus", split("-")[0].trim() gives "abc", which is the key looked up.
		String fullname = Sequencedata.getFullname(Projectdata.sm, value.toString().split("-")[0].trim());

		setText(fullname);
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

			// The "*" check in column 7 runs only for tables with more than nine columns, and only
			// for unselected rows.
			if (table.getColumnCount() > 9) {

				String msg = table.getValueAt(row, 7).toString();

				if (msg.equals("*")) {
					setForeground(Color.gray);
				}

			}
		}

		return this;
	}

}
