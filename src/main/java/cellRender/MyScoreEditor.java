/*
 * Edits a cell with the given text field through DefaultCellEditor and adds no behavior of its
 * own.
 */
package cellRender;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class MyScoreEditor extends DefaultCellEditor {

	public MyScoreEditor(JTextField textField) {

		super(textField);
	}

}
