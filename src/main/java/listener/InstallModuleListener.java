/*
 * Runs the installer and/or path-setup program for one module row of a check table.
 * CheckModuleListener fills it through setFilesetup, setBtinstall, setTable and setRow before the
 * install button is clicked. actionPerformed then starts the chosen programs from the software
 * subdirectory through cmd.exe and CmdExec.runExec, disables the button and marks the row
 * "Customized".
 */
package listener;

import bean.CmdExec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class InstallModuleListener implements ActionListener {
	/**
	 * "NA" marks a module with no known installer; actionPerformed checks for it.
	 */
	String filesetup = new String("NA");
	/**
	 * "NA" marks a module with no path-setup program.
	 */
	String filesetuppath = new String("NA");
	JButton btinstall;
	JButton btsetpath;
	JTable table;
	int row;
	boolean addpath=false;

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
	 * Maps a module name to an installer file and a path program. A name matching no branch leaves
	 * both fields at their previous values, initially "NA". Blast gets a path program but
	 * installer "NA", so a full install of it shows the reinstall warning.
	 */
	public void setFilesetup(String filesetup,boolean addpath) {
		this.addpath=addpath;
		
		if(filesetup.equals("JDK")){
			this.filesetuppath="javaaddpath.exe";
			this.filesetup = "jdk-6u17-windows-i586.exe";
		} 
		if(filesetup.equals("Perl")){
			this.filesetuppath="perladdpath.exe";
			this.filesetup = "ActivePerl-5.10.0.1002-MSWin32-x86-283697.msi";
		}
		if (filesetup.equals("BioPython")) {
			this.filesetuppath="NA";
			this.filesetup = "biopython-1.43.win32-py2.4.exe";
		}
		if (filesetup.equals("PyXML")) {
			this.filesetuppath="NA";
			this.filesetup = "PyXML-0.8.4.win32-py2.4.exe";
		}
		if (filesetup.equals("Python mx")) {
			this.filesetuppath="NA";
			this.filesetup ="egenix-mx-base-2.0.6.win32-py2.4.exe";
			
		}
		if (filesetup.equals("Python")) {
			this.filesetuppath="pythonaddpath.exe";
			this.filesetup = "python-2.4.3.msi";
		}
		
		if (filesetup.equals("UNAFold")) {
			this.filesetuppath="unafoldaddpath.exe";
			this.filesetup = "UNAFold-3.5.exe";
		}
		if (filesetup.equals("Ghostscript")) {
			this.filesetuppath="gsaddpath.exe";
			this.filesetup = "gs870w32.exe";
		}
		
		if(filesetup.equals("ClustalW")){
			this.filesetuppath="clustalwaddpath.exe";
			this.filesetup = "clustalw-2.0.10-win.msi";
		}
		if (filesetup.equals("Blast")) {
			this.filesetuppath="blastaddpath.exe";
			this.filesetup = "NA";
		}
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = "";
		boolean showmsg=true;
		// In path-only mode only the path program runs, never the installer.
		if(addpath){
			cmd ="cmd.exe /c ."+System.getProperty("file.separator")+"software"+ System.getProperty("file.separator") + filesetuppath;
			CmdExec.runExec(cmd);
		}else{
			//install
			if(filesetup.equals("NA")){
				String msgerr="This component requires to reinstall c-mii setup";
				JOptionPane.showMessageDialog(null, msgerr, "Warning",
						JOptionPane.WARNING_MESSAGE);
				showmsg=false;
			}else{
				// Starts the installer first, then the path script, if any, for the same module.
				cmd ="cmd.exe /c ."+System.getProperty("file.separator")+"software"+ System.getProperty("file.separator") + filesetup;
				CmdExec.runExec(cmd);
				if(!filesetuppath.equals("NA")){
					cmd ="cmd.exe /c ."+System.getProperty("file.separator")+"software"+ System.getProperty("file.separator") + filesetuppath;
					CmdExec.runExec(cmd);
				}
			}
		}

		// Reached on both branches, including after the warning; showmsg only suppresses the
		// completion dialog.
		this.btinstall.setEnabled(false);
		this.table.setValueAt("Customized", row, 1);
		this.table.setValueAt("Customized", row, 2);
		if(showmsg){
			JOptionPane.showMessageDialog(null, "Fix problem complete");
		}
		
	}
}
