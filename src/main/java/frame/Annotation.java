/*
 * A modal dialog that gathers BLASTX annotation settings: E-value, target database, maximum hits
 * and processor count. On Search it checks the E-value, packs the settings into an
 * Anotateparameter, stores it in Projectdata.anotationfd and sets Projectdata.isanotationpa to
 * true. Cancel sets the flag to false. As with the other dialogs, the constructor shows the
 * window, so a modal caller reads these static fields after construction returns. Static helpers
 * check and expand "e-N" style E-values and parse the tab-separated "-post" result file into
 * AnotationOutput rows.
 */
package frame;

import bean.AnotationOutput;
import bean.CheckDbInstall;
import bean.Helpclass;
import bean.ReadFile;

import data.Anotateparameter;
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
import javax.swing.border.TitledBorder;

public class Annotation extends JDialog {
	private static final long serialVersionUID = 1L;

	JTextField tfevalue;

	public Annotation(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("Target annotation");

		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		ImageIcon ic = new ImageIcon("images"
				+ System.getProperty("file.separator") + "annotation.gif");

		JLabel lbheader = new JLabel("Target annotation");

		p0.add(lbheader);
		p0.add(new JLabel(ic));
		p0.setBackground(Color.white);
		p0.setBorder(new TitledBorder(""));

		JPanel p1 = new JPanel();

		TitledBorder tb = new TitledBorder("Target annotation parameters");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		p1.setBorder(tb);

		setLayout(new BorderLayout());

		JPanel p11 = new JPanel();
		p11.setLayout(new GridLayout(1, 2));
		p11.add(new JLabel("E value"));
		final JTextField jt = new JTextField(5);
		jt.setText("10");
		p11.add(jt);

		p11.setVisible(false);

		JPanel p12 = new JPanel();
		p12.setLayout(new GridLayout(1, 2));
		p12.add(new JLabel("Word size"));
		String[] s = { "4" };
		final JComboBox cb = new JComboBox(s);
		p12.add(cb);
		p12.setVisible(false);

		JPanel p13 = new JPanel();
		p13.setLayout(new GridLayout(1, 2));
		p13.add(new JLabel("mismatch "));
		String[] s1 = { "0", "<=1", "<=2", "<=3", "<=4" };
		final JComboBox cb1 = new JComboBox(s1);
		p13.add(cb1);

		Systeminfo info = new Systeminfo();
		// getCpunum must return a decimal string, or parseInt throws NumberFormatException here,
		// before the dialog is built.
		int tcount = Integer.parseInt(info.getCpunum());
		Object[] ts = {"1","2", "3", "4","5","6","7","8","9"};
		// The processor choices start as "1" to "9" and are cut to "1" through the CPU count when
		// fewer than nine CPUs are reported. For example, four CPUs give "1" to "4". A count of
		// zero or less leaves an empty list.
		if(tcount<9){
			ArrayList<String> al = new ArrayList();
			for(int i=1;i<=tcount;i++){
				al.add(Integer.toString(i));
			}
			ts=al.toArray();
		}
		
		cb1.setSelectedItem("<=4");
		Object[] s2 = { "UniProt/Swiss-Prot",
				"UniProt/Swiss-Prot (Plants only)",
				"UniProt/TrEMBL (Plants only)" };

		// If any of the three databases is reported as installed, the list comes from
		// CheckDbInstall. Otherwise all three default labels are offered.
		CheckDbInstall cdbins = new CheckDbInstall();
		if (cdbins.getUniprot_sprot() || cdbins.getUniprot_sprot_plant()
				|| cdbins.getUniprot_sprot_trembl()) {
			s2 = cdbins.getListBLASTX();
		}

		final JComboBox cb3 = new JComboBox(s2);
		cb3.setFont(Projectdata.fnornmal);

		JLabel labelcb1 = new JLabel("BLASTX.	");
		labelcb1.setFont(Projectdata.fnornmal);
		
		JLabel labelcb11 = new JLabel("	Annotate against database	");
		labelcb11.setFont(Projectdata.fnornmal);
		Box p14 = Box.createVerticalBox();
		

		final JComboBox tcb = new JComboBox(ts);
		tcb.setFont(Projectdata.fnornmal);
		
		JLabel thread = new JLabel("Number of processors       ");
		thread.setFont(Projectdata.fnornmal);
		
		JPanel p141= new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		p141.add(labelcb11);
		p141.add(cb3);
		
		JPanel p142= new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		p142.add(thread);
		p142.add(tcb);

		
		
		JLabel labelcb111 = new JLabel("E-value                                    ");
		labelcb111.setFont(Projectdata.fnornmal);
		
		
		tfevalue = new JTextField(5);
		tfevalue.setText("1e-20");
		tfevalue.setFont(Projectdata.fnornmal);
		
		JPanel p143= new JPanel(new FlowLayout(FlowLayout.LEFT));
		p143.add(labelcb111);
		p143.add(tfevalue);
		
		JPanel p144= new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel maxdis = new JLabel("Maximum number of hits    ");
		maxdis.setFont(Projectdata.fnornmal);

		Object[] tshit = {"1","2","3","4","5"};
		JComboBox cbhit = new JComboBox(tshit);
		// Index 4 is "5", so the largest hit count is preselected.
		cbhit.setSelectedIndex(4);
		cbhit.setFont(Projectdata.fnornmal);
		
		p144.add(maxdis);
		p144.add(cbhit);
		
		
		
		p14.add(p143);
		p14.add(p141);
		p14.add(p144);
		p14.add(p142);

		info = Projectdata.info;

		Box pinpjut = Box.createVerticalBox();
		pinpjut.add(p14);
		
		final JLabel msg = new JLabel();
		msg.setForeground(Color.red);
		msg.setVisible(false);
		
		final JButton bt = new JButton("Search");
		bt.setFont(Projectdata.fnornmal);
		bt.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {

				String str = jt.getText();
				boolean check = false;
				// A label such as "<=3" becomes "3", and "0" stays "0".
				String strmismatch = cb1.getSelectedItem().toString();
				strmismatch = strmismatch.replaceAll("<=", "");
				strmismatch = strmismatch.trim();

				String nothread=tcb.getSelectedItem().toString();
				String evalue=tfevalue.getText();

				// The E-value is accepted if it is a whole integer or passes Homolog.checkevalue;
				// "1e-20" is the default text. Anything else shows the warning and keeps the
				// dialog open.
				if (Helpclass.isIntNumber(evalue)||Homolog.checkevalue(evalue)) {
					check = true;
				}

				if (check) {
					Anotateparameter ap = new Anotateparameter();
					ap.setNoofthread(nothread);
					
					String blastxdb = cb3.getSelectedItem().toString();

					// Only these three exact labels set a database name. A label from
					// getListBLASTX that matches none of them leaves dbname unset on ap.
					if (blastxdb.equals("UniProt/Swiss-Prot")) {
						ap.setDbname("uniprot_sprot");
					}
					if (blastxdb.equals("UniProt/Swiss-Prot (Plants only)")) {
						ap.setDbname("uniprot_sprot_plants");
					}

					if (blastxdb.equals("UniProt/TrEMBL (Plants only)")) {
						ap.setDbname("uniprot_trembl_plants");
					}

					ap.setEvalue(evalue);
					// The hit count is stored as the selected string, "1" to "5".
					ap.setHitvalue(cbhit.getSelectedItem().toString());

					// The parameters and the flag are set before dispose, so they are ready once
					// the caller's constructor call returns.
					Projectdata.anotationfd = ap;
					Projectdata.isanotationpa = true;
					// Disposed, which ends the blocking setVisible(true) in the constructor.
					dispose();
				} else {
					JOptionPane
							.showMessageDialog(null,
									"Please check E-value (<100)", "Warning",
									JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		JPanel pbutton =new JPanel();
		
		
		JButton btclose = new JButton("Cancel");
		btclose.setFont(Projectdata.fnornmal);
		

		pbutton.add(bt);
		pbutton.add(btclose);
		pinpjut.add(pbutton);

		btclose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Cancel clears the flag so the caller knows no search was requested. Closing
				// through the title bar disposes the dialog without changing it.
				Projectdata.isanotationpa=false;
				dispose();
			}
		});
		
		p1.setLayout(new BorderLayout());
		JPanel ptmp = new JPanel();
		ptmp.add(pinpjut);
		p1.add(ptmp,BorderLayout.CENTER);


		add(p0, BorderLayout.NORTH);
		add(p1, BorderLayout.CENTER);
		add(msg, BorderLayout.SOUTH);
		pack();
		setLocationByPlatform(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		Helpclass.enterPressesWhenFocused(bt);
		
		// Giving Search the focus when the window opens lets Enter start the search straight away.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				bt.requestFocus();
			}
		});
		
		// This is the last statement so that every listener is in place before a modal dialog
		// blocks here.
		setVisible(true);
		
	}

	/**
	 * A manual launcher: a frame whose button opens the dialog modally.
	 */
	public static void main(String[] args) {
		final JFrame f = new JFrame();
		f.setLayout(new FlowLayout());

		JButton bt = new JButton("test");
		bt.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				Annotation target = new Annotation(f, true);
			}
		});

		f.add(bt);
		f.setSize(200, 100);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Splitting on "-" must give exactly two parts: "e" or "E", and an integer. For example,
	 * "e-20" passes. "1e-20" fails because its first part is "1e". "e-" fails because split drops
	 * the trailing empty part. "e--5" fails with three parts. Both checks run, and either one can
	 * set check to false.
	 */
	public static Boolean checkevalue(String value) {
		Boolean check = true;
		String[] sectionevalue = value.split("-");
		if (sectionevalue.length != 2) {
			check = false;
		} else {
			String firstsection = sectionevalue[0].trim();
			String secondvalue = sectionevalue[1].trim();
			if (!(firstsection.equals("e") || firstsection.equals("E"))) {
				check = false;
			}

			try {
				int count = Integer.parseInt(secondvalue);
			} catch (Exception e) {
				check = false;
			}

		}

		return check;
	}
	
	/**
	 * Needs a dash in value, or index 1 is out of bounds. It writes "0.", then N-1 zeros, then
	 * "1": "e-3" gives "0.001", while "e-1" and "e-0" both give "0.1".
	 */
	public static String convertevalue(String value){
		StringBuffer sb=new StringBuffer();
		String[] sectionevalue = value.split("-");
		String secondvalue = sectionevalue[1].trim();
		int count=Integer.parseInt(secondvalue);
	
            sb.append("0.");
		
          for(int i=0;i<count-1;i++){
        	  sb.append("0");
          }		
          
          sb.append("1");
          
		return sb.toString();
	}
	
	public static ArrayList<AnotationOutput> load(String name,boolean filter){
		ArrayList<AnotationOutput> output=new ArrayList();
		
		// Reads "<annotation dir><name>-post". Each line needs at least four tab-separated fields:
		// number, miRNA, "sequence-strand" and protein hit. Fewer fields make op[3] throw
		// ArrayIndexOutOfBoundsException, which is not caught. This includes the single empty line
		// that split returns for empty text.
		String filename=Projectdata.getPathSep("anotation")+name+"-post";
		
		String outputs = ReadFile.readfile(
				filename, "Read annotatin post result",
				"AnotationTargetdes.java");
		
		String[] output_split=outputs.split("\n");
		
		for(String output_post:output_split){
			String[] op = output_post.split("\t");
	
			boolean resultfilter = true;
			// With filter set, rows whose hit field is "*" are left out; without it, every row is
			// kept.
			if (filter && op[3].trim().equals("*")) {
				resultfilter = false;
			}
	
			if (resultfilter) {
				AnotationOutput data = new AnotationOutput();
				data.setNo(op[0].trim());
				data.setMirna(op[1].trim());
				data.setProteinshit(op[3].trim());
				
				
				// Only the first two dash-separated pieces are used. "abc-1" gives sequence "abc"
				// and strand "1", but "ab-c-1" gives "ab" and "c".
				String[] inputAndStrands=op[2].trim().split("-");
				String inputsequence=inputAndStrands[0].trim();
				String strand=inputAndStrands[1].trim();
			
				data.setTargetname(inputsequence);
				data.setStarnd(strand);

				output.add(data);
			}
		}
		
		return output;
	}
	
	
	

}
