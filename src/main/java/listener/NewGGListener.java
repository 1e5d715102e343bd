/*
 * Opens a new "Go graph" window with the TreeView.demo view for the stored file and label, at the
 * depth chosen in the combo box. Projectdata.autoclear runs before the selection is read.
 */
package listener;

import data.Projectdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;

import dravenor.TreeView;

public class NewGGListener implements ActionListener {

	JComboBox tcb;
	String infile;
	String label;
	
	public NewGGListener( JComboBox tcb,String infile,String label) {
		super();
		this.tcb = tcb;
		this.infile=infile;
		this.label=label;
	}

	public void actionPerformed(ActionEvent e) {
		Projectdata.autoclear();
		String selected = tcb.getSelectedItem().toString();
		// "All" stands for 20 and "level-by-level" for 1, as in GGListener.
		if (selected.equals("All")) {
			selected = "20";
		}
		if (selected.equals("level-by-level")) {
			selected = "1";
		}
		
		// A non-numeric entry throws NumberFormatException before any window is created.
		int nodecount=Integer.parseInt(selected.trim());
		JComponent p = TreeView.demo(this.infile,this.label,nodecount);
		JFrame f = new JFrame("Go graph");
		f.setFocusable(true);
		f.add(p);
		f.pack();
		f.setVisible(true);
		

	}

}
