/*
 * An event that, when dispatched from the event queue, prints a line and disposes the dialog it
 * was built with.
 */
package listener;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

import javax.swing.JDialog;

public class MyActionEvent extends AWTEvent implements ActiveEvent {
    JDialog j;

    public MyActionEvent(JDialog j) {
        super("My action", 1234);
        this.j=j;
    }

	@Override
	public void dispatch() {
		System.out.println("xx");
		j.dispose();
	}
}
