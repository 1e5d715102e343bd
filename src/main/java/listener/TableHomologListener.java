/*
 * A selection listener whose handler does nothing, so selection changes in its table trigger no
 * action.
 */
package listener;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableHomologListener implements ListSelectionListener {
	 	JTable t;
		int cmp=100000;
		public TableHomologListener(JTable t) {
			super();
			this.t = t;
		}
		public void valueChanged(ListSelectionEvent e) {
		}
	 
	}
