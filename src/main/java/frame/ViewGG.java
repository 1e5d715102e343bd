/*
 * Panel for a GO graph view. It starts with a plain caption; makewait swaps in a new inner panel
 * with an image and a message, and view sets the preferred height to half that of
 * Projectdata.planotationtargetdes.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ViewGG extends JPanel {
	JPanel p;

	public ViewGG() {
		setBackground(Color.white);
		setLayout(new BorderLayout());
		p = new JPanel();
		p.setBackground(Color.white);
		JTextArea txtcheck = new JTextArea("Viewing GOs graph");
		txtcheck.setFont(Projectdata.ft);
		txtcheck.setBorder(null);
		txtcheck.setEditable(false);
		p.add(txtcheck);
		add(p, BorderLayout.CENTER);
	}
	public JPanel getP(){
		return p;
	}
	/**
	 * removeAll drops the old inner panel, so a panel obtained earlier from getP is no longer
	 * shown; validate lays out the new one.
	 */
	public void makewait(String msg) {
		removeAll();
		p = new JPanel();
		p.setBackground(Color.white);
		JTextArea txtcheck = new JTextArea(msg);
		txtcheck.setFont(Projectdata.ft);
		txtcheck.setBorder(null);
		txtcheck.setEditable(false);
		ImageIcon icwait = new ImageIcon("images"+System.getProperty("file.separator")+"sc2.jpeg");
		JLabel icwaitlabel = new JLabel(icwait);
		p.add(icwaitlabel);
		p.add(txtcheck);
		add(p,BorderLayout.CENTER);
		validate();
	}
	/**
	 * The height is halved by integer division, so 601 gives 300; the width stays the current
	 * width.
	 */
	public void view() {
		setVisible(true);
		int frameheight=Projectdata.planotationtargetdes.getHeight();
		frameheight/=2;
		setPreferredSize(new Dimension(getWidth(), frameheight));
	}
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.add(new ViewGG());
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(300, 500);
		f.setVisible(true);
	}
}
