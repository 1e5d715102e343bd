/*
 * Exports the checked rows of an annotation table as a zip archive on its own thread. It first
 * counts the checked rows to size the progress steps. For each checked row it joins table cells
 * with the matching AnotationExportdata entry into one tab-separated summary line, and, when the
 * Projectdata flags are set, copies .ps and .ct folding files into the tmp folder and gathers
 * sequences for a FASTA file. It then writes the summary and FASTA into tmp and zips them with the
 * copied files. A dialog reports the outcome, and the export window is disposed either way.
 */
package ralnofen;

import bean.Helpclass;
import bean.ZipClass;

import data.Anotateparameter;
import data.AnotationExportdata;
import data.Projectdata;
import data.Sequencedata;

import frame.AnotationExportOption;
import frame.ExportAnotation;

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

public class ExportAnotationProgressBar extends Thread
{
	JProgressBar pb;
	
	/**
	 * Rows with Boolean.TRUE in column 0 are exported; columns 2 to 6 hold the miRNA, target name,
	 * strand, proteins and function.
	 */
	JTable table;
	
	JFileChooser jf;
	
	JTextArea talog;
	
	JLabel jtsta;
	
	ExportAnotation ex;
	
	public ExportAnotationProgressBar(JProgressBar p,JTable t,JFileChooser jf,JTextArea ta,ExportAnotation ex,JLabel js)
	{
		
		pb=p;
		
		table=t;
		
		this.jf=jf;
		
		talog=ta;
		
		this.ex=ex;
		
		jtsta=js;
		
		
	}
	
	
	public void run()
	{
		int percent=0;
		
		for(int i=0;i<table.getRowCount();i++)
		{
			if(table.getValueAt(i,0)==Boolean.TRUE)
			{
			  percent++;	
			}
		}
		
		TreeMap<String,AnotationExportdata> exportdic=AnotationExportOption.makeanotationexportdic();
		
		// Each checked row adds 98/n to the bar, and the last 2 % are set only after zipping: with
		// 4 rows the steps are 24.5, 49, 73.5 and 98. With no checked rows the quotient is
		// infinite, but it is never used because the loop body never runs.
		double inc=(double)98/(double)percent;
		
		// chgcurrentproject runs between a save and a restore of isbusy, so the flag ends up as it
		// was before the call.
		boolean tmp=Projectdata.isbusy;
		Projectdata.chgcurrentproject(Projectdata.projectname, "target", true);
		Projectdata.isbusy=tmp;
		
		double progressvalue=0.00;
		
		talog.setText("Start ..\n");
		int count=1;
		
		StringBuffer sq=new StringBuffer();
		
		ArrayList<String> ctfilelist=new ArrayList();
		ArrayList<String> psfilelist=new ArrayList();
		
		//get ps and fasta
		
		StringBuffer sboutput=new StringBuffer();
		
		TreeSet<String> sqchk=new TreeSet();
		
		
		for(int i=0;i<table.getRowCount();i++)
		{
			if(table.getValueAt(i,0)==Boolean.TRUE)
			{
				String name=table.getValueAt(i,3).toString().trim();
				String mirna=table.getValueAt(i,2).toString().trim();
				String strand=table.getValueAt(i,4).toString().trim();
				String protiens=table.getValueAt(i,5).toString().trim();
				
				String function=table.getValueAt(i,6).toString().trim();
				
				// Keeps the second comma field of each semicolon-separated item and drops the
				// trailing comma, so "P1,GENEA;P2,GENEB" becomes "GENEA,GENEB"; each item needs at
				// least two comma fields.
				String proteinssplit[]=protiens.split(";");
				
				StringBuffer sbprotiens=new StringBuffer();
				
				for(String tmpproteins:proteinssplit)
				{
					String gene=tmpproteins.split(",")[1];
					sbprotiens.append(gene+",");
				}
				protiens=sbprotiens.toString().substring(0,sbprotiens.toString().length()-1);
				
				
				String functionsplit[]=function.split(";");
				
				StringBuffer sbfunction=new StringBuffer();
				
				for(String tmpfunction:functionsplit)
				{
					String fgene=tmpfunction.split(",")[1];
					sbfunction.append(fgene+",");
				}
				function=sbfunction.toString().substring(0,sbfunction.toString().length()-1);
				
				
				// Rows whose name-miRNA-strand key is absent from exportdic add no summary line or
				// files, but still advance the progress.
				String key=name+"-"+mirna+"-"+strand;
				
				if(exportdic.containsKey(key))
				{
					AnotationExportdata ae=exportdic.get(key);
					
					String fullname=Sequencedata.getFullname(Projectdata.sm,table.getValueAt(i,3).toString());
					
					String line=mirna+"\t"+fullname+"\t"+name+"\t"+strand+"\t"+protiens+"\t"+function+"\t"+ae.getScan_bindingsite()+"\t"+ae.getUnafold_bindingsite()+"\t"+ae.getMfe()+"\t"+ae.getMp()+"\t"+ae.getNgp()+"\t"+ae.getNm()+"\t"+ae.getScore();
					
					sboutput.append(line+"\n");
					
					//check ps export
					
					
					if(Projectdata.anotationtargetfoldpsexp)
					{
						// The folding file is looked up under the current annotation track and
						// copied to tmp only if it exists; only copied names are passed to the zip
						// step.
						String psname=ae.getTargetmirandetail().trim()+"-"+name+"-"+strand+"_1.ps";
						
						String targetfoldingtrack=AnotationExportOption.getanotationtrack();
						
						String psin= Projectdata.outfileSep("targetfolding",targetfoldingtrack)+psname;
						
						String psout=Projectdata.getPathSep("tmp")+psname;
						
						
						if(ZipClass.fexist(psin))
						{
							Helpclass.copyfile(psin,psout);
							
							psfilelist.add(psname);
						}
					}
					
					if(Projectdata.anotationsqexp)
					{
						Sequencedata data=Projectdata.sqtm.get(">"+table.getValueAt(i,3).toString());
						
						String sqexportname=table.getValueAt(i,3).toString()+"_"+table.getValueAt(i,4);
						// A target checked with several miRNAs on the same strand is written to
						// the FASTA only once.
						if(!sqchk.contains(sqexportname))
						{
							sq.append(">"+sqexportname+"\n");
							sq.append(data.getexportsq()+"\n");
							
							sqchk.add(sqexportname);
						}
						
						
					}
					
					//check ct export
					
					if(Projectdata.anotationtargetfoldctexp)
					{
						String ctname=ae.getTargetmirandetail().trim()+"-"+name+"-"+strand+"_1.ct";
						
						String targetfoldingtrack=AnotationExportOption.getanotationtrack();
						
						String ctin=Projectdata.outfileSep("targetfolding",targetfoldingtrack)+ctname;
						
						String ctout=Projectdata.getPathSep("tmp")+ctname;
						
						
						if(ZipClass.fexist(ctin))
						{
							Helpclass.copyfile(ctin,ctout);
						
							ctfilelist.add(ctname);
						}
						
					}
					
				}
				
				ArrayList<String> msgs=new ArrayList();
				msgs.add("Summary");
				
				// With the single entry the loop yields "[ Summary," and the trim and suffix turn
				// it into "[ Summary ]".
				String msg="[";
				
				for(String string:msgs)
				{
					msg=msg+" "+string+",";
				}
				msg=msg.substring(0,msg.length()-1);
				
				msg=msg+" ]";
				
				progressvalue=progressvalue+inc;
				pb.setValue((int)progressvalue);
				
				talog.setText(talog.getText()+"Export "+msg+" sequence "+count+"\tdone\n");
				count++;
				
				String msgsta=(int)progressvalue+" %";
				ex.setsta(msgsta);
				
				
			}
		}
		
		
		boolean exprt=true;
		
		try
		{
			// If no file was chosen or any write fails, the exception falls to the catch below,
			// the bar stays short of 100 and the error dialog is shown.
			String savefile=jf.getSelectedFile().getAbsolutePath();
			
			// The summary is written into tmp under the chosen file's name, while the archive is
			// written at the chosen path with ".zip" appended.
			String summaryfile=Projectdata.getPathSep("tmp")+jf.getSelectedFile().getName();
			
			String summaryname=jf.getSelectedFile().getName();
			
			File f=new File(summaryfile);
			
			PrintWriter pw=new PrintWriter(f);
			
			String header="Known mature miRNA\tTarget name\tTarget name mapping\tStrand\tProteins\tFunction\tBinding site(Scan)\tBinding site(UNAFOLD)\tMFE(kcal/mol)\tMismatched positions\tNumber of GU pairs\tNumber of mismatches\tScore";
			
			Anotateparameter ap=Anotateparameter.loadparameter(Projectdata.anotationname);
			
			pw.println(ap.getParameterTxt());
			
			pw.println(header);
			
			pw.println(sboutput.toString());
			
			pw.close();
			
			//fasta file
			
			String sqname="input_sequences.fasta";
			
			if(Projectdata.anotationsqexp)
			{
				String sqsavefile=Projectdata.getPathSep("tmp")+sqname;
				
				File sqf=new File(sqsavefile);
				
				PrintWriter pwsq=new PrintWriter(sqf);
				
				pwsq.println(sq.toString());
				
				pwsq.close();
				
			}
			
			talog.setText(talog.getText()+"Now Zip file \n");
			
			//make zip include ctfilelist and psfilelist
			ZipClass.anotationzip(savefile+".zip",psfilelist,ctfilelist,summaryname,sqname);
			
			
			
			talog.setText(talog.getText()+"Done .. \n");
			
			pb.setValue(100);
			ex.setsta("100 %");
		
		}
		catch(Exception e)
		{
			exprt=false;
		}
		
		
		if(exprt)
		{
			JOptionPane.showMessageDialog(null,"Export complete.");
		}
		else
		{
			JOptionPane.showMessageDialog(null,"Error while export",  "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		// Runs after either dialog, so the export window closes whether or not the export
		// succeeded.
		ex.dispose();
		
	}
	
}
