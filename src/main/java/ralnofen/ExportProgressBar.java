/*
 * Exports the rows ticked in column 0 of a result table into one zip archive, working on its own
 * thread. It first loads the homolog detail records from the folding output folder named by the
 * stored folding track and indexes them by miRNA, input sequence and strand. It then walks the
 * table once, building a tab-separated summary and optional FASTA text, and copying folding and
 * prefolding ct and ps files into the project tmp folder. The summary, the FASTA files and those
 * copies go to ZipClass.prefoldzip. Meanwhile the progress bar, log area and status label of the
 * ExportPrefolding frame follow each row, and the frame is disposed at the end.
 */
package ralnofen;

import bean.Helpclass;
import bean.ReadFile;
import bean.ZipClass;

import data.Foldingdata;
import data.Homologoutputdata;
import data.Projectdata;
import data.Sequencedata;

import frame.ExportPrefolding;
import frame.ViewFold;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class ExportProgressBar extends Thread {
	JProgressBar progressBar;
	JTable table;
	JFileChooser jf;
	JTextArea talog;
	JLabel jtsta;
	ExportPrefolding ex;

	/**
	 * Only stores the widgets; all the work happens in run, and jf must already hold a selected
	 * file because run reads its parent and name.
	 */
	public ExportProgressBar(JProgressBar progressBar, JTable table,
			JFileChooser jf, JTextArea talog, ExportPrefolding ex, JLabel jtsta) {
		this.progressBar = progressBar;
		this.table = table;
		this.jf = jf;
		this.talog = talog;
		this.ex = ex;
		this.jtsta = jtsta;
	}

	public void run() {
		// Counts the checked rows first so that each one can advance the bar by an equal share.
		int percent = 0;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 0) == Boolean.TRUE) {
				percent++;
			}
		}
		// The prefolding folder holds a file naming the folding track; its trimmed content picks
		// the foldingoutput subfolder used below for homolog details, ct files and ps files.
		String ftfilename=Projectdata.outfileSep("prefolding") + "foldingtrack";
		String foldingtrack=ReadFile.readfile(ftfilename,  "read track folding","viewfold.java");
		foldingtrack=foldingtrack.trim();
        String hfilename=Projectdata.outfileSep("foldingoutput",foldingtrack)+"homologdetail";
		
		ArrayList<Homologoutputdata> list=Projectdata.plhomologdes.loaddata(hfilename, true);
		String miRNASequence="NA";
		String inputSequence="NA";
		
		// Keys join potential miRNA, input sequence name and strand with '-', the same shape built
		// from table columns 2, 3 and 4 for each row; a later record with an equal key replaces an
		// earlier one.
		TreeMap<String,Homologoutputdata> exportdic=new TreeMap<String,Homologoutputdata>();
		for(Homologoutputdata homologoutputdata:list){
			String key=homologoutputdata.getPotential_miRNA().trim()+"-"+homologoutputdata.getInput_sequence_name().trim()+"-"+homologoutputdata.getStrand().trim();
			exportdic.put(key, homologoutputdata);
		}
		
		
		
		// Rows share 98 percent and the last 2 are left for zipping, after which the bar is set to
		// 100. With 4 checked rows inc is 24.5 and the bar reads 24, 49, 73 and 98. With no
		// checked rows percent is 0 and inc is infinite, but it is never added, since only checked
		// rows advance the bar.
		double inc = (double) 98 / (double) percent;
		ArrayList<String> prifilelist = new ArrayList<String>();
		ArrayList<String> prefilelist = new ArrayList<String>();
		ArrayList<String> prictfilelist = new ArrayList<String>();
		ArrayList<String> prectfilelist = new ArrayList<String>();
		String savepath = jf.getSelectedFile().getParent();
		String savefilename = jf.getSelectedFile().getName();
		
		
		// The summary is written into the project tmp folder under the chosen name; the chosen
		// folder is only passed to the zip step as its destination.
		String savefile=Projectdata.getPathSep("tmp") + savefilename;
		String savepathtmp=Projectdata.getPath("tmp");
		
		// Keeps Projectdata.isbusy at its earlier value, whatever the project switch sets it to.
		boolean tmp = Projectdata.isbusy;
		Projectdata.chgcurrentproject(Projectdata.projectname, "mirna", true);
		Projectdata.isbusy = tmp;

		double progressvalue = 0;
		talog.setText("Start ..\n");
		StringBuffer sq = new StringBuffer();
		StringBuffer sq1 = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		// Name sets that let each sequence and strand pair appear once per FASTA text, even when
		// several rows point to it.
		TreeSet<String> sqchk = new TreeSet<String>();
		TreeSet<String> sqchk1 = new TreeSet<String>();
		Foldingdata pmdata = Foldingdata.loadparameter("prefolding", Projectdata.prefoldingname);
		// The summary starts with the prefolding parameters, then a 16-column header row whose
		// columns line up one to one with the fields appended for each row.
		sb.append(pmdata.getParameterTxt() + "\n");

		sb.append("Known mature miRNA\tInput sequence name\tInput sequence name mapping\tNumber of mismatches between miRNA and miRNA*\tNumber of bulges\tBulge size\tNumber of flanked bases\tMode\tPrecursor start\tPrecursor stop\tPrimary miRNA MFE(kcal/mol)\tPrecursor miRNA MFE(kcal/mol)\tPrecursor miRNA MFEI(kcal/mol)\tNumber of homolog mismatches\tKnown mature miRNA sequence\tPredicted miRNA sequence\n");
		int count = 1;
		for (int i = 0; i < table.getRowCount(); i++) {
			String key=table.getValueAt(i, 2).toString().trim()+"-"+table.getValueAt(i, 3).toString().trim()+"-"+table.getValueAt(i, 4).toString().trim();
			
			if (table.getValueAt(i, 0) == Boolean.TRUE) {
				String fullname = Sequencedata.getFullname(Projectdata.sm, table.getValueAt(i, 3).toString());
				// Export Sequence
				if (Projectdata.prisqexp == true && Projectdata.sqtm.get(">" + table.getValueAt(i, 3).toString()) != null) {
					Sequencedata data1 = Projectdata.sqtm.get(">" + table.getValueAt(i, 3).toString());
					// The strand from column 4 is set on the stored sequence object before its
					// export text is read.
					data1.setStrand(table.getValueAt(i, 4).toString());
					String sqexportname=table.getValueAt(i, 3).toString()+"_"+table.getValueAt(i, 4);
					if(sqchk.contains(sqexportname)==false){
						sq.append(">" + sqexportname + " (" + fullname + ")\n");
						sq.append(data1.getexportsq() + "\n");
						sqchk.add(sqexportname);
					}
				}
				// Export sequence with start and stop marks at the homolog hit position
				if (Projectdata.prisqexp1 == true && exportdic.get(key)!=null) {
					Homologoutputdata homologoutputdata=exportdic.get(key);
					String hitposition=homologoutputdata.getHit_position();
					// Hit position has the form start_stop, counted from 1. For "5_9", pos1 is 4
					// and pos2 is 8, so "(start)" goes before character index 4 and "(stop)" after
					// index 8. When both are equal, only the start mark is written.
					int pos1=Integer.parseInt(hitposition.split("_")[0])-1;
					int pos2=Integer.parseInt(hitposition.split("_")[1])-1;
					
					Sequencedata data1 = Projectdata.sqtm.get(">" + table.getValueAt(i, 3).toString());
					data1.setStrand(table.getValueAt(i, 4).toString());
					String sequences=data1.getexportsq();
					StringBuffer sbnew=new StringBuffer();
					for(int j=0;j<sequences.length();j++){
						if(j==pos1){
							sbnew.append("(start)");
							sbnew.append(sequences.charAt(j));
						}
						else if(j==pos2){
							sbnew.append(sequences.charAt(j));
							sbnew.append("(stop)");
						}
						else{
							sbnew.append(sequences.charAt(j));
						}
					}
					sequences=sbnew.toString();
					String sqexportname=table.getValueAt(i, 3).toString()+"_"+table.getValueAt(i, 4);
					if(sqchk1.contains(sqexportname)==false){
						sq1.append(">" + sqexportname + " (" + fullname + ")\n");
						sq1.append(sequences + "\n");
						sqchk1.add(sqexportname);
					}
				}				
				
				
				
				// Export summary
				
				String ctfilepath1=Projectdata.outfileSep("foldingoutput",foldingtrack)+ table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1.ct";
				// Column 13 must contain '#'; the part after the first '#' is the base name shared
				// by the ct and ps files. It is read from the folding output folder (ctfilepath1)
				// and the prefolding folder (ctfilepath2) to fill the two MFE columns.
				String ctfilepath2=Projectdata.outfileSep("prefolding")+ table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1.ct";
				String line = table.getValueAt(i, 2).toString() + "\t" + fullname + "\t" + table.getValueAt(i, 3).toString() + "\t" +
				              table.getValueAt(i, 5).toString() + "\t" + table.getValueAt(i, 6).toString() + "\t"+
						      table.getValueAt(i, 7).toString() + "\t" + table.getValueAt(i, 8).toString() + "\t" + 
						      table.getValueAt(i, 9).toString() + "\t" + table.getValueAt(i, 10).toString() + "\t"+ 
						      table.getValueAt(i, 11).toString() + "\t" + ViewFold.getMFE(ctfilepath1).replaceAll("kcal/mol", "").trim() + "\t"+ 
						      ViewFold.getMFE(ctfilepath2).replaceAll("kcal/mol", "").trim() + "\t"+
						      table.getValueAt(i, 12).toString();
				
				// The alignment text is split on newlines: its first line gives the known miRNA
				// sequence and its third the input sequence, so at least three lines are needed.
				// Rows without a homolog record get NA in all three columns.
				if (exportdic.get(key)!=null){
					Homologoutputdata homologoutputdata=exportdic.get(key);
					String []tmpsequences=homologoutputdata.getSequence_alignment().split("\n");
					miRNASequence=tmpsequences[0].trim();
					inputSequence=tmpsequences[2].trim();
					line=line+"\t"+homologoutputdata.getNumber_of_mismatch()+"\t"+miRNASequence+"\t"+inputSequence+"\t";
				}
				else{
					line=line+"\t"+"NA"+"\t"+"NA"+"\t"+"NA"+"\t";
				}
				
				
				sb.append(line + "\n");
				
				// The same ps base name serves both the folding and the prefolding pdf branches.
				String psfile= table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1.ps";

				// Export pdf
				if (Projectdata.pripdfexp == true) {
					String path = Projectdata.outfileSep("foldingoutput", foldingtrack);
					String psfilepath = path + psfile;
					if (new File(psfilepath).exists()) {
						// Entries are recorded by file name only, relative to the tmp folder they
						// were copied into; the fold- and prefold- prefixes keep the two ps copies
						// of one row apart.
						String f1out=savepathtmp+System.getProperty("file.separator")+"fold-"+psfile;
						if (ZipClass.fexist(psfilepath)) {
							Helpclass.copyfile(psfilepath, f1out);
							prifilelist.add("fold-"+psfile);
						}
					}
					
				}
				// Export CTfile
				if (Projectdata.prictexp == true) {
					String path=Projectdata.outfileSep("foldingoutput", foldingtrack);
					String ctfile = table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1.ct";
					// The -fold and -prefold suffixes keep the two ct copies of one row from
					// overwriting each other in tmp.
					String ctoutfile = table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1-fold.ct";
					String ctfilepath = path + ctfile;
										
					String f1out=savepathtmp+System.getProperty("file.separator")+ctoutfile;
						
					if (ZipClass.fexist(ctfilepath)) {
						Helpclass.copyfile(ctfilepath, f1out);
						prictfilelist.add(ctoutfile);
					}
				}
				// Export pdf prefolding
				if (Projectdata.prepdfexp1 == true) {
					String pathprefold = Projectdata.outfileSep("prefolding");
					String psfilepath = pathprefold.trim() + psfile.trim();
					if (new File(psfilepath).exists()) {
						String f1out=savepathtmp+System.getProperty("file.separator")+"prefold-"+psfile.trim();					
						if (ZipClass.fexist(psfilepath)) {
							Helpclass.copyfile(psfilepath, f1out);
							prefilelist.add("prefold-"+psfile.trim());
						}
					}
				}
				// Export CTfile prefolding
				if (Projectdata.prictexp1 == true) {					
					String path=Projectdata.outfileSep("prefolding");
					String ctfile = table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1.ct";
					String ctoutfile = table.getValueAt(i, 13).toString().split("#")[1].trim() + "_1-prefold.ct";
					String ctfilepath = path + ctfile;					
					String f1out=savepathtmp+System.getProperty("file.separator")+ctoutfile;						
					if (ZipClass.fexist(ctfilepath)) {
						Helpclass.copyfile(ctfilepath, f1out);
						prectfilelist.add(ctoutfile);
					}
				}
				// The labels name the export kinds that are switched on; they are rebuilt for each
				// row, though they do not depend on it.
				ArrayList<String> msgs = new ArrayList<String>();
				msgs.add("Summary");
				if (Projectdata.prisqexp == true) {
					msgs.add("Sequences");
				}
				if (Projectdata.pripdfexp == true || Projectdata.prepdfexp1==true) {
					msgs.add("pdf file");
				}
				if (Projectdata.prictexp == true || Projectdata.prictexp1==true) {
					msgs.add("ct file");
				}
				String msg = "[";
				for (String string : msgs) {
					msg = msg + " " + string + ",";
				}
				// Drops the trailing comma, which always exists because msgs always holds Summary.
				// With only sequences on, msg reads "[ Summary, Sequences ]".
				msg = msg.substring(0, msg.length() - 1);
				msg = msg + " ]";

				progressvalue = progressvalue + inc;
				progressBar.setValue((int) progressvalue);
				talog.setText(talog.getText() + "Export " + msg + " sequence " + count + "\tdone\n");
				count++;
				String msgsta = (int) progressvalue + " %";
				ex.setsta(msgsta);
			}
		}
		// zip

		boolean exprt = true;
		// Any exception from writing the summary, writing the FASTA files or zipping ends up here
		// and switches the final dialog to the error message.
		try {
			File f = new File(savefile);
			PrintWriter pw = new PrintWriter(f);
			pw.println(sb.toString().trim());
			pw.close();
			// The FASTA names are passed to the zip step even when their export flag is off and no
			// such file is written.
			String sqname=savefilename+"-"+"input_sequence.fasta";
			if (Projectdata.prisqexp == true) {				
				String sqsavefile =savepathtmp+ System.getProperty("file.separator") + sqname;
				File sqf = new File(sqsavefile);
				PrintWriter pwsq = new PrintWriter(sqf);
				pwsq.println(sq.toString());
				pwsq.close();
			}
			String sqname1=savefilename+"-"+"input_sequence_with_start_and_stop.fasta";
			if (Projectdata.prisqexp1 == true) {				
				String sqsavefile = savepathtmp+System.getProperty("file.separator") + sqname1;
				File sqf = new File(sqsavefile);
				PrintWriter pwsq = new PrintWriter(sqf);
				pwsq.println(sq1.toString());
				pwsq.close();
			}
			
			talog.setText(talog.getText() + "Now Zip file \n");
			ZipClass.prefoldzip(savepathtmp, savepath, savefilename,sqname,sqname1,
					prifilelist, prefilelist,prictfilelist,prectfilelist, savefilename + ".zip");
			talog.setText(talog.getText() + "Done .. \n");
			progressBar.setValue(100);
			ex.setsta("100 %");
		} catch (Exception e1) {
			exprt = false;
		}
		if (exprt) {
			JOptionPane.showMessageDialog(null, "Export complete.");
		} else {
			JOptionPane.showMessageDialog(null, "Error while export", "Error",JOptionPane.ERROR_MESSAGE);

		}

		// The export frame is closed whichever dialog was shown.
		ex.dispose();
	}
}
