/*
 * Shows a list of sequences in a read-only, sortable table and lets the user save them to a text
 * file. Each row takes a constant first cell, name, strand and detail, and when a sequence has a
 * marked range, the detail becomes HTML with each letter in that range coloured. The save button
 * walks the same list again on each click and writes a header line and sequence per entry, marking
 * the range with "(start)" and "(stop)". The list is kept by reference, so the save reflects its
 * contents at click time, while the table reflects them at construction.
 */
package frame;

import cellRender.DefaultGrayTableCellRenderer;
import cellRender.JLabelMapSqname;
import cellRender.JLabelSortRender;
import cellRender.StrandRenderer;

import data.Projectdata;
import data.Sequencedata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class ShowSequences extends JPanel {

	JScrollPane sp;
	JTable table;
	/**
	 * Read again by the save button on every click.
	 */
	ArrayList<Sequencedata> datas;

	public JTable getTable() {
		return table;
	}

	public JScrollPane getSp() {
		return sp;
	}

	public ShowSequences(ArrayList<Sequencedata> datas) {
		DefaultTableModel model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		this.datas = datas;

		table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setAutoCreateRowSorter(true);
		model.addColumn("");
		model.addColumn("Sequence name");
		model.addColumn("Strand");
		model.addColumn("Detail");
		table.getColumnModel().getColumn(0)
				.setCellRenderer(new JLabelSortRender());
		table.getColumnModel().getColumn(1)
				.setCellRenderer(new JLabelMapSqname());
		table.getColumnModel().getColumn(2).setCellRenderer(new StrandRenderer());
		table.getColumnModel().getColumn(3)
		.setCellRenderer(new DefaultGrayTableCellRenderer());
		for (Sequencedata data : datas) {
			Vector<Object> r1 = new Vector<Object>();
			// Every row gets the same "1" in the first column.
			r1.addElement("1");
			r1.addElement(data.getName());
			r1.addElement(data.getStrand());
			// Upper-cased for display only; the saved file uses the sequence as returned.
			String detail = data.getexportsq().toUpperCase();
			// In the table, positions pre_start..pre_stop inclusive are coloured, shifted down
			// by one as in the export. Both values must parse as integers.
			if (data.isIshlpos()) {
				int start = Integer.parseInt(data.getPre_start()) - 1;
				int stop = Integer.parseInt(data.getPre_stop()) - 1;
				String tmp = data.getexportsq().toUpperCase();
				StringBuffer sb = new StringBuffer();
				sb.append("<html>");
				// Example: "ACGUA" with pre_start 2 and pre_stop 3 gives start 1 and stop 2, so C
				// and G are coloured and A, U and A stay plain.
				for (int i = 0; i < tmp.length(); i++) {
					if (i >= start && i <= stop) {
						String color = "blue";
						// A is red, G green, C the hex colour #660000, and U or any other letter
						// blue.
						if (tmp.charAt(i) == 'A') {
							color = "red";
						}
						if (tmp.charAt(i) == 'U') {
							color = "blue";
						}
						if (tmp.charAt(i) == 'G') {
							color = "green";
						}
						if (tmp.charAt(i) == 'C') {
							color = "#660000";
						}
						sb.append("<font color='" + color + "'>"
								+ tmp.charAt(i) + "</font>");
					} else {
						sb.append(tmp.charAt(i));
					}
				}
				sb.append("</html>");
				detail = sb.toString();
			}
			r1.addElement(detail);
			model.addRow(r1);
		}
		this.setLayout(new BorderLayout());
		sp = new JScrollPane(table);
		JPanel menu = new JPanel();
		menu.setLayout(new FlowLayout(FlowLayout.LEFT));
		TitledBorder tb = new TitledBorder(LineBorder.createGrayLineBorder(),
				"Operation");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		// Icon-only save button sized to its image.
		final JButton btsave = new JButton();
		btsave.setToolTipText("Save sequences");
		ImageIcon ic = new ImageIcon("images"
				+ System.getProperty("file.separator") + "save_project.gif");
		btsave.setPreferredSize(new Dimension(ic.getIconWidth(), ic
				.getIconHeight()));
		btsave.setIcon(ic);
		btsave.setBorderPainted(false);
		btsave.setFont(Projectdata.fnornmal);
		btsave.setBackground(Color.white);
		menu.add(btsave);
		btsave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The chooser opens in the project's folder under Projectdata.projectpath.
				JFileChooser jf = new JFileChooser(Projectdata.projectpath
						+ System.getProperty("file.separator")
						+ Projectdata.projectname
						+ System.getProperty("file.separator"));
				PreFoldingdes.setFileChooserFont(jf.getComponents());
				int r = jf.showDialog(null, "Save");
				if (r == JFileChooser.APPROVE_OPTION) {
					StringBuffer sb = new StringBuffer();
					for (Sequencedata data : datas) {
						String shortname = data.getName() + "-"
								+ data.getStrand();
						// The joined name can't be empty because of the "-", so the first
						// character can always be tested; a leading '>' is dropped so the header
						// written below doesn't begin with two.
						if (shortname.trim().charAt(0) == '>') {

							shortname = shortname.substring(1,
									shortname.length());
						}
						// The full name is looked up from Projectdata.sm by the plain sequence
						// name, not the joined one.
						String fullname = Sequencedata.getFullname(Projectdata.sm,
								data.getName());
						String cmp = data.getexportsq();
						if (data.isIshlpos()) {
							int start = Integer.parseInt(data.getPre_start())
									- 1;
							int stop = Integer.parseInt(data.getPre_stop()) - 1;
							StringBuffer newsb = new StringBuffer();
							// "(start)" goes before the start letter and "(stop)" after the stop
							// letter, so "ACGUA" with start 1 and stop 2 becomes
							// "A(start)CG(stop)UA"; when start equals stop, only "(start)" is
							// written.
							for (int i = 0; i < cmp.length(); i++) {
								if (i == start) {
									newsb.append("(start)");
									newsb.append(cmp.charAt(i));
								} else if (i == stop) {
									newsb.append(cmp.charAt(i));
									newsb.append("(stop)");
								} else {
									newsb.append(cmp.charAt(i));
								}
							}
							cmp = newsb.toString();
						}
						// Each entry is a ">" line with the short name and the full name in
						// brackets, then the sequence on its own line.
						String msg = ">" + shortname + " (" + fullname + ")\n"
								+ cmp + "\n";
						sb.append(msg);
					}
					boolean exprt = true;
					try {
						File f = jf.getSelectedFile();
						// println adds one more line break after the last entry.
						PrintWriter pw = new PrintWriter(f);
						pw.println(sb.toString());
						pw.close();
					} catch (Exception e) {
						exprt = false;
					}
					if (exprt) {
						JOptionPane.showMessageDialog(null,
								"Export complete.");
					} else {
						JOptionPane.showMessageDialog(null,
								"Error while export", "Error",
								JOptionPane.ERROR_MESSAGE);
					}

				}

			}
		});
		this.add(menu, BorderLayout.NORTH);
		this.add(sp, BorderLayout.CENTER);
	}

	/**
	 * Runs an empty table alone in a 300 by 300 window.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		ArrayList<Sequencedata> al = new ArrayList<Sequencedata>();
		f.add(new ShowSequences(al));
		f.setSize(300, 300);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
}
