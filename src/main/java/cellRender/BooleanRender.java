/*
 * Draws a boolean table cell as a centered check box with no border. Selected rows take the
 * table's selection colors, and other rows alternate like the other renderers.
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Check box renderer for the selection column (column 0), with the alternating row colors of the
 * other renderers.
 */
public class BooleanRender extends JCheckBox implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// parseBoolean is true only for the text "true" in any case, so a null or any other value
		// shows an empty box.
		setSelected(value != null && Boolean.parseBoolean(value.toString()));

		setBorderPainted(false);
		setOpaque(true);

		if (isSelected) {

			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());

		} else {

			// Odd view rows are black on white, and even rows, such as row 0, use the table's own
			// colors.
			if (row % 2 != 0) {

				setForeground(Color.black);
				setBackground(Color.white);

			} else {

				setForeground(table.getForeground());
				setBackground(table.getBackground());

			}
		}

		setHorizontalAlignment(JLabel.CENTER);
		return this;
	}

}
