package menu;

import java.util.ArrayList;

/**
 * Lines shown by the confirmation dialogs of the File menu. Each entry becomes one line of the
 * dialog, and the html tags are rendered by the option pane.
 */
public class ShowMessage {

	ArrayList<String> delhtmllist=new ArrayList<String>();

	public ShowMessage(){
		delhtmllist.add("<html><b>Delete the selected folder?</b></html>");
		delhtmllist.add("<html>All results under it and their files in the project folder will be removed.</html>");
		delhtmllist.add("<html>Deleted results cannot be restored.</html>");
	}

	/**
	 * Lines of the "Delete confirmation" dialog asked before a whole step folder is deleted.
	 */
	public ArrayList<String> getDelhtmllist(){
		return delhtmllist;
	}
}
