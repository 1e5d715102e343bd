/*
 * A modal or modeless About dialog that shows an image, a version label and a Close button that
 * disposes it. The constructor builds the dialog and also shows it, so creating an instance is all
 * a caller does. When modal is true, the constructor only returns after the dialog closes.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Aboutme extends JDialog {

	public Aboutme(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("About c-mii");
		// The image path is relative, so it is resolved against the process's working directory.
		// If the file is not there, the label shows no image rather than failing.
		ImageIcon ic  = new ImageIcon("images"+System.getProperty("file.separator")+"about_c-mii_150.gif");
		JLabel lb = new JLabel(ic);
		getContentPane().setBackground(Color.white);
		getContentPane().setLayout(new BorderLayout());
		
		JLabel msg = new JLabel("c-mii version 1.0");
		JPanel p = new JPanel();
		p.setBackground(Color.white);
		p.add(lb);
		p.add(msg);
		add(p,BorderLayout.CENTER);
		
		
		JButton bt = new JButton("Close");
		bt.setFont(Projectdata.fnornmal);
		bt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel pclose = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pclose.add(bt);
		add(pclose,BorderLayout.SOUTH);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(200, 180);
		// This comes last so every component is in place before the dialog appears; for a modal
		// dialog this call blocks until dispose.
		setVisible(true);

	}

	/**
	 * A manual launcher: a frame whose button opens the dialog modally over it.
	 */
	public static void main(String[] args) {

		final JFrame f = new JFrame();
		JButton bt = new JButton("test");
		bt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				Aboutme aboutme = new Aboutme(f, true);
			}
		});
		f.setDefaultCloseOperation(JDialog.EXIT_ON_CLOSE);
		f.setLayout(new FlowLayout());
		f.add(bt);
		f.setSize(200,100);
		f.setVisible(true);
	}

}
