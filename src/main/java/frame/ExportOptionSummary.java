/*
 * Lets the user choose which summary parts to export and records the choice in static Projectdata
 * fields. Export sets sumexpsta true and copies the three optional boxes into gbsexp, gbmexp and
 * sqsumexp; the Summary box is fixed as checked, disabled and never read. Cancel sets expsta false
 * rather than sumexpsta, and both buttons dispose the dialog so that a modal caller resumes after
 * the choice.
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

public class ExportOptionSummary extends JDialog {
	/**
	 * owner may be null; with modal true the constructor blocks in setVisible until Export, Cancel
	 * or the window close disposes the dialog.
	 */
	public ExportOptionSummary(Frame owner, boolean modal){
		super(owner, modal);
		this.setTitle("Export options");
		this.setLayout(new BorderLayout());
		TitledBorder tb = new TitledBorder("Select export options");
    	tb.setTitleColor(Color.blue);
    	tb.setTitleFont(Projectdata.fnornmal);
    	
    	JPanel pheader=new JPanel(new FlowLayout(FlowLayout.RIGHT));
    	// Relative path to the header icon, built with the platform's separator and resolved
    	// against the working directory.
    	ImageIcon ic = new ImageIcon(new StringBuilder().append("images").append(        		
        		System.getProperty("file.separator")).append(		
        		"export_result.gif").toString()); 
        JLabel lbheader=new JLabel("Export options");
        pheader.add(lbheader);
        pheader.add(new JLabel(ic));
        pheader.setBackground(Color.white);
        pheader.setBorder(new TitledBorder(""));
    	
    	final JCheckBox cb1=new JCheckBox("Summary");
    	cb1.setSelected(true);
    	cb1.setEnabled(false);
    	cb1.setFont(Projectdata.fnornmal);
    	final JCheckBox cbsq=new JCheckBox("Group by sequence");
    	cbsq.setFont(Projectdata.fnornmal);
    	final JCheckBox cbsq1=new JCheckBox("Group by miRNA");
    	cbsq1.setFont(Projectdata.fnornmal);
    	final JCheckBox cbsq2=new JCheckBox("Sequence detail");
    	cbsq2.setFont(Projectdata.fnornmal);
    	
    	// Four rows for the four check boxes.
    	JPanel poptions=new JPanel(new GridLayout(4,1));
    	poptions.setBorder(tb);
    	poptions.add(cb1);
    	poptions.add(cbsq);
    	poptions.add(cbsq1);
    	poptions.add(cbsq2);
    	
    	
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
				ExportOptionSummary.this.dispose();
			}
    		
    	});
    	
    	btok.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Export leaves expsta as it was; only sumexpsta is set here, and this class never
				// sets it back to false.
				Projectdata.sumexpsta=true;
				Projectdata.gbsexp=cbsq.isSelected();
				Projectdata.gbmexp=cbsq1.isSelected();
				Projectdata.sqsumexp=cbsq2.isSelected();
				ExportOptionSummary.this.dispose();
				
			}
    	});
    	
    	this.add(pheader,BorderLayout.NORTH);
    	this.add(poptions,BorderLayout.CENTER);
    	this.add(pbutton,BorderLayout.SOUTH);
    	// Closing with the window button disposes the dialog without changing any Projectdata
    	// field.
    	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    	this.setSize(400, 250);
    	this.setLocationByPlatform(true);
    	this.setVisible(true);
	}
	public static void main(String[] args){
		// Standalone layout check with no owner.
		new ExportOptionSummary(null,true);
	}
}
