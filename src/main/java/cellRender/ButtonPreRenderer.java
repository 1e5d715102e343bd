/*
 * Paints a table cell as an icon button, returning the same JButton for every cell it draws. The
 * icon comes from picturemode under the images directory. With mode true, the row's columns decide
 * the enabled look; with mode false, the enabled state stays as the previously painted cell left
 * it. Colours then follow selection, then row parity, and a focused cell takes Projectdata's click
 * colour for both foreground and background.
 */
package cellRender;

import data.Projectdata;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ButtonPreRenderer extends JButton implements TableCellRenderer {

	
	/**
	 * Fixed at construction, and only true runs the row checks below.
	 */
	boolean mode=true;
	
	String picturemode="folding_pri.gif";
	
	
	public void setPicturemode(String picturemode) {
		this.picturemode = picturemode;
	}

	public ButtonPreRenderer(boolean mode) {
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
		
		setIcon(ic);
		setOpaque(true);

		if(mode){
			String col5=table.getValueAt(row, 5).toString();
			String col6=table.getValueAt(row, 6).toString();
			String col7=table.getValueAt(row, 7).toString();
			String col10=table.getValueAt(row, 10).toString();
			String col11=table.getValueAt(row, 11).toString();
			String[] blastn = table.getValueAt(row, 13).toString().split("#");
			String[] blastx = table.getValueAt(row, 14).toString().split("#");
			// Any "*" in columns 5, 6, 7, 10 or 11 disables the button. So does a status of
			// "HIT", ignoring surrounding spaces, before the first "#" in column 13 or 14. With mode false the button is
			// never disabled here.
			if(!col5.equals("*") && !col6.equals("*") && !col7.equals("*") &&
				!col10.equals("*") && !col11.equals("*") && !blastn[0].trim().equals("HIT") &&
					!blastx[0].trim().equals("HIT")){
			setEnabled(true);
			}else{
				setEnabled(false);
			}
		}
		
		// Both focus branches apply the same selection colours.
		if (isSelected) {
			if (hasFocus) {
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			}
			else {
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			}
		} else if (row % 2 != 0) {
			super.setForeground(Color.black);
			super.setBackground(Color.white);

		} else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}

		// Runs after the colour choice, so focus overrides selection and row colours.
		if (hasFocus) {

			setBackground(Projectdata.getClickClr());
			setForeground(Projectdata.getClickClr());
		}

		return this;
	}
}
