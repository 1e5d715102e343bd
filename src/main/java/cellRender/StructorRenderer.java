/*
 * Renders a three-line value as three labels stacked in a new panel on every call, all in a bold
 * fixed font. The first and third lines go through Helpclass.hilightjlabel, and the middle line
 * has its tabs removed. The panel takes selection or alternating-row colors and the table header's
 * cell border.
 */
package cellRender;

import bean.Helpclass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class StructorRenderer implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// At least three "\n"-separated lines are required, since str[2] is read unconditionally.
		String[] str = value.toString().split("\n");

		Font ft = new Font("Courier 10 Pitch", Font.BOLD, 13);

		String display = Helpclass.hilightjlabel(str[0]);
		JLabel label0 = new JLabel(display);
		label0.setFont(ft);

		// The regex \t passed to replaceAll strips every tab character from the middle line.
		JLabel label1 = new JLabel(str[1].replaceAll("\\t", ""));
		label1.setFont(ft);

		display = Helpclass.hilightjlabel(str[2]);
		JLabel label2 = new JLabel(display);
		label2.setFont(ft);

		// JLabels are not opaque by default, so the panel's background shows through the three
		// labels.
		JPanel b = new JPanel(new BorderLayout());

		b.add(label0, BorderLayout.NORTH);
		b.add(label1, BorderLayout.CENTER);
		b.add(label2, BorderLayout.SOUTH);

		b.setOpaque(true);

		if (isSelected) {

			b.setForeground(table.getSelectionForeground());
			b.setBackground(table.getSelectionBackground());

		} else {

			if (row % 2 != 0) {

				b.setForeground(Color.black);
				b.setBackground(Color.white);

			} else {

				b.setForeground(table.getForeground());
				b.setBackground(table.getBackground());

			}

		}

		if (value != null) {
			b.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}

		return b;

	}

}
