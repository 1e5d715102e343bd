/*
 * Subclasses JFileChooser with constructors that only hand their arguments to the superclass. main
 * opens a small frame whose button shows an open dialog starting in the working directory.
 */
package bean;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileSystemView;

public class ExtendFileChooser extends JFileChooser {

    public ExtendFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    
    public static void main(String[] args) {
        JFrame f = new JFrame();
        final JButton bt = new JButton("Test");
        bt.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                JFileChooser jf = new ExtendFileChooser(".");
                // A null parent gives a dialog not tied to any frame.
                jf.showOpenDialog(null);
            }
        });
        f.setLayout(new FlowLayout());
        f.add(bt);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setSize(200, 300);
        f.setVisible(true);
    }

	public ExtendFileChooser(File currentDirectory, FileSystemView fsv) {
		super(currentDirectory, fsv);
	}

	/**
	 * Implicitly uses the no-argument JFileChooser constructor.
	 */
	public ExtendFileChooser() {
	}

}
