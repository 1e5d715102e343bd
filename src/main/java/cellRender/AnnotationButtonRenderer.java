/*
 * Draws each cell of the GO network column as one shared icon-only button, colored by selection,
 * row parity and focus in that order.
 */
package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * GO network button, drawn like the AnnotationButtonEditor that it pairs with: a "*" cell has no
 * annotation and shows a disabled button.
 */
public class AnnotationButtonRenderer extends JButton implements TableCellRenderer {

	public AnnotationButtonRenderer() {
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The icon path is relative to the working directory and is loaded again on every call.
		ImageIcon ic = new ImageIcon("images" + System.getProperty("file.separator") + "GO.gif");

		setIcon(ic);
		setText("");

		// value must be non-null here.
		if (value.toString().equals("*")) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}

		if (isSelected) {

			super.setForeground(table.getSelectionForeground());

			super.setBackground(table.getSelectionBackground());

		} else if (row % 2 != 0) {

			super.setForeground(Color.black);

			super.setBackground(Color.white);

		} else {

			super.setForeground(table.getForeground());

			super.setBackground(table.getBackground());

		}

		// Focus overrides the row colors, setting both foreground and background to the click
		// color.
		if (hasFocus) {

			setBackground(Projectdata.getClickClr());

			setForeground(Projectdata.getClickClr());

		}

		// The same button serves every cell, so each call resets icon, text, enabled state and
		// colors.
		return this;
	}

}
