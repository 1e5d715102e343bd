/*
 * Decorates header cells using the component from the table header's default renderer. Unless the
 * tooltip message is "NA", it adds Projectdata's notice icon and shows the message as a multi-line
 * HTML tooltip.
 */
package cellRender;

import data.Projectdata;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;

public class TooltipPictureRenderAddon implements TableCellRenderer {

	String tooltipmsg = "";
	public TooltipPictureRenderAddon(String msg) {

		tooltipmsg = msg;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// The header's default renderer must return a JLabel, as the casts below require. Its
		// component is reused across columns, so the "NA" branch clears any icon and tooltip set
		// for another column.
		Component header = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		if (tooltipmsg.equals("NA")) {
			((JLabel) header).setIcon(null);
			((JLabel) header).setToolTipText(null);
			((JLabel) header).setText(value.toString());
			
		} else {
			((JLabel) header).setIcon(Projectdata.getICNotic());
			((JLabel) header).setToolTipText(makettmultiline(tooltipmsg));
			((JLabel) header).setText(value.toString());

			// This sets the dismiss delay on the shared ToolTipManager, so every tooltip in the
			// application stays up to 100 seconds.
			ToolTipManager.sharedInstance().setDismissDelay(100000);

		}

		return header;


	}
	



	/**
	 * Each newline is kept, a <br> is added after it, and the result is wrapped in html tags. For
	 * example, "a\nb" becomes "<html>a\n<br>b</html>".
	 */
	static public String makettmultiline(String txt) {

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < txt.length(); i++) {

			if (txt.charAt(i) == '\n') {
				sb.append(txt.charAt(i) + "<br>");
			} else {
				sb.append(txt.charAt(i));
			}
		}

		return "<html>" + sb.toString() + "</html>";

	}

}
