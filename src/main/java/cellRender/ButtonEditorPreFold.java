/*
 * Edits folding buttons in rows where columns 13 and 14 hold status#id values and "*" in columns
 * 5, 6, 7, 10 or 11 marks missing data. When editing starts it sets the enabled state and builds a
 * row key from columns 3, 2 and 4. It also keeps columns 10 and 11 as positions and picks the
 * output path and icon by column. The click ends editing, and getCellEditorValue then opens the
 * image through ViewFold, or warns when Projectdata.render is off.
 */
package cellRender;

import data.Projectdata;

import frame.ViewFold;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class ButtonEditorPreFold extends DefaultCellEditor {

	protected JButton button;

	private String label;

	private boolean isPushed;

	private String stamsg;

	private String stalength;

	private String stamsg2;

	private ViewFold vf;
	
	/**
	 * Every edit start below overwrites this field, so a value set through setPicturemode lasts
	 * only until the next edit.
	 */
	String picturemode="folding_pre.gif";
	
	String pos1;
	
	String pos2;
	
	
	private String pathmode;
	
	public void setPicturemode(String picturemode) {
		this.picturemode = picturemode;
	}

	public ButtonEditorPreFold(JCheckBox checkBox, ViewFold vfin) {
		super(checkBox);
		vf = vfin;
		button = new JButton();
		button.setOpaque(true);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireEditingStopped();
			}
		});
	}

	/*
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable,
	 * Object, boolean, int, int)
	 */

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		
		
		button.setForeground(table.getSelectionForeground());
		button.setBackground(table.getSelectionBackground());
		
		label = (value == null) ? "" : value.toString();
		button.setText("");
		String[] blastn = table.getValueAt(row, 13).toString().split("#");
		String[] blastx = table.getValueAt(row, 14).toString().split("#");
		
		String col5=table.getValueAt(row, 5).toString();
		String col6=table.getValueAt(row, 6).toString();
		String col7=table.getValueAt(row, 7).toString();
		String col10=table.getValueAt(row, 10).toString();
		String col11=table.getValueAt(row, 11).toString();
		// pos1 and pos2 become the last two arguments of viewImage1, where the plain folding
		// editor passes "*".
		pos1=col10;
		pos2=col11;
		
		// The button is enabled only when none of the five columns is "*", the value is not "ZZ",
		// and neither status before "#" equals "HIT". The statuses are compared untrimmed, so "HIT
		// " does not count as "HIT".
		if(!col5.equals("*") && !col6.equals("*") && !col7.equals("*") &&
				!col10.equals("*") && !col11.equals("*") && !label.equals("ZZ")
				&& !blastn[0].equals("HIT") && !blastx[0].equals("HIT")){
			button.setEnabled(true);
		}else{
			button.setEnabled(false);
		}
		
		stamsg = label;
		
		
		stamsg2 = table.getValueAt(row, 3).toString().trim() + "-"
				+ table.getValueAt(row, 2).toString().trim() + "-"
				+ table.getValueAt(row, 4).toString().trim();
		
		stalength = "NA";
		
		// Example: column 15 yields path "foldingoutput#pre" with folding_pri.gif. Any other
		// column yields "prefolding" with folding_pre.gif.
		if(column==15){
			pathmode="foldingoutput#pre";
			picturemode="folding_pri.gif";
		}else{
			pathmode="prefolding";
			picturemode="folding_pre.gif";
		}
		
		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+picturemode);
		button.setIcon(ic);
		isPushed = true;
		return button;
	}

	/*
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		if (isPushed) {
			if (Projectdata.render) {
				vf.viewImage1(stamsg, stalength, stamsg2, pathmode, pos1, pos2);
			} else {
				JOptionPane.showMessageDialog(null, Projectdata.msgrender,
						"Warning", JOptionPane.WARNING_MESSAGE);
			}
		}
		isPushed = false;
		return new String(label);
	}

	public boolean stopCellEditing() {
		// An edit ended without the button goes through here, and clearing the flag first keeps
		// the viewer closed.
		isPushed = false;
		return super.stopCellEditing();
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
