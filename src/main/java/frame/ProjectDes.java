/*
 * Shows a project's miRNA and target prediction results as two tabs, each with a summary text area
 * above a set of chart-and-table tabs, one per output name. The constructor builds placeholder
 * tabs; hdframe shows a wait panel and then, on a later event, rebuilds both tabs through
 * loadmirnasum and loadtargetsum, while setMSG rebuilds only one of them. Both loaders read output
 * names and flags from Projectdata statics, and counts from the shared DBList, loading each name's
 * model before reading it. Every call to Projectdata.chgcurrentproject here runs with
 * Projectdata.isbusy forced true, and the previous flag value is restored afterwards.
 */
package frame;

import bean.CreateTable;
import bean.DBList;

import chart.BarChartDemo;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the summary areas and tab panels as fields so that the loaders can clear and refill them
 * in place across rebuilds.
 */
public class ProjectDes extends JPanel {
	 private static final long serialVersionUID = 1L;
	 JLabel jlintro;
	 /**
	  * Holds the miRNA summary text; the miRNA tab listener swaps its text when the selected
	  * output tab changes.
	  */
	 JTextArea jta;
	 /**
	  * Target counterpart of jta, refilled by loadtargetsum and its tab listener.
	  */
	 JTextArea jta2;
	 DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	 Date date = new Date();
	 String time = dateFormat.format(date);
	 /**
	  * Shared data source; its getters reflect whichever model was loaded last, so each load call
	  * must come before the reads that depend on it.
	  */
	 DBList list;
	 JPanel plmiRNA;
	 JPanel plTarget;
	 JPanel plmiRNAGraph;
	 JPanel plTargetGraph;
	 JTabbedPane jtp;
		/**
		 * Tabs start out holding empty panels until a loader fills plmiRNA and plTarget.
		 */
		public ProjectDes(DBList list){
			this.list=list;
			TitledBorder tb = new TitledBorder("Project panel");
			tb.setTitleColor(Color.blue);
			tb.setTitleFont(Projectdata.fnornmal);
			setBorder(tb);
			setLayout(new BorderLayout());
			jta = new JTextArea("");
			jta.setEditable(false);
			jta.setForeground(Projectdata.getClrFgTxtArea());
			jta.setBorder(null);
			jta.setEditable(false);
			
			plmiRNA=new JPanel(new BorderLayout());
			plmiRNA.setBackground(Color.white);
			plmiRNA.add(new JPanel(), BorderLayout.CENTER);
			
			jta2 = new JTextArea("");
			jta2.setEditable(false);
			jta2.setForeground(Projectdata.getClrFgTxtArea());
			jta2.setBorder(null);
			plTarget=new JPanel(new BorderLayout());
			plTarget.setBackground(Color.white);
			plTarget.add(new JPanel());
			
			jtp=new JTabbedPane();
			jtp.add(plmiRNA,"MiRNA prediction");
			jtp.add(plTarget,"Target prediction");
			add(jtp,BorderLayout.CENTER);
		}
	/**
	 * Builds a throwaway panel with an image and a "Viewing summary" note, shown while hdframe's
	 * deferred rebuild is pending.
	 */
	public JPanel getWait(){
		JPanel pwait=new JPanel();
		pwait.setLayout(new FlowLayout(FlowLayout.CENTER));
		ImageIcon icwait;
		// The relative path is resolved against the working directory, so the image only appears
		// when the program runs from the folder that contains images.
		icwait=new ImageIcon("images"+System.getProperty("file.separator")+"sc2.jpeg");
		JLabel icwaitlabel=new JLabel(icwait);
		pwait.add(icwaitlabel);
		JTextArea txtcheck=new JTextArea("Viewing summary");
		txtcheck.setFont(Projectdata.ft);
		txtcheck.setBorder(null);
		txtcheck.setEditable(false);
		pwait.add(txtcheck);
		pwait.setBackground(Color.white);
		return pwait;
	}
/**
 * Swaps in the wait panel, then rebuilds both result tabs on a later event-queue pass.
 */
public void hdframe(){
	setVisible(false);
	removeAll();
	JPanel p=getWait();
	add(p, BorderLayout.CENTER);
	
	// Show the wait panel first, then build the summary tabs on a later event
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {

	    	// Drops the wait panel before the summaries are built.
	    	removeAll();

    		loadmirnasum();
    		loadtargetsum();
			// A Swing component has only one parent, so adding plmiRNA and plTarget here moves
			// them out of any earlier tabbed pane.
			final JTabbedPane newjtp = new JTabbedPane();
			newjtp.removeAll();
			newjtp.add(plmiRNA,"MiRNA prediction");
			newjtp.add(plTarget,"Target prediction");
			newjtp.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent changeEvent) {
					
					// Tab 0 maps to "mirna" and tab 1 to "target"; any other index leaves the
					// current project untouched.
					int index = newjtp.getSelectedIndex();
					
					if (index == 0) {
						boolean tmp=Projectdata.isbusy;
						Projectdata.isbusy=true;
						Projectdata.chgcurrentproject(Projectdata.projectname, "mirna",true);
						Projectdata.isbusy=tmp;
					}
					if (index == 1) {
						boolean tmp=Projectdata.isbusy;
						Projectdata.isbusy=true;
						Projectdata.chgcurrentproject(Projectdata.projectname, "target",true);
						Projectdata.isbusy=tmp;
					}
				}
			});
			add(newjtp,BorderLayout.CENTER);
			// Selects "mirna" up front to match tab 0, which the new pane shows first.
			boolean tmp=Projectdata.isbusy;
			Projectdata.isbusy=true;
			Projectdata.chgcurrentproject(Projectdata.projectname, "mirna",true);
			Projectdata.isbusy=tmp;
			// The hide-and-show cycle lets the replaced children be laid out and painted.
			setVisible(false);
			setVisible(true);
			
		}
	});

}
	
	
	/**
	 * Only the exact text "MiRNA prediction" picks the miRNA branch; any other string rebuilds the
	 * target tab, and a null mode throws from equals.
	 */
	public void setMSG(String mode){
		setVisible(false);
		if(mode.equals("MiRNA prediction")){
			loadmirnasum();
			add(plmiRNA, BorderLayout.CENTER);
			boolean tmp=Projectdata.isbusy;
			Projectdata.isbusy=true;
			Projectdata.chgcurrentproject(Projectdata.projectname, "mirna",true);
			Projectdata.isbusy=tmp;
			
		}
		else{
			loadtargetsum();
			add(plTarget, BorderLayout.CENTER);
			boolean tmp=Projectdata.isbusy;
			Projectdata.isbusy=true;
			Projectdata.chgcurrentproject(Projectdata.projectname, "target",true);
			Projectdata.isbusy=tmp;
			
		}
		setVisible(true);
	}
	public void loadmirnasum(){
		// Clears this whole panel as well as plmiRNA, so callers must add back whatever they want
		// shown.
		removeAll();
		plmiRNA.removeAll();
		
		String msg="";
		if (Projectdata.isprefolding) {
			// Table height is a third of the panel height, e.g. a 700x600 panel gives tables of
			// 700x200; before layout the size is 0x0.
			int w=(int)getSize().getWidth();
			int h=(int)getSize().getHeight()/3;
			if(h<0){
				h=0;
			}
			TreeMap<String, String> summarydic = new TreeMap<String, String>();
			final JTabbedPane mirnajtp = new JTabbedPane();
			// Tab indices are turned into keys such as "0key", matching the keys stored in the
			// loop below.
			mirnajtp.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent arg0) {
					String key = mirnajtp.getSelectedIndex() + "key";
					String summary = summarydic.get(key);
					jta.setText(summary);
				}
			});
			
			// Output names come as one comma-separated string; "a,b" yields three tabs, "All", "a"
			// and "b", while a single name yields just that tab.
			String outputs[] = Projectdata.prefoldingfile.split(",");
			ArrayList<String> loop = new ArrayList<String>();
			if (outputs.length > 1) {
				loop.add("All");
			}
			for (String name : outputs) {

				loop.add(name);
			}
			int index = 0;
			for (String name : loop) {

				JPanel ptab = new JPanel(new BorderLayout());
				BarChartDemo demo = new BarChartDemo("BarChart");
				// Loads this name's model into list, so the getters that follow, including the
				// summary counts, describe this name only.
				list.loadmiRNAmodel(name);
				TreeMap<String, TreeSet<String>> tablemodel = list
						.getMiRNAmodel();
				JPanel plgraph = new JPanel();
				// An empty model gets a "No Result" label instead of a chart and table.
				if (tablemodel.size() != 0) {
					CreateTable ctable = new CreateTable();
					JPanel pltable = ctable.makeSequenceTable(tablemodel,
							"mirna", name, 7);
					demo.setSequencetable(ctable.getTable());
					demo.setMirnatable(ctable.getmirnaTable());
					demo.setSqDetailtable(ctable.getSqDetailTable());
					demo.setSequencetablets(tablemodel);
					pltable.setPreferredSize(new Dimension(w, h));
					ptab.add(pltable, BorderLayout.SOUTH);
					TreeMap<String, Integer> mirnamodellocal = list
							.getmiRNADBGraph();

					demo.createSummaryDataset(mirnamodellocal);
			
					// The number of entries in the graph map is passed to makeSummary as its
					// maximum.
					int miranmax = mirnamodellocal.size();
					plgraph = demo.makeSummary("number of sequences", " miRNAs",
							"Graph", "Table", miranmax,"MiRNA Prediction detail",name,"mirna");
				} else {
					plgraph.setBackground(Color.white);
					plgraph.add(new JLabel("No Result"));
				}
				ptab.add(plgraph, BorderLayout.CENTER);
				mirnajtp.add(ptab, name);
				
				// Built once per tab from list's state right after this name's model was loaded.
				String summary="Number of input sequences                                             : "+list.getNumOfInputSeq()+"\n"+
							   "Number of excluded sequences                                       : "+list.getNumOfexcludedInputSeq()+"\n"+
								"Number of sequences potentially encoding miRNAs        : "+list.getSqCount().size()+"\n"+
								"Number of predicted miRNA families                                : "+list.getMiRNAmodel().size()+"\n"+
								"Number of predicted miRNA members                             : "+list.getMirnamember().size();
				String key=index+"key";
				summarydic.put(index+"key", summary);
				// The first tab is selected when the pane is built, so its text is shown straight
				// away.
				if(index==0){
					jta.setText(summary);
				}
				index++;
			}
			plmiRNA.add(mirnajtp,BorderLayout.CENTER);
		} else {
			
			// Without results, input counts come from list only when sequences are loaded; every
			// prediction count is shown as 0.
			String summary="";
			if(Projectdata.isloadsequence){
			   summary="Number of input sequences                                             : "+list.getNumOfInputSeq()+"\n"+
					"Number of excluded sequences                                       : "+list.getNumOfexcludedInputSeq();
			}
			else{
				summary="Number of input sequences                                             : "+0+"\n"+
				"Number of excluded sequences                                       : "+0;
			}
			summary+="\n"+"Number of sequences potentially encoding miRNAs        : "+0+"\n"+
					"Number of predicted miRNA families                                : "+0+"\n"+
					"Number of predicted miRNA members                             : "+0;
			jta.setText(summary);
		}
		// The summary box goes above whichever content the branch put in plmiRNA.
		JPanel plsummaryjta=new JPanel(new BorderLayout());
		plsummaryjta.setBackground(Color.white);
		plsummaryjta.add(jta);
		TitledBorder tbsumjta=new TitledBorder(LineBorder.createGrayLineBorder(), "MiRNA prediction summary");
		tbsumjta.setTitleColor(Color.blue);
		tbsumjta.setTitleFont(Projectdata.fnornmal);
		plsummaryjta.setBorder(tbsumjta);
		
		plmiRNA.add(plsummaryjta, BorderLayout.NORTH);
	}
	/**
	 * Mirrors loadmirnasum for target results, using Projectdata.isanotation, anotationfile and
	 * jta2.
	 */
	public void loadtargetsum(){
	removeAll();
	plTarget.removeAll();
	String msg="";
	if(Projectdata.isanotation){
		int w=(int)getSize().getWidth();
		int h=(int)getSize().getHeight()/3;
		if(h<0){
			h=0;
		}
		TreeMap<String,String> summarydic=new TreeMap<String, String>();
		final JTabbedPane targetjtp=new JTabbedPane();
		targetjtp.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent arg0) {
				String key = targetjtp.getSelectedIndex() + "key";
				String summary = summarydic.get(key);
				jta2.setText(summary);
			}
		});
		String outputs[]=Projectdata.anotationfile.split(",");
		ArrayList<String> loop=new ArrayList<String>();
		if(outputs.length>1){
			loop.add("All");
		}
		for(String name:outputs){
			loop.add(name);
		}
		int index=0;
		
		for(String name:loop){
			JPanel ptab=new JPanel(new BorderLayout());
			BarChartDemo demo=new BarChartDemo("BarChart");
			list.loadTargetmodel(name);
			TreeMap<String, TreeSet<String>> tablemodel = list
					.getTargetmodel();
			JPanel plgraph=new JPanel();
			
			if(list.getTargetmodel().size()!=0){
			
			CreateTable ctable=new CreateTable();
			// The table is built from a transformed copy of the target model, while the chart
			// below is fed from the untransformed one.
			TreeMap<String, TreeSet<String>> newtablemodel = ctable
					.tranfrommodeltarget(tablemodel);
			JPanel pltable=ctable.makeSequenceTable(newtablemodel, "target", name,7);
			demo.setSequencetable(ctable.getTable());
			demo.setMirnatable(ctable.getmirnaTable());
			demo.setSqDetailtable(ctable.getSqDetailTable());
			demo.setSequencetablets(newtablemodel);
			pltable.setPreferredSize(new Dimension(w, h));
			
			ptab.add(pltable,BorderLayout.SOUTH);
			TreeMap<String,Integer> mirnamodellocal=list.getTargetDBGraph(list.getTargetmodel());
			demo.createSummaryDataset(mirnamodellocal);
			int miranmax=mirnamodellocal.size();
			 plgraph=demo.makeSummary("number of targeted sequences"," miRNAs","Graph", "Table", miranmax,"Target prediction detail",name,"target");
			}
			else{
				plgraph.setBackground(Color.white);
				plgraph.add(new JLabel("No Result"));
			}
		ptab.add(plgraph,BorderLayout.CENTER);
		targetjtp.add(ptab, name);
		// Raw names go into familymirna and names mapped by Projectdata.chgmirnafamily into
		// membermirna; being sets, two names that map to the same value count once in membermirna.
		TreeSet<String> familymirna=new TreeSet<String>();
		TreeSet<String> membermirna=new TreeSet<String>();
		TreeSet<String> members=list.getMembertargettm();
		for(String txt:members){
			familymirna.add(txt);
			String chgmember=Projectdata.chgmirnafamily(txt);
			membermirna.add(chgmember);
		}
			
		 // The families line reports membermirna's size and the members line familymirna's size.
		 String summary="Number of input sequences                             : "+list.getNumOfInputTargetSeq()+"\n"+
				 		"Number of excluded sequences                       : "+list.getNumOfexcludedInputTargetSeq()+"\n"+
				 		"Number of predicted targets                            : "+list.getNumOfTarget(name)+"\n"+
				 		"Number of miRNA families having targets    : "+membermirna.size()+"\n"+
				 		"Number of miRNA members having targets : "+familymirna.size()+" ";
		 String key=index+"key";
		 summarydic.put(index+"key", summary);
		 if(index==0){
			 jta2.setText(summary);
		 }
		 index++;
				
		}
		plTarget.add(targetjtp, BorderLayout.CENTER);
		// Unlike the miRNA loader, this branch shows the panel itself.
		setVisible(true);
	}
	else{
		// Without annotation results, input counts come from list only when target sequences are
		// loaded; the rest are 0.
		String summary="";
		if(Projectdata.isloadtargetsequence){
		   summary="Number of input sequences                             : "+list.getNumOfInputTargetSeq()+"\n"+
				 		"Number of excluded sequences                       : "+list.getNumOfexcludedInputTargetSeq();
		}
		else{
		   summary="Number of input sequences                             : "+0+"\n"+
	 		"Number of excluded sequences                       : "+0;
		}
		summary+="\n"+"Number of predicted targets                            : "+0+"\n"+
		 		"Number of miRNA families having targets    : "+0+"\n"+
		 		"Number of miRNA members having targets : "+0+" ";
		jta2.setText(summary);
	}
	JPanel plsummaryjta=new JPanel(new BorderLayout());
	plsummaryjta.setBackground(Color.white);
	plsummaryjta.add(jta2);
	TitledBorder tbsumjta=new TitledBorder(LineBorder.createGrayLineBorder(), "Target prediction summary");
	tbsumjta.setTitleColor(Color.blue);
	tbsumjta.setTitleFont(Projectdata.fnornmal);
	plsummaryjta.setBorder(tbsumjta);
	
	
	plTarget.add(plsummaryjta,BorderLayout.NORTH);
   }

	/**
	 * Opens the panel standalone with the Nimbus look and feel when it is installed, falling back
	 * to the default otherwise.
	 */
	public static void main(String[] args) {
		try {
			for (UIManager.LookAndFeelInfo info : UIManager
					.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (Exception e) {
			// If Nimbus is not available, the default look and feel is kept.
		}
		JFrame f=new JFrame();
		DBList dblist=new DBList();
		// Refreshes the data source before the panel reads from it.
		dblist.update();
		f.add(new ProjectDes(dblist));
		f.setSize(700, 600);
		f.getContentPane().setBackground(Color.white);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	}
}
