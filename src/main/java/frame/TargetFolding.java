/*
 * A modal Swing dialog collects settings for miRNA-target folding: a thread count capped by the
 * CPU count from Systeminfo, blastx and blastn toggles with database choices, and a temperature.
 * When Fold is pressed, the code checks that the temperature is an integer, packs all choices into
 * a Foldingdata and stores it, with the thread count and a flag, in static fields of Projectdata.
 * The constructor shows the dialog itself, so a modal dialog blocks the caller until it is
 * disposed. The static helper getSq works separately, removing entries from a TreeMap in key
 * order.
 */
package frame;

import bean.Helpclass;

import cellRender.TooltipPictureRenderAddon;

import data.Foldingdata;
import data.Projectdata;
import data.Sequencedata;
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

public class TargetFolding extends JDialog {

	private static final long serialVersionUID = 1L;

	public TargetFolding(Frame owner, boolean modal) {
		super(owner,modal);		
		setTitle("MiRNA-target folding");
		setLayout(new BorderLayout());

		/* set layout for header panel */
		JPanel headerPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT));
		/* create image */
		
		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+"folding_target_tmp.gif");
		/* create the labels and put them into the header panel */
	
		JLabel lbheader = new JLabel("MiRNA-target folding");// title
		
		headerPanel.add(lbheader);
		headerPanel.add(new JLabel(ic));
		headerPanel.setBackground(Color.white);
		headerPanel.setBorder(new TitledBorder(""));
		add(headerPanel, BorderLayout.NORTH);

		Box pall = Box.createVerticalBox();
		JPanel pcontroll = new JPanel();
		pall.setBorder(new TitledBorder(""));
		int count = 0;
		Systeminfo si = new Systeminfo();
		String tmp = si.getCpunum();
		// parseInt throws NumberFormatException if Systeminfo reports text that is not a plain
		// integer.
		count = Integer.parseInt(tmp);
		Object[] s = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		// The thread choices are capped by the CPU count. For example, a count of 4 gives "1" to
		// "4", and a count of 9 or more keeps "1" to "9". A count of 0 gives an empty list and
		// leads to the message branch below.
		if (count < 9) {
			ArrayList<String> al = new ArrayList<String>();
			for (int i = 1; i <= count; i++) {
				al.add(Integer.toString(i));
			}
			s = al.toArray();
		}
		// It is declared final so the Fold listener can read the chosen thread count.
		final JComboBox cb = new JComboBox(s);
		cb.setFont(Projectdata.fnornmal);
		pcontroll.add(Box.createHorizontalStrut(40));
		JLabel thread = new JLabel("Number of threads to run  ");
		thread.setFont(Projectdata.fnornmal);
		pcontroll.add(thread);
		pcontroll.setLayout(new FlowLayout(FlowLayout.LEFT));
		pcontroll.add(cb);
		JButton bt = new JButton("Fold");
		bt.setFont(Projectdata.fnornmal);
		pcontroll.add(bt);
		JButton btc = new JButton("Cancel");
		btc.setFont(Projectdata.fnornmal);
		btc.addActionListener(new ActionListener (){
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
			
		});
		pcontroll.add(btc);
		JLabel msgerr = new JLabel("Please input parameter");
		msgerr.setFont(Projectdata.fnornmal);
		msgerr.setForeground(Color.red);
		msgerr.setVisible(false);
		pcontroll.add(msgerr);
		// v1
		JPanel pcb1 = new JPanel();
		pcb1.setLayout(new FlowLayout(FlowLayout.LEFT));
		final JCheckBox cb1 = new JCheckBox();
		JLabel labelcb1 = new JLabel("Blastx" + "	");
		pcb1.add(Box.createHorizontalStrut(40));
		pcb1.add(cb1);
		pcb1.add(labelcb1);
		JPanel pcb11 = new JPanel();
		pcb11.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel labelcb11 = new JLabel(
				"	Select dabatabase	");
		pcb1.add(labelcb11);
		final Object[] s1 = { "uniprot_sprot" };
		final JComboBox cb11 = new JComboBox(s1);
		pcb1.add(cb11);
		// The database combo stays disabled until its checkbox is ticked.
		cb11.setEnabled(false);
		// Each click copies the checkbox's selected state into the enabled state of its database
		// combo, so the two always match.
		cb1.addActionListener (new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				 AbstractButton aButton = (AbstractButton) e.getSource();
		            boolean selected = aButton.getModel().isSelected();
		            if(selected)
		            {
		            	cb11.setEnabled(true);
		            }else
		            {
		            	cb11.setEnabled(false);
		            }
		        }
		});
		
		// v2
		JPanel pcb2 = new JPanel();
		pcb2.setLayout(new FlowLayout(FlowLayout.LEFT));
		// create checkbox for blastn
		final JCheckBox cb2 = new JCheckBox();
		JLabel labelcb2 = new JLabel("Blastn" + "	");
		pcb2.add(Box.createHorizontalStrut(40));
		pcb2.add(cb2);
		pcb2.add(labelcb2);
		JPanel pcb21 = new JPanel();
		pcb21.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel labelcb21 = new JLabel(
				"	Select dabatabase	");
		pcb2.add(labelcb21);
		final Object[] s2 = { "Rfam" };
		final JComboBox cb21 = new JComboBox(s2);
		pcb2.add(cb21);
		cb21.setEnabled(false);
		cb2.addActionListener (new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				 AbstractButton aButton = (AbstractButton) e.getSource();
		            boolean selected = aButton.getModel().isSelected();
		            if(selected)
		            {
		            	cb21.setEnabled(true);
		            }else
		            {
		            	cb21.setEnabled(false);
		            }
		        }
		});
		// v3 unafold

		JPanel v3 = new JPanel(new GridLayout(1, 2));
		// The default text is "37". The Fold listener reads this field and parses it as the
		// temperature.
		JTextField ncf = new JTextField(3);
		ncf.setText("37");
		JLabel v3msg1 = new JLabel("Temperature"+"	");
		v3msg1.setIcon(Projectdata.getICNotic());
		v3msg1.setToolTipText(TooltipPictureRenderAddon.makettmultiline("UNAFold parameter: minimum and maximum temperature setting."));
		v3msg1.setFont(Projectdata.fnornmal);
		v3.add(v3msg1);
		JPanel pncf = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pncf.add(ncf);
		v3.add(pncf);
		// v3v
		Box v3v = Box.createVerticalBox();
		TitledBorder tbv3v = new TitledBorder("UNAFold parameters");
		tbv3v.setTitleColor(Color.blue);
		tbv3v.setTitleFont(Projectdata.fnornmal);
		v3v.setBorder(tbv3v);
		v3v.add(v3);

		// main
		if (count != 0) {
			Box v1 = Box.createHorizontalBox();
			v1.add(pcb1);
			v1.add(pcb11);
			Box v2 = Box.createHorizontalBox();
			v2.add(pcb2);
			v2.add(pcb21);
			Box v12 = Box.createVerticalBox();
			v12.setBorder(new TitledBorder("Blast parameter"));
			v12.add(v1);
			v12.add(v2);
			pall.add(v3v);
			pall.add(pcontroll);
			add(pall, BorderLayout.CENTER);
		} else {
			JPanel pmsg = new JPanel();
			pmsg.setBorder(new TitledBorder("Folding parameter"));
			pmsg.setLayout(new FlowLayout());
			pmsg.add(new JLabel("Please select sequence"));
			JButton btclose = new JButton("Cancel");
			btclose.addActionListener(new ActionListener (){
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
				
			});
			pmsg.add(btclose);
			add(pmsg, BorderLayout.CENTER);
		}

		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String max = ncf.getText();
				boolean check = true;
				// The text is parsed only when Helpclass.isInt accepts it. On rejection, a warning
				// is shown and the dialog stays open.
				if(!Helpclass.isInt(max))
					check = false;
					
				if (check) {
					Foldingdata data1 = new Foldingdata();
					Projectdata.istargetfoldingpa = true;
					// Every combo entry is a digit string, so the selected item parses back to the
					// thread number.
					int num = Integer.parseInt(cb.getSelectedItem().toString());
					Projectdata.threadoftargetfolding = num;
					data1.setThread(num);
					data1.setIsblastx(cb1.isSelected());
					data1.setIsblastn(cb2.isSelected());
					// The database names are read even when the matching checkbox is unchecked.
					// Each combo holds one item, which Swing selects by default, so
					// getSelectedItem has a value.
					data1.setBlasndb(cb21.getSelectedItem().toString());
					data1.setBlasxdb(cb11.getSelectedItem().toString());
					// The temperature is stored through setMax.
					data1.setMax(Integer.parseInt(max));
					// Projectdata.targetfd is set only on a valid Fold. Cancel or closing the
					// window leaves it as it was.
					Projectdata.targetfd = data1;
					dispose();
				} else {
					JOptionPane.showMessageDialog(null,
							"Please check Temperature", "Warning",
							JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		// pack sizes the dialog to its components before it is shown.
		pack();
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Helpclass.enterPressesWhenFocused(bt);
		// When the window opens, focus moves to Fold, so pressing Enter runs the same listener as
		// clicking it.
		addWindowListener( new WindowAdapter() {
			public void windowOpened( WindowEvent e ){
			    bt.requestFocus();
			}
		} ); 
		// This call comes last so that every listener is in place. For a modal dialog, the
		// constructor returns only after dispose.
		setVisible(true);
	}

	/**
	 * Removes up to tselect entries from tm in ascending key order and returns them in that order,
	 * so the caller's map shrinks. For example, with keys "a", "b", "c" and tselect 2, the list
	 * holds a and b and the map keeps only c. If tselect is larger than the map, the list is
	 * shorter; if tselect is zero or negative, the list is empty.
	 */
	public static ArrayList<Sequencedata> getSq(
			TreeMap<String, Sequencedata> tm, int tselect) {
		ArrayList<Sequencedata> list = new ArrayList<Sequencedata>();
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
	 * Opens the dialog with a blank frame as owner. Because the dialog is modal, the frame lines
	 * run only after it closes.
	 */
	public static void main(String arg[]) {
		JFrame f = new JFrame();
		new TargetFolding(f, true);
		f.setSize(700, 600);
		f.getContentPane().setBackground(Color.white);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		f.dispose();
	}

}
