/*
 * Opens a test window with two buttons above an empty center panel. Only the first button is
 * wired: clicking it makes BtListener swap that panel for a graph panel.
 */
package dravenor;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GG {

	public static void main(String args[]) {
		JFrame f = new JFrame();
		Box cl = Box.createHorizontalBox();
		JButton bt1 = new JButton("sq1");
		cl.add(bt1);
		JButton bt2 = new JButton("sq2");
		cl.add(bt2);
		f.add(cl, BorderLayout.NORTH);

		JPanel p = new JPanel();
		f.add(p, BorderLayout.CENTER);

		// The listener is given the center panel and the frame so it can remove and replace that
		// panel.
		BtListener btlistener = new BtListener(p, f);
		bt1.addActionListener(btlistener);

		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(300, 500);
		f.setVisible(true);
	}

}
