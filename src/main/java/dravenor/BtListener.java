/*
 * Replaces the panel in a frame's center with a newly built graph panel each time the action
 * fires. It uses the frame and starting panel given to the constructor.
 */
package dravenor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class BtListener implements ActionListener {

	JPanel p;
	JFrame f;

	public BtListener(JPanel p, JFrame f) {
		this.p = p;
		this.f = f;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String infile = "D:\\download\\javaapi\\prefuse-beta\\data\\test2.xml";

		String filename = "C:\\testjava\\contig147\\"
				+ "Target_sequence\\Target_annotation\\seqall.seq.blastxout";
		String seqname = "input_sequence_15";
		// The field p is reassigned below, so the next event removes the panel added this time
		// rather than the original one.
		f.remove(p);
		p = DemoGG.getGG(filename, seqname, infile);
		f.add(p, BorderLayout.CENTER);

		// Recomputes the layout so the added panel is laid out and shown.
		f.validate();

	}

}
