/*
 * Renders a cell's text as an HTML link, cut short with "..." when its measured width exceeds the
 * current width of column 2. Colors come from the selection or alternate by row.
 */
package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JLabelMapmiRNALink extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		int cwusr = table.getColumnModel().getColumn(2).getWidth();
		String msg = value.toString();

		if (Projectdata.getFontWidth(value.toString()) > cwusr) {
			// truncate the text to the column width

			int count = 0;
			int sizecount = 0;
			StringBuffer sb = new StringBuffer();

			// Characters are added one at a time until the measured prefix is at least as wide as
			// the column. The loop ends because the full text was already found wider. With a
			// 50-pixel column, it stops at the first prefix measuring 50 or more.
			do {
				sb.append(msg.charAt(count));
				count++;
				sizecount = Projectdata.getFontWidth(sb.toString());

			} while (sizecount < cwusr);

			msg = sb.toString() + "...";

		}

		// The href is the fixed string "xxx". The cell text appears only as the link's label.
		String output = "<html><head></head><body >" + "<a href=\"xxx" + "\">" + msg + "</a>" + "</body></html>";

		setText(output);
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
