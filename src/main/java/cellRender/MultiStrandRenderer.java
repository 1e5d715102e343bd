/*
 * Renders a comma-separated list of strands in one cell. Unselected rows show a vertical stack of
 * strand icons, and selected rows show an upper-case HTML list of the same entries. The same panel
 * is cleared and refilled on every call, and the row is grown to the panel's preferred height so
 * every entry is visible.
 */
package cellRender;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MultiStrandRenderer extends JPanel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		setLayout(new BorderLayout());
		setOpaque(true);

		if (isSelected == false) {

			Box b = Box.createVerticalBox();

			for (String line : value.toString().split(",")) {

				// Any entry other than exactly "plus" gets the minus icon. This includes "Plus"
				// and " plus" with its space from the split.
				String picturename = "strand_minus.gif";

				if (line.equals("plus")) {

					picturename = "strand_plus.gif";

				}

				JLabel lb = new JLabel();
				lb.setAlignmentX(0.5f);
				lb.setAlignmentY(0.5f);
				lb.setOpaque(true);

				// The icon path is relative to the working directory's images folder.
				ImageIcon ic = new ImageIcon(
						"images" + System.getProperty("file.separator") + picturename);
				lb.setIcon(ic);

				b.add(lb);

			}

			// Old contents are removed because this one panel instance serves every cell.
			this.removeAll();
			this.add(b, BorderLayout.CENTER);

			if (row % 2 != 0) {

				super.setForeground(Color.black);
				super.setBackground(Color.white);

			} else {

				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());

			}

		} else {

			JLabel lb = new JLabel();
			lb.setOpaque(true);

			// For example, "plus,minus" becomes PLUS and MINUS on two lines.
			String str = makString(value.toString());

			lb.setText(str);

			this.removeAll();
			this.add(lb, BorderLayout.CENTER);

			lb.setForeground(table.getSelectionForeground());
			lb.setBackground(table.getSelectionBackground());

		}

		// Row height only grows, so a row never shrinks back after showing a longer list.
		Dimension d = this.getPreferredSize();
		if (table.getRowHeight(row) < d.height) {
			table.setRowHeight(row, d.height);
		}

		return this;
	}

	public String makString(String input) {

		StringBuffer sb = new StringBuffer();
		sb.append("<html>");

		for (String line : input.split(",")) {
			sb.append(line.toUpperCase() + "<br>");

		}

		sb.append("</html>");
		return sb.toString();

	}

}
