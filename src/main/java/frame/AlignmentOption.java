/*
 * A modal dialog that asks for an alignment tool and a sequence source. It returns the choice
 * through static Projectdata fields rather than a return value. Alignment sets Projectdata.alnsta
 * to true and stores both combo boxes; Cancel sets it to false. Because the constructor shows the
 * dialog, a modal caller reads those fields once construction returns.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class AlignmentOption extends JDialog {

	public AlignmentOption(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("Alignment options");
		setLayout(new BorderLayout());
		
		TitledBorder tb = new TitledBorder("Select alignment options");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		
		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		ImageIcon ic=Projectdata.getViewAg();
		
		JLabel lbheader = new JLabel("Alignment options");

		p0.add(lbheader);
		p0.add(new JLabel(ic));
		p0.setBackground(Color.white);
		p0.setBorder(new TitledBorder(""));

		
		// These option strings are what a reader of Projectdata.cbselecttool sees from
		// getSelectedItem.
		Object[] o1 = {"ClustalW", "MUSCLE"};
		final JComboBox cbselecttool = new JComboBox(o1);
		cbselecttool.setFont(Projectdata.fnornmal);
		
		
		// Index 0 is precursor and index 1 is mature, so code that reads the selected index
		// depends on this order.
		Object[] o2 = {"precursor miRNAs", "mature miRNAs"};
		
		final JComboBox cbselectSeq = new JComboBox(o2);
		cbselectSeq.setFont(Projectdata.fnornmal);
		



		JPanel p1 = new JPanel();
		p1.setBorder(tb);

		JLabel lbcbselecttool = new JLabel("Alignment tools");
		lbcbselecttool.setFont(Projectdata.fnornmal);
		p1.add(lbcbselecttool);
		p1.add(cbselecttool);

		JLabel lbcbselectSeq = new JLabel("Sources");
		lbcbselectSeq.setFont(Projectdata.fnornmal);
		p1.add(lbcbselectSeq);
		p1.add(cbselectSeq);
		
		
		JPanel p2 = new JPanel();

		JButton btok = new JButton("Alignment");
		btok.setFont(Projectdata.fnornmal);
		JButton btcc = new JButton("Cancel");
		btcc.setFont(Projectdata.fnornmal);
		
		p2.add(btok);
		p2.add(btcc);
		
	
		btcc.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Cancel clears the flag so a caller does not act on an earlier Alignment choice.
				Projectdata.alnsta=false;
				dispose();	
			}
		});
		
		btok.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Projectdata.alnsta=true;
				// The combo box objects themselves are handed over, not their selected values, so
				// the caller reads the selection after the dialog is disposed.
				Projectdata.cbselecttool=cbselecttool;
				Projectdata.cbselectSeq=cbselectSeq;
				dispose();	
			}
		});
		
		add(p0,BorderLayout.NORTH);
		add(p1,BorderLayout.CENTER);
		add(p2,BorderLayout.SOUTH);
	
		
		
		
		// Closing through the title bar disposes the dialog without touching Projectdata.alnsta,
		// so whatever value it held before stays in place.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(450,250);
		setLocationByPlatform(true);
		setVisible(true);
	}

	public static void main(String[] args) {
		
		// A null owner is allowed and gives an ownerless modal dialog; the program waits here
		// until it closes.
		AlignmentOption alnop = new AlignmentOption(null, true);

	}

}
