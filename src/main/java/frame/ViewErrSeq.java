/*
 * Opens a dialog showing the text that ReadFile.readfile returns for the given file path, in a
 * scrollable text area. The dialog is half the screen width and 300 pixels tall; main opens it on
 * a fixed path.
 */
package frame;

import bean.ReadFile;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ViewErrSeq extends JDialog{
	public ViewErrSeq(String filename){
		setTitle("Excluded sequences");
		String output=ReadFile.readfile(filename,"Load excluded sequences","ViewErrSeq.java");
		JTextArea jt = new JTextArea();
		jt.setText(output);
		add(new JScrollPane(jt));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();  
		setSize((int)screenSize.getWidth()/2, 300);
		setVisible(true);
	}
	public static void main(String[] args) {
		String filename="D:\\javaworkspace\\RNAProject\\example\\test03\\Input_sequence\\Hevea_brasiliensis_EST.fasta.lost";
		new ViewErrSeq(filename);
	}
}
