/*
 * Asks for a thread count, stores it in shared Projectdata fields and closes; static helpers also
 * check and expand E-value strings such as "E-3" and take entries from a TreeMap in key order. The
 * constructor stacks labelled rows in a vertical Box, wires Search and Close, then calls
 * setVisible(true). With modal set to true it returns only after a button or the window close
 * disposes the dialog. Callers then read Projectdata.threadofcriteria and
 * Projectdata.iscriteriapa, and the static helpers share no state with the dialog.
 */
package frame;

import data.CheckCtdata;
import data.Projectdata;
import data.Systeminfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Criteria dialog. Search stores the chosen thread count in Projectdata.threadofcriteria and sets
 * Projectdata.iscriteriapa to true. The flag is false until then, and Close sets it to false, so
 * callers read that flag to learn whether Search ended the dialog.
 */
public class CheckCT extends JDialog {

	private static final long serialVersionUID = 1L;

	public CheckCT(Frame owner, boolean modal) {
		super(owner, modal);
		Projectdata.iscriteriapa = false;

		setTitle("Check criteria");
		JPanel p1 = new JPanel();
		TitledBorder tb = new TitledBorder("Select Parameters");
		p1.setBorder(tb);
		setLayout(new BorderLayout());

		JPanel p11 = new JPanel();
		p11.setLayout(new GridLayout(1, 2));
		p11.add(new JLabel("E value"));
		final JTextField jt = new JTextField(5);
		jt.setText("10");
		p11.add(jt);
		p11.setVisible(false);

		JPanel p12 = new JPanel();
		p12.setLayout(new GridLayout(1, 2));
		p12.add(new JLabel("Word size"));
		String[] s = { "4" };
		final JComboBox cb = new JComboBox(s);
		p12.add(cb);
		p12.setVisible(false);

		JPanel p13 = new JPanel();
		p13.setLayout(new GridLayout(1, 2));
		p13.add(new JLabel("mismatch "));
		String[] s1 = { "0", "<=1", "<=2", "<=3", "<=4" };
		final JComboBox cb1 = new JComboBox(s1);
		p13.add(cb1);

		// tcount is 5, which is below 9, so the nine-entry array is replaced by "1" to "5" and the
		// thread list offers five choices.
		int tcount = 5;
		Object[] ts = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		if (tcount < 9) {
			ArrayList<String> al = new ArrayList<String>();
			for (int i = 1; i <= tcount; i++) {
				al.add(Integer.toString(i));
			}
			ts = al.toArray();
		}
		// Preselects the last mismatch choice, "<=4".
		cb1.setSelectedItem("<=4");
		JPanel p14 = new JPanel();
		p14.setLayout(new GridLayout(1, 2));
		final JComboBox tcb = new JComboBox(ts);
		p14.add(new JLabel("select thread "));
		p14.add(tcb);

		Systeminfo info = Projectdata.info;

		Box pinpjut = Box.createVerticalBox();
		pinpjut.add(p11);
		pinpjut.add(Box.createVerticalStrut(10));
		pinpjut.add(p12);
		pinpjut.add(Box.createVerticalStrut(10));
		pinpjut.add(p14);
		pinpjut.add(Box.createVerticalStrut(10));

		final JLabel msg = new JLabel();
		msg.setForeground(Color.red);
		msg.setVisible(false);

		JButton bt = new JButton("Search");
		bt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				String input = jt.getText();
				boolean check = true;
				String evalue = "";
				evalue = input;
				String strmismatch = cb1.getSelectedItem().toString();
				// Removing "<=" and trimming turns "<=2" into "2", and "0" stays "0", so parseInt
				// always gets a single digit.
				strmismatch = strmismatch.replaceAll("<=", "").trim();
				int mismatch = Integer.parseInt(strmismatch);
				int wordsize = Integer.parseInt(cb.getSelectedItem().toString());
				String nothread = tcb.getSelectedItem().toString();
				if (check) {
					// Every thread item is a decimal string, so this parse cannot fail; choosing
					// "3" stores 3.
					int no = Integer.parseInt(nothread);
					Projectdata.threadofcriteria = no;// Keep data for use by
														// other actions
					Projectdata.iscriteriapa = true;
					// Disposing releases a modal caller.
					dispose();
				} else {
					msg.setText("* Please input > 0 ");
					msg.setVisible(true);
				}
			}

		});
		JPanel pbutton = new JPanel();
		JButton btclose = new JButton("Close");
		pbutton.add(bt);
		pbutton.add(btclose);
		pinpjut.add(pbutton);
		btclose.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				Projectdata.iscriteriapa = false;
				dispose();
			}

		});
		JTextField jtf = new JTextField("Default thread is 2 ,by number of cpu");
		jtf.setEditable(false);

		p1.setLayout(new BorderLayout());
		JPanel ptmp = new JPanel();
		ptmp.add(pinpjut);
		p1.add(ptmp, BorderLayout.CENTER);
		p1.add(jtf, BorderLayout.SOUTH);

		add(p1, BorderLayout.CENTER);
		add(msg, BorderLayout.SOUTH);

		setSize(300, 300);
		setLocationByPlatform(true);
		// Closing from the title bar disposes without changing the flag, so it keeps the false set
		// in the constructor and reads the same as Close.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// For a modal dialog this call blocks until dispose, which is why both button handlers end
		// with dispose.
		setVisible(true);

	}

	/**
	 * Test harness: each click on the button opens a new modal dialog owned by the frame.
	 */
	public static void main(String[] args) {

		final JFrame f = new JFrame();
		f.setLayout(new FlowLayout());
		JButton bt = new JButton("test");
		bt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				new CheckCT(f, true);

			}
		});
		f.add(bt);
		f.setSize(200, 100);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Accepts only strings that split on "-" into exactly two parts, with the first "e" or "E"
	 * after trimming and the second an int. "E-3" passes and "1e-3" fails on "1e". "E-" fails
	 * because split drops the trailing empty part and leaves one part, and "E--3" fails with three
	 * parts.
	 */
	public static Boolean checkevalue(String value) {
		Boolean check = true;
		String[] sectionevalue = value.split("-");
		if (sectionevalue.length != 2) {
			check = false;
		} else {
			String firstsection = sectionevalue[0].trim();
			String secondvalue = sectionevalue[1].trim();
			if (!firstsection.equals("e") && !firstsection.equals("E"))
				check = false;
			try {
				Integer.parseInt(secondvalue);
			} catch (Exception e) {
				check = false;
			}
		}

		return check;
	}

	/**
	 * Expects a value that passed checkevalue, and throws if there is no "-". For "E-3" the count
	 * is 3, giving "0." plus two zeros plus "1", so "0.001". Counts of 0 or 1 both give "0.1".
	 */
	public static String convertevalue(String value) {
		StringBuffer sb = new StringBuffer();
		String[] sectionevalue = value.split("-");
		String secondvalue = sectionevalue[1].trim();
		int count = Integer.parseInt(secondvalue);
		sb.append("0.");
		for (int i = 0; i < count - 1; i++) {
			sb.append("0");
		}
		sb.append("1");
		return sb.toString();
	}

	/**
	 * Removes up to tselect entries from the caller's map in ascending key order and returns their
	 * values in that order, so the map is changed. With keys "a", "b", "c" and tselect 2, the list
	 * holds the values of "a" and "b" and only "c" remains. A map that runs out gives a shorter
	 * list, and tselect of zero or less gives an empty one. Keys compare as strings, so "10" comes
	 * before "9".
	 */
	public static ArrayList<CheckCtdata> getSq(TreeMap<String, CheckCtdata> tm,
			int tselect) {
		ArrayList<CheckCtdata> list = new ArrayList<CheckCtdata>();
		for (int i = 0; i < tselect; i++) {
			if (tm.size() > 0) {
				String key = tm.firstKey();
				list.add(tm.get(key));
				tm.remove(key);
			}
		}
		return list;
	}

}
