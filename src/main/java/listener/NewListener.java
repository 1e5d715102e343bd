/*
 * Each time the action fires, it constructs a CreateNewProject with the stored frame and true.
 */
package listener;

import frame.CreateNewProject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class NewListener implements ActionListener{
	JFrame jf;


	public NewListener(JFrame jf) {
		super();
		this.jf = jf;
	}

	public void actionPerformed(ActionEvent e)
	{
		new CreateNewProject(jf,true);

	}

}
