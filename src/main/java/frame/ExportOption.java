/*
 * Lets the user pick which results to export and records the choice in shared static fields of
 * Projectdata. The Summary table box is always checked and disabled, and its state is never read.
 * The other six boxes are read only when Export is pressed, which copies them into Projectdata and
 * sets expsta true, while Cancel sets expsta false. Both buttons dispose the dialog, so with modal
 * true the constructor returns after the choice and the caller can then read Projectdata.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ExportOption extends JDialog {
	
	public ExportOption(Frame owner, boolean modal){
		super(owner, modal);
		this.setTitle("Export options");
		this.setLayout(new BorderLayout());
		TitledBorder tb = new TitledBorder("Select export options");
    	tb.setTitleColor(Color.blue);
    	tb.setTitleFont(Projectdata.fnornmal);
    	
    	
    	JPanel pheader=new JPanel(new FlowLayout(FlowLayout.RIGHT));
    	// The icon path is relative, "images" plus the platform separator plus the file name, so
    	// it resolves against the working directory.
    	ImageIcon ic = new ImageIcon(new StringBuilder().append("images").append(        		
        		System.getProperty("file.separator")).append(		
        		"export_result.gif").toString()); 
        JLabel lbheader=new JLabel("Export options");
        pheader.add(lbheader);
        pheader.add(new JLabel(ic));
        pheader.setBackground(Color.white);
        pheader.setBorder(new TitledBorder(""));
    	
    	
    	final JCheckBox cb1=new JCheckBox("Summary table");
    	cb1.setSelected(true);
    	cb1.setEnabled(false);
    	cb1.setFont(Projectdata.fnornmal);
    	final JCheckBox cbsq=new JCheckBox("Sequences");
    	cbsq.setFont(Projectdata.fnornmal);
    	final JCheckBox cbsq1=new JCheckBox("Sequences with  Start and Stop position of the identified mature miRNA sequence");
    	cbsq1.setFont(Projectdata.fnornmal);
    	JLabel primsg=new JLabel("Secondary structures of primary miRNA folding");
    	primsg.setFont(Projectdata.fnornmal);
    	final JCheckBox cb2=new JCheckBox("ps files");
    	cb2.setFont(Projectdata.fnornmal);
    	final JCheckBox cbprict=new JCheckBox("ct files");
    	cbprict.setFont(Projectdata.fnornmal);
    	JLabel premsg=new JLabel("Secondary structures of precursor miRNA folding");
    	premsg.setFont(Projectdata.fnornmal);
    	final JCheckBox cb3=new JCheckBox("ps files");
    	cb3.setFont(Projectdata.fnornmal);
    	final JCheckBox cbprect=new JCheckBox("ct files");
    	cbprect.setFont(Projectdata.fnornmal);
    	// Nine rows, one per component added below: three boxes, the primary heading, its two
    	// indented rows, the precursor heading and its two indented rows.
    	JPanel poptions=new JPanel(new GridLayout(9,1));
    	poptions.setBorder(tb);
    	poptions.add(cb1);
    	poptions.add(cbsq);
    	poptions.add(cbsq1);
    	poptions.add(primsg);
    	JPanel panelcb2=new JPanel(new FlowLayout(FlowLayout.LEFT));
    	// The blank label indents each ps or ct box under its heading; the same pattern repeats
    	// for the next three rows.
    	panelcb2.add(new JLabel("   "));
    	panelcb2.add(cb2);
    	poptions.add(panelcb2);
    	JPanel panelcbprict=new JPanel(new FlowLayout(FlowLayout.LEFT));
    	panelcbprict.add(new JLabel("   "));
    	panelcbprict.add(cbprict);
    	poptions.add(panelcbprict);
    	poptions.add(premsg);
    	JPanel panelcb3=new JPanel(new FlowLayout(FlowLayout.LEFT));
    	panelcb3.add(new JLabel("   "));
    	panelcb3.add(cb3);
    	poptions.add(panelcb3);
    	JPanel panelcbprect=new JPanel(new FlowLayout(FlowLayout.LEFT));
    	panelcbprect.add(new JLabel("   "));
    	panelcbprect.add(cbprect);
    	poptions.add(panelcbprect);
    	
    	
    	JPanel pbutton=new JPanel();
    	JButton btok=new JButton("Export");
    	btok.setFont(Projectdata.fnornmal);
    	JButton btcc=new JButton("Cancel");
    	btcc.setFont(Projectdata.fnornmal);
    	pbutton.add(btok);
    	pbutton.add(btcc);
    	
    	btcc.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent event) {
				Projectdata.expsta=false;
				ExportOption.this.dispose();
			}
    		
    	});
    	
    	btok.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Mapping: cbsq to prisqexp, cbsq1 to prisqexp1, primary ps and ct to pripdfexp
				// and prictexp, precursor ps and ct to prepdfexp1 and prictexp1.
				Projectdata.prisqexp=cbsq.isSelected();
				Projectdata.prisqexp1=cbsq1.isSelected();
				Projectdata.pripdfexp=cb2.isSelected();
				Projectdata.prictexp=cbprict.isSelected();
				Projectdata.prepdfexp1=cb3.isSelected();
				Projectdata.prictexp1=cbprect.isSelected();
				Projectdata.expsta=true;
				ExportOption.this.dispose();
				
			}
    	});
    	
    	this.add(pheader,BorderLayout.NORTH);
    	this.add(poptions,BorderLayout.CENTER);
    	this.add(pbutton,BorderLayout.SOUTH);
    	// Closing with the window button disposes the dialog without touching expsta or any option
    	// flag, so those keep whatever values they held before.
    	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    	this.setSize(400, 370);
    	this.setLocationByPlatform(true);
    	this.setVisible(true);
	}
	/**
	 * Opens the dialog modally with no owner for a standalone look at the layout.
	 */
	public static void main(String[] args){
		new ExportOption(null,true);
	}
	
}
