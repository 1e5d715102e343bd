package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the source of a miRNA ("Source" column of miRNA_query.show) by the names the filters use:
 * "miRBase" for known miRNAs, "miRNA from predicted miRNAs" for any other source.
 */
public class JLabelMapDBname extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		String dbname = value.toString().trim();

		if (dbname.contains("miRBase")) {
			setText("miRBase");
		} else {
			setText("miRNA from predicted miRNAs");
		}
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
