/*
 * Asks whether to reuse the same sequence file for miRNA and target prediction or to load a new
 * one, and reports the answer only through static Projectdata flags. Opening the dialog sets
 * isloadsame. Browse/Load sets exactly one of isloadsamesta and isloadsamebw to true and then
 * disposes. Cancel and the close control dispose without touching those two flags, so they keep
 * whatever values they held before.
 */
package frame;

import bean.Helpclass;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class LoadSameSQOption extends JDialog {
	
	private static final long serialVersionUID = 1L;

	public LoadSameSQOption(Frame owner, boolean modal) {
		super(owner, modal);

		// Set as soon as the dialog is built, and left true even if the user cancels.
		Projectdata.isloadsame = true;
		
		setTitle("Load sequence");
		setLayout(new BorderLayout());
		
		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		new ImageIcon("images" + System.getProperty("file.separator") + "folding_target_tmp.gif");

		JLabel lbheader = new JLabel("Load sequence options");
		p0.add(lbheader);
		p0.setBackground(Color.white);
		p0.setBorder(new TitledBorder(""));
		add(p0, BorderLayout.NORTH);
		
		
		Box pall = Box.createVerticalBox();

		JPanel pcontroll = new JPanel();
		
		pall.setBorder(new TitledBorder(""));
		
		//BUTTON
		JButton bt = new JButton("Browse/Load");
		bt.setFont(Projectdata.fnornmal);
		pcontroll.add(bt);
		JButton btc = new JButton("Cancel");
		btc.setFont(Projectdata.fnornmal);
		btc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dispose();
			}
		});
		pcontroll.add(btc);
		
		//GROUP
		JPanel v3 = new JPanel(new GridLayout(2, 1));
		final JRadioButton b3 = new JRadioButton("Use the same sequence file for both miRNA and target predictions");
		// With this preselected, pressing Load without changing anything chooses the same-file
		// option.
		b3.setSelected(true);
		b3.setFont(Projectdata.fnornmal);
		final JRadioButton b4 = new JRadioButton("Use a new input sequence file");
		b4.setFont(Projectdata.fnornmal);
		// The group keeps the two buttons mutually exclusive, so the else branch in the Load
		// listener corresponds to b4.
		ButtonGroup colorButtonGroup = new ButtonGroup();
		colorButtonGroup.add(b3);
		colorButtonGroup.add(b4);
		
		
		bt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				if(b3.isSelected()){
					Projectdata.isloadsamebw = false;
					Projectdata.isloadsamesta = true;				
				}else{
					Projectdata.isloadsamesta = false;
					Projectdata.isloadsamebw = true;	
				}
				dispose();
			}
		});
		
		
		v3.add(b3);
		v3.add(b4);
		
		
		Box v3v = Box.createVerticalBox();
		
		TitledBorder tbv3v = new TitledBorder("Options");
		tbv3v.setTitleColor(Color.blue);
		tbv3v.setTitleFont(Projectdata.fnornmal);
		v3v.setBorder(tbv3v);
		v3v.add(v3);
		
		pall.add(v3v);
		pall.add(pcontroll);
		add(pall, BorderLayout.CENTER);
		
		pack();
		
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		Helpclass.enterPressesWhenFocused(bt);



		addWindowListener(new WindowAdapter() {
		

			// Focus is requested only once the window has opened, because the button cannot take
			// focus before it is displayed.
			public void windowOpened(WindowEvent e) {
				bt.requestFocus();
			}
		});

		// Modal, so this blocks until a button or the close control disposes the dialog.
		setVisible(true);
		
	}
	/**
	 * The modal dialog blocks inside the constructor, so the frame is shown only after the dialog
	 * is dismissed, and is then disposed straight away.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		new LoadSameSQOption(f, true);		
		f.setSize(700, 600);
		f.getContentPane().setBackground(Color.white);

		f.setDefaultCloseOperation(EXIT_ON_CLOSE);
		f.setVisible(true);
		f.dispose();
		
	}
}
