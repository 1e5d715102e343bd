/*
 * Renders a centered label that shows "-" when column 5 of the row reads "Auto" and shows the cell
 * value otherwise. The label is disabled when column 8 or 9 reads "HIT", and it uses the text
 * field font and alternating row colors.
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class MyLabelRender extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// A new JTextField is built on each call only to read the look and feel's text field font.
		Font f = new JTextField().getFont();

		setHorizontalAlignment(JLabel.CENTER);

		if (table.getValueAt(row, 5).toString().equals("Auto")) {

			setText("-");

		} else {

			setText(value.toString());

		}

		String msg = table.getValueAt(row, 8).toString();
		String msg1 = table.getValueAt(row, 9).toString();

		if (msg.equals("HIT") || msg1.equals("HIT")) {

			setEnabled(false);

		} else {

			setEnabled(true);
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

		}

		setFont(f);

		// A column 3 value of "Auto" grays the text even in selected rows, because this runs after
		// the selection colors are set.
		String mode = table.getValueAt(row, 3).toString();

		if (mode.equals("Auto")) {

			this.setForeground(Color.gray);

		}

		return this;
	}

}
