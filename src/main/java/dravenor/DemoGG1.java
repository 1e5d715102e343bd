/*
 * Builds a GO graph viewer from a blast output file and a sequence name. GoBuildPath.getXML
 * produces XML, writefile saves it to a file, and TreeView.demo then reads that file nine times,
 * once for each number 2 to 10. A combo box and button pick which of the nine views is visible.
 * main shows this in its own frame, while getGG builds the same content into a panel for a caller
 * to place.
 */
package dravenor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Prefuse application for displaying a graph of the results from blastgo
 * program.
 */
public class DemoGG1 {

	/**
	 * Main method for generate the gograph.
	 *
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {

		// Path of the XML file that is written below and then read back by every TreeView.demo
		// call.
		String infile = "D:\\download\\javaapi\\prefuse-beta\\data\\test2.xml";
		String label = "name";
		String filename = "C:\\testjava\\contig147\\"
				+ "Target_sequence\\Target_annotation\\seqall.seq.blastxout";
		String seqname = "input_sequence_15";
		// Builds the XML text for the named sequence from the blast output file.
		String xmlstring = GoBuildPath.getXML(filename, seqname);
		// Must run before the TreeView.demo calls, because they load their data from infile.
		writefile(infile, xmlstring);

		Box menu = Box.createHorizontalBox();

		// Choices are strings, and the listener compares the chosen item's string form against
		// these same literals.
		Object[] ts = new Object[] { "2", "3", "4", "5", "6", "7", "8", "9", "10" };
		JComboBox tcb = new JComboBox(ts);
		JButton btlvl = new JButton("ok");
		JPanel control = new JPanel();
		control.setLayout(new FlowLayout(FlowLayout.LEFT));
		control.add(tcb);
		control.add(btlvl);
		menu.add(control);

		// All nine views are built up front from the same file, each with the number matching one
		// combo item. A click therefore only switches views and never reloads data.
		JComponent treeview2 = TreeView.demo(infile, label, 2);
		JComponent treeview3 = TreeView.demo(infile, label, 3);
		JComponent treeview4 = TreeView.demo(infile, label, 4);
		JComponent treeview5 = TreeView.demo(infile, label, 5);
		JComponent treeview6 = TreeView.demo(infile, label, 6);
		JComponent treeview7 = TreeView.demo(infile, label, 7);
		JComponent treeview8 = TreeView.demo(infile, label, 8);
		JComponent treeview9 = TreeView.demo(infile, label, 9);
		JComponent treeview10 = TreeView.demo(infile, label, 10);

		// all tree views are kept in the panel; the button only toggles
		// which one is visible
		JPanel dispaly = new JPanel();
		// With a CardLayout, each view is registered under a name and gets the full area of the
		// panel.
		dispaly.setLayout(new CardLayout());
		dispaly.add("treeview2", treeview2);
		dispaly.add("treeview3", treeview3);
		dispaly.add("treeview4", treeview4);
		dispaly.add("treeview5", treeview5);
		dispaly.add("treeview6", treeview6);
		dispaly.add("treeview7", treeview7);
		dispaly.add("treeview8", treeview8);
		dispaly.add("treeview9", treeview9);
		dispaly.add("treeview10", treeview10);

		// Only treeview2 starts visible, matching the combo box's default selection of its first
		// item, "2".
		treeview2.setVisible(true);
		treeview3.setVisible(false);
		treeview4.setVisible(false);
		treeview5.setVisible(false);
		treeview6.setVisible(false);

		treeview7.setVisible(false);
		treeview8.setVisible(false);
		treeview9.setVisible(false);
		treeview10.setVisible(false);
		// The listener reads tcb and the nine views as captured locals, so they must stay
		// effectively final.
		btlvl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The combo box is non-editable and non-empty, so an item is always selected here.
				String selected = tcb.getSelectedItem().toString();
				// Each branch shows one view and hides the other eight. For example, choosing "7"
				// hides treeview2 to treeview6 and treeview8 to treeview10 and shows treeview7. A
				// string matching no branch leaves the views unchanged.
				if (selected.equals("2")) {
					treeview2.setVisible(true);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("3")) {

					treeview2.setVisible(false);
					treeview3.setVisible(true);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("4")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(true);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("5")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(true);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("6")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(true);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("7")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(true);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("8")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(true);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("9")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(true);
					treeview10.setVisible(false);

				} else if (selected.equals("10")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(true);

				}

			}

		});

		// Closing this frame ends the program.
		JFrame frame = new JFrame("Go graph");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.add(menu, BorderLayout.NORTH);
		frame.add(dispaly, BorderLayout.CENTER);

		// pack sizes the frame to the menu's height plus the largest view, because a CardLayout's
		// preferred size is the largest of its cards.
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Get the go graph panel from blastgo program.
	 *
	 * @param filename
	 *            the input filename
	 * @param seqname
	 *            the sequence name
	 * @param infile
	 *            the xml filename
	 */
	public static JPanel getGG(String filename, String seqname, String infile) {
		// Same construction as main, but the result is returned as a panel and no window is
		// created.
		String label = "name";

		String xmlstring = GoBuildPath.getXML(filename, seqname);

		// Writing the file first is required, since each TreeView.demo call below reads infile.
		writefile(infile, xmlstring);

		Box menu = Box.createHorizontalBox();

		// These strings must match the literals tested in the listener below, or that choice would
		// do nothing.
		Object[] ts = new Object[] { "2", "3", "4", "5", "6", "7", "8", "9", "10" };
		JComboBox tcb = new JComboBox(ts);
		JButton btlvl = new JButton("ok");
		JPanel control = new JPanel();
		control.setLayout(new FlowLayout(FlowLayout.LEFT));
		control.add(tcb);
		control.add(btlvl);
		menu.add(control);

		// Nine separate views over the same data, each built with the number of one combo item;
		// building them all here makes this method as costly as nine loads.
		JComponent treeview2 = TreeView.demo(infile, label, 2);
		JComponent treeview3 = TreeView.demo(infile, label, 3);
		JComponent treeview4 = TreeView.demo(infile, label, 4);
		JComponent treeview5 = TreeView.demo(infile, label, 5);
		JComponent treeview6 = TreeView.demo(infile, label, 6);
		JComponent treeview7 = TreeView.demo(infile, label, 7);
		JComponent treeview8 = TreeView.demo(infile, label, 8);
		JComponent treeview9 = TreeView.demo(infile, label, 9);
		JComponent treeview10 = TreeView.demo(infile, label, 10);

		// all tree views are kept in the panel; the button only toggles
		// which one is visible
		JPanel dispaly = new JPanel();
		// All views share this panel's area, and only the one set visible below is meant to show.
		dispaly.setLayout(new CardLayout());
		dispaly.add("treeview2", treeview2);
		dispaly.add("treeview3", treeview3);
		dispaly.add("treeview4", treeview4);
		dispaly.add("treeview5", treeview5);
		dispaly.add("treeview6", treeview6);
		dispaly.add("treeview7", treeview7);
		dispaly.add("treeview8", treeview8);
		dispaly.add("treeview9", treeview9);
		dispaly.add("treeview10", treeview10);

		// Start with the view for "2", which the combo box selects by default.
		treeview2.setVisible(true);
		treeview3.setVisible(false);
		treeview4.setVisible(false);
		treeview5.setVisible(false);
		treeview6.setVisible(false);

		treeview7.setVisible(false);
		treeview8.setVisible(false);
		treeview9.setVisible(false);
		treeview10.setVisible(false);
		// The button, not the combo box, triggers the switch, so changing the selection alone
		// shows nothing new.
		btlvl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Uses the item's string form so it can be compared with the literal choices.
				String selected = tcb.getSelectedItem().toString();
				// Exactly one branch runs per click, turning on the chosen view and turning off
				// the rest.
				if (selected.equals("2")) {
					treeview2.setVisible(true);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("3")) {

					treeview2.setVisible(false);
					treeview3.setVisible(true);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("4")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(true);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("5")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(true);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("6")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(true);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("7")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(true);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("8")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(true);
					treeview9.setVisible(false);
					treeview10.setVisible(false);

				} else if (selected.equals("9")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(true);
					treeview10.setVisible(false);

				} else if (selected.equals("10")) {
					treeview2.setVisible(false);
					treeview3.setVisible(false);
					treeview4.setVisible(false);
					treeview5.setVisible(false);
					treeview6.setVisible(false);

					treeview7.setVisible(false);
					treeview8.setVisible(false);
					treeview9.setVisible(false);
					treeview10.setVisible(true);

				}

			}

		});

		// Despite its name, this is a JPanel; the caller must add it to a container and validate
		// that container to see it.
		JPanel frame = new JPanel();
		frame.setLayout(new BorderLayout());
		frame.add(menu, BorderLayout.NORTH);
		frame.add(dispaly, BorderLayout.CENTER);

		return frame;
	}

	/**
	 * Write the xml datas of the Go graph to the given file.
	 *
	 * @param filename
	 *            the filename to be written.
	 * @param output
	 *            the content to ve write to the file.
	 */
	public static void writefile(String filename, String output) {
		// PrintWriter(File) creates the file or truncates an existing one before writing.
		try {
			// The parent directory must already exist, otherwise opening the writer throws and
			// nothing is written.
			File f = new File(filename);
			PrintWriter pw = new PrintWriter(f);
			// A null output makes this call throw, which is caught and printed like any other
			// failure.
			pw.write(output);
			pw.flush();
			pw.close();
		} catch (Exception e) {
			// Errors are only printed, so callers carry on and later read whatever the file holds,
			// if it exists at all.
			e.printStackTrace();
		}
	}
}
