/*
 * Shows a dialog that compares the database files installed locally with an update list and lets
 * the user download the selected ones. The constructor builds a status strip, a selection table
 * and a download-progress panel, shows the dialog and starts RetriveUpdatelistThread with this
 * dialog. setjpstatus, viewupdatelist and viewloadfile switch which areas are visible. loaddata
 * fills the table from updatelist.txt, marking each row by comparing its listed size with the
 * installed size from getdbsta. The Update button clears the update folder, switches to the
 * progress view and hands the table, model and progress widgets to RetriveGetFileThread.
 */
package frame;

import bean.CheckDbInstall;
import bean.Helpclass;

import cellRender.CheckBoxHeader;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import listener.MyItemListener;

import update.RetriveGetFileThread;
import update.RetriveUpdatelistThread;

public class Update extends JDialog{

	/**
	 * Top strip with the spinner and message while the list is fetched; it is hidden once either
	 * the table view or the progress view is shown.
	 */
	JPanel jpstatus;
	JPanel pltable;

	//table 
	JPanel plcontrol;

	//load file and progress bar
	JPanel plloadfile;
	/**
	 * Eight columns: checkbox, Database, Describe, list, size, id, version, Status. The view hides
	 * list through version, but the model keeps their values, and the model is passed to the
	 * download thread.
	 */
	DefaultTableModel model;
	/**
	 * pball sits beside the Total caption and pbnow is created for single-file progress; both are
	 * handed to RetriveGetFileThread together with their size labels.
	 */
	JProgressBar pball,pbnow;
	
	Update dialog=this;
	
	JLabel msginfo;
	JButton btcloseinfo;
	
	//process format 
	JPanel pwait;
	JLabel jmsgwait;
	
	JLabel jwaitRetrive;
	
	/**
	 * Holds the table panel above the progress panel; viewupdatelist clears its white background
	 * to null.
	 */
	JPanel tmp;
	
	/**
	 * Failure state for the list retrieval: replaces the message, reveals the Close button (hidden
	 * since construction) and hides the spinner.
	 */
	public void setjpstatus(){
		msginfo.setText("Could not connect to SFTP server");
		btcloseinfo.setVisible(true);
		jwaitRetrive.setVisible(false);
	}


	/**
	 * Shows the table and its Update/Cancel buttons; plcontrol starts hidden, so this is the first
	 * point where they appear.
	 */
	public void viewupdatelist(){
		tmp.setBackground(null);
		jpstatus.setVisible(false);
		pltable.setVisible(true);
		plcontrol.setVisible(true);
		plloadfile.setVisible(false);
	}

	/**
	 * Switches to the progress view; plcontrol sits inside pltable, so hiding pltable hides it
	 * too.
	 */
	public void viewloadfile(){
		jpstatus.setVisible(false);
		pltable.setVisible(false);
		plloadfile.setVisible(true);
	}

	/**
	 * Maps each database file that CheckDbInstall reports as installed to the size string from
	 * getFilesize. It is keyed by plain file name so it can match the first entry of an
	 * update-list file field. Returns an empty map when nothing is installed, which leaves every
	 * row marked for update.
	 */
	public TreeMap<String, String> getdbsta(){
		CheckDbInstall cdbins=new CheckDbInstall();
		TreeMap<String, String> tm=new TreeMap<String, String>();
		if(cdbins.getMature()){
			String filename=Projectdata.getPathSep("database")+"mature_miRBase.txt";
			tm.put("mature_miRBase.txt", cdbins.getFilesize(filename));
		}
		if(cdbins.getUniprot_sprot()){
			String filename=Projectdata.getPathSep("database")+"uniprot_sprot.fasta";
			tm.put("uniprot_sprot.fasta", cdbins.getFilesize(filename));
		}
		if(cdbins.getUniprot_sprot_plant()){
			String filename=Projectdata.getPathSep("database")+"uniprot_sprot_plants.fasta";
			tm.put("uniprot_sprot_plants.fasta", cdbins.getFilesize(filename));
		}
		if(cdbins.getUniprot_sprot_trembl()){
			String filename=Projectdata.getPathSep("database")+"uniprot_trembl_plants.fasta";
			tm.put("uniprot_trembl_plants.fasta", cdbins.getFilesize(filename));
		}
		if(cdbins.getRfam()){
			String filename=Projectdata.getPathSep("database")+"Rfam.fasta";
			tm.put("Rfam.fasta", cdbins.getFilesize(filename));
		}
		return tm;
	}

	public void loaddata(boolean chk,String keyword){
		TreeMap<String, String> tm=getdbsta();
		// Old rows are dropped and the view is notified before reading, so a filter change
		// replaces the rows instead of appending to them.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		// Each line is tab-separated: 0 id, 1 database, 2 comma-separated file list, 3 version, 4
		// description, 5 size, 6 type. A missing file, or a line with too few fields, raises an
		// exception that ends the loop; rows added so far stay.
		String filename=Projectdata.getPathSep("update")+"updatelist.txt";
		BufferedReader bfr=null;
		try {
			File f=new File(filename);
			FileReader fr=new FileReader(f);
			bfr=new BufferedReader(fr);
			String output;
			while((output=bfr.readLine())!=null){
				String list[]=output.split("\t");
				// Default status; it changes only when an installed size exists and equals the
				// listed size after both are trimmed.
				String sta="<html><b>Please update database</b></html>";
				// Only the first file in the list is compared. Example: list[2] " Rfam.fasta,
				// other" gives key "Rfam.fasta"; if getdbsta holds "1024" for it and list[5] is
				// "1024 ", the row reads up-to-date.
				String key=list[2].trim().split(",")[0].trim();
				if(tm.get(key)!=null){
					String value=tm.get(key);
					String incom=value.trim();
					String insev=list[5].trim();
					if(insev.equals(incom)){
						sta="The database is up-to-date";
					}
				}
				// With chk false or keyword ALL, every line is added. Otherwise only lines whose
				// trimmed field 6 equals the keyword ignoring case are added; for example
				// "protein" matches the Protein choice.
				if(chk&&!keyword.equals("ALL")){
					if(list[6].toLowerCase().trim().equals(keyword.toLowerCase())){
						//only rows whose database type matches the keyword
						Vector<Object> r1=new Vector<Object>();
						// Row order follows the model columns, not the file fields: unchecked box,
						// database, description, file list, size, id, version, status.
						r1.addElement(Boolean.FALSE);
						r1.addElement(list[1]);
						r1.addElement(list[4]);
						r1.addElement(list[2]);
						r1.addElement(list[5]);
						r1.addElement(list[0]);
						r1.addElement(list[3]);
						r1.addElement(sta);
						model.addRow(r1);
					}
				}else{
					Vector<Object> r1=new Vector<Object>();
					r1.addElement(Boolean.FALSE);
					r1.addElement(list[1]);
					r1.addElement(list[4]);
					r1.addElement(list[2]);
					r1.addElement(list[5]);
					r1.addElement(list[0]);
					r1.addElement(list[3]);
					r1.addElement(sta);
					model.addRow(r1);
				}
			}
			bfr.close();
			fr.close();
		} catch (Exception e) {e.printStackTrace();}
		finally {
			if(bfr!=null){
				try {bfr.close();} catch (Exception e) {e.printStackTrace();}
			}
		}
		model.fireTableDataChanged();
	}


	public Update(Frame owner,boolean modal){
		super(owner,modal);
		setTitle("Check for update");
		setLayout(new BorderLayout());
		jpstatus=new JPanel(new FlowLayout());
		jpstatus.setBackground(Color.white);
		msginfo=new JLabel("Retrieving database list from c-mii server");
		ImageIcon icwait=new ImageIcon("images"+System.getProperty("file.separator")+"waiting.gif");
		jwaitRetrive=new JLabel(icwait);
		jpstatus.add(jwaitRetrive);
		jpstatus.add(msginfo);
		btcloseinfo=new JButton("Close");
		jpstatus.add(btcloseinfo);
		btcloseinfo.setVisible(false);
		btcloseinfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
		});
		add(jpstatus,BorderLayout.NORTH);

		// Only column 0, the checkbox, can be edited; the index here is a model index, and column
		// 0 stays first in the view.
		model=new DefaultTableModel(){
			public boolean isCellEditable(int row,int col){
				if(col!=0){
					return false;
				}
				return true;
			}
		};
		model.addColumn("");
		model.addColumn("Database");
		model.addColumn("Describe");
		model.addColumn("list");
		model.addColumn("size");
		model.addColumn("id");
		model.addColumn("version");
		model.addColumn("Status");
		final JTable table=new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		// Columns are removed from the highest index down, so each remaining index still points at
		// its original column. Removing 3 first would shift size to 3 and Status to 6, and the
		// later calls would drop the wrong columns.
		table.removeColumn(table.getColumnModel().getColumn(6));
		table.removeColumn(table.getColumnModel().getColumn(5));
		table.removeColumn(table.getColumnModel().getColumn(4));	
		table.removeColumn(table.getColumnModel().getColumn(3));
		// With the sorter, view row order can differ from the model; the Update handler reads
		// through table.getValueAt, which uses view indices.
		table.setAutoCreateRowSorter(true);
		TableColumn col = table.getColumnModel().getColumn(0);
		col.setMaxWidth(50);
		col = table.getColumnModel().getColumn(0);	
		// The header uses CheckBoxHeader with a MyItemListener bound to this table. The body uses
		// the Boolean renderer and editor, so the cells show as checkboxes.
		col.setHeaderRenderer(new CheckBoxHeader(new MyItemListener(table)));
		col.setCellRenderer(table.getDefaultRenderer(Boolean.class));
		col.setCellEditor(table.getDefaultEditor(Boolean.class));
		table.getColumnModel().getColumn(0).setPreferredWidth(Projectdata.getCBWidth());
		JScrollPane jptable=new JScrollPane(table);
		pltable=new JPanel();
		pltable.setLayout(new BorderLayout());
		JPanel pdisplay=new JPanel();
		pdisplay.setLayout(new BorderLayout());
		//disPlay filter combobox
		Object ts[] ={"miRNA","Protein","RNA","ALL"};
		JPanel p14=new JPanel();
		p14.setLayout(new FlowLayout(FlowLayout.LEFT));
		final JComboBox tcb=new JComboBox(ts);
		tcb.setFont(Projectdata.fnornmal);
		tcb.setSelectedItem("ALL");
		JLabel msg_select_type=new JLabel("Select database type");
		msg_select_type.setFont(Projectdata.fnornmal);
		p14.add(msg_select_type);
		p14.add(tcb);
		JButton btokmode=new JButton("Select");
		btokmode.setFont(Projectdata.fnornmal);
		btokmode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Rereads the whole list file each time, filtered by the chosen type.
				loaddata(true,tcb.getSelectedItem().toString().trim());
			}
		});
		//control		
		plcontrol=new JPanel();
		JButton btok=new JButton("Update");
		btok.setFont(Projectdata.fnornmal);
		JButton btcc=new JButton("Cancel");
		btcc.setFont(Projectdata.fnornmal);
		plcontrol.add(btok);
		plcontrol.add(btcc);
		plcontrol.setVisible(false);
		p14.add(btokmode);
		TitledBorder tb=new TitledBorder(LineBorder.createGrayLineBorder(),"Check for update option");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		p14.setBorder(tb);
		p14.setBackground(Color.white);
		pdisplay.add(p14,BorderLayout.NORTH);

		JPanel msgtable=new JPanel();
		TitledBorder tb1=new TitledBorder("Check for update detail");
		tb1.setTitleColor(Color.blue);
		tb1.setTitleFont(Projectdata.fnornmal);
		msgtable.setBorder(tb1);
		msgtable.setLayout(new BorderLayout());
		msgtable.add(jptable,BorderLayout.CENTER);
		msgtable.add(plcontrol,BorderLayout.SOUTH);
		pdisplay.add(msgtable,BorderLayout.CENTER);

		TitledBorder tb2=new TitledBorder("Check for update panel");
		tb2.setTitleColor(Color.blue);
		tb2.setTitleFont(Projectdata.fnornmal);
		pdisplay.setBorder(tb2);

		pltable.add(pdisplay);
		pltable.setVisible(false);
		plloadfile=new JPanel();
		plloadfile.setVisible(false);

		TitledBorder tb3=new TitledBorder("Check for update panel");
		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);
		plloadfile.setBorder(tb3);

		plloadfile.setLayout(new BorderLayout());
		pball=new JProgressBar();
		pbnow=new JProgressBar();
		JPanel plpball=new JPanel(new FlowLayout(FlowLayout.LEFT));
		plpball.setBackground(Color.white);
		JTextField msg1=new JTextField("Total\t");
		msg1.setFont(Projectdata.fnornmal);
		msg1.setEditable(false);
		msg1.setBorder(null);
		msg1.setBackground(Color.white);
		plpball.add(msg1);
		plpball.add(pball);
		JLabel sum1=new JLabel("[ calculate file sizes ]");
		plpball.add(sum1);
		JPanel plpbnow=new JPanel(new FlowLayout(FlowLayout.LEFT));
		plpbnow.setBackground(Color.white);
		JTextField msg2=new JTextField("File download\t");
		msg2.setFont(Projectdata.fnornmal);
		msg2.setEditable(false);
		msg2.setBorder(null);
		msg2.setBackground(Color.white);
		plpbnow.add(msg2);
		plpbnow.add(pbnow);
		JLabel sum2 = new JLabel("[ calculate file sizes ] ");
		plpbnow.add(sum2);
		ImageIcon icwait1=new ImageIcon("images"+System.getProperty("file.separator")+"waiting.gif");
		JLabel jwait=new JLabel(icwait1);
		pwait=new JPanel(new FlowLayout(FlowLayout.LEFT));
		pwait.setBackground(Color.white);
		pwait.add(jwait);
		jmsgwait=new JLabel("Wait for formatdb process");
		pwait.add(jmsgwait);
		pwait.setVisible(false);
		JPanel pbbox=new JPanel(new BorderLayout());
		TitledBorder tb4=new TitledBorder(LineBorder.createGrayLineBorder(),"Process status");
		tb4.setTitleColor(Color.blue);
		tb4.setTitleFont(Projectdata.fnornmal);
		pbbox.setBorder(tb4);
		pbbox.setBackground(Color.white);
		pbbox.add(plpball,BorderLayout.NORTH);
		pbbox.add(pwait,BorderLayout.SOUTH);

		// Read-only log area, passed to the download thread along with the progress bars and
		// labels.
		final JTextArea text = new JTextArea();
		text.setFont(Projectdata.fnornmal);
		text.setEditable(false);
		text.setText("Start ..");
		JScrollPane sptext=new JScrollPane(text);
		TitledBorder tb5=new TitledBorder(LineBorder.createGrayLineBorder(),"Process status detail");
		tb5.setTitleColor(Color.blue);
		tb5.setTitleFont(Projectdata.fnornmal);
		JPanel p=new JPanel(new BorderLayout());
		p.setBorder(tb5);
		p.setBackground(Color.white);
		p.add(sptext,BorderLayout.CENTER);
		plloadfile.add(p,BorderLayout.CENTER);
		plloadfile.add(pbbox,BorderLayout.NORTH);
		JPanel pbtfin = new JPanel();
		pbtfin.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Finish starts disabled and is passed to RetriveGetFileThread.
		JButton btfinish=new JButton("Finish");
		btfinish.setFont(Projectdata.fnornmal);
		btfinish.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
		});
		btfinish.setEnabled(false);
		pbtfin.add(btfinish);
		JButton btcancle = new JButton("Cancle");
		btcancle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		plloadfile.add(pbtfin,BorderLayout.SOUTH);

		// Looks for any row whose checkbox cell holds Boolean.TRUE. If there is none, only a
		// warning is shown and nothing is cleared.
		btok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				boolean todo=false;
				int rowcount=table.getRowCount();
				for(int i=0;i<rowcount;i++){
					Object cmp=table.getValueAt(i, 0);
					if(cmp==Boolean.TRUE){
						todo=true;
					}
				}
				if(todo){
					// The update folder is emptied before the download thread starts.
					Helpclass.clearfolder(Projectdata.getPathSep("update"));
					viewloadfile();
					new RetriveGetFileThread(table,model,text,sum2,pbnow,sum1,pball,btfinish,pwait,jmsgwait).start();
				}else{
					JOptionPane.showMessageDialog(null,"Please select at least a database","Warning",JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		btcc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
		});
		
		tmp=new JPanel();
		tmp.setLayout(new BorderLayout());
		tmp.add(pltable,BorderLayout.NORTH);
		tmp.add(plloadfile,BorderLayout.CENTER);
		tmp.setBackground(Color.white);
		add(tmp,BorderLayout.CENTER);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(650, 675);
		setLocationByPlatform(true);
		setVisible(true);
		// Starts the list retrieval with this dialog as its target; the table stays hidden until
		// viewupdatelist runs.
		new RetriveUpdatelistThread(this).start();
	}
	
	/**
	 * Standalone launcher: a frame whose button opens a new non-modal Update dialog each time it
	 * is pressed.
	 */
	public static void main(String[] args) {
		JFrame f=new JFrame();
		JButton bt=new JButton("Update");
		bt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				new Update(f,false);
			}
		});
		f.setLayout(new FlowLayout());
		f.add(bt);
		f.setSize(200,200);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		
	}

	/**
	 * Deletes log.txt in the update folder if it is present; does nothing when it is absent.
	 */
	public void rmlog() {
		String filename=Projectdata.getPathSep("update")+"log.txt";
		File f=new File(filename);
		if(f.exists()){
			f.delete();
		}
	}

	/**
	 * PrintWriter on a File truncates it, so each call leaves only this one message in log.txt;
	 * failures are printed, not thrown.
	 */
	public void writelog(String msg){
		String filename=Projectdata.getPathSep("update")+"log.txt";
		try {
			File f=new File(filename);
			PrintWriter pw=new PrintWriter(f);
			pw.println(msg);
			pw.flush();
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
