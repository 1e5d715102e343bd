/*
 * A white panel that shows a status message. The constructor shows fixed text. makewait replaces
 * the contents with a bordered panel holding a wait image and the given message. view shows the
 * panel and sets its preferred height to half of Projectdata.planotationtargetdes's height.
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
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class MsgWait extends JPanel {

	JPanel p;

	public MsgWait() {

		this.setBackground(Color.white);
		this.setLayout(new BorderLayout());
		p = new JPanel();
		p.setBackground(Color.white);
		JTextArea txt2 = new JTextArea("Viewing GOs graph");
		txt2.setFont(Projectdata.ft);
		txt2.setBorder(null);
		txt2.setEditable(false);
		p.add(txt2);
		this.add(p, BorderLayout.CENTER);
	}

	/**
	 * Returns the current inner panel, which makewait replaces, so a reference held from earlier
	 * can point to a panel no longer shown.
	 */
	public JPanel getP() {
		return this.p;
	}

	public void makewait(String msg) {
		// Removing everything first keeps repeated calls from stacking panels, and validate lays
		// out the new child.
		this.removeAll();
		p = new JPanel();
		TitledBorder tb = new TitledBorder(
				LineBorder.createGrayLineBorder(), "");
		p.setBorder(tb);

		p.setBackground(Color.white);

		JTextArea txt2 = new JTextArea(msg);
		txt2.setFont(Projectdata.ft);
		txt2.setBorder(null);
		txt2.setEditable(false);

		ImageIcon icwait = new ImageIcon("images"
				+ System.getProperty("file.separator") + "sc2.jpeg");
		JLabel icwaitlabel = new JLabel(icwait);
		p.add(icwaitlabel);
		p.add(txt2);
		this.add(p, BorderLayout.CENTER);
		this.validate();

	}

	public void view() {
		this.setVisible(true);

		// For example, a height of 600 gives a preferred height of 300. The width is kept at the
		// panel's current width.
		int frameheight = Projectdata.planotationtargetdes.getHeight();
		frameheight = frameheight / 2;

		this.setPreferredSize(new Dimension(this.getWidth(), frameheight));
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.add(new MsgWait());
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(300, 500);
		f.setVisible(true);
	}
}
