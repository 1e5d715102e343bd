package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Detail button of the project summary tables. outputname and mode ("mirna" or "target") name the
 * result the button leads to; its editor (SummaryButtonEditor or SummaryButtonmiRNAEditor) does
 * the work.
 */
public class SummaryButtonRenderer extends JButton implements TableCellRenderer {

	String outputname;

	String mode;

	public SummaryButtonRenderer(String outputname, String mode) {
		this.outputname = outputname;
		this.mode = mode;
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		setIcon(Projectdata.getICDetail());
		setText("");
		setToolTipText("View detail in " + outputname);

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

		if (hasFocus) {

			setBackground(Projectdata.getClickClr());

			setForeground(Projectdata.getClickClr());

		}

		return this;
	}

}
