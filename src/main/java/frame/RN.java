/*
 * Shows a dialog of fixed system requirements text in a read-only scrolling area, with a Close
 * button that disposes it. Because the dialog shows itself from its constructor, a modal instance
 * blocks the caller until it is closed.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Every instance is built and shown entirely by its constructor; there are no other members to
 * call.
 */
public class RN extends JDialog {
	 public RN(Frame owner,boolean modal){
		 super(owner, modal);
		 setTitle("Release notes");
		 // The text is built by plain concatenation; the tab and backspace pairs before each item
		 // are kept exactly as written.
		 String str=new String("System Requirements"+"\n\n");
		 str+="Minimum System Requirements:"+"\n"+" C-mii could operate on a computer with the following minimum hardware specification:"+"\n";
		 str+="\t\b Processor: 1.8 GHz of dual core processors"+"\n";
		 str+="\t\b OS: Windows XP/Ubuntu Linux"+"\n";
		 str+="\t\b Memory: 2 GB of RAM"+"\n";
		 str+="\t\b Hard Disk: 4 GB free space"+"\n";
		 str+="\n\n"+"Recommended System Requirements:"+"\n"+" C-mii operates reasonably well on a computer with the following hardware specification:"+"\n";
		 str+="\t\b Processor: 2.66 GHz of quad core processors"+"\n";
		 str+="\t\b OS: Windows XP/Ubuntu Linux"+"\n";
		 str+="\t\b Memory: 4 GB of RAM"+"\n";
		 str+="\t\b Hard Disk: 8 GB free space"+"\n";
		 str+="\n\n"+"Downloading : http://downloads.example/c-mii/download.php"+"\n";
		 str+="Installation : http://downloads.example/c-mii/installation.php"+"\n";
		 
		 setLayout(new BorderLayout());
		 JTextArea msg=new JTextArea();
		 msg.setText(str);
		 msg.setEditable(false);
		 add(new JScrollPane(msg), BorderLayout.CENTER);
		 JButton bt=new JButton("Close");
		 bt.setFont(Projectdata.fnornmal);
		 bt.addActionListener(new ActionListener() {
			 
			 @Override
			 public void actionPerformed(ActionEvent e) {
				 // Disposing releases the dialog, matching the window-close behaviour set below.
				 dispose();
			 }
		 });
		 JPanel pclose=new JPanel(new FlowLayout(FlowLayout.LEFT));
		 pclose.add(bt);
		 add(pclose,BorderLayout.SOUTH);
		 setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		 setSize(500, 500);
		 // For a modal dialog this call returns only after the dialog is closed.
		 setVisible(true);
		 
	 }
	 /**
	  * Test harness: each button click opens a new modal dialog owned by the frame.
	  */
	 public static void main(String[] args) {
		 final JFrame f=new JFrame();
		 JButton bt=new JButton("test");
		 bt.addActionListener(new ActionListener() {
			 
			 @Override
			 public void actionPerformed(ActionEvent arg0) {
				 new RN(f, true);
			 }
		 });
		 f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 f.setLayout(new FlowLayout());
		 f.add(bt);
		 f.setSize(200, 100);
		 f.setVisible(true);
	 }
}
