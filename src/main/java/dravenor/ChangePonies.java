/*
 * Shows a small window with a "change" button. Each click opens a new window that carries its own
 * such button, then disposes the window whose button was clicked.
 */
package dravenor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ChangePonies {

	public ChangePonies() {

		JFrame f = new JFrame();
		// Closing this first window only disposes it, while windows from showNextFrame exit the
		// whole program when closed.
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.getContentPane().add(getButtonPanel(f), BorderLayout.NORTH);
		f.setSize(200, 100);
		f.setLocation(200, 200);
		f.setVisible(true);
	}

	private void showNextFrame() {

		JFrame next = new JFrame("next");
		next.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		next.add(getButtonPanel(next));  // added the button

		next.setSize(200, 100);
		next.setLocation(420, 200);
		next.setVisible(true);

	}

	/**
	 * f is final so the anonymous listener can capture it; each panel's button disposes only the
	 * frame it was built for.
	 */
	private JPanel getButtonPanel(final Frame f) {
		JButton change = new JButton("change");
		change.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The next window is shown before the current one is disposed, so a window stays
				// on screen.
				showNextFrame();
				f.dispose();

			}

		});

		JPanel panel = new JPanel();
		panel.add(change);
		return panel;

	}

	public static void main(String args[]) {
		new ChangePonies();
	}

}
