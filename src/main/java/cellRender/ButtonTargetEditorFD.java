/*
 * Opens a target folding image from a button in a table cell, in the same way as the .ps editor
 * but checking for a .png file. In mode true the value reads text#name, and the button is enabled
 * only if name + "_1.png" exists in Projectdata's targetfolding output folder. In mode false, any
 * value except "NA" enables it. The click ends editing, and getCellEditorValue opens the name
 * through ViewFold.viewImage1 with the "targetfolding" path.
 */
package cellRender;

import data.Projectdata;

import frame.ViewFold;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class ButtonTargetEditorFD  extends DefaultCellEditor{


	protected JButton button;

	private String label;
	
	private String targetlabel;

	private boolean isPushed;

	private String stamsg;

	private String stalength;

	private String stamsg2;

	private ViewFold vf;
	/**
	 * Read at each edit start, so a setMode call takes effect from the next edit.
	 */
	private boolean mode=false;

	
	public void setMode(boolean mode) {
		this.mode = mode;
	}

	public ButtonTargetEditorFD(JCheckBox checkBox, ViewFold vfin) {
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

		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+"folding_view.gif");
		button.setForeground(table.getSelectionForeground());
		button.setBackground(table.getSelectionBackground());
		button.setIcon(ic);


		label = (value == null) ? "" : value.toString();

		// Holds the full cell text, because label may be cut to the name below and the table must
		// get its original value back.
		targetlabel=label;

		if(mode){

			// Example: "x # B7" gives label "B7", and the check looks for
			// outfileSep("targetfolding") followed by "B7_1.png". The value must contain "#".
			label=value.toString().split("#")[1].trim();

			String filename=Projectdata.outfileSep("targetfolding")+label+"_1.png";
			File f = new File(filename);
			if(f.exists()){
				button.setEnabled(true);
			}else{
				button.setEnabled(false);
			}
		}else{
			button.setText("");

			if (label.equals("NA")) {
				button.setEnabled(false);
			} else {
				button.setEnabled(true);
			}
		}
		// Set after both branches, so in either mode the viewer receives the current label with
		// empty length and key.
		stamsg = label;
		stalength = "";
		stamsg2 = "";


		isPushed = true;
		return button;
	}

	/*
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		if (isPushed) {
			vf.viewImage1(stamsg, stalength, stamsg2, "targetfolding", "*", "*");
		}
		isPushed = false;
		return new String(targetlabel);
	}

	public boolean stopCellEditing() {
		// Clearing the flag means an edit ended without the button, for example by clicking
		// another cell, opens no image.
		isPushed = false;
		return super.stopCellEditing();
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
