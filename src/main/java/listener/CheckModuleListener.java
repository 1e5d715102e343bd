/*
 * Reacts to row selection in a module-check table. When the selected row's status column reads "*
 * Not found", it enables the install button and passes the module name, the table, the button and
 * the row to the shared InstallModuleListener, so a later click acts on that row. Any other status
 * disables the button.
 */
package listener;

import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CheckModuleListener implements ListSelectionListener {
	 JTable table;
	 JButton btinstall;
	 InstallModuleListener iml;
	public CheckModuleListener(JTable table,JButton btinstall,InstallModuleListener iml) {
		super();
		this.table = table;
		this.btinstall=btinstall;
		this.iml=iml;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Acts only on the final non-adjusting event of a selection change, when a row is selected.
		if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
			boolean addpath = false;
			int row = table.getSelectedRow();
			// Cells are read by index: 0 holds the module name, 1 the status, 2 the detail
			// message.
			String docmd = table.getValueAt(row, 1).toString();
			String swchk=table.getValueAt(row, 0).toString();
			String msg=table.getValueAt(row, 2).toString();
	
				if (docmd.equals("* Not found")) {
					this.btinstall.setEnabled(true);
					// Installed but missing from the path: only the path needs fixing
					boolean addpathonly=false;
					if(Pattern.matches(".*but not found.*",msg)){
						addpathonly=true;
					}
					
					// A message containing "but not found" turns on path-only mode for the next
					// install click.
					this.iml.setFilesetup(swchk,addpathonly);
					this.iml.setBtinstall(btinstall);
					this.iml.setTable(table);
					this.iml.setRow(row);
					
					if(swchk.equals("JDK")){
					}
					if(swchk.equals("Perl")){
					}
					
				}else{
					this.btinstall.setEnabled(false);
				}
		
	
	}

	}

}
