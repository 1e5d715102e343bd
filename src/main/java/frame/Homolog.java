/*
 * Modal dialog that collects settings for a homolog search of the current sequence set against
 * chosen miRBase mature miRNAs and publishes them through static fields of Projectdata. The
 * constructor builds every panel, wires the listeners and shows the dialog last, so with modal
 * true it blocks until Search or Cancel disposes it. Search first reads the sequence status file
 * to enforce the SCAN size limit, then checks the miRNA selection and the E-value with checkevalue
 * before packing all choices into a Homologdata. Cancel and the window close button only dispose,
 * leaving Projectdata as it was.
 */
package frame;

import bean.Helpclass;
import bean.MiRNADB;

import cellRender.TooltipPictureRenderAddon;

import data.Homologdata;
import data.Projectdata;
import data.ScanSummarydata;
import data.Systeminfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class Homolog extends JDialog {
	private static final long serialVersionUID = 1L;
	JLabel err;

	public Homolog(Frame owner, boolean modal) {
		super(owner, modal);
		try {
			// Sets Nimbus through UIManager before any component is built so this dialog's widgets
			// use it; the setting is global, so windows created later use it too.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (Exception e) {
			// If Nimbus is not available, the default look and feel stays.
		}
		setTitle("Homolog search");
		// pheader
		JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ImageIcon icon = new ImageIcon("images" + System.getProperty("file.separator") + "homolog_search.gif");
		JLabel lbheader = new JLabel("Homolog search");
		headerPanel.add(lbheader);
		headerPanel.add(new JLabel(icon));
		headerPanel.setBackground(Color.white);
		headerPanel.setBorder(new TitledBorder(""));

		// pparam
		JPanel paramPanel = new JPanel();
		TitledBorder tb = new TitledBorder("Homolog search parameters");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		paramPanel.setBorder(tb);
		setLayout(new BorderLayout());
		final JPanel evaluePanel = new JPanel();
		evaluePanel.setLayout(new GridLayout(1, 2));
		JLabel evalue = new JLabel("E value");
		evalue.setFont(Projectdata.fnornmal);
		evaluePanel.add(evalue);
		final JTextField evalueField = new JTextField(5);
		evalueField.setText("10");
		evaluePanel.add(evalueField);

		JPanel methodPanel = new JPanel();
		methodPanel.setLayout(new GridLayout(1, 2));
		methodPanel.add(new JLabel("Search method"));
		// Item text doubles as the method name: the listener and Search compare against "SCAN",
		// and the chosen text is stored as is in Homologdata.
		String[] methods = new String[] { "BLAST + SCAN", "SCAN" };
		JComboBox methodBox = new JComboBox(methods);
		methodPanel.add(methodBox);

		// libraryPanel
		ArrayList<MiRNADB> almdb = Projectdata.getSelectMirnaPlant("miRBase", true);
		// Maps each display label, the name plus its count in parentheses, to the MiRNADB value;
		// Search turns selected labels back into values through this map, so two entries with the
		// same label keep only the later value.
		TreeMap<String, String> mirnamapvalue = new TreeMap<String, String>();
		ArrayList<String> namelist = new ArrayList<String>();
		for (MiRNADB miRNADB : almdb) {
			String key = miRNADB.getName() + " (" + miRNADB.getNumber() + ")";
			namelist.add(key);
			mirnamapvalue.put(key, miRNADB.getValue());
		}
		// Sorting affects display order only; the map lookup does not depend on it.
		Collections.sort(namelist);
		final JPanel pSelectPlant = new JPanel(new BorderLayout());
		String[] selections = namelist.toArray(new String[] {});
		final JList list = new JList(selections);
		pSelectPlant.add(new JLabel("Source mature miRNAs from miRBase"), BorderLayout.NORTH);
		pSelectPlant.add(new JScrollPane(list), BorderLayout.CENTER);

		// Only hides or shows the E-value row; the field's text is still validated and stored when
		// SCAN is chosen.
		methodBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox jcb = (JComboBox) e.getSource();
				String svalue = jcb.getSelectedItem().toString().trim();
				if (svalue.equals("SCAN")) {
					evaluePanel.setVisible(false);
				} else {
					evaluePanel.setVisible(true);
				}
			}

		});

		JPanel mismatchPanel = new JPanel();
		mismatchPanel.setLayout(new GridLayout(1, 2));
		JLabel mismatch = new JLabel("Allowed number of mismatches ");
		mismatch.setIcon(Projectdata.getICNotic());
		mismatch.setToolTipText(TooltipPictureRenderAddon
				.makettmultiline("The maximum number of allowed mismatches between a known mature miRNA sequence \nand its homolog on an input nucleotide sequence"));
		mismatch.setFont(Projectdata.fnornmal);
		mismatchPanel.add(mismatch);
		Object[] mismatchItems = new Object[] { "0", "<=1", "<=2", "<=3", "<=4" };

		JComboBox mismatchBox = new JComboBox(mismatchItems);
		mismatchBox.setFont(Projectdata.fnornmal);
		mismatchPanel.add(mismatchBox);

		// Offers 1 up to the reported CPU count when that is below 9, e.g. 4 gives choices 1 to 4;
		// otherwise the fixed list 1 to 9 stays.
		int tcount = Integer.parseInt(new Systeminfo().getCpunum());
		Object[] threadItems = new Object[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		if (tcount < 9) {
			ArrayList<String> threads = new ArrayList<String>();
			for (int i = 1; i <= tcount; i++) {
				threads.add(Integer.toString(i));
			}
			threadItems = threads.toArray();
		}

		// Defaults to the most permissive choice, four mismatches.
		mismatchBox.setSelectedItem("<=4");

		JPanel threadPanel = new JPanel();
		threadPanel.setLayout(new GridLayout(1, 2));
		JComboBox threadBox = new JComboBox(threadItems);
		threadBox.setFont(Projectdata.fnornmal);
		JLabel thread = new JLabel("Number of processors ");
		thread.setFont(Projectdata.fnornmal);
		threadPanel.add(thread);
		threadPanel.add(threadBox);
		Box pinpjut = Box.createVerticalBox();
		pinpjut.add(methodPanel);
		pinpjut.add(Box.createVerticalStrut(10));
		pinpjut.add(pSelectPlant);
		pinpjut.add(Box.createVerticalStrut(10));
		pinpjut.add(evaluePanel);
		pinpjut.add(Box.createVerticalStrut(10));
		pinpjut.add(mismatchPanel);
		pinpjut.add(Box.createVerticalStrut(10));
		pinpjut.add(threadPanel);
		pinpjut.add(Box.createVerticalStrut(10));
		final JLabel msg = new JLabel();
		msg.setForeground(Color.red);
		msg.setVisible(false);
		JButton bt = new JButton("Search");
		bt.setFont(Projectdata.fnornmal);
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Status file of the current sequence set in the sequence folder; its sequence
				// count decides whether SCAN may run.
				String filename = Projectdata.getPathSep("sequence") + Projectdata.sequencename + ".status";
				ScanSummarydata ssdata = new ScanSummarydata();
				ssdata.load(filename);
				int sqsize = ssdata.getNumberofseq();
				String searchmethod = methodBox.getSelectedItem().toString();
				// SCAN is refused above 1000 sequences: 1001 shows the warning and keeps the
				// dialog open, while exactly 1000 proceeds; BLAST + SCAN has no such limit.
				if (searchmethod.equals("SCAN") && sqsize > 1000) {
					JOptionPane
							.showMessageDialog(
									null,
									"The scan method limits number of input sequences to be less "
											+ "than or equal to 1000 for performance purpose.",
									"Warning", JOptionPane.WARNING_MESSAGE);
				} else {

					boolean checkpass = false;
					int count = 0;
					// Counts selected rows; any nonzero count lets the search proceed, zero shows
					// the warning below and returns.
					for (int i = 0; i < list.getModel().getSize(); i++) {
						boolean ischeck = list.isSelectedIndex(i);
						if (ischeck) {
							count++;
						}
					}
					if (count != 0) {
						checkpass = true;
					}
					if (checkpass) {
						boolean check = true;
						String input = evalueField.getText();
						String evalue = "";
						// The E-value passes when Helpclass.isIntNumber accepts it or checkevalue
						// accepts a form like 1e-5; on failure check stays false, the warning
						// shows and nothing is stored, though the remaining fields are still
						// parsed.
						if (!Helpclass.isIntNumber(input) && !checkevalue(input)) {
							check = false;
							JOptionPane.showMessageDialog(null, "Please check E-value (<100)", "Warning",
									JOptionPane.WARNING_MESSAGE);
						} else {
							if (checkevalue(input)) {
								evalue = convertevalue(input);
							} else {
								evalue = input;
							}
						}
						String strmismatch = mismatchBox.getSelectedItem().toString();
						// Strips the prefix so "<=3" becomes 3 and "0" stays 0.
						strmismatch = strmismatch.replaceAll("<=", "").trim();
						int mismatch = Integer.parseInt(strmismatch);
						// Word size is fixed at 4; no control sets it.
						int wordsize = 4;
						String nothread = threadBox.getSelectedItem().toString();
						if (check) {
							Homologdata hm = new Homologdata();
							hm.setEvalue(evalue);
							hm.setMismatch(mismatch);
							hm.setWordsize(wordsize);
							hm.setNothread(nothread);
							hm.setSearchmethod(searchmethod);
							StringBuffer sb = new StringBuffer();
							// Appends the mapped value of each selected label followed by a #, so
							// values A and B become "A#B#".
							Object[] seleceted = list.getSelectedValues();
							for (Object object : seleceted) {
								String mirnavalue = mirnamapvalue.get(object.toString().trim());
								sb.append(mirnavalue + "#");
							}
							hm.setMirnaselectedlist(sb.toString());
							// The flag and the data are set only after every check passed;
							// warnings and early returns leave both unchanged.
							Projectdata.isloadhomologdata = true;
							Projectdata.homologdata = hm;
							// The dialog is disposed, and the caller reads
							// Projectdata.homologdata. If validation fails, the dialog stays open.
							dispose();
						}
					} else {
						JOptionPane.showMessageDialog(null, "Please select at least a plant to proceed", "Warning",
								JOptionPane.WARNING_MESSAGE);
						return;
					}
				}

			}
		});
		JPanel pbutton = new JPanel();
		JButton btclose = new JButton("Cancel");
		btclose.setFont(Projectdata.fnornmal);
		pbutton.add(bt);
		pbutton.add(btclose);
		err = new JLabel("Check E-value (<100)");
		err.setFont(Projectdata.fnornmal);
		err.setForeground(Color.red);
		err.setVisible(false);
		pbutton.add(err);
		pinpjut.add(pbutton);

		btclose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		paramPanel.setLayout(new BorderLayout());

		JPanel ptmp = new JPanel();
		ptmp.add(pinpjut);
		paramPanel.add(ptmp, BorderLayout.CENTER);

		add(headerPanel, BorderLayout.NORTH);
		add(paramPanel, BorderLayout.CENTER);
		add(msg, BorderLayout.SOUTH);
		pack();
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Helpclass.enterPressesWhenFocused(bt);
		// Moves focus to Search once the window is open, since a focus request before display does
		// not take effect.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				bt.requestFocus();
			}
		});
		// Shown last, after pack and all listeners; for a modal dialog this call blocks the
		// constructor until dispose.
		setVisible(true);

	}

	/**
	 * Standalone harness: each click on test opens a new modal dialog over an empty frame.
	 */
	public static void main(String[] args) {
		final JFrame f = new JFrame();
		f.setLayout(new FlowLayout());
		JButton bt = new JButton("test");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new Homolog(f, true);
			}
		});
		f.add(bt);
		f.setSize(200, 100);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Accepts only an integer mantissa, an e or E, one hyphen and an integer exponent: "1e-5"
	 * splits into "1e" and "5" and passes, "1.5e-3" fails on the mantissa, and "1e-" fails because
	 * split drops the trailing empty part and leaves one section; input with no hyphen or several
	 * returns false.
	 */
	public static Boolean checkevalue(String value) {
		Boolean check = true;
		String[] sectionevalue = value.split("-");
		if (sectionevalue.length != 2) {
			check = false;
		} else {
			String firstsection = sectionevalue[0];
			String secondvalue = sectionevalue[1];

			try {
				// An empty first section, as in "-5", makes charAt throw, which the outer catch
				// turns into false.
				String echeck = firstsection.charAt(firstsection.length() - 1) + "";
				if (echeck.equals("e") || echeck.equals("E")) {
					try {
						String numbe = firstsection.substring(0, firstsection.length() - 1);
						@SuppressWarnings("unused")
						int valn = Integer.parseInt(numbe);
					} catch (Exception e) {
						check = false;
					}
				} else {
					check = false;
				}
			} catch (Exception e) {
				check = false;
			}

			// The exponent is checked even when the mantissa already failed; any failure leaves
			// check false.
			try {
				@SuppressWarnings("unused")
				int n = Integer.parseInt(secondvalue);
			} catch (Exception e) {
				check = false;
			}
		}

		return check;
	}

	public static String convertevalue(String value) {
		return value;
	}

}
