/*
 * Renders a comma-separated value as an HTML label with one entry per line. It can replace each
 * entry with its full name from Sequencedata.getFullname and Projectdata.sm. The row is grown to
 * the label's preferred height, and the label uses selection or alternating-row colors.
 */
package cellRender;

import data.Projectdata;
import data.Sequencedata;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class SummaryMultilineRender extends JLabel implements TableCellRenderer {

	/**
	 * Fixed at construction. When true, each entry is trimmed and looked up; when false, entries
	 * are shown as split, spaces included.
	 */
	boolean fullname = false;

	public SummaryMultilineRender(boolean fullname) {
		this.fullname = fullname;

	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		String str = "";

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

		str = makString(value.toString());

		setText(str);

		this.setHorizontalAlignment(SwingConstants.CENTER);
		this.setVerticalAlignment(SwingConstants.CENTER);

		// grow the row so all lines are visible
		Dimension d = this.getPreferredSize();

		// Height only grows. For example, a row 16 high whose three-line label prefers 48 is set
		// to 48 and stays at 48 afterwards.
		if (table.getRowHeight(row) < d.height) {
			table.setRowHeight(row, d.height);
		}

		// Left alignment is set last, so it is what the label paints with, and it overrides the
		// centered setting above on every call.
		this.setHorizontalAlignment(JLabel.LEFT);

		return this;

	}

	public String makString(String input) {

		StringBuffer sb = new StringBuffer();
		sb.append("<html>");

		for (String line : input.split(",")) {

			if (fullname) {

				// This local fullname shadows the boolean field only inside this branch.
				String fullname = Sequencedata.getFullname(Projectdata.sm, line.trim());

				sb.append(fullname + "<br>");

			} else {
				sb.append(line + "<br>");
			}

		}

		sb.append("</html>");
		return sb.toString();

	}

}
