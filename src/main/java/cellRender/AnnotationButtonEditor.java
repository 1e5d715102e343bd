/*
 * Table cell editor that shows a GO icon button. For a row whose cell is not "*", a click opens a
 * GO network view inside the ViewGG frame. getTableCellEditorComponent records the row's sequence
 * name and annotation paths and arms isPushed. The button's click ends editing, and the
 * getCellEditorValue call that follows builds the view.
 */
package cellRender;

import data.Projectdata;

import frame.ViewGG;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import dravenor.DemoGG;

public class AnnotationButtonEditor extends DefaultCellEditor{

	protected JButton button;
	private String label;
	/**
	 * Armed only for cells other than "*", and cleared after each value read or stop, so one edit
	 * opens at most one view.
	 */
	private boolean isPushed;
	private ViewGG vf;
	private String seqname,filename,infile;

	public AnnotationButtonEditor(JCheckBox checkBox, ViewGG vfin) {
		super(checkBox);
		vf = vfin;
		button = new JButton();
		button.setOpaque(true);
		// Calls fireEditingStopped directly, so JTable then reads getCellEditorValue while
		// isPushed is still set.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireEditingStopped();
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		label = (value == null) ? "" : value.toString();
		ImageIcon ic=new ImageIcon("images"+System.getProperty("file.separator")+"GO.gif");

		button.setForeground(table.getSelectionForeground());
		button.setBackground(table.getSelectionBackground());
		
		button.setIcon(ic);
		// Columns 3 and 4 are joined with "-". For example, "s1" and "20" give "s1-20", and infile
		// becomes that name plus ".xml" in the annotation folder.
		seqname =table.getValueAt(row, 3).toString().trim()+"-"+table.getValueAt(row, 4).toString().trim();
		filename=Projectdata.getPathSep("anotation")+Projectdata.anotationname;
		infile=Projectdata.getPathSep("anotation")+seqname+".xml";
		if(value.toString().equals("*")){
			isPushed = false;
			button.setEnabled(false);
		}else{
			isPushed = true;
			button.setEnabled(true);
			
		}
		
		
		return button;
	}

	public Object getCellEditorValue() {
		if (isPushed)  {
			System.gc();
			// The wait message is shown first. The panel is built later through invokeLater, so
			// the message can appear before DemoGG.getGG runs.
			vf.makewait("Viewing GOs network");
			vf.view();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Projectdata.autoclear();
					JPanel p = vf.getP();
					// The old content is removed before the new panel goes into CENTER, and
					// validate lays the frame out again.
					vf.removeAll();
					p=DemoGG.getGG(filename,seqname,infile);
					vf.add(p, BorderLayout.CENTER);
					vf.validate();
					vf.view();
					 
				}
			});
		}
		isPushed = false;
		return new String(label); // return the cell's text.
	}

	/**
	 * Stopping by any other route, such as clicking another cell, clears isPushed before the value
	 * is read. Only the button's own click opens the view.
	 */
	public boolean stopCellEditing() {
		isPushed = false;
		return super.stopCellEditing();
	}

	@Override
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}

}
