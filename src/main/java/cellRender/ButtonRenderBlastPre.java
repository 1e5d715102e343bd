/*
 * Paints hit cells whose value reads status#id as icon buttons, using the blastn icon for column
 * 13 and blastx for any other column. Only the trimmed status before the first "#" matters: "NO
 * HIT" or "NA" disables the button, and anything else enables it. Colours follow selection, then
 * odd or even row, then focus.
 */
package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ButtonRenderBlastPre extends JButton implements TableCellRenderer {

	public ButtonRenderBlastPre() {
		setOpaque(true);
	}
	/*
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable,
	 *      Object, boolean, boolean, int, int)
	 */

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		String filename="";
		
		if(column==13){
			filename="blastn_hit.gif";	
		}else{
			filename="blastx_hit.gif";	
		}
		
		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+filename);

		setIcon(ic);
		
		setText("");
		// Example: "NA#x" gives status "NA" and a disabled button, while a value with no "#" is
		// treated whole as its status.
		String[] cmp=value.toString().split("#");
		
		if(cmp[0].trim().equals("NO HIT") || cmp[0].trim().equals("NA") ){
			setEnabled(false);
		}else{
			setEnabled(true);
		}

		setOpaque(true);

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

		// Focus comes last, so the click colour overrides selection and row colours.
		if (hasFocus) {

			setBackground(Projectdata.getClickClr());

			setForeground(Projectdata.getClickClr());

		}

		return this;

	}

}
