/*
 * Table header renderer that borrows the table's default header component, then gives it a notice
 * icon from Projectdata, the cell value as its text, and a tooltip built from the message passed
 * to the constructor. makettmultiline turns that message into Swing HTML so its newlines show as
 * separate tooltip lines.
 */
package cellRender;

import data.Projectdata;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TooltipPictureRenderAddon1 extends DefaultTableCellRenderer implements TableCellRenderer {

    String tooltipmsg = "";

    public TooltipPictureRenderAddon1( String tooltipmsg) {
        this.tooltipmsg = tooltipmsg;
        setOpaque(true);
        this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        
        // The returned component comes from the header's default renderer, not from this renderer
        // itself, and the casts below require it to be a JLabel. value must be non-null because
        // toString is called on it.
        Component header = table.getTableHeader().getDefaultRenderer().
                getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            ((JLabel)header).setIcon(Projectdata.getICNotic());
            ((JLabel)header).setToolTipText(makettmultiline(tooltipmsg));
            ((JLabel)header).setText(value.toString());    
        return header;
    }

    public static String makettmultiline(String txt) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) == '\n') {
                // Keeps the newline and adds <br> after it, so "a\nb" becomes
                // <html>a\n<br>b</html>, and the <br> gives the visible break.
                sb.append(txt.charAt(i) + "<br>");
            } else {
                sb.append(txt.charAt(i));
            }
        }
        return "<html>" + sb.toString() + "</html>";
    }
}
