/*
 * Lists the local databases found on this machine in a read-only text area inside a dialog, with a
 * Close button that disposes it. The text is built once in the constructor from CheckDbInstall
 * checks, one line per database found.
 */
package frame;

import bean.CheckDbInstall;
import bean.DBList;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Dbinfo extends JDialog{
	private static final long serialVersionUID = 1L;

	public Dbinfo(Frame owner, boolean modal,DBList list){
		super(owner,modal);
		setTitle("Databases");
		getContentPane().setBackground(Color.white);
		
		// A line is added only when its getter returns true, so with no database present the area
		// is empty. The order is mature miRNA, Swiss-Prot plants, TrEMBL plants, then Rfam.
		CheckDbInstall cdbins = new CheckDbInstall();
		StringBuffer sb = new StringBuffer();
		// Fill the message here
		if(cdbins.getMature())
			sb.append("\n  Mature miRNA database\t\t: 18.0 \n");
		
		cdbins.getUniprot_sprot().booleanValue();
		if(cdbins.getUniprot_sprot_plant())
			sb.append("  UniProt/Swiss-Prot(Plants only) \t: Update 18/4/2012 \n");
		if(cdbins.getUniprot_sprot_trembl())
			sb.append("  UniProt/TrEMBL (Plants only) database \t: Update 18/4/2012 \n");
		if(cdbins.getRfam())
			sb.append("  Rfam database\t\t: 10.0 \n");
				
		JTextArea message = new JTextArea(sb.toString());
		message.setEditable(false);
		JScrollPane sp = new JScrollPane(message);
		add(sp,BorderLayout.CENTER);
		
		JButton btclose = new JButton("Close");
		btclose.setFont(Projectdata.fnornmal);
		btclose.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
			
		});
		JPanel plclose = new JPanel(new FlowLayout(FlowLayout.LEFT));
		plclose.add(btclose);
		add(plclose,BorderLayout.SOUTH);
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(400,300);
		// With modal true, the constructor blocks here until Close or the window close disposes
		// the dialog.
		setVisible(true);
	}
	
	/**
	 * Test harness: each click opens a new modal dialog with a fresh DBList.
	 */
	public static void main(String[] args) {
		
		final JFrame f = new JFrame();
		JButton bt = new JButton("test");
		bt.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
			
				new Dbinfo(f, true,new DBList());
				
			}
			
		});
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLayout(new FlowLayout());
		f.add(bt);
		f.setSize(200, 100);
		f.setVisible(true);

	}
	
}
