package dravenor;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import listener.GGListener;
import listener.NewGGListener;

/**
 * Prefuse application for displaying a graph of the results from blastgo
 * program.
 */
public class DemoGG {

	public static void main(String[] args) {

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
		String label = "name";
		// c, p and f are read from GoBuildPath only after getXML has run.
		String xmlstring = GoBuildPath.getXML(filename, seqname);
		int maxpath = GoBuildPath.maxpath;
		int c = GoBuildPath.c;
		int p = GoBuildPath.p;
		int f = GoBuildPath.f;
		// For example, c=3, p=5, f=2 gives "[  C : 3  P: 5  F: 2  ]".
		String cpfmsg = new StringBuilder().append("[  C : ").append(c).append("  P: ").append(p).append("  F: ").append(f).append("  ]").toString();

		// infile is overwritten here before TreeView.demo and both listeners are handed the same
		// path.
		writefile(infile, xmlstring);

		Box menu = Box.createHorizontalBox();

		ArrayList<String> al = new ArrayList();
		al.add("All");
		al.add("level-by-level");
		Object[] ts = al.toArray();
		JComboBox tcb = new JComboBox(ts);
		tcb.setFont(Projectdata.fnornmal);
		// "All" is the default, matching the single view built below.
		tcb.setSelectedItem("All");
		JButton btlvl = new JButton("view");
		btlvl.setFont(Projectdata.fnornmal);
		JPanel control = new JPanel();
		control.setLayout(new FlowLayout(FlowLayout.LEFT));
		control.add(tcb);
		control.add(btlvl);

		JComponent treeview2 = TreeView.demo(infile, label, 20);
		JPanel dispaly = new JPanel();
		dispaly.setLayout(new BorderLayout());
		dispaly.add(treeview2, BorderLayout.CENTER);

		// The outer panel exists before GGListener is built because the listener takes it as an
		// argument.
		JPanel frame = new JPanel();

		GGListener gglistener = new GGListener(treeview2, frame, tcb, infile, label, menu);
		btlvl.addActionListener(gglistener);

		NewGGListener newgg = new NewGGListener(tcb, infile, label);
		JButton opennew = new JButton("Open in new window");
		opennew.setFont(Projectdata.fnornmal);
		opennew.addActionListener(newgg);
		control.add(opennew);

		control.add(new JLabel(cpfmsg));

		menu.add(control);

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
		// Failures are printed, not thrown, so getGG carries on with whatever infile already
		// holds.
		try {
			File f = new File(filename);
			PrintWriter pw = new PrintWriter(f);
			pw.write(output);
			pw.flush();
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
