package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * First column of the annotation table (the query name), drawn at the top of its row like the
 * multiline protein and function columns beside it. "*" is shown in gray.
 */
public class AnnotationRender extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		setText(value.toString());
		setFont(Projectdata.fnornmal);
		setVerticalAlignment(SwingConstants.TOP);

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

		if (value.toString().equals("*")) {
			setForeground(Color.gray);
		}

		return this;
	}

}
