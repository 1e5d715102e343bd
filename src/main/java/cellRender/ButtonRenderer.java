/*
 * Paints a folding icon button whose enabled rule depends on a mode chosen at construction. With
 * mode true, the button is enabled unless column 8 or 9 of the row reads exactly "HIT". With mode
 * false, it is enabled only when the cell's own status before "#" trims to "HIT". Colours are then
 * set by selection, row parity and focus.
 */
package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ButtonRenderer extends JButton implements TableCellRenderer {

	boolean mode=true;
	String picturemode="folding_pri.gif";
	
	
	public void setPicturemode(String picturemode) {
		this.picturemode = picturemode;
	}

	public ButtonRenderer(boolean mode) {
		setOpaque(true);
		this.mode=mode;
	}
	/*
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable,
	 *      Object, boolean, boolean, int, int)
	 */

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+picturemode);
		
		// These white colours never show, because every branch of the colour choice below sets
		// both colours again.
		setForeground(Color.white);
		setBackground(Color.white);
		setIcon(ic);
		setOpaque(true);
		if(mode){
			String blast8=table.getValueAt(row,8).toString();
			String blast9=table.getValueAt(row,9).toString();
			
			if(!blast8.equals("HIT") && !blast9.equals("HIT")){
				setEnabled(true);
			}else{
				setEnabled(false);
			}
		}else{
			// Example: "HIT#abc" gives "HIT" and enables the button. "NO HIT" has no "#", stays
			// whole, and disables it.
			String chk=value.toString().split("#")[0].trim();
			
			if(chk.equals("HIT")){
				setEnabled(true);
			}else{
				setEnabled(false);
			}
		}
		
		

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

		// Applied last, so a focused cell keeps the click colour whatever its selection or row.
		if (hasFocus) {

			setBackground(Projectdata.getClickClr());

			setForeground(Projectdata.getClickClr());

		}

		return this;

	}

}
