/*
 * Renders a strand cell as a centered plus or minus icon in unselected rows and as upper-case text
 * in selected rows, with alternating row colors.
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StrandRenderer extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		String strand = value.toString().toLowerCase();

		String picturename = "strand_minus.gif";

		// The value is lowercased first, so "Plus" or "PLUS" gets the plus icon, while anything
		// else, including empty text, gets the minus icon.
		if (strand.equals("plus")) {

			picturename = "strand_plus.gif";

		}

		setOpaque(true);

		if (isSelected) {

			// The icon is cleared because this label is reused and may still hold the icon from an
			// earlier cell.
			setIcon(null);
			setText(strand.toUpperCase());

			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());

		} else {

			ImageIcon ic = new ImageIcon("images" + System.getProperty("file.separator") + picturename);

			setHorizontalAlignment(JLabel.CENTER);
			setIcon(ic);
			setText("");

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
