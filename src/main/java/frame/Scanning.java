/*
 * Shows a modal dialog that collects target-scan settings and stores them, once they pass
 * checking, as a Homologdata in Projectdata's static fields before closing. The settings are
 * search method, E value, binding score and processor count. Static helpers read miRNA files under
 * the "targetsequence" project path into RNAmap lists or name-keyed TreeMaps. When the user
 * presses Scan, the dialog reads the sequence count from a status file, applies the SCAN size
 * limit, checks the E value, and only then publishes the data and disposes. The constructor blocks
 * in setVisible until dispose, because the dialog is modal.
 */
package frame;

import bean.Helpclass;
import bean.ReadFile;

import cellRender.TooltipPictureRenderAddon;

import data.Homologdata;
import data.Projectdata;
import data.RNAmap;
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
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class Scanning extends JDialog {

	private static final long serialVersionUID = 1L;
	
	JLabel err;
	
	/**
	 * Reads miRNA_query.mapping as tab-separated lines, keyed by column 0, with ">" plus column 2
	 * as the name and column 1 as the detail. A repeated key keeps the last line's entry. A line
	 * with fewer than three columns throws, and so does an empty file, since it splits into one
	 * empty line.
	 */
	public static TreeMap<String, RNAmap> loadRna() {
		
		String filename=Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+"miRNA_query.mapping";
		String output=ReadFile.readfile(filename,"Load miRNA detail in Scan","Scanning.java").trim();
		String[] outputs=output.split("\n");
		TreeMap<String, RNAmap> maprnas=new TreeMap<String, RNAmap>();
		RNAmap data1;
		for(String lines : outputs){
			
			String[] line_split=lines.split("\t");
			data1=new RNAmap();
			data1.setName(">"+line_split[2]);
			data1.setDetail(line_split[1]);
			
			maprnas.put(line_split[0], data1);
		}
		return maprnas;
	}
	
	/**
	 * Each line of miRNA_query.show becomes one RNAmap, in file order, with duplicates kept. For
	 * example, "a\tb\tc" gives name "a#b" and detail "c".
	 */
	public static ArrayList<RNAmap> loadRnaNew() {
		
		String filename=Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+"miRNA_query.show";
		String output=ReadFile.readfile(filename, "Load miRNA in scan","Scanning.java");
		String[] outputs=output.split("\n");
		ArrayList<RNAmap> al=new ArrayList<RNAmap>();
		for(String string : outputs){
			String[] st=string.split("\t");
			RNAmap data1=new RNAmap();
			data1.setName(st[0]+"#"+st[1]);
			data1.setDetail(st[2]);
			al.add(data1);
		}
		return al;
	}
	
	/**
	 * Treats the file as pairs of lines: even indexes are names and the following odd lines are
	 * details. An odd number of lines throws when reading outputs[i+1] for the last record.
	 */
	public static ArrayList<RNAmap> loadRna(String filename) {
		
		String output=ReadFile.readfile(filename, "Load miRNA in scan","Scanning.java");
		String[] outputs=output.split("\n");
		ArrayList<RNAmap> al=new ArrayList<RNAmap>();
		RNAmap data1;
		for(int i=0;i<outputs.length;i+=2){
			data1=new RNAmap();
			data1.setName(outputs[i]);
			data1.setDetail(outputs[i+1]);
			al.add(data1);
		}
		
		return al;
	}
	
	/**
	 * Parses the same as loadRnaNew but keys by the trimmed name. If two lines give the same name,
	 * the later one replaces the earlier.
	 */
	public static TreeMap<String, RNAmap> makeRNADIC() {
		
		String filename=Projectdata.getPath("targetsequence")+System.getProperty("file.separator")+"miRNA_query.show";
		String output=ReadFile.readfile(filename, "Load miRNA in scan","Scanning.java");
		String[] outputs=output.split("\n");
		TreeMap<String, RNAmap>rnamap=new TreeMap<String, RNAmap>();
	for(String string : outputs){
			String[] st=string.split("\t");
			RNAmap data1=new RNAmap();
			data1.setName(st[0]+"#"+st[1]);
			data1.setDetail(st[2]);
			rnamap.put(data1.getName().trim(), data1);
		}
	
		return rnamap;
	}
	
	
	/**
	 * Keys by the untrimmed name, so the entries come out sorted by name. Repeated names keep the
	 * last element of the input list.
	 */
	public static TreeMap<String, RNAmap> makeTreemap(ArrayList<RNAmap> input) {
		
		TreeMap<String, RNAmap> data1=new TreeMap<String, RNAmap>();
		
		for (RNAmap rnAmap : input) {
			data1.put(rnAmap.getName(), rnAmap);
		}
	
		return data1;
	}
	
	/**
	 * Standalone harness: each click of the test button builds and shows a new modal Scanning
	 * dialog owned by the test frame.
	 */
	public static void main(String[] args) {
		
		final JFrame testFrame=new JFrame();

		//use the Nimbus look and feel when it is installed
		try {
			// If Nimbus is missing or setting it fails, the exception is swallowed and the default
			// look and feel stays.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			    if ("Nimbus".equals(info.getName())) {
			        UIManager.setLookAndFeel(info.getClassName());
			        break;
			    }
			}
	    } catch (Exception e1) {}
		
		testFrame.setLayout(new FlowLayout());
		JButton bt=new JButton("test");
		bt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				new Scanning(testFrame,true);
				
			}
		});
		
		testFrame.add(bt);
		
		testFrame.setSize(200,100 );
		testFrame.getContentPane().setBackground(Color.white);
		testFrame.setVisible(true);
		testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		
	}
	
	
	
	
	
	/**
	 * Builds the whole UI and calls setVisible last. Because the dialog is modal, the constructor
	 * returns only after Scan or Cancel disposes it.
	 */
	public Scanning(Frame owner,boolean modal){
		
		super(owner,modal);
		setTitle("Target scanning");
		JPanel headerPanel;
		ImageIcon icon;
		JLabel lbheader;
		headerPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));

		icon=new ImageIcon("images"+System.getProperty("file.separator")+"target_scan.gif");
		lbheader=new JLabel("Target scanning");
		headerPanel.add(lbheader);
		headerPanel.add(new JLabel(icon));
		headerPanel.setBackground(Color.white);
		headerPanel.setBorder(new TitledBorder(""));
		
		final JPanel paramPanel=new JPanel();
		TitledBorder tb=new TitledBorder("Target scanning parameters");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		paramPanel.setBorder(tb);
		paramPanel.setLayout(new BorderLayout());
		
		setLayout(new BorderLayout());
		final JPanel evaluePanel=new JPanel();
		evaluePanel.setLayout(new GridLayout(1,2));
		evaluePanel.add(new JLabel("E value"));
		final JTextField evalueField=new JTextField(5);
		// Default E value is the integer 20, which the Scan check passes through unchanged.
		evalueField.setText("20");
		evaluePanel.add(evalueField);
		
		final JPanel methodPanel=new JPanel();
		
		methodPanel.setLayout(new GridLayout(1,2));
		methodPanel.add(new JLabel("Search method"));
		
		String[] methods=new String[]{"BLAST + SCAN","SCAN"};
		final JComboBox methodBox=new JComboBox(methods);
		methodPanel.add(methodBox);
		// The E value row is hidden when SCAN is chosen. Its text is still checked on Scan, so
		// invalid text blocks a SCAN run too.
		methodBox.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox jcb=(JComboBox)arg0.getSource();
				String svalue=jcb.getSelectedItem().toString().trim();
				//the E value only applies to the BLAST step
				if(svalue.equals("SCAN")){
					evaluePanel.setVisible(false);
					
				}else{
					evaluePanel.setVisible(true);
					
				}
				
			}
			
		});
		final JPanel mismatchPanel=new JPanel();
		mismatchPanel.setLayout(new GridLayout(1,2));
		JLabel mismatchLabel=new JLabel("Binding score ");
		mismatchLabel.setIcon(Projectdata.getICNotic());
		mismatchLabel.setToolTipText(TooltipPictureRenderAddon.makettmultiline("The score is calculated from the number of mismatches (1 each) and GU pairs (0.5 each) \n"
	    		+ "between a source miRNA and its binding site on an input sequence."));
		mismatchLabel.setFont(Projectdata.fnornmal);
		mismatchPanel.add(mismatchLabel);		
		String[] mismatchValues=new String[]
				                 {
				                  "0","<=1","<=2","<=3","<=4","<=5","<=6"
				                 };
		JComboBox mismatchBox=new JComboBox(mismatchValues);
		mismatchBox.setFont(Projectdata.fnornmal);
		mismatchPanel.add(mismatchBox);
		// Parses the CPU count as an int; a non-numeric value throws NumberFormatException while
		// the dialog is being built.
		int tcount=Integer.parseInt(new Systeminfo().getCpunum());
		Object[] threadItems=new Object[]{"1","2","3","4","5","6","7","8","9"};
		// Limits the choices to the CPU count. For example, 4 CPUs gives "1" to "4", while 9 or
		// more keeps "1" to "9". A count of 0 or less leaves the list empty.
		if(tcount<9)
		{
			ArrayList<String> al=new ArrayList<String>();
			for(int i=1;i<=tcount;i++)
				al.add(Integer.toString(i));
					threadItems=al.toArray();
		}
			
		
		
		// Preselects a binding score of 4; the "0" entry has no "<=" prefix.
		mismatchBox.setSelectedItem("<=4");
		
		final JPanel threadPanel=new JPanel();
		threadPanel.setLayout(new GridLayout(1,2));
		
		JComboBox threadBox=new JComboBox(threadItems);
		threadBox.setFont(Projectdata.fnornmal);
		
		JLabel thread=new JLabel("Number of processors ");
		thread.setFont(Projectdata.fnornmal);
		threadPanel.add(thread);
		threadPanel.add(threadBox);	
		Systeminfo info=Projectdata.info;
		Box pinpjut=Box.createVerticalBox();
		pinpjut.add(methodPanel);
		pinpjut.add(javax.swing.Box.createVerticalStrut(10));
		pinpjut.add(evaluePanel);
		pinpjut.add(javax.swing.Box.createVerticalStrut(10));
		pinpjut.add(mismatchPanel);
		pinpjut.add(javax.swing.Box.createVerticalStrut(10));
		pinpjut.add(threadPanel);
		pinpjut.add(javax.swing.Box.createVerticalStrut(10));
		
		//-----------Warning Panel---------------
		JLabel msg=new JLabel();
		msg.setForeground(Color.red);
		msg.setVisible(false);
		
		final JButton scanButton=new JButton("Scan");
		scanButton.setFont(Projectdata.fnornmal);
		scanButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				
				
				// The status file is named after the current target sequence. ScanSummarydata
				// supplies the number of input sequences used by the limit below.
				String filename=Projectdata.getPathSep("targetsequence")+Projectdata.targetsequencename+".status";
				ScanSummarydata ssdata=new ScanSummarydata();
				ssdata.load(filename);
				
				
				int sqsize=ssdata.getNumberofseq();
				
				String searchmethod=methodBox.getSelectedItem().toString();

				// SCAN allows at most 1000 sequences; 1001 only shows a warning, and the dialog
				// stays open for another choice.
				if(searchmethod.equals("SCAN") && sqsize>1000){
					JOptionPane.showMessageDialog(null, "The scan method limits number of input sequences to be less than or equal to 1000 for performance purpose.", "Warning", JOptionPane.WARNING_MESSAGE);
				}
				else{
					boolean check;
					boolean checkpass=true;
					if(checkpass){
					check=true;
					//check evalue
					
					String input=evalueField.getText();
					String evalue="";
					
					// Integer text such as "20" is used as is. Text of the "e-N" form is
					// converted, so "e-3" becomes "0.001". Anything else shows a warning and sets
					// check false, so no data is stored.
					if(!Helpclass.isIntNumber(input) && !Homolog.checkevalue(input)){
						check=false;
						JOptionPane.showMessageDialog(null, "Please check E-value "+"(<100)", "Warning", JOptionPane.WARNING_MESSAGE);
					}
					else if(Homolog.checkevalue(input)){
						evalue=Homolog.convertevalue(input);
					}				
						else
							evalue=input;
					
					//check mismatch
					
					String strmismatch=mismatchBox.getSelectedItem().toString();
					// Strips the prefix so "<=3" parses to 3; "0" parses directly.
					strmismatch=strmismatch.replaceAll("<=", "").trim();
					int mismatch=Integer.parseInt(strmismatch);
					
					//number thread
					
					String nothread=threadBox.getSelectedItem().toString();
					// Word size is fixed at 4 and not exposed in the UI.
					int wordsize=4;
					if(check){
						Homologdata hm=new Homologdata();
						hm.setEvalue(evalue);
						hm.setMismatch(mismatch);
						hm.setWordsize(wordsize);
						hm.setNothread(nothread);
						hm.setSearchmethod(searchmethod);
						// These static fields are the dialog's only output. They are set only when
						// every check passes, just before dispose ends the modal wait.
						Projectdata.isscanningdata=true;
						Projectdata.scanningdata=hm;
						// The dialog is disposed once Projectdata.scanningdata has been set.
						dispose();
					}
					}else{
						JOptionPane.showMessageDialog(null, "Please select at least a plant to proceed", "Warning", JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		});
		JPanel pbutton=new JPanel();
		JButton cancelButton=new JButton("Cancel");
		cancelButton.setFont(Projectdata.fnornmal);
		
		
		pbutton.add(scanButton);
		pbutton.add(cancelButton);
		pbutton.add(cancelButton);
		err=new JLabel("Check E-value "+"(<100)");
		err.setFont(Projectdata.fnornmal);
		
		err.setForeground(Color.red);
		err.setVisible(false);
		pbutton.add(err);
		
		pinpjut.add(pbutton);
		// Cancel closes the dialog without touching Projectdata, so any earlier scanningdata and
		// flag stay as they were.
		cancelButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				dispose();
				
			}
		});
		
		JPanel ptmp=new JPanel();
		ptmp.add(pinpjut);
		paramPanel.add(ptmp,BorderLayout.CENTER);
		add(headerPanel,BorderLayout.NORTH);
		add(paramPanel,BorderLayout.CENTER);
		add(msg,BorderLayout.SOUTH);
		
		pack();
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// Lets Enter trigger Scan while it has focus. The windowOpened listener gives it that
		// focus as soon as the dialog appears.
		Helpclass.enterPressesWhenFocused(scanButton);
		addWindowListener(new WindowAdapter() {
			public void windowOpened( WindowEvent e ){
				scanButton.requestFocus();
			}
		} ); 
		setVisible(true);

	}
	
	/**
	 * Accepts exactly one "-" with "e" or "E" before it (after trimming) and an int after it.
	 * "e-10" is true. "1e-10" is false because the first part is "1e". "e--5" is false because it
	 * splits into three parts.
	 */
	public static Boolean checkevalue(String value) {
		Boolean check=true;
		// should be like
		//e-10
		String[] sectionevalue=value.split("-");
		if(sectionevalue.length!=2)
			check=false;
		else{
			String firstsection=sectionevalue[0].trim();
			String secondvalue=sectionevalue[1].trim();
			if(!firstsection.equals("e") && !firstsection.equals("E"))
				check=false;
			try{
			Integer.parseInt(secondvalue);
			}catch(Exception e){
				check=false;
			}
		}
		
		return check;
	}
	
	
	/**
	 * Expects the "e-N" form accepted by checkevalue and returns 0 followed by N decimal places
	 * ending in 1. For example "e-10" gives count 10, so "0." plus nine zeros plus "1" is
	 * "0.0000000001". Input without a "-" has no second section and throws.
	 */
	public static String convertevalue(String value) {
		// should be like
		//e-10
		
		StringBuffer sb=new StringBuffer();
		String[] sectionevalue=value.split("-");
		
			
			String secondvalue=sectionevalue[1].trim();
			int count=Integer.parseInt(secondvalue);
			sb.append("0.");
			// For count 1 or less the loop adds no zeros, so both "e-1" and "e-0" give "0.1".
			for(int i=0;i<count-1;i++)
				sb.append("0");
			sb.append("1");
								
		return sb.toString();
	}
	
	
	
}
