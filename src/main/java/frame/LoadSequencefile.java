/*
 * An empty JDialog subclass that declares only a serialization version id.
 */
package frame;

import javax.swing.JDialog;

public class LoadSequencefile extends JDialog {
	
	private static final long serialVersionUID = 1L;
}
