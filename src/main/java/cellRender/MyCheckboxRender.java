/*
 * Renders a cell as a centered check box, ticked when the value's text parses as true. The box is
 * disabled and unticked for rows where column 7 or 8 reads "HIT".
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MyCheckboxRender extends JCheckBox implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// parseBoolean ignores case, so "TRUE" ticks the box, while any other text, such as "yes",
		// leaves it clear.
		Boolean sta = Boolean.parseBoolean(value.toString());

		String msg = table.getValueAt(row, 7).toString();
		String msg1 = table.getValueAt(row, 8).toString();

		if (msg.equals("HIT") || msg1.equals("HIT")) {

			setEnabled(false);
			JCheckBox cb = new JCheckBox();
			// A fresh check box supplies the default background, which the color branch below then
			// overrides.
			setBackground(cb.getBackground());
			setSelected(false);

		} else {

			setEnabled(true);
			setSelected(sta);

		}

		setBorderPainted(false);
		setOpaque(true);

		if (isSelected) {

			// Selection colors come from a new default JTable, not from the table being rendered.
			JTable tb = new JTable();

			setForeground(tb.getSelectionForeground());
			setBackground(tb.getSelectionBackground());

		} else {

			setForeground(Color.black);
			setBackground(table.getBackground());
		}

		setHorizontalAlignment(JLabel.CENTER);
		return this;
	}

}
