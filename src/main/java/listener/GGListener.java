/*
 * Rebuilds a panel when a depth is picked in the combo box. "All" becomes 20 and "level-by-level"
 * becomes 1. TreeView.demo then builds a new view for the stored file and label, and the panel is
 * refilled with the menu on top and the view in the center.
 */
package listener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import dravenor.TreeView;

public class GGListener implements ActionListener {
	JComponent p;
	JPanel f;
	JComboBox tcb;
	String infile;
	String label;
	Box menu;
	
	public GGListener(JComponent p, JPanel f, JComboBox tcb,String infile,String label,Box menu) {
		super();
		this.p = p;
		this.f = f;
		this.tcb = tcb;
		this.infile=infile;
		this.label=label;
		this.menu=menu;
	}

	public void actionPerformed(ActionEvent e) {
		String selected = tcb.getSelectedItem().toString();
		if (selected.equals("All")) {
			selected = "20";
		}
		if (selected.equals("level-by-level")) {
			selected = "1";
		}
		
		this.f.removeAll();
		// Other entries must be numeric, so " 5" gives 5; a non-numeric entry throws
		// NumberFormatException after the panel was already emptied.
		int nodecount=Integer.parseInt(selected.trim());
		p = TreeView.demo(this.infile,this.label,nodecount);
		f.add(menu, BorderLayout.NORTH);
		f.add(p, BorderLayout.CENTER);
		f.validate();
		f.doLayout();
	}

}
