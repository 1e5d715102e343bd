/*
 * Terminates the JVM with status 0 whenever the bound action fires.
 */
package listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExitListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
