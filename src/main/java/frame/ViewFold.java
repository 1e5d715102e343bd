/*
 * Swing panel that shows one of four stacked panels at a time: a folding-structure view, an empty
 * "not found" panel, a Blast result table, and a wait message. The CardLayout stacks them, and
 * each public method chooses one by setting its visibility and hiding the rest. viewImage1 first
 * shows the wait panel. It then defers the real work to the event queue, where it reads a .ct file
 * into a text summary through redctfile and appends homolog hit details. Last, it renders the
 * matching .ps file through GenColorFold into a tabbed view. The viewmode flag, copied into
 * ps2pdf, decides which output directories those files come from.
 */
package frame;

import bean.GenColorFold;
import bean.ImageView;
import bean.RawImage;
import bean.ReadFile;

import cellRender.JLabelSortRender;

import data.Blastoutput;
import data.Homologoutputdata;
import data.Projectdata;
import data.Ps2PDFdata;
import data.Sequencedata;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import listener.HlFoldListener;

import menu.Picturemenu;

public class ViewFold extends JPanel{
	private static final long serialVersionUID = 1L;
	/**
	 * True means highlight mode, which reads from the prefolding or foldingoutput directories
	 * chosen by pathmode. False means target mode, which reads only from the targetfolding
	 * directory.
	 */
	boolean viewmode=true;
	JTextArea txtcheck;
	JPanel pmain,pempty,pnotfound,detail,pwait;
	JLabel icwaitlabel;
	ImageIcon icon;
	JLabel iclabel;
	JScrollPane picscroll;
	ImageView imageview;
	RawImage rawimage;
	Picturemenu picmenu;
	JPanel blastdetail;
	JTextArea jtblast;
	JScrollPane spsummary;
	JTextArea summary;
	JScrollPane tablescroll;
	JTable table;
	DefaultTableModel model;
	HlFoldListener hlistener;
	TitledBorder tb1,tb2;
	/**
	 * Carries the .ps name and directory that viewImage1 sets before rendering, plus a flag that
	 * setViewmode keeps equal to viewmode.
	 */
	Ps2PDFdata ps2pdf=new Ps2PDFdata();
	public boolean isViewmode() {
		return viewmode;
	}
	/**
	 * Updates both copies of the mode together, so later reads of ps2pdf's flag agree with the
	 * branch viewImage1 takes.
	 */
	public void setViewmode(boolean viewmode) {
		this.viewmode = viewmode;
		ps2pdf.setBln(viewmode);
	}
	/**
	 * Blue text when bln is true, otherwise black. The wait icon is shown again every time, so the
	 * error paths hide it after calling this.
	 */
	public void setTxtcheck(String str,boolean bln){
		txtcheck.setText(str);
		if(bln) txtcheck.setForeground(Color.blue);
		else txtcheck.setForeground(Color.black);
    	setBackground(Color.white);
    	icwaitlabel.setVisible(true);		
	}
	/**
	 * Upper-cases only the first character, so "loading" becomes "Loading"; an empty message
	 * passes through unchanged. The panel's height is set to half of Projectdata.plfoldingdes, and
	 * only the wait panel is left visible.
	 */
	public void showwait(String msg){
		StringBuffer newmsg=new StringBuffer();
		for(int i=0;i<msg.length();i++){
			if(i==0) newmsg.append(String.valueOf(msg.charAt(i)).toUpperCase());
			else newmsg.append(String.valueOf(msg.charAt(i)));
		}
		msg=newmsg.toString();		
		int frameheight=Projectdata.plfoldingdes.getHeight();
		frameheight=frameheight/2;
        setPreferredSize(new Dimension(getWidth(),frameheight));
        setTxtcheck(msg,false);		
		pwait.setVisible(true);
    	pmain.setVisible(false);
    	blastdetail.setVisible(false);
    	pnotfound.setVisible(false);		
    	setVisible(true);
	}
	/**
	 * Shows the same wait panel as showwait, then builds the sequence list later on the event
	 * queue. That lets the wait message paint before the slower table construction.
	 */
	public void makewait(String msg,final ArrayList<Sequencedata>ts){
		StringBuffer newmsg=new StringBuffer();
		for(int i=0;i<msg.length();i++){
			if(i==0) newmsg.append(String.valueOf(msg.charAt(i)).toUpperCase());
			else newmsg.append(String.valueOf(msg.charAt(i)));
		}
		msg=newmsg.toString();
		int frameheight=Projectdata.plfoldingdes.getHeight();
		frameheight=frameheight/2;
        setPreferredSize(new Dimension(getWidth(),frameheight));
        setTxtcheck(msg,false);		
		pwait.setVisible(true);
    	pmain.setVisible(false);
    	blastdetail.setVisible(false);
    	pnotfound.setVisible(false);		
    	setVisible(true);
		// Runs after pending events, so the wait panel is already on screen while ShowSequences is
		// built and swapped into pmain.
		SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						Projectdata.autoclear();
						ShowSequences pview=new ShowSequences(ts);
						pmain.removeAll();			
						pmain.add(pview);
						pwait.setVisible(false);
				    	pmain.setVisible(true);
				    	blastdetail.setVisible(false);
				    	pnotfound.setVisible(false);
						setVisible(true);
						// fix column size
						int sizewd=getWidth();
						JTable table=pview.getTable();
						int rowcount=table.getRowCount();
						String max="NA";
						for(int i=0;i<rowcount;i++){
							String cmp=table.getValueAt(i, 3).toString();
							cmp=cmp.replaceAll("</html>","");
							cmp=cmp.replaceAll("<html>","");
							cmp=cmp.replaceAll("</font>","");
							cmp=cmp.replaceAll("<font color='red'>","");
							cmp=cmp.replaceAll("<font color='#660000'>","");
							cmp=cmp.replaceAll("<font color='green'>","");
							cmp=cmp.replaceAll("<font color='blue'>","");
							if(cmp.length()>max.length()){
								max=cmp;
							}
						}
						// Column 0 fits the row count plus a space; 120 rows measures the width of
						// "120 ". Column 2 fits a fixed sample string.
						table.getColumnModel().getColumn(0).setPreferredWidth(Projectdata.getFontWidth(""+table.getRowCount()+" "));
						table.getColumnModel().getColumn(2).setPreferredWidth(Projectdata.getFontWidth("xxxxplusxx"));
						// The width left after columns 0 and 2 is split, and column 1 takes half.
						// For example, a panel 800 wide with columns of 30 and 70 leaves 700, so
						// column 1 gets 350.
						int remainwd=sizewd-(table.getColumnModel().getColumn(0).getPreferredWidth() +table.getColumnModel().getColumn(2).getPreferredWidth());
						table.getColumnModel().getColumn(1).setPreferredWidth(remainwd/2);
						// The extra text widens column 3 beyond its longest value so the text is
						// not clipped at the edge.
						max=max+"addspace";
						table.getColumnModel().getColumn(3).setPreferredWidth(Projectdata.getFontWidth(max));
					}					
				}
			);		
	}	
	Box hbox;
	/**
	 * Adds the panels in the order picture, notfound, blast, wait. The flags set at the end leave
	 * only the picture panel visible.
	 */
	public ViewFold(){
		ps2pdf.setBln(true);
		setBackground(Color.white);
		setLayout(new CardLayout());	
		pmain=new JPanel();
		pmain.setBackground(Color.white);
		JPanel pviwepic=new JPanel();
        pviwepic.setLayout(new BorderLayout());
        String filename="images"+System.getProperty("file.separator")+"folding.gif";
        picmenu=new Picturemenu();
        picmenu.visiblebutton();
        // Starts with a fixed gif from the images directory, relative to the working directory.
        imageview=new ImageView(filename);
        picscroll=new JScrollPane(imageview);
        picscroll.setBackground(Color.white);
        // The highlight listener starts with an empty string and is registered on the picture
        // menu.
        hlistener=new HlFoldListener(new String());
        picmenu.addHilightFoldlistener(hlistener);
        pmain.setLayout(new BorderLayout());
        JPanel pmsp=new JPanel(new BorderLayout());
    	tb1=new TitledBorder(LineBorder.createGrayLineBorder(),"");
    	tb1.setTitleColor(Color.blue);
    	tb1.setTitleFont(Projectdata.fnornmal);	
    	pmsp.setBorder(tb1);
    	pmsp.add(picmenu,"North");
    	pmsp.add(picscroll,"Center");
        summary=new JTextArea();
        summary.setEditable(false);
        detail=new JPanel();
        detail.setLayout(new BorderLayout());
        spsummary=new JScrollPane(summary);
        detail.add(spsummary,"Center");
    	tb2=new TitledBorder(LineBorder.createGrayLineBorder(),"");
    	tb2.setTitleColor(Color.blue);
    	tb2.setTitleFont(Projectdata.fnornmal);	
        detail.setBorder(tb2);
        // The detail panel sits here only until viewImage1 runs. Adding it to a tabbed pane there
        // moves it, because a Swing component has only one parent.
        hbox=Box.createHorizontalBox();
        JPanel pdf=new JPanel();
        hbox.add(pdf);
        hbox.add(detail);
        pmain.add(hbox,"Center");
		add("picture",pmain);
		// not found
		pnotfound=new JPanel();		
		add("notfound",pnotfound);
		pnotfound.setVisible(false);
		// blast detail
		table=new JTable();
		// Cells are read-only; the Blast methods replace every row each time they fill the table.
		model=new DefaultTableModel()
		{
			public boolean isCellEditable(int row, int col){	   
				return false;
			}
		};
		table=new JTable(model);
		table.setFont(Projectdata.fnornmal);
		// Rows can be sorted by clicking a header. Column 0 uses its own renderer and is fixed at
		// no more than 40 pixels.
		table.setAutoCreateRowSorter(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);		
		model.addColumn("No");
		model.addColumn("Query name");
		model.addColumn("Subject name");
		model.addColumn("Frame");
		model.addColumn("Score");
		model.addColumn("E value");
		model.addColumn("Identities");
		table.getColumnModel().getColumn(0).setCellRenderer(new JLabelSortRender());
		table.getColumnModel().getColumn(0).setMaxWidth(40);
		table.getColumnModel().getColumn(0).setResizable(false);
		blastdetail=new JPanel(new BorderLayout());
		tablescroll=new JScrollPane(table);
		blastdetail.add(tablescroll,"Center");
		TitledBorder tb3=new TitledBorder("Blast output");
		tb3.setTitleColor(Color.blue);
		tb3.setTitleFont(Projectdata.fnornmal);	
		blastdetail.setBorder(tb3);
		add("blast",blastdetail);	
		// wait item
		pwait=new JPanel();
		pwait.setLayout(new FlowLayout(FlowLayout.CENTER));
		ImageIcon icwait=new ImageIcon("images"+System.getProperty("file.separator")+"sc2.jpeg");
	    icwaitlabel = new JLabel(icwait);
	    pwait.add(icwaitlabel);
	    txtcheck=new JTextArea("Viewing structure");
	    txtcheck.setFont(Projectdata.ft);
	    txtcheck.setBorder(null);
	    txtcheck.setEditable(false);	    
	    pwait.add(txtcheck);
	    pwait.setBackground(Color.white);
		add("wait",pwait);	
		pwait.setVisible(false);
    	blastdetail.setVisible(false);
    	pmain.setVisible(true);		
	}	
	/**
	 * Same steps as showwait, but it also resets the wait panel's background to white before
	 * showing it.
	 */
	public void waitprocess(String msg){
		StringBuffer newmsg=new StringBuffer();
		for(int i=0;i<msg.length();i++){
			if(i==0) newmsg.append(String.valueOf(msg.charAt(i)).toUpperCase());
			else newmsg.append(String.valueOf(msg.charAt(i)));
		}
		msg=newmsg.toString();		
		int frameheight=Projectdata.plfoldingdes.getHeight();
		frameheight=frameheight/2;
        setPreferredSize(new Dimension(getWidth(),frameheight));
        pwait.setBackground(Color.white);
        setTxtcheck(msg,false);	
		pwait.setVisible(true);
    	pmain.setVisible(false);
    	blastdetail.setVisible(false);
    	pnotfound.setVisible(false);		
    	setVisible(true);
	}
	/**
	 * Shows "Viewing structure" at once and fills the view later on the event queue. countkey
	 * selects the homolog row to report. pos1 and pos2 go unchanged to GenColorFold, both for the
	 * embedded panel and for each window opened from its button.
	 */
	public void viewImage1(final String seqname,String seqlength,final String countkey,final String pathmode,final String pos1,final String pos2){
		setBackground(Color.white);
		int frameheight=Projectdata.plfoldingdes.getHeight();
		frameheight=frameheight/2;
        setPreferredSize(new Dimension(getWidth(),frameheight));
        setTxtcheck("Viewing structure",false);	
        // Lays the panel out again after its preferred size changes, before the wait panel is
        // shown.
        validate();
		pwait.setVisible(true);
    	pmain.setVisible(false);
    	blastdetail.setVisible(false);
    	pnotfound.setVisible(false);		
    	setVisible(true);			
		SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						Projectdata.autoclear();
						picmenu.zoomenable(true,false);
						String foldingtrack="";
						boolean psedit=false;
						// Highlight mode has three pathmode cases. "prefolding" reads the .ct file
						// from prefolding, labels it "Pre-", and turns on psedit.
						// "foldingoutput#pre" reads a track name from prefolding and uses that
						// subdirectory of foldingoutput. Any other value is used directly as the
						// directory.
						if(viewmode){
							//viewmode is highlight
							JButton bt=picmenu.getHlpdf();
							StringBuffer sb1=new StringBuffer();
							if(pathmode.equals("prefolding")){
								//get homolog detail
								psedit=true;
								bt.setText("Highlight pre-miRNA secondary structure");
								String filename=Projectdata.outfileSep(pathmode)+seqname+"_1.ct";
								String msg=redctfile(filename,"Pre-");
								//read track
								String ftfilename=Projectdata.outfileSep("prefolding")+"foldingtrack";
								// The track file's trimmed text names the foldingoutput
								// subdirectory that holds both homologdetail and the .ct file.
								foldingtrack=ReadFile.readfile(ftfilename,"read track folding","viewfold.java");
								foldingtrack=foldingtrack.trim();
								String hfilename=Projectdata.outfileSep("foldingoutput",foldingtrack)+"homologdetail";
								ArrayList<Homologoutputdata>list;
								list=Projectdata.plhomologdes.loaddata(hfilename,true);		
								sb1.append("\n");
								boolean tag=true;
								Iterator<Homologoutputdata> it=list.iterator();
								while(it.hasNext()){
									Homologoutputdata homologoutputdata=it.next();
									// The key joins three trimmed fields with hyphens: name
									// "seq1", miRNA "mir1" and strand "+" give "seq1-mir1-+". Only
									// the first row equal to the trimmed countkey is reported,
									// because tag turns false after it.
									String key=homologoutputdata.getInput_sequence_name().trim()+"-"+homologoutputdata.getPotential_miRNA().trim()+"-"+homologoutputdata.getStrand().trim();
									if(countkey.trim().equals(key) && tag){
										// Underscores in the hit position become hyphens, so
										// "10_30" is shown as "10-30".
										sb1.append("Hit positions :"+homologoutputdata.getHit_position().replaceAll("_","-")+"\n");
										sb1.append("Source-predicted miRNA mismatches :"+homologoutputdata.getNumber_of_mismatch()+"\n");
										sb1.append("Strand :"+homologoutputdata.getStrand()+"\n");
										tag=false;
									}
								}
								msg=msg+sb1.toString();
								summary.setText(msg);							
							}else if(pathmode.equals("foldingoutput#pre")){
								//get homolog detail
								bt.setText("Highlight pri-miRNA secondary structure");
								//read track
								String ftfilename=Projectdata.outfileSep("prefolding")+"foldingtrack";
								foldingtrack=ReadFile.readfile(ftfilename,"read track folding","viewfold.java");
								foldingtrack=foldingtrack.trim();
								String hfilename=Projectdata.outfileSep("foldingoutput",foldingtrack)+"homologdetail";
								ArrayList<Homologoutputdata>list;
								list=Projectdata.plhomologdes.loaddata(hfilename,true);		
								sb1.append("\n");
								boolean tag=true;
								Iterator<Homologoutputdata> it=list.iterator();
								while(it.hasNext()){
									Homologoutputdata homologoutputdata=it.next();
									String key=homologoutputdata.getInput_sequence_name().trim()+"-"+homologoutputdata.getPotential_miRNA().trim()+"-"+homologoutputdata.getStrand().trim();
									if(countkey.trim().equals(key) && tag){
										sb1.append("Hit positions :"+homologoutputdata.getHit_position().replaceAll("_","-")+"\n");
										sb1.append("Source-predicted miRNA mismatches :"+homologoutputdata.getNumber_of_mismatch()+"\n");
										sb1.append("Strand :"+homologoutputdata.getStrand()+"\n");
										tag=false;
									}
								}									
								String filename=Projectdata.outfileSep("foldingoutput",foldingtrack)+seqname+"_1.ct";
								String msg=redctfile(filename,"Pri-");
								msg=msg+sb1.toString();
								summary.setText(msg);
							}else{
								//get homolog detail
								bt.setText("Highlight pri-miRNA secondary structure");
								String hfilename=Projectdata.outfileSep(pathmode)+"homologdetail";
								ArrayList<Homologoutputdata>list;
								list=Projectdata.plhomologdes.loaddata(hfilename,true);
								sb1.append("\n");
								boolean tag=true;
								Iterator<Homologoutputdata> it=list.iterator();
								while(it.hasNext()){
									Homologoutputdata homologoutputdata=it.next();
									String key=homologoutputdata.getInput_sequence_name().trim()+"-"+homologoutputdata.getPotential_miRNA().trim()+"-"+homologoutputdata.getStrand().trim();
									if(countkey.trim().equals(key) && tag){
										sb1.append("Hit positions :"+homologoutputdata.getHit_position().replaceAll("_","-")+"\n");
										sb1.append("Source-predicted miRNA mismatches :"+homologoutputdata.getNumber_of_mismatch()+"\n");
										sb1.append("Strand :"+homologoutputdata.getStrand()+"\n");
										tag=false;
									}
								}								
								String filename=Projectdata.outfileSep(pathmode)+seqname+"_1.ct";
								String msg=redctfile(filename,"Pri-");
								msg=msg+sb1.toString();
								summary.setText(msg);
							}
						}else{
							//viewmode is target folding
							String filename=Projectdata.outfileSep("targetfolding")+seqname+"_1.ct";
							String msg=redctfile(filename,"");
							summary.setText(msg);
						}
						// Chooses the .ps directory the same way the .ct directory was chosen, and
						// stores it with the sequence name in ps2pdf for the render call.
						String filename="";
						String path="";
						ps2pdf.setPsname(seqname);				
						try{
							if(viewmode){
								if(pathmode.equals("foldingoutput#pre")){
									path=Projectdata.outfileSep("foldingoutput",foldingtrack);
									filename=path+seqname+"_1.ps";
									ps2pdf.setPath(path);
								}else{
									path=Projectdata.outfileSep(pathmode);
									filename=path+seqname+"_1.ps";
									ps2pdf.setPath(path);
								}
							}else{
								path=Projectdata.outfileSep("targetfolding");
								filename=Projectdata.outfileSep("targetfolding")+seqname+"_1.ps";
								ps2pdf.setPath(path);
							}
							// Both seqname_1.ps and a file named exactly seqname in the same
							// directory are checked. If the first exists but the second does not,
							// pmain keeps its old contents and is still shown.
							File f=new File(filename.trim());
							if(f.exists()){
								final String psfile=ps2pdf.getPsname();
								final String tmppath=ps2pdf.getPath();
								File ftest=new File(tmppath+psfile);
								if(ftest.exists()){
									// psedit is true only in the "prefolding" case. The button
									// renders a new panel on every click and puts it in its own
									// 500 by 500 window.
									JPanel pdf=GenColorFold.genFile(psfile,tmppath,psedit,pos1,pos2);
									pdf.setBackground(Color.white);
									JButton bt=new JButton("Open in new window");
									// A final copy is needed because the anonymous listener can
									// only capture final locals, and psedit is reassigned above.
									final boolean psedit2=psedit;
									
									bt.addActionListener(new ActionListener(){
										public void actionPerformed(ActionEvent event){
											JFrame newwindow=new JFrame("Open in new windwos");
											JPanel pdf = GenColorFold.genFile(psfile,tmppath,psedit2,pos1,pos2);
											newwindow.add(pdf);
											newwindow.setSize(500,500);
											newwindow.setVisible(true);
										}
									});
									
									bt.setFont(Projectdata.fnornmal);
									JPanel jbt=new JPanel(new FlowLayout(FlowLayout.LEFT));
									jbt.add(bt);
									JPanel pview=new JPanel();
									pview.setBorder(tb1);
									pview.setLayout(new BorderLayout());
									pview.add(jbt,"North");
									pview.add(pdf,"Center");
									// The old view is cleared, then the rendered structure and the
									// summary panel become two tabs.
									pmain.removeAll();									
									JTabbedPane bnew=new JTabbedPane();
									bnew.add(pview,"MiRNA secondary structure");
									bnew.add(detail,"MiRNA secondary structure detail");
									pmain.add(bnew);
								}
								pwait.setVisible(false);
						    	pmain.setVisible(true);
						    	blastdetail.setVisible(false);
						    	pnotfound.setVisible(false);								
							}else{
								setTxtcheck("Can not view structure, sequence can not be folded",false);	
								icwaitlabel.setVisible(false);
								pwait.setVisible(true);
						    	pmain.setVisible(false);
						    	blastdetail.setVisible(false);
						    	pnotfound.setVisible(false);
							}
							validate();
							setVisible(true);							
						}catch(Exception e){
							setTxtcheck("Can not view structure",false);
							icwaitlabel.setVisible(false);
							pwait.setVisible(true);
							pmain.setVisible(false);
							blastdetail.setVisible(false);
							pnotfound.setVisible(false);
							validate();
						}
					}					
				}
			);		
	}	
	/**
	 * Fills the Blast table from the prefolding directory file fullname plus "." plus mode. Every
	 * row gets "1" in column 0. Every row also gets the same query name, mapped from sqname
	 * through Projectdata.sm.
	 */
	public void viewPreBlastdetail(String shortname,String fullname,String mode,String sqname){
		int frameheight=Projectdata.plfoldingdes.getHeight();
		frameheight=frameheight/2;
        setPreferredSize(new Dimension(getWidth(),frameheight));		
		setVisible(true);		
		// Old rows are removed and the table is told before new rows are added, so no earlier rows
		// stay on screen.
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		//get Blast output		
		ArrayList<Blastoutput>dataoutput;
		dataoutput=readPreBlast(fullname+"."+mode,shortname);
		Iterator<Blastoutput> it=dataoutput.iterator();
		while(it.hasNext()){
			Blastoutput data=it.next();
			Vector<Object> row=new Vector<Object>();
			row.addElement("1");
			//then get fullname from mapping file
			String mapfullname=Sequencedata.getFullname(Projectdata.sm,sqname);
			row.addElement(mapfullname);//query name
			row.addElement(data.getSubject_name());
			row.addElement(data.getFrame());
			row.addElement(data.getScore());
			row.addElement(data.getE_value());
			row.addElement(data.getIdentities());
			model.addRow(row);
		}	
		model.fireTableDataChanged();
		pwait.setVisible(false);
		pmain.setVisible(false);
		blastdetail.setVisible(true);
		pnotfound.setVisible(false);				
	}
	/**
	 * Same as viewPreBlastdetail, but it reads from foldingoutput. It maps each row's query name,
	 * which readBlast has already set to shortname.
	 */
	public void viewBlastdetail(String shortname,String fullname,String mode){
		int frameheight=Projectdata.plfoldingdes.getHeight();
		frameheight=frameheight/2;
        setPreferredSize(new Dimension(getWidth(),frameheight));
		setVisible(true);		
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		//get Blast output		
		ArrayList<Blastoutput>dataoutput;
		dataoutput=readBlast(fullname+"."+mode,shortname);
		Iterator<Blastoutput> it=dataoutput.iterator();
		while(it.hasNext()){
			Blastoutput data=it.next();
			Vector<Object> row=new Vector<Object>();
			row.addElement("1");
			//then get fullname from mapping file
			String mapfullname=Sequencedata.getFullname(Projectdata.sm,data.getQuery_name());
			row.addElement(mapfullname);//query name
			row.addElement(data.getSubject_name());
			row.addElement(data.getFrame());
			row.addElement(data.getScore());
			row.addElement(data.getE_value());
			row.addElement(data.getIdentities());
			model.addRow(row);
		}	
		model.fireTableDataChanged();
		pwait.setVisible(false);
		pmain.setVisible(false);
		blastdetail.setVisible(true);
		pnotfound.setVisible(false);				
	}	
	/**
	 * The path joins the foldingoutput directory, a separator and name. Each line is split on tabs
	 * and fields 1 to 5 become subject, frame, score, E value and identities. Field 0 is replaced
	 * by displayname. Any exception, such as a missing file or a line with fewer than six fields,
	 * is swallowed, and the rows read before it are still returned.
	 */
	public static ArrayList<Blastoutput> readBlast(String name,String displayname){
		String filename=Projectdata.outfileSep("foldingoutput")+System.getProperty("file.separator")+name;
		String output=new String();
		ArrayList<Blastoutput>dataoutput=new ArrayList<Blastoutput>();
		try{
			FileReader fr=new FileReader(filename);
			BufferedReader br=new BufferedReader(fr);
			try{
				while((output=br.readLine())!=null){
					// For example, "q1\tsubjA\t+1\t50\t1e-5\t20/22" yields subject subjA, frame
					// +1, score 50, E value 1e-5 and identities 20/22.
					String[] tmp=output.split("\t");
					Blastoutput data=new Blastoutput();
					data.setQuery_name(displayname);
					data.setSubject_name(tmp[1]);
					data.setFrame(tmp[2]);
					data.setScore(tmp[3]);
					data.setE_value(tmp[4]);
					data.setIdentities(tmp[5]);
					dataoutput.add(data);
				}
			}finally{
				br.close();
				fr.close();
			}
		}catch(Exception e){
			
		}
		return dataoutput;		
	}
	/**
	 * Identical to readBlast except that it reads from the prefolding directory.
	 */
	public static ArrayList<Blastoutput> readPreBlast(String name,String displayname){
		String filename=Projectdata.outfileSep("prefolding")+System.getProperty("file.separator")+name;
		String output=new String();
		ArrayList<Blastoutput>dataoutput=new ArrayList<Blastoutput>();
		try{
			FileReader fr=new FileReader(filename);
			BufferedReader br=new BufferedReader(fr);
			try{
				while((output=br.readLine())!=null){
					String[] tmp=output.split("\t");
					Blastoutput data=new Blastoutput();
					data.setQuery_name(displayname);
					data.setSubject_name(tmp[1]);
					data.setFrame(tmp[2]);
					data.setScore(tmp[3]);
					data.setE_value(tmp[4]);
					data.setIdentities(tmp[5]);
					dataoutput.add(data);
				}
			}finally{
				br.close();
				fr.close();
			}
		}catch(Exception e){
			
		}
		return dataoutput;		
	}	
	/**
	 * Opens the panel alone in a 500 by 500 frame that exits the program when closed.
	 */
	public static void main(String[] args){
		JFrame f=new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.add(new ViewFold());
		f.setSize(500,500);
		f.setVisible(true);
	}
	/**
	 * Reads a .ct file and returns "" if it does not exist. The first line's tab fields give the
	 * length (field 0) and "dG = value" (field 1). Every later line contributes its field 1 base.
	 * Lowercase bases count as target sequence, uppercase as miRNA, and the case-insensitive
	 * totals give GC content. A non-empty mode adds the GC content and MFEI lines, labelled with
	 * mode as a prefix.
	 */
	public static String redctfile(String filename,String mode){
		StringBuffer sb=new StringBuffer();
		if((new File(filename)).exists()){
			String output=ReadFile.readfile(filename,"read ct file","viewfold.java");
			String[] outputs=output.split("\n");
			int count=0;
			int sqlength=0,counta=0,countu=0,countg=0,countc=0,countn=0;
			int sqcounta=0,sqcountu=0,sqcountg=0,sqcountc=0,sqcountn=0;
			int mirnalength=0,rnacounta=0,rnacountu=0,rnacountg=0,rnacountc=0,rnacountn=0;
			for(String line:outputs){
				if(count!=0){
					String[] tmp=line.split("\t");
					String cmp1=tmp[1].trim();
					if(cmp1.equals("a")){sqlength++;sqcounta++;}
					if(cmp1.equals("u")){sqlength++;sqcountu++;}
					if(cmp1.equals("g")){sqlength++;sqcountg++;}
					if(cmp1.equals("c")){sqlength++;sqcountc++;}
					if(cmp1.equals("n")){sqlength++;sqcountn++;}
					if(cmp1.equals("A")){mirnalength++;rnacounta++;}
					if(cmp1.equals("U")){mirnalength++;rnacountu++;}
					if(cmp1.equals("G")){mirnalength++;rnacountg++;}
					if(cmp1.equals("C")){mirnalength++;rnacountc++;}
					if(cmp1.equals("N")){mirnalength++;rnacountn++;}
					String cmp=tmp[1].toLowerCase().trim();
					if(cmp.equals("a")){counta++;}
					if(cmp.equals("u")){countu++;}
					if(cmp.equals("g")){countg++;}
					if(cmp.equals("c")){countc++;}
					if(cmp.equals("n")){countn++;}
				}
				// The counter skips only the header line; every later line is taken as a base
				// line.
				count++;
			}
			String[] msg1=outputs[0].split("\t");
			String bufmsg="";			
			if(mode.equals("")){				
				sb.append("\nTarget sequence length :"+sqlength+"\n");
				sb.append("Nucleotide content : A("+sqcounta+"), U("+sqcountu+"), G("+sqcountg+"), C("+sqcountc+"), N("+sqcountn+")\n");
				sb.append("\nMiRNA sequence length :"+mirnalength+"\n");
				sb.append("Nucleotide content : A("+rnacounta+"), U("+rnacountu+"), G("+rnacountg+"), C("+rnacountc+"), N("+rnacountn+")\n\n");				
			}else{
				bufmsg="miRNA sequence";
				sb.append("\n"+mode+bufmsg+" length :"+msg1[0]+"\n");
				sb.append("Nucleotide content : A("+counta+"), U("+countu+"), G("+countg+"), C("+countc+"), N("+countn+")\n");
			}
			// GC percentage is (g + c) over every counted base, times 100. For example, 10 of 25
			// gives 40.0, and 1 of 3 gives 33.333… which is cut to "33.33". With no counted bases
			// the double division is 0/0, giving NaN instead of an exception.
			double gccontent=(double)(countg+countc)/(counta+countu+countg+countc+countn);
			gccontent=gccontent*100.0;
			String tmp=gccontent+"";
			// Truncates the printed text to five characters instead of rounding the number.
			if(tmp.length()>5){
				tmp=tmp.substring(0,5);
			}
			if(!mode.equals("")){
				sb.append("GC content(%) :"+tmp+"\n");
			}							
			// MFE is the header's second field with "dG =" removed, so "dG = -23.40" becomes
			// "-23.40".
			String mfe=msg1[1].replaceAll("dG =","");
			sb.append("MFE :"+mfe.trim()+" kcal/mol\n");
			if(!mode.equals("")){
				if(gccontent==0){
					sb.append("MFEI : NA\n");
				}else{
					// MFEI is the MFE divided by the header length, times 100, divided by GC
					// percent. For example, MFE -30 over length 60 gives -50, and dividing by 50
					// percent GC gives -1.0.
					double mfei=Double.parseDouble(mfe.trim())/Double.parseDouble(msg1[0])*100;			
					mfei=mfei/gccontent;
					String tmp1=mfei+"";
					if(tmp1.length()>5){
						tmp1=tmp1.substring(0,5);
					}
					sb.append("MFEI : "+tmp1+" kcal/mol\n");				
				}
			}
		}		
		return sb.toString();
	}
	/**
	 * Returns only the header's MFE with " kcal/mol" added, for example "-23.40 kcal/mol", or "NA"
	 * when the file does not exist. It walks the base lines the same way redctfile does.
	 */
	public static String getMFE(String filename){
		String mfe="NA";
		if((new File(filename)).exists()){
			String output=ReadFile.readfile(filename,"read ct file","viewfold.java");
			String[] outputs=output.split("\n");
			int count=0;
			int sqlength=0,counta=0,countu=0,countg=0,countc=0,countn=0;
			int sqcounta=0,sqcountu=0,sqcountg=0,sqcountc=0,sqcountn=0;
			int mirnalength=0,rnacounta=0,rnacountu=0,rnacountg=0,rnacountc=0,rnacountn=0;
			for(String line:outputs){
				if(count!=0){
					String[] tmp=line.split("\t");
					String cmp1=tmp[1].trim();
					if(cmp1.equals("a")){sqlength++;sqcounta++;}
					if(cmp1.equals("u")){sqlength++;sqcountu++;}
					if(cmp1.equals("g")){sqlength++;sqcountg++;}
					if(cmp1.equals("c")){sqlength++;sqcountc++;}
					if(cmp1.equals("n")){sqlength++;sqcountn++;}
					if(cmp1.equals("A")){mirnalength++;rnacounta++;}
					if(cmp1.equals("U")){mirnalength++;rnacountu++;}
					if(cmp1.equals("G")){mirnalength++;rnacountg++;}
					if(cmp1.equals("C")){mirnalength++;rnacountc++;}
					if(cmp1.equals("N")){mirnalength++;rnacountn++;}
					String cmp=tmp[1].toLowerCase().trim();
					if(cmp.equals("a")){counta++;}
					if(cmp.equals("u")){countu++;}
					if(cmp.equals("g")){countg++;}
					if(cmp.equals("c")){countc++;}
					if(cmp.equals("n")){countn++;}
				}
				count++;
			}
			String[] msg1=outputs[0].split("\t");
			double gccontent=(double)(countg+countc)/(counta+countu+countg+countc+countn);
			gccontent=gccontent*100.0;
			String tmp=gccontent+"";
			if(tmp.length()>5){
				tmp=tmp.substring(0,5);
			}	
			mfe=msg1[1].replaceAll("dG =","");	
			mfe=mfe.trim()+" kcal/mol";
		}		
		return mfe;
	}		
}
