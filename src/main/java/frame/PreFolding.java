/*
 * Collects settings for folding precursor sequences in a modal dialog: a thread count capped by
 * the CPU count, optional BLASTX and BLASTN filters each with an E-value and a database, and three
 * UNAFold parameters. The constructor builds every panel, wires the listeners and then shows the
 * dialog, so it returns only once the dialog is disposed. The Fold button checks the inputs and,
 * if they pass, fills a Foldingdata, publishes it through the static Projectdata fields and closes
 * the dialog. getSq is a separate helper that takes up to a given number of entries off a sorted
 * map in key order.
 */
package frame;

import bean.CheckDbInstall;
import bean.Helpclass;

import cellRender.TooltipPictureRenderAddon;

import data.Foldingdata;
import data.PreFolddata;
import data.Projectdata;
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
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PreFolding extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Because setVisible(true) is the last step and the dialog can be modal, a modal caller blocks
	 * inside this constructor until Fold or Cancel disposes it, and can then read
	 * Projectdata.prefd.
	 */
	public PreFolding(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("Precursor miRNA folding");
		setLayout(new BorderLayout());
		// title
		JPanel prenamep = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ImageIcon icoinfo = new ImageIcon("images" + System.getProperty("file.separator") + "folding_pre.gif");
		JLabel lbheader = new JLabel("Precursor miRNA folding");
		prenamep.add(lbheader);
		prenamep.add(new JLabel(icoinfo));
		prenamep.setBackground(Color.white);
		prenamep.setBorder(new TitledBorder(""));

		add(prenamep, "North");

		Box pall = Box.createVerticalBox();
		JPanel pcontroll = new JPanel();
		pall.setBorder(new TitledBorder(""));
		// select thread
		int count = 0;
		Systeminfo ssinfo = new Systeminfo();
		// getCpunum must return decimal digits, because Integer.parseInt throws
		// NumberFormatException otherwise.
		count = Integer.parseInt(ssinfo.getCpunum());

		Object[] threadItems = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		// The fixed list of nine is replaced by 1..count when fewer CPUs are reported: count 4
		// gives "1".."4", count 12 keeps "1".."9", and count 0 gives an empty combo box.
		if (count < 9) {
			ArrayList<String> al = new ArrayList<String>();
			for (int i = 1; i <= count; i++) {
				al.add(Integer.toString(i));
			}
			threadItems = al.toArray();
		}
		JComboBox cb = new JComboBox(threadItems);
		cb.setFont(Projectdata.fnornmal);
		pcontroll.add(Box.createHorizontalStrut(40));
		JLabel thread = new JLabel("Number of threads to run ");
		thread.setFont(Projectdata.fnornmal);
		pcontroll.add(thread);
		pcontroll.setLayout(new FlowLayout(FlowLayout.LEFT));
		pcontroll.add(cb);

		JButton bt = new JButton("Fold");
		bt.setFont(Projectdata.fnornmal);
		pcontroll.add(bt);
		JButton btc = new JButton("Cancel");
		btc.setFont(Projectdata.fnornmal);
		btc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
		});
		pcontroll.add(btc);
		JLabel msgerr = new JLabel("Please input parameter");
		msgerr.setFont(Projectdata.fnornmal);
		msgerr.setForeground(Color.red);
		msgerr.setVisible(false);
		pcontroll.add(msgerr);

		
		JPanel pcb1 = new JPanel();
		pcb1.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The BLASTX checkbox decides whether a BLASTX filter is requested, and its listener below
		// ties the database combo box to it.
		final JCheckBox cb1 = new JCheckBox();

		JLabel labelcb1 = new JLabel("BLASTX	");
		labelcb1.setIcon(Projectdata.getICNotic());
		labelcb1.setToolTipText(TooltipPictureRenderAddon.makettmultiline("Input sequences with homolog mature miRNA will be searched against the specified" +
				" protein database \n(e.g. UniProt/SwissProt) using BLASTX with the specified E-value (default <= e-20) to remove possible protein coding sequences."));
		labelcb1.setFont(Projectdata.fnornmal);
		
		pcb1.add(Box.createHorizontalStrut(40));
		pcb1.add(cb1);
		pcb1.add(labelcb1);
		JPanel evaluePanel1 = new JPanel();
		evaluePanel1.setLayout(new GridLayout(1, 2));
		JLabel evalue = new JLabel("E-value");
		evalue.setFont(Projectdata.fnornmal);
		evaluePanel1.add(evalue);
		final JTextField jt = new JTextField(5);
		jt.setText("1e-20");
		evaluePanel1.add(jt);
		pcb1.add(evaluePanel1);

		JPanel dbPanel1 = new JPanel();
		dbPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel dbLabel1 = new JLabel("	against database	");
		dbLabel1.setFont(Projectdata.fnornmal);
		pcb1.add(dbLabel1);
		Object[] blastxItems = { "UniProt/Swiss-Prot", "UniProt/Swiss-Prot (Plants only)", "UniProt/TrEMBL (Plants only)" };
		CheckDbInstall cdbins = new CheckDbInstall();
		// When none of the three UniProt databases is reported as installed, the checkbox is
		// disabled and the combo box keeps the default display names. Otherwise it lists whatever
		// CheckDbInstall returns.
		if (cdbins.getUniprot_sprot() || cdbins.getUniprot_sprot_plant() || cdbins.getUniprot_sprot_trembl()) {
			blastxItems = cdbins.getListBLASTX();
		} else {
			cb1.setEnabled(false);
		}
		final JComboBox cb11 = new JComboBox(blastxItems);
		cb11.setFont(Projectdata.fnornmal);
		pcb1.add(cb11);
		// The combo box starts disabled and is enabled only while its checkbox is ticked, so a
		// database can be picked only for a filter that is switched on.
		cb11.setEnabled(false);
		cb1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
				boolean selected = abstractButton.getModel().isSelected();
				if (selected) {
					cb11.setEnabled(true);
				} else {
					cb11.setEnabled(false);
				}
			}
		});

		final JPanel pcb2 = new JPanel();
		pcb2.setLayout(new FlowLayout(FlowLayout.LEFT));
		final JCheckBox cb2 = new JCheckBox();

		JLabel labelcb2 = new JLabel("BLASTN	");
		labelcb2.setIcon(Projectdata.getICNotic());
		labelcb2.setToolTipText(TooltipPictureRenderAddon.makettmultiline("Input sequences with homolog mature miRNA will be searched against the specified non-coding RNA database " +
				"\n(e.g. Rfam) using BLASTN with the specified E-value (default <= e-8) to remove non-coding RNAs that are not miRNAs"));
		labelcb2.setFont(Projectdata.fnornmal);
		
		pcb2.add(Box.createHorizontalStrut(40));
		pcb2.add(cb2);
		pcb2.add(labelcb2);
		JPanel evaluePanel2 = new JPanel();
		evaluePanel2.setLayout(new GridLayout(1, 2));
		JLabel evalue1 = new JLabel("E-value");
		evalue1.setFont(Projectdata.fnornmal);
		evaluePanel2.add(evalue1);
		final JTextField jt1 = new JTextField(5);
		jt1.setText("1e-8");
		evaluePanel2.add(jt1);
		pcb2.add(evaluePanel2);
		JPanel dbPanel2 = new JPanel();
		dbPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel dbLabel2 = new JLabel("	against database	");
		dbLabel2.setFont(Projectdata.fnornmal);
		pcb2.add(dbLabel2);
		Object[] blastnItems = { "Rfam" };
		// A fresh CheckDbInstall is used for the Rfam check. The BLASTN checkbox is disabled when
		// Rfam is not installed.
		cdbins = new CheckDbInstall();
		if (cdbins.getRfam()) {
			blastnItems = cdbins.getListBLASTN();
		} else {
			cb2.setEnabled(false);
		}

		final JComboBox cb21 = new JComboBox(blastnItems);
		cb21.setFont(Projectdata.fnornmal);
		pcb2.add(cb21);
		cb21.setEnabled(false);
		cb2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
				boolean selected = abstractButton.getModel().isSelected();
				if (selected) {
					cb21.setEnabled(true);
				} else {
					cb21.setEnabled(false);
				}
			}
		});

		 
		 // This label is never shown. It only supplies the default label background colour that
		 // the UNAFold labels below reuse.
		 JLabel test= new JLabel();
		 Color clr = test.getBackground();
		 test.getFont();
		
		
		  JPanel unafoldRow1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		  unafoldRow1.add(Box.createHorizontalStrut(20)); final JTextField tempField = new JTextField(3);
		  tempField.setText("37");
		  JLabel tempLabel = new JLabel("Temperature                                         "); 
		  tempLabel.setIcon(Projectdata.getICNotic()); 
		  tempLabel.setToolTipText(TooltipPictureRenderAddon.makettmultiline("UNAFold parameter: folding temperature."));
		  tempLabel.setFont(Projectdata.fnornmal);
		  tempLabel.setBackground(clr);
		  tempLabel.setBorder(null);
		  unafoldRow1.add(tempLabel);
		  unafoldRow1.add(tempField);
		  
		  JPanel unafoldRow2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		  unafoldRow2.add(Box.createHorizontalStrut(20)); final JTextField distField =
		  new JTextField(3); distField.setText("3000"); JLabel distLabel = new
		  JLabel("Maximum basepair distance             ");
		  distLabel.setIcon(Projectdata.getICNotic());
		  distLabel.setToolTipText(TooltipPictureRenderAddon.makettmultiline("UNAFold parameter: if specified, the pairing between bases will be allowed only within " +
		  							"\na certain distance of one another (>=0, default is no limit).")); 
		  distLabel.setFont(Projectdata.fnornmal);
		  distLabel.setBackground(clr);
		  distLabel.setBorder(null);
		  unafoldRow2.add(distLabel);
		  unafoldRow2.add(distField);
		  
		  JPanel unafoldRow3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		  unafoldRow3.add(Box.createHorizontalStrut(20));
		  final JTextField loopField = new JTextField(3);
		  loopField.setText("30"); 
		  JLabel loopLabel = new JLabel("Maximum bulge/interior loop size     ");
		  loopLabel.setToolTipText(TooltipPictureRenderAddon.makettmultiline("UNAFold parameter: the maximum interior or bulge loop size " +
		  		"\nallowed within the structure (>= 0, default is 30)."));
		  loopLabel.setIcon(Projectdata.getICNotic());
		  loopLabel.setFont(Projectdata.fnornmal);
		  loopLabel.setBackground(clr);
		  loopLabel.setBorder(null);
		  unafoldRow3.add(loopLabel);
		  unafoldRow3.add(loopField);
		 
		  
		  Box unafoldBox = Box.createVerticalBox();
		  TitledBorder titledBorderFolding_param = new TitledBorder("UNAFold parameters");
		  titledBorderFolding_param.setTitleColor(Color.blue);
		  titledBorderFolding_param.setTitleFont(Projectdata.fnornmal);
		  unafoldBox.setBorder(titledBorderFolding_param);
		  unafoldBox.add(unafoldRow1); unafoldBox.add(unafoldRow2);
		  unafoldBox.add(unafoldRow3);
		
		  // With a CPU count of zero, none of the parameter panels is added. Only a prompt and a
		  // Cancel button appear, so the Fold button is never on screen.
		  if(count!=0) {
			Box blastxRow = Box.createHorizontalBox();
			blastxRow.add(pcb1);
			blastxRow.add(dbPanel1);

			Box blastnRow = Box.createHorizontalBox();
			blastnRow.add(pcb2);
			blastnRow.add(dbPanel2);

			Box blastBox = Box.createVerticalBox();
			TitledBorder titledBorderBlast_param = new TitledBorder("BLAST parameters");
			titledBorderBlast_param.setTitleColor(Color.blue);
			titledBorderBlast_param.setTitleFont(Projectdata.fnornmal);
			blastBox.setBorder(titledBorderBlast_param);
			blastBox.add(blastxRow);
			blastBox.add(blastnRow);

			pall.add(blastBox);
			pall.add(unafoldBox);
			pall.add(pcontroll);

			add(pall, "Center");
		}else {
			JPanel pmsg = new JPanel();
			  pmsg.setBorder(new TitledBorder("Folding parameter"));
			  pmsg.setLayout(new FlowLayout());
			  pmsg.add(new JLabel("Please select sequence"));
			  JButton btclose = new JButton("Cancel");
			  btclose.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
			  pmsg.add(btclose);
			 
			  add(pmsg,"Center");
		}

		// set action
		bt.addActionListener(new ActionListener() {

			// The E-values are checked first, then the UNAFold fields. Both BLAST checks run even
			// after the first one fails, so two warnings can appear in a row. An unticked filter
			// leaves its E-value as an empty string.
			public void actionPerformed(ActionEvent e) {
				String max = tempField.getText();
				String maxbp = distField.getText();
				String maxloop = loopField.getText();
				boolean check = true;

				String input = jt.getText();
				String evalue = "";
				if (cb1.isSelected()) {
					// An E-value is accepted if it is an integer or if it passes
					// Homolog.checkevalue. In the second case the value from Homolog.convertevalue
					// is stored instead of the raw text.
					if (!Helpclass.isIntNumber(input) && !Homolog.checkevalue(input)) {
						check = false;
						JOptionPane.showMessageDialog(null, "Please check BLASTX E-value (<100)", "Warning", JOptionPane.WARNING_MESSAGE);
					} else if (Homolog.checkevalue(input)) {
						evalue = Homolog.convertevalue(input);
					} else {
						evalue = input;
					}
				}

				String input1 = jt1.getText();
				String evalue1 = "";
				if (cb2.isSelected()) {
					if (!Helpclass.isIntNumber(input1) && !Homolog.checkevalue(input1)) {
						check = false;
						JOptionPane.showMessageDialog(null, "Please check BLASTN E-value (<100)", "Warning", JOptionPane.WARNING_MESSAGE);
					} else if (Homolog.checkevalue(input1)) {
						evalue1 = Homolog.convertevalue(input1);
					} else {
						evalue1 = input1;
					}
				}

				if (check) {
					// Temperature and loop size must be non-empty integers. The base-pair distance
					// is treated separately below, because it may be left blank.
					if (Helpclass.isInt(max) && Helpclass.isInt(maxloop) && max.length() > 0 && maxloop.length() > 0) {
						// an empty basepair distance means no limit
						if (maxbp.length() > 0 && Helpclass.isInt(maxbp)) {

						} else {
							// A non-empty, non-integer distance fails the check with a warning
							// dialog, and the dialog stays open.
							if (maxbp.length() > 0) {
								check = false;
								JOptionPane.showMessageDialog(null, "Please check parameter", "Warning", JOptionPane.WARNING_MESSAGE);
							}
						}
					} else {

						check = false;
						JOptionPane.showMessageDialog(null, "Please check parameter", "Warning", JOptionPane.WARNING_MESSAGE);

					}
				}
				if (check) {
					Foldingdata data = new Foldingdata();
					Projectdata.isprefoldingpa = true;
					// The thread count is also copied into Projectdata.threadofprefolding, so it
					// can be read without going through prefd.
					int num = Integer.parseInt(cb.getSelectedItem().toString());
					Projectdata.threadofprefolding = num;
					data.setThread(num);
					data.setIsblastx(cb1.isSelected());
					data.setIsblastn(cb2.isSelected());

					// Both database names are stored even when their checkbox is unticked, so the
					// isblastx and isblastn flags decide whether they are used.
					data.setBlasndb(cb21.getSelectedItem().toString());

					data.setBlasxdb(cb11.getSelectedItem().toString());

					data.setEvalue1(evalue);
					data.setEvalue2(evalue1);

					// Known display names are mapped to identifiers, for example
					// "UniProt/Swiss-Prot (Plants only)" becomes "uniprot_sprot_plants". Any other
					// name, such as one returned by CheckDbInstall, keeps the display text set
					// just above.
					String blastxdb = cb11.getSelectedItem().toString();
					if (blastxdb.equals("UniProt/Swiss-Prot")) {
						data.setBlasxdb("uniprot_sprot");
					}
					if (blastxdb.equals("UniProt/Swiss-Prot (Plants only)")) {
						data.setBlasxdb("uniprot_sprot_plants");
					}
					if (blastxdb.equals("UniProt/TrEMBL (Plants only)")) {
						data.setBlasxdb("uniprot_trembl_plants");
					}

					data.setMax(Integer.parseInt(max));
					// A blank distance never reaches setMaxbp, so maxbp keeps whatever value
					// Foldingdata starts with.
					if (maxbp.length() > 0) {
						data.setMaxbp(Integer.parseInt(maxbp));
					}
					data.setMaxloop(Integer.parseInt(maxloop));
					// The result is published only through this static field, and only after every
					// check passes. Dispose then ends the modal wait in the constructor.
					Projectdata.prefd = data;
					dispose();
				}

			}
		});
		// pack sizes the dialog from its contents, so it must run after all panels are added and
		// before the dialog is shown.
		pack();
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
	   // Pressing Enter while the Fold button has focus runs the same validation as clicking it.
	   Helpclass.enterPressesWhenFocused(bt);
	   
	   // The Fold button gets focus once the window opens, so Enter submits the defaults straight
	   // away.
	   addWindowListener(new WindowAdapter() {
		        public void windowOpened(WindowEvent e) {
		        	bt.requestFocus();
		        }
		      });
	   
		// For a modal dialog this call blocks until dispose is called by Fold, Cancel or closing
		// the window.
		setVisible(true);
	}

	/**
	 * Removes up to tselect entries from tm in ascending key order and returns them in that order,
	 * so repeated calls split the map into batches. For example, keys a, b, c with tselect 2
	 * return the values for a and b and leave only c. A tselect of 5 empties the map, and a
	 * tselect of 0 or less returns an empty list without changing tm.
	 */
	public static ArrayList<PreFolddata> getSq(TreeMap<String, PreFolddata> tm, int tselect) {
		ArrayList<PreFolddata> list = new ArrayList<PreFolddata>();
		for (int i = 0; i < tselect; i++) {
			if (tm.size() > 0) {
				String key = tm.firstKey();
				list.add(tm.get(key));
				tm.remove(key);
			}
		}
		return list;
	}

	/**
	 * Opens the dialog on its own for manual testing. Since the dialog is modal, the frame is only
	 * sized and shown after the dialog closes, and it is disposed straight afterwards.
	 */
	public static void main(String[] args) {
		JFrame f= new JFrame();
		new PreFolding(f,true);
		f.setSize(700, 600);
		f.getContentPane().setBackground(Color.white);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    f.setVisible(true);
	    f.dispose();
	}

}
