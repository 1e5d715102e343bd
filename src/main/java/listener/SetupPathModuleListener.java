/*
 * Runs a path-setup program for one table row. setFilesetup picks the file for a module, and the
 * other setters supply the buttons, table and row. actionPerformed runs that file from the
 * setupscript subdirectory via cmd.exe, disables both buttons and marks column 1 "Customized".
 */
package listener;

import bean.CmdExec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

public class SetupPathModuleListener implements ActionListener {
	String filesetup = new String("NA");
	JButton btinstall;
	JButton btsetpath;
	JTable table;
	int row;

	public void setRow(int row) {
		this.row = row;
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	public void setBtinstall(JButton btinstall) {
		this.btinstall = btinstall;
	}

	public void setBtsetpath(JButton btsetpath) {
		this.btsetpath = btsetpath;
	}

	/**
	 * Names matching no branch keep the previous file, initially "NA".
	 */
	public void setFilesetup(String filesetup) {
		if (filesetup.equals("Python"))
			this.filesetup = "setpathpython.exe";
		if (filesetup.equals("BioPython")) {
			this.filesetup = "biopython-1.43.win32-py2.4.exe";
		}
		if (filesetup.equals("PyXML")) {
			this.filesetup = "PyXML-0.8.4.win32-py2.4.exe";
		}
		if (filesetup.equals("UNAFold")) {
			this.filesetup = "UNAFold-3.5.exe";
		}
		if (filesetup.equals("Ghostscript")) {
			this.filesetup = "gs870w32.exe";
		}
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = "cmd.exe /c ."+System.getProperty("file.separator")+"setupscript"+ System.getProperty("file.separator") + filesetup;

		CmdExec.runExec(cmd);
		// Both buttons and the table must have been set beforehand, or these calls throw
		// NullPointerException.
		this.btinstall.setEnabled(false);
		this.btsetpath.setEnabled(false);
		this.table.setValueAt("Customized", row, 1);
	}
}
