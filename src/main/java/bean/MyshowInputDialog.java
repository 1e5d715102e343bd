/*
 * A JFileChooser that opens in the given directory and overrides createDialog to set the dialog's
 * root pane decoration style to PLAIN_DIALOG.
 */
package bean;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;

public class MyshowInputDialog extends JFileChooser {
 
	private static final long serialVersionUID = 1L;

public MyshowInputDialog(String currentDirectoryPath) {
    super(currentDirectoryPath);
  }
 
  @Override
  protected JDialog createDialog(Component parent) throws HeadlessException {
    JDialog myDialog = super.createDialog(parent);
    myDialog.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
    return myDialog;
  }
 
}
