/*
 * Builds a dialog where the user picks a target sequence file and selects mature miRNAs from two
 * lists. One list comes from the database miRNA list file, and the other from a user miRNA status
 * file under the project's target sequence path, if that file exists. A new TargetSequencedata
 * record, with its status false, is published to Projectdata.targetsequencedata before the dialog
 * appears. Browse sets the status to true, Load copies the selections from both lists into the
 * record and disposes, and Cancel or closing the window resets the status to false. MakeFasta is a
 * separate step that writes user miRNAs to a .map file.
 */
package frame;

import bean.ReadFile;

import data.Projectdata;
import data.TargetSequencedata;
import data.UserMiRNA;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class LoadNewTargetSequence extends JDialog {
	
	/**
	 * Read by the tab-enabling listener with &&, so tab 1 is enabled only when this is true and
	 * the box is ticked at the same time.
	 */
	boolean chkusrmirna = false;
	
	/**
	 * Writes two lines for each UserMiRNA, in list order: its name followed by ">", then its
	 * detail. PrintWriter(File) truncates an existing file, so earlier contents are replaced, and
	 * an empty list leaves an empty file. Any exception is printed and swallowed, so the caller
	 * gets no signal that the write failed.
	 */
	public void MakeFasta(ArrayList<UserMiRNA> usermirnalist){
		
		
		
		// The annotation name is joined directly onto getPathSep's result, so any separator
		// between them has to come from that result.
		String filename = Projectdata.getPathSep("targetsequence") +Projectdata.anotationname+ ".map";
		
		try{
			File f = new File(filename);
				PrintWriter pw = new PrintWriter(f);
				for (UserMiRNA userMiRNA : usermirnalist) {
					pw.println (userMiRNA.getName() + ">");
					pw.println(userMiRNA.getDetail());
				}
				pw.flush();
				pw.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	
	public LoadNewTargetSequence(Frame owner, boolean modal) {
		super(owner, modal);
		setLayout(new BorderLayout());

		// A relative path, so it is resolved against the process working directory.
		String filename = "database"+System.getProperty("file.separator")+"miRNA_list.txt";
		
		String outputs = ReadFile.readfile(filename, "Load miRNA list", "LoadNewTargetSequence.java");

		
		String filename1 = Projectdata.getPathSep("targetsequence") +"user_miRNA"+System.getProperty("file.separator")+ "miRNA_family_user.status";
		String outputs1 = "";
		// When the file is absent, outputs1 stays "", and "".split("\n") gives one empty string,
		// so list1 shows a single blank row.
		if(new File(filename1).exists()){
			outputs1 = ReadFile.readfile(filename1, "Load user miRNA", "LoadNewTargetSequence.java");
		}

		String selections[] = outputs.split("\n");
		String selections1[] = outputs1.split("\n");

		final JList list, list1;
		list = new JList(selections);
		list1 = new JList(selections1);
		
		// Font list
		list.setFont(Projectdata.fnornmal);
		list1.setFont(Projectdata.fnornmal);
		
		
		// for scolling
		JScrollPane sp = new JScrollPane(list);
		// Both lists start disabled, so nothing can be selected until the matching checkbox is
		// ticked.
		list.setEnabled(false);
		JScrollPane sp1 = new JScrollPane(list1);
		list1.setEnabled(false);

		Box panel = Box.createHorizontalBox();

		setLayout(new BorderLayout());

		final JTabbedPane jtp = new JTabbedPane();
		jtp.setFont(Projectdata.fnornmal);

		JCheckBox cbsp = new JCheckBox();
		// Unticking clears the selection as well as disabling the list. This matters because Load
		// reads getSelectedValues from both lists whatever the checkbox state is.
		cbsp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
				boolean selected = abstractButton.getModel().isSelected();
				if (selected) {
					list.setEnabled(true);
				} else {
					list.setEnabled(false);
					list.clearSelection();
				}

			}
		});
		JLabel cbspmsg = new JLabel(
			"Known miRNAs from miRBase");
		cbspmsg.setFont(Projectdata.fnornmal);
		JPanel cbspwarp = new JPanel();
		cbspwarp.add(cbsp);cbspwarp.add(cbspmsg);
		
		JCheckBox cbsp1 = new JCheckBox();
		cbsp1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
				boolean selected = abstractButton.getModel().isSelected();
				if (selected) {					
					list1.setEnabled(true);
				} else {
					list1.setEnabled(false);					
					list1.clearSelection();
					
					
				}

			}
		});
		JLabel cbspmsg1 = new JLabel(
			"Predicted miRNAs from miRNA prediction");
		cbspmsg1.setFont(Projectdata.fnornmal);
		JPanel cbspwarp1 = new JPanel();
		cbspwarp1.add(cbsp1);cbspwarp1.add(cbspmsg1);
		
		

		JPanel spwarp = new JPanel(new BorderLayout());
		
		JPanel cbspwarpwarp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		cbspwarpwarp.add(cbspwarp);
		spwarp.add(cbspwarpwarp, BorderLayout.NORTH);
		spwarp.add(sp, BorderLayout.CENTER);
		Box bsp = Box.createHorizontalBox();
		bsp.add(spwarp);
		TitledBorder tbsp1 = new TitledBorder("Mature miRNA");
		tbsp1.setTitleColor(Color.blue);
		tbsp1.setTitleFont(Projectdata.fnornmal);

		JPanel spwarp1 = new JPanel(new BorderLayout());
		
		JPanel cbspwarp1warp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		cbspwarp1warp.add(cbspwarp1);
		spwarp1.add(cbspwarp1warp, BorderLayout.NORTH);
		spwarp1.add(sp1, BorderLayout.CENTER);
		
		Box bsp1 = Box.createHorizontalBox();
		bsp1.add(spwarp1);

		panel.add(bsp);
		panel.add(bsp1);
		// The "Mature miRNA" border wraps the whole horizontal box, so it frames both lists
		// together.
		panel.setBorder(tbsp1);

		JPanel plbrowsfile = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel browsname = new JLabel("Target sequence file");
		browsname.setFont(Projectdata.fnornmal);
		final JTextField jtfilename = new JTextField(10);
		jtfilename.setFont(Projectdata.fnornmal);
		jtfilename.setEditable(false);
		JButton bt = new JButton("Browse");
		bt.setFont(Projectdata.fnornmal);
		final TargetSequencedata data1 = new TargetSequencedata();
		data1.setSta(false);
		// The record is published with status false before the dialog is shown. A caller reading
		// it after a modal dialog returns therefore sees true only if a file was approved and the
		// dialog was neither cancelled nor closed.
		Projectdata.targetsequencedata = data1;
		final JFileChooser jf = new JFileChooser(Projectdata.getStartPath("LOADSQ"));
		// Fonts are applied to the chooser's component tree once, before it is first shown.
		setFileChooserFont(jf.getComponents());
		bt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Only APPROVE_OPTION changes the state. Cancelling the chooser keeps any file
				// picked earlier, together with its status and text.
				int r = jf.showOpenDialog(null);
				if (r == JFileChooser.APPROVE_OPTION) {
					data1.setSta(true);
					data1.setJf(jf);
					jtfilename.setText(jf.getSelectedFile().getAbsolutePath());
				}

			}
		});
		plbrowsfile.add(browsname);
		plbrowsfile.add(Box.createHorizontalStrut(5));
		plbrowsfile.add(jtfilename);
		plbrowsfile.add(Box.createHorizontalStrut(5));
		plbrowsfile.add(bt);

		Box pltmpbrowsfile = Box.createVerticalBox();
		pltmpbrowsfile.add(plbrowsfile);

		

		JPanel plsamesq = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JCheckBox cb = new JCheckBox();
		cb.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
				boolean selected = abstractButton.getModel().isSelected();
				if (selected && chkusrmirna) {
					jtp.setEnabledAt(1, true);
				} else {
					jtp.setEnabledAt(1, false);
					jtp.setSelectedIndex(0);
				}

			}
		});
		JLabel cbmsg = new JLabel(
			"Use predicted miRNAs from miRNA prediction");
		cbmsg.setFont(Projectdata.fnornmal);
		
		
		plsamesq.add(cb);
		plsamesq.add(cbmsg);
		
		
		// Hidden until Load fails validation, and each failure replaces its text.
		JLabel msgerr = new JLabel("      * Please upload sequence file");
		msgerr.setForeground(Color.red);
		msgerr.setVisible(false);
		
		// add component
		TitledBorder tb2 = new TitledBorder("Load file");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		JPanel pltmp0 = new JPanel();
		pltmp0.setBorder(tb2);
		pltmp0.add(pltmpbrowsfile);

		JPanel pltmp = new JPanel();
		pltmp.setLayout(new BorderLayout());
		pltmp.add(pltmp0, "North");
		pltmp.add(panel, "Center");
		pltmp.add(msgerr, "South");
		add(pltmp, "Center");
		

		// controll panel
		JPanel plcontroll = new JPanel();
		TitledBorder tb3 = new TitledBorder("");
		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);
		plcontroll.setBorder(tb3);

		JButton btok = new JButton("Load");
		btok.setFont(Projectdata.fnornmal);
		// The file check comes first, then a check for at least one selection in either list.
		// Selected entries are copied as strings in list order, and both lists are always stored,
		// even if one is empty. For example, two known miRNAs and no predicted ones give mirnalist
		// of size 2 and an empty usrmirnalist. The status stays true.
		btok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (data1.isSta()) {
					if(!list.isSelectionEmpty() || !list1.isSelectionEmpty()){
						ArrayList<String> arraylist = new ArrayList<String>();
						Object[] obj = list.getSelectedValues();
						Object os[] = obj;
						int length = obj.length;
						for (int i = 0; i < length; i++) {

							Object output = os[i];
							arraylist.add(output.toString());
						}
						data1.setMirnalist(arraylist);
						ArrayList<String> usrarraylist = new ArrayList<String>();
						Object[] obj1 = list1.getSelectedValues();
						Object os1[] = obj1;
						int length1 = obj1.length;
						for (int i = 0; i < length1; i++) {
							Object output1 = os1[i];
							usrarraylist.add(output1.toString());
						}
						data1.setUsrmirnalist(usrarraylist);
						
						
						dispose();
					}else{
						//not selected
						msgerr.setVisible(true);
						String errtxt = "      * Please select miRNA";
						msgerr.setText(errtxt);
					}
					
				} else {
					// errors
					msgerr.setVisible(true);
					String errtxt = "      * Please upload sequence file";
					msgerr.setText(errtxt);
				}
			}
		});
		JButton btcancel = new JButton("Cancel");
		btcancel.setFont(Projectdata.fnornmal);
		btcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Cancel discards even a file already chosen, as closing the window does.
				data1.setSta(false);
				dispose();
			}
		});

		plcontroll.add(btok);
		plcontroll.add(Box.createHorizontalStrut(10));
		plcontroll.add(btcancel);

		setTitle("Target sequence file");

		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		ImageIcon ic = new ImageIcon("images" + System.getProperty("file.separator") + "blastn_hit.gif");

		JLabel lbheader = new JLabel("Target sequence file");
		
		p0.add(lbheader);
		p0.add(new JLabel(ic));
		p0.setBackground(Color.white);
		p0.setBorder(new TitledBorder(""));
		add(p0, "North");
		add(plcontroll, "South");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Makes the title-bar close act like Cancel by clearing the status before disposal.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				data1.setSta(false);
			}
		});

		pack();
		setLocationByPlatform(true);
		// When the dialog is modal, this call blocks until one of the buttons or the close control
		// disposes it.
		setVisible(true);
		
	}
	/**
	 * Instance field initializers run before the rest of the constructor body, so font is already
	 * set when setFileChooserFont is called during construction.
	 */
	Font font = Projectdata.fnornmal;
	/**
	 * Recurses depth-first: a container's children get the font before the container itself. Each
	 * exception is ignored, so a failure on one component does not stop the rest of the tree.
	 */
	public void setFileChooserFont(Component[] comp) {		
		for (int x = 0; x < comp.length; x++) {
			if (comp[x] instanceof Container)
				setFileChooserFont(((Container) comp[x]).getComponents());
			try {
				comp[x].setFont(font);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Opens the dialog with no owner, modal.
	 */
	public static void main(String[] args) {		
		new LoadNewTargetSequence(null, true);
	}
}
