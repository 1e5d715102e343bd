/*
 * Panel holding a centered waiting animation, loaded from waiting.gif in the images folder of the
 * working directory, beside a read-only message. main shows it in a 500 by 500 frame.
 */
package frame;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WaitFrm extends JPanel {
	public WaitFrm() {
		JPanel pwait=new JPanel();
		ImageIcon icwait=new ImageIcon("images"+System.getProperty("file.separator")+"waiting.gif");
		pwait.add(new JLabel(icwait));
		pwait.setLayout(new FlowLayout(FlowLayout.CENTER));
		JTextArea txtcheck = new JTextArea("Watting for view structor");
		txtcheck.setEditable(false);
		pwait.add(txtcheck);
		pwait.setBackground(Color.white);
		add(pwait);
	}
	public static void main(String[] args) {
		JFrame f=new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.add(new WaitFrm());
		f.setSize(500, 500);
		f.setVisible(true);
	}
}
