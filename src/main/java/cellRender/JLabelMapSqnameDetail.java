/*
 * Renders a cell whose value reads "name-strand" as the exported sequence of a copy of the
 * matching Sequencedata from Projectdata.sqtm, with the strand set on the copy. Rendering may
 * widen column 3 to fit the text. Colors follow the same selection, alternating-row and
 * "*"-in-column-7 rules as JLabelMapSqname.
 */
package cellRender;

import data.Projectdata;
import data.Sequencedata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JLabelMapSqnameDetail extends JLabel implements TableCellRenderer {

	public JLabelMapSqnameDetail(String name) {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		String sqname = value.toString().split("-")[0].trim();
		// The value must contain a "-". For "abc-plus" the name is "abc" and the strand is "plus",
		// left untrimmed.
		String strand = value.toString().split("-")[1];

		// Keys in sqtm carry a leading ">", so "abc" is looked up as ">abc".
		Sequencedata datatoclone = Projectdata.sqtm.get(">" + sqname);
		Sequencedata data1 = null;

		try {
			// The strand is set on a clone, not on the object held in sqtm.
			data1 = (Sequencedata) datatoclone.clone();

		} catch (CloneNotSupportedException e) {

		}

		data1.setStrand(strand);

		// widen the column so the whole exported sequence fits
		int width = table.getColumnModel().getColumn(3).getPreferredWidth();
		int cmp = Projectdata.getFontWidth(data1.getexportsq());

		// Column 3's preferred width only ever grows here, as wider sequences are rendered.
		if (cmp > width) {
			table.getColumnModel().getColumn(3).setPreferredWidth(cmp);

		}

		setText(data1.getexportsq());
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
