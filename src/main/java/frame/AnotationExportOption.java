/*
 * Asks which extra items to export with a target annotation, and assembles the per-hit data that
 * export draws on. The dialog hands its choices back only through static Projectdata flags: Export
 * copies the checkbox states and sets anotationexpsta true, Cancel sets it false, and both dispose
 * the dialog. Because the constructor ends with setVisible(true), a modal instance blocks its
 * caller until one of these happens. makeanotationexportdic gets the folding-track name from
 * getanotationtrack, builds one entry per folding result, then adds scanning scores to entries
 * with a matching key.
 */
package frame;

import bean.ReadFile;

import data.AnotationExportdata;
import data.Foldingoutput;
import data.Homologoutputdata;
import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class AnotationExportOption extends JDialog {
	
	public AnotationExportOption(Frame owner,boolean modal){
		
		super(owner,modal);
		setTitle("Export options");
		setLayout(new BorderLayout());
		
		TitledBorder tb = new TitledBorder("Select export options");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		
		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+"export_result.gif");
		JLabel lbheader = new JLabel("Export options");
		p0.add(lbheader);
		p0.add(new JLabel(ic));	
		p0.setBackground(Color.white);
		p0.setBorder(new TitledBorder(""));
	
		// The summary table is shown checked and cannot be unticked.
		JCheckBox cb1 = new JCheckBox("Summary table");
		cb1.setSelected(true);
		cb1.setEnabled(false);
		cb1.setFont(Projectdata.fnornmal);
		
		JCheckBox cbsq = new JCheckBox("Sequences");
		cbsq.setFont(Projectdata.fnornmal);
		
		JLabel primsg = new JLabel("Target-scanning result");
		primsg.setFont(Projectdata.fnornmal);
		
		JCheckBox cb2 = new JCheckBox("Summary");
		cb2.setFont(Projectdata.fnornmal);
		
		JLabel premsg = new JLabel("MiRNA-target folding result");
		premsg.setFont(Projectdata.fnornmal);
		
		JCheckBox cb3 = new JCheckBox("Summary");
		cb3.setFont(Projectdata.fnornmal);
		
		JCheckBox cbps = new JCheckBox("ps files");
		cbps.setFont(Projectdata.fnornmal);
		
		JCheckBox cbct = new JCheckBox("ct files");
		cbct.setFont(Projectdata.fnornmal);
		
		JPanel p1 = new JPanel(new GridLayout(8,1));
		p1.setBorder(tb);
		p1.add(cb1);
		p1.add(cbsq);
		p1.add(premsg);
		JPanel panelcbprict = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelcbprict.add(new JLabel("   "));
		panelcbprict.add(cbps);
		p1.add(panelcbprict);
		
		JPanel panelcbprect = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelcbprect.add(new JLabel("   "));
		panelcbprect.add(cbct);
		p1.add(panelcbprect);
		
		JPanel p2 = new JPanel();
		
		JButton btok = new JButton("Export");
		btok.setFont(Projectdata.fnornmal);
		
		JButton btcc = new JButton("Cancel");
		btcc.setFont(Projectdata.fnornmal);
		
		p2.add(btok);
		p2.add(btcc);
		
		btcc.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				Projectdata.anotationexpsta = false;
				
				dispose();
				
			}});
		
		
		btok.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
			
				Projectdata.anotationsqexp = false;
				Projectdata.anotationtargetfoldpsexp = false;
				Projectdata.anotationtargetfoldctexp = false;
				
				
				Projectdata.anotationsqexp = cbsq.isSelected();
				Projectdata.anotationtargetfoldpsexp = cbps.isSelected();
				Projectdata.anotationtargetfoldctexp = cbct.isSelected();
				
			
				// Set after the three option flags, so a caller reading anotationexpsta once the
				// modal dialog returns finds the options already stored.
				Projectdata.anotationexpsta = true;
				dispose();
			}
		});
		
		add(p0,BorderLayout.NORTH);
		add(p1,BorderLayout.CENTER);
		add(p2,BorderLayout.SOUTH);
		
		// Closing with the window button disposes without touching anotationexpsta, so it keeps
		// whatever value it held before.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(400,350);
		setLocationByPlatform(true);
		setVisible(true);
		
	}
	
	/**
	 * Reads the file named after the current annotation plus "-targetfoldingtrack" in the
	 * annotation folder and returns its trimmed text, which callers use as the folding track name
	 * in later paths.
	 */
	public static String getanotationtrack(){
		
		String ftfilename = Projectdata.getPathSep("anotation")+Projectdata.anotationname+"-targetfoldingtrack";
		String targetfoldingtrack = ReadFile.readfile(ftfilename,"read track targetfolding","AnotationExportOption.java");
		
		targetfoldingtrack = targetfoldingtrack.trim();
	
		return targetfoldingtrack;
	}
	
	
	
	/**
	 * Returns entries sorted by key; when two folding results share all three key parts, the later
	 * one replaces the earlier.
	 */
	public static TreeMap<String, AnotationExportdata> makeanotationexportdic(){
		
		String targetfoldingtrack = getanotationtrack();
		
		ArrayList<Foldingoutput> data1 = TargetFoldingdes.loadFolddata(targetfoldingtrack);
		
		TreeMap<String, AnotationExportdata> tm = new TreeMap<String, AnotationExportdata>();
		
		for(Foldingoutput foutput:data1){
		
			// Keys join trimmed parts with hyphens, for example target "T1", miRNA "m1" and strand
			// "+" give "T1-m1-+"; the scan loop below must build the same form to match.
			String key = foutput.getName().trim()+"-"+foutput.getBlastn().trim()+"-"+foutput.getInputstrand().trim();
			
			AnotationExportdata ae = new AnotationExportdata(); 
			
			// Only the unit text is removed, so "-25.3 kcal/mol" is stored as "-25.3 " with its
			// trailing space.
			ae.setMfe(foutput.getMfi().replaceAll("kcal/mol", ""));
			ae.setScan_bindingsite(foutput.getBpscan());
			ae.setUnafold_bindingsite(foutput.getBpuna());
			ae.setTargetmirandetail(foutput.getMirnadetailname());
			
			tm.put(key, ae);
		}
	
		// The scanning detail lives under the target folding directory, in the folder named after
		// the track plus "-file".
		String scanoutputfilename = Projectdata.getPathSep("targetfolding")+targetfoldingtrack+"-file"+System.getProperty("file.separator")+"scandetail";
		
		ArrayList<Homologoutputdata> scandatas = Projectdata.plscanningdes.loaddata(scanoutputfilename);
		
		// merge scanning details into the entries built from the folding results
		for(Homologoutputdata sdata:scandatas ){
			
			String key = sdata.getTarget_name().trim() + "-"+sdata.getMiRNA().trim()+"-"+sdata.getStrand().trim();
			
			
			// Scan rows without a folding entry are dropped, so this loop never adds keys;
			// matching entries are updated in place.
			if(tm.containsKey(key)){
				AnotationExportdata ae = tm.get(key);
				ae.setMp(sdata.getMismatch_position());
				ae.setNm(sdata.getNumber_of_mismatch());
				ae.setNgp(sdata.getNumber_of_gu_pair());
				ae.setScore(sdata.getScore());
				
				tm.put(key, ae);
			}
			
		}
		
		
		return tm;
	}
	
	
	 /**
	  * Opens the dialog with no owner for a quick look.
	  */
	 public static void main(String args[]){
	    	
	    	new AnotationExportOption(null,true);
	 }
}
