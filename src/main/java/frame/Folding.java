/*
 * Builds and shows a dialog that collects settings for folding primary miRNA sequences: the thread
 * count, optional BLASTX and BLASTN filtering (each with an E-value and a database), and three
 * UNAFold parameters. The constructor builds the whole layout, wires the listeners and calls
 * setVisible last. When the dialog is modal, the constructor returns only after it closes.
 * Pressing Fold validates the inputs in stages. Only if every stage passes does it fill a
 * Foldingdata, store it and the thread count in static Projectdata fields, and dispose the dialog.
 * A separate static helper, getSq, drains a batch of entries from a sorted map in key order.
 */
package frame;

import bean.CheckDbInstall;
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

public class Folding	extends JDialog{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Red notice label added to the control row; it is created hidden.
	 */
	JLabel msgerr;
	public Folding(Frame parent,boolean modal) {
		super(parent,modal);
		this.setTitle("Primary miRNA folding");
		this.setLayout(new BorderLayout());
		JPanel panel1=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String filename="images" + System.getProperty("file.separator") + "folding_pri.gif";
		ImageIcon img=new ImageIcon(filename);
		JLabel lbheader=new JLabel("Primary miRNA folding");
		panel1.add(lbheader);
		panel1.add(new JLabel(img));
		panel1.setBackground(Color.white);
		panel1.setBorder(new TitledBorder(""));
		this.add(panel1,BorderLayout.NORTH);
		Box box1 = Box.createVerticalBox();
		JPanel panelsub1=new JPanel();
		box1.setBorder(new TitledBorder(""));
		// The CPU count arrives as a string, so a non-numeric value makes parseInt throw here,
		// before any widget is shown.
		final int cpunum=Integer.parseInt(new Systeminfo().getCpunum());
		
		// Thread choices are capped at nine. For example, a count of 4 gives "1" to "4", while 16
		// keeps the fixed "1" to "9" list.
		Object[] list={"1","2","3","4","5","6","7","8","9"};
		if(cpunum<9){
			ArrayList<String> al=new ArrayList<String>();
		
			for(int ai=1;ai<=cpunum;ai++)
				al.add(Integer.toString(ai));
			list=al.toArray();
		}
		
		final JComboBox combo=new JComboBox(list);
		combo.setFont(Projectdata.fnornmal);
		panelsub1.add(Box.createHorizontalStrut(40));
		JLabel l=new JLabel("Number of threads to run ");
		l.setFont(Projectdata.fnornmal);
		panelsub1.add(l);
		panelsub1.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelsub1.add(combo);
		JButton buttonFolding=new JButton("Fold");
		buttonFolding.setFont(Projectdata.fnornmal);
		panelsub1.add(buttonFolding);
		JButton buttonCancel=new JButton("Cancel");
		buttonCancel.setFont(Projectdata.fnornmal);
		buttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				Folding.this.dispose();
			}
		});
		
		panelsub1.add(buttonCancel);
		
		msgerr=new JLabel("Please input parameter");
		msgerr.setFont(Projectdata.fnornmal);
		msgerr.setForeground(Color.red);
		msgerr.setVisible(false);
		panelsub1.add(msgerr);
		
		///////HOMOLOG BOX////////
		JPanel pansublastx=new JPanel();
	    pansublastx.setLayout(new FlowLayout(FlowLayout.LEFT));
		final JCheckBox blastx=new JCheckBox();
		JLabel labelcb1=new JLabel("BLASTX	");
		labelcb1.setIcon(Projectdata.getICNotic());
		String toolttip1="Input sequences with homolog mature miRNA will be searched against the specified protein database \n"
			+"(e.g. UniProt/SwissProt) using BLASTX with the specified E-value (default <= e-20) to remove possible protein coding sequences.";
		labelcb1.setToolTipText(TooltipPictureRenderAddon.makettmultiline(toolttip1));
		labelcb1.setFont(Projectdata.fnornmal);
		pansublastx.add(Box.createHorizontalStrut(40));
		pansublastx.add(blastx);
		pansublastx.add(labelcb1);
		
		final JPanel pansublastxEvalue=new JPanel();
	    pansublastxEvalue.setLayout(new GridLayout(1,2));
	    JLabel evalue1=new JLabel("E-value");
	    evalue1.setFont(Projectdata.fnornmal);
	    pansublastxEvalue.add(evalue1);
		final JTextField evalueblastx=new JTextField(5);
		evalueblastx.setText("1e-20");
		pansublastxEvalue.add(evalueblastx);
		pansublastx.add(pansublastxEvalue);
		///Blast x Database
		JPanel pansublastxDB=new JPanel();
		pansublastxDB.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel labelcb11=new JLabel("\tagainst database\t");
		labelcb11.setFont(Projectdata.fnornmal);
		pansublastx.add(labelcb11);
		
		// Fallback labels, shown when no protein database is detected; in that case the BLASTX
		// checkbox is disabled, so they cannot be used.
		Object[] listdb={"UniProt/Swiss-Prot","UniProt/Swiss-Prot (Plants only)","UniProt/TrEMBL (Plants only)"};
		CheckDbInstall cdbins=new CheckDbInstall();
		// BLASTX is usable only if at least one of the three protein databases is installed, and
		// then the installed list replaces the defaults.
		if(cdbins.getUniprot_sprot() || cdbins.getUniprot_sprot_plant() || cdbins.getUniprot_sprot_trembl()){
			listdb=cdbins.getListBLASTX();
		}else{
			blastx.setEnabled(false);
		}
		final JComboBox combodb=new JComboBox(listdb);
		combodb.setFont(Projectdata.fnornmal);
		pansublastx.add(combodb);
		// The database combo starts disabled and is enabled or disabled by the listener below, so
		// its state always matches the checkbox.
		combodb.setEnabled(false);
		blastx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        AbstractButton abstractButton = (AbstractButton) e.getSource();
		        boolean selected = abstractButton.getModel().isSelected();
		        if(selected){
		        	combodb.setEnabled(true);
		        }else{
		        	combodb.setEnabled(false);
		        }
		        
			}
		});
		JPanel pansublastn=new JPanel();
	    pansublastn.setLayout(new FlowLayout(FlowLayout.LEFT));
		final JCheckBox blastn=new JCheckBox();
		JLabel labelcb2=new JLabel("BLASTN	");
		labelcb2.setIcon(Projectdata.getICNotic());
		String toolttip2="Input sequences with homolog mature miRNA will be searched against the specified non-coding RNA database \n"
			+"(e.g. Rfam) using BLASTN with the specified E-value (default <= e-8) to remove non-coding RNAs that are not miRNAs";
		labelcb2.setToolTipText(TooltipPictureRenderAddon.makettmultiline(toolttip2));
		labelcb2.setFont(Projectdata.fnornmal);
		pansublastn.add(Box.createHorizontalStrut(40));
	    pansublastn.add(blastn);
	    pansublastn.add(labelcb2);
	    
	    final JPanel pansublastnEvalue=new JPanel();
	    pansublastnEvalue.setLayout(new GridLayout(1,2));
	    JLabel evalue=new JLabel("E-value");
	    evalue.setFont(Projectdata.fnornmal);
	    pansublastnEvalue.add(evalue);
		final JTextField evalueblastn=new JTextField(5);
		evalueblastn.setText("1e-8");
		pansublastnEvalue.add(evalueblastn);
		pansublastn.add(pansublastnEvalue);
		
		JPanel pansublastnDB=new JPanel();
		pansublastnDB.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel labelcb21=new JLabel("\tagainst database\t");
		labelcb21.setFont(Projectdata.fnornmal);
		pansublastn.add(labelcb21);
		Object[] listdb2={"Rfam"};
		// A fresh CheckDbInstall is queried for Rfam; without it, the BLASTN checkbox is disabled
		// and only the single default label is listed.
		cdbins=new CheckDbInstall();
		if(cdbins.getRfam()){
			listdb2=cdbins.getListBLASTN();
		}else{blastn.setEnabled(false);}
		final JComboBox combodb2=new JComboBox(listdb2);
		combodb2.setFont(Projectdata.fnornmal);
		pansublastn.add(combodb2);
		combodb2.setEnabled(false);
		blastn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        AbstractButton abstractButton = (AbstractButton) e.getSource();
		        boolean selected = abstractButton.getModel().isSelected();
		        if(selected){
		        	combodb2.setEnabled(true);
		        }else{
		        	combodb2.setEnabled(false);
		        }
			}
		});
	    
	    ////////UNAFOLD PARAMETERS//////////
	    Color back=new JLabel().getBackground();
	    new JLabel().getFont();
		//Unafold parameter
	    JPanel paTemperature=new JPanel(new FlowLayout(FlowLayout.LEFT));
		paTemperature.add(Box.createHorizontalStrut(20));
		final JTextField temperatureTextField=new JTextField(3);
		temperatureTextField.setText("37");
		JLabel labela= new JLabel("Temperature                                         ");
		labela.setIcon(Projectdata.getICNotic());
		String text="UNAFold parameter: folding temperature.";
		labela.setToolTipText(TooltipPictureRenderAddon.makettmultiline(text));
		labela.setFont(Projectdata.fnornmal);
		labela.setBackground(back);
		labela.setBorder(null);
		paTemperature.add(labela);
	    paTemperature.add(temperatureTextField);
	    //Unafold parameter
	    JPanel paDistance=new JPanel(new FlowLayout(FlowLayout.LEFT));
	    paDistance.add(Box.createHorizontalStrut(20));
	    final JTextField distanceTextField=new JTextField(3);
	    distanceTextField.setText("3000");
	    JLabel labela3= new JLabel("Maximum basepair distance             ");
	    labela3.setIcon(Projectdata.getICNotic());
		text="UNAFold parameter: if specified, the pairing between bases will be allowed only within \n"
			+"a certain distance of one another (>=0, default is no limit).";
		labela3.setToolTipText(TooltipPictureRenderAddon.makettmultiline(text));
	    labela3.setFont(Projectdata.fnornmal);
	    labela3.setBackground(back);
	    labela3.setBorder(null);
	    paDistance.add(labela3);
	    paDistance.add(distanceTextField);
	    //Unafold parameter
	    JPanel paLoop=new JPanel(new FlowLayout(FlowLayout.LEFT));
	    paLoop.add(Box.createHorizontalStrut(20));
	    final JTextField LoopTextField=new JTextField(3);
	    LoopTextField.setText("30");
	    JLabel labela2= new JLabel("Maximum bulge/interior loop size     ");
	    text="UNAFold parameter: the maximum interior or bulge loop size allowed within the structure (>= 0, default is 30).";
	    labela2.setToolTipText(TooltipPictureRenderAddon.makettmultiline(text));
	    labela2.setIcon(Projectdata.getICNotic());
	    labela2.setFont(Projectdata.fnornmal);
	    labela2.setBackground(back);
	    labela2.setBorder(null);
	    paLoop.add(labela2);
	    paLoop.add(LoopTextField);
	    
	    Box pfold=Box.createVerticalBox();
	    TitledBorder btf=new TitledBorder("UNAFold parameters");
	    btf.setTitleColor(Color.blue);
	    btf.setTitleFont(Projectdata.fnornmal);
	    pfold.setBorder(btf);
	    pfold.add(paTemperature);
	    pfold.add(paDistance);
	    pfold.add(paLoop);
	    
	    // The BLAST box, the UNAFold box and the control row are added to the dialog only when the
	    // CPU count is nonzero; otherwise the centre area stays empty.
	    if(cpunum !=0){
	    	Box bbl=Box.createHorizontalBox();
	    	bbl.add(pansublastx);
	    	bbl.add(pansublastxDB);
	    	Box box2 = Box.createHorizontalBox();
	    	box2.add(pansublastn);
	    	box2.add(pansublastnDB);
			Box pbl = Box.createVerticalBox();
			TitledBorder borderhomo=new TitledBorder("BLAST parameters");
			borderhomo.setTitleColor(Color.blue);
			borderhomo.setTitleFont(Projectdata.fnornmal);
			pbl.setBorder(borderhomo);
			pbl.add(bbl);
			pbl.add(box2);
			box1.add(pbl);
			box1.add(pfold);
			box1.add(panelsub1);
			
			this.add(box1,BorderLayout.CENTER);
	    }	
		//Check input paramenter
		buttonFolding.addActionListener(new ActionListener() {
			// Validation runs in three stages that all feed one flag: the BLASTX E-value, the
			// BLASTN E-value, then the UNAFold fields. Both BLAST warnings can appear in one
			// click, but the UNAFold fields are checked only if the E-values passed.
			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent e) {
				String max=temperatureTextField.getText();
				String maxbp=distanceTextField.getText();
				String maxloop=LoopTextField.getText();
				boolean check=true;
				
				// The E-value string stays empty whenever its checkbox is unchecked, and that
				// empty string is what gets stored.
				String input=evalueblastx.getText();
				String evalue="";
				if(blastx.isSelected()){
					// The value is accepted if it is an integer or passes Homolog.checkevalue.
					// Anything checkevalue accepts is rewritten through convertevalue, so only
					// plain integers that fail checkevalue are kept exactly as typed.
					if(Helpclass.isIntNumber(input) || Homolog.checkevalue(input)){
						if(Homolog.checkevalue(input)){
							evalue=Homolog.convertevalue(input);
						}else{
							evalue=input;
						}
					}else{
						check=false;
						JOptionPane.showMessageDialog(null, "Please check BLASTX E-value (<100)",
								"Warning",JOptionPane.WARNING_MESSAGE);
					}
				}
				
				String input1=evalueblastn.getText();
				String evalue1="";
				if(blastn.isSelected()){
					if(Helpclass.isIntNumber(input1) || Homolog.checkevalue(input1)){
						if(Homolog.checkevalue(input1)){
							evalue1=Homolog.convertevalue(input1);
						}else{
							evalue1=input1;
						}
					}else{
						check=false;
						JOptionPane.showMessageDialog(null, "Please check BLASTN E-value (<100)",
								"Warning",JOptionPane.WARNING_MESSAGE);
					}
				}
				
				if (check) {
					// Temperature and loop size are required and must be non-empty integers.
					if (Helpclass.isInt(max) && Helpclass.isInt(maxloop)
							&& max.length() > 0 && maxloop.length() > 0) {
						// The basepair distance is optional: an empty field passes, but any text
						// that is not an integer fails.
						if(maxbp.length()>0 && !Helpclass.isInt(maxbp) ) {
							check=false;
							JOptionPane.showMessageDialog(null, "Please check parameter",
									"Warning",JOptionPane.WARNING_MESSAGE);
						}
					}else{
						check=false;
					    JOptionPane.showMessageDialog(null, "Please check parameter",
								"Warning",JOptionPane.WARNING_MESSAGE);
					}
				}
				
				
				if(check){
					Foldingdata data1=new Foldingdata();
					Projectdata.isfoldingpa=true;
					// The combo items are digit strings built from the thread list, so this parse
					// yields the chosen thread count.
					int num=Integer.parseInt(combo.getSelectedItem().toString());
					Projectdata.threadoffolding=num;
					data1.setThread(num);
					data1.setIsblastx(blastx.isSelected());
					data1.setIsblastn(blastn.isSelected());
					// The BLASTN database label is copied even when BLASTN is unchecked; the
					// isblastn flag tells consumers whether to use it.
					data1.setBlasndb(combodb2.getSelectedItem().toString());
					data1.setEvalue1(evalue);
					data1.setEvalue2(evalue1);
					String blastxdb=combodb.getSelectedItem().toString();
					// Translates the display label into a database identifier. A label that
					// matches none of these three strings leaves the BLASTX database unset on
					// data1.
					if(blastxdb.equals("UniProt/Swiss-Prot")) data1.setBlasxdb("uniprot_sprot");
					if(blastxdb.equals("UniProt/Swiss-Prot (Plants only)")) data1.setBlasxdb("uniprot_sprot_plants");
					if(blastxdb.equals("UniProt/TrEMBL (Plants only)")) data1.setBlasxdb("uniprot_trembl_plants");
					
					data1.setMax(Integer.parseInt(max));
					// When the distance field is empty, setMaxbp is not called and Foldingdata
					// keeps its own default.
					if (maxbp.length()>0) data1.setMaxbp(Integer.parseInt(maxbp));
					data1.setMaxloop(Integer.parseInt(maxloop));
					// The result is published only here, after every check has passed. Cancel,
					// closing the window, or a failed check leaves Projectdata.fd as it was.
					Projectdata.fd=data1;
					Folding.this.dispose();
				}
			}
		});
		
		// The dialog is packed before it is shown so it sizes to its contents. Enter on the
		// focused Fold button triggers it, and focus is moved there once the window opens.
		this.pack();
		this.setLocationByPlatform(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Helpclass.enterPressesWhenFocused(buttonFolding);
		this.addWindowListener(new WindowAdapter() {
		    public void windowOpened( WindowEvent e ){
		    	buttonFolding.requestFocus();
		    }
		});
		// With modal set to true, this call blocks until the dialog is disposed, so the code after
		// the constructor runs only once the user has finished.
		this.setVisible(true);
	}
	
	/**
	 * Removes up to tselect entries from tm in ascending key order and returns them in a list,
	 * mutating the caller's map. For example, keys a, b and c with tselect 2 return the values for
	 * a and b and leave only c in the map. If the map runs out early, the list is shorter, and a
	 * tselect of zero or less returns an empty list.
	 */
	public static ArrayList<Sequencedata> getSq(TreeMap<String,Sequencedata>tm,int tselect){
		ArrayList<Sequencedata> listsq=new ArrayList<Sequencedata>();
		String key="";
		for(int j=0;j<tselect;j++){
			if(tm.size() >0){
				key=tm.firstKey();
				listsq.add(tm.get(key));
				tm.remove(key);
			}
		}	
		return listsq;
	}
	
	/**
	 * Runs the dialog standalone with a throwaway frame as its modal parent. Because the
	 * constructor blocks until the dialog closes, the frame setup that follows runs only
	 * afterwards, and the frame is disposed straight after being shown.
	 */
	public static void main(String[] args) {
		JFrame f=new JFrame();
		new Folding(f,true);
		f.setSize(700,600);
		f.getContentPane().setBackground(Color.white);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		f.dispose();
	}

}
