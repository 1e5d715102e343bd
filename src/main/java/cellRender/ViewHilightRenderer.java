/*
 * Cell renderer that shows one value as three stacked lines in 13-point Courier New inside a
 * vertical Box. The first and third lines go through Helpclass.hilightjlabel, and the middle line
 * is shown as it is. The background depends on selection and row parity.
 */
package cellRender;

import bean.Helpclass;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ViewHilightRenderer implements TableCellRenderer {
    
    public ViewHilightRenderer() {
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
    // The value must split into at least three newline-separated parts, or the s[2] access below
    // throws ArrayIndexOutOfBoundsException.
    String []s=value.toString().split("\n");
    Font ft=new Font("Courier New", java.awt.Font.PLAIN,13);
    String display=Helpclass.hilightjlabel(s[0]);
    JLabel l0=new JLabel(display);
    l0.setFont(ft);
    JLabel l1=new JLabel(s[1]);
    l1.setFont(ft);
    display=Helpclass.hilightjlabel(s[2]);
    JLabel l2=new JLabel(display);
     l2.setFont(ft);
    Box b=Box.createVerticalBox();
    b.add(l0);b.add(l1);b.add(l2);
    b.setOpaque(true);
    if (isSelected) {
        b.setForeground(table.getSelectionForeground());
        b.setBackground(table.getSelectionBackground());

    } else {
        // Unselected odd rows get black on white, and even rows take the table's own colours. For
        // example, row 3 is black on white and row 4 uses table.getBackground().
        if (row % 2 != 0) {
            b.setForeground(Color.black);
            b.setBackground(Color.white);
        } else {
            b.setForeground(table.getForeground());
            b.setBackground(table.getBackground());
        }
    }
    if(value != null){
            b.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    return b;
  }
}
