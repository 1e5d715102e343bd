/*
 * Downloads the checked rows of a Swing update table on a background thread and installs them. For
 * each checked row it first moves the extra files named after the row's first entry into the
 * database folder. It then downloads the first file, runs formatdb on it, checks for the index
 * files and moves everything matching its name to the database folder. Progress goes to a text
 * log, a wait panel and an overall bar and label. At the end it enables the finish button and
 * deletes the update list. Names that would resolve outside either folder are logged as errors and
 * skipped.
 */
package update;

import bean.CmdExec;
import bean.Helpclass;

import com.zehon.exception.FileTransferException;
import com.zehon.sftp.SFTPClient;

import data.Projectdata;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

public class RetriveGetFileThread extends Thread {

	/**
	 * Widgets shared with the update frame; this thread writes to all of them while it runs.
	 */
	JTable table;
	DefaultTableModel model;
	JTextArea text;
	JProgressBar pbnow;
	JLabel sum2;
	JProgressBar pball;
	JLabel sum1;
	JButton btfinish;
	JPanel pwait;
	JLabel jmsgwait;
	
	public RetriveGetFileThread(JTable table, DefaultTableModel model,JTextArea text,JLabel sum2,JProgressBar pbnow,JLabel sum1,JProgressBar pball,JButton btfinish,JPanel pwait,JLabel jmsgwait) {
		this.table = table;
		this.model=model;
		this.text=text;
		this.sum2=sum2;
		this.pbnow=pbnow;
		this.sum1=sum1;
		this.pball=pball;
		this.btfinish=btfinish;
		this.pwait=pwait;
		this.jmsgwait=jmsgwait;
	}
	public void run()
	{
		// countall and countallvalue both count processed main files. alldownload is the number of
		// size entries over all checked rows, and it is computed in a first pass so that progress
		// can be shown as a fraction of it.
		int countall=0,countallvalue=0,alldownload=0;
		StringBuffer sb=new StringBuffer();
		int rowcount=table.getRowCount();
		for(int i=0;i<rowcount;i++)
		{
			Object cmp=model.getValueAt(i, 0);
			if(cmp == Boolean.TRUE)
			{
			Object size=model.getValueAt(i, 4);
			String[] sizelist=size.toString().split(",");
			// For example, sizes "100,200" in column 4 add 2 to alldownload.
			alldownload+=sizelist.length;
			}
		}
		sum1.setText("0 %");
		pball.setValue(0);
		for(int i=0;i<rowcount;i++)
		{
			Object cmp=model.getValueAt(i, 0);
			if(cmp == Boolean.TRUE)
			{
				Object value=model.getValueAt(i, 3);
				Object size=model.getValueAt(i, 4);
				// Column 3 is a comma list. nameformatdb is its first name, so list holds only
				// that one name, while the names from index 1 on are extra files.
				String nameformatdb=value.toString().split(",")[0];
				String[] list= nameformatdb.split(",");	
				String[] sizelist=size.toString().split(",");
				String[] multifile=value.toString().split(",");
				if(multifile.length>1)
				{
					// Extra files skip formatdb; each is copied to the database folder and removed
					// from the update folder only if it actually arrived.
					for(int j=1;j<multifile.length;j++)
					{
						// Both folders are checked because the name is later joined to each of
						// them.
						if(!staysInside(Projectdata.getPathSep("update"), multifile[j]) ||
						   !staysInside(Projectdata.getPathSep("database"), multifile[j]))
						{
							text.setText(text.getText()+"\n Error\t"+multifile[j]);
							continue;
						}
						String sftpFolder = "/var/www/updatedata/ubuntu";
						String toLocalFolder=Projectdata.getPathSep("update");
						SFTPClient sftpClient=new SFTPClient("203.0.113.10", "SFTP_USER", "SFTP_PASSWORD");
						try {
							sftpClient.getFile(multifile[j], sftpFolder, toLocalFolder);
							String f1=Projectdata.getPathSep("update")+multifile[j];
							String f1out=Projectdata.getPathSep("database")+multifile[j];
							File testexist=new File(f1);
							if(testexist.exists())
							{
								Helpclass.copyfile(f1, f1out);
								testexist.delete();
							}
						} catch (FileTransferException e) {
							e.printStackTrace();
							text.setText(text.getText()+"\n Error\t"+multifile[j]);
						}
					}
				}
				String id=model.getValueAt(i,5).toString();
				String version=model.getValueAt(i,6).toString();
				sb.append(id+"\t"+version+"\n");
				int count=0;
				for(String string:list)
				{
					if(!staysInside(Projectdata.getPathSep("update"), string) ||
					   !staysInside(Projectdata.getPathSep("database"), string))
					{
						text.setText(text.getText()+"\n Error\t"+string);
						count++;
						continue;
					}
					text.setText(text.getText()+"\n Download\t"+string);
					
					// count walks sizelist in step with list, so the first name uses the first
					// size. A skipped name also advances count to keep them aligned.
					int sizevalue=Integer.parseInt(sizelist[count].trim());
					sum2.setText("[ calculate size] ");
					pbnow.setValue(0);
					jmsgwait.setText("Now the process is downloading file");
					pwait.setVisible(true);
					boolean downloaded=FtpClass.getFile(string,sizevalue,pbnow,sum2);
					text.setText(text.getText()+"\n Formatdb\t"+string);
					jmsgwait.setText("Now the process is formatting database");
					// The three UniProt files are formatted as protein data (-p T); any other name
					// is formatted as nucleotide (-p F).
					String optinformatdb="F";
					if(string.trim().equals("uniprot_sprot.fasta") ||
					string.trim().equals("uniprot_sprot_plants.fasta") ||
					string.trim().equals("uniprot_trembl_plants.fasta")	)
					{
						optinformatdb="T";
					}
					String cmd="formatdb  ";
					// Tabs separate the arguments, giving for example "formatdb  -p\tT\t-i\t"
					// followed by the update folder path and "uniprot_sprot.fasta".
					cmd+="-p\t"+optinformatdb+"\t-i\t"+Projectdata.getPathSep("update")+string;
					CmdExec.runExec(cmd);
					jmsgwait.setText("Now the process is copying files from temporary folder to database folder");
					// formatdb runs even after a failed download; the copy happens only when the
					// download succeeded and all three index files exist.
					if(downloaded && checkformatdb(string))
					{
						text.setText(text.getText()+"\n Copy file\t"+string);
						Copyall(string);
						text.setText(text.getText()+"\n Done\t"+string);
					}
					else
					{
						text.setText(text.getText()+"\n Error\t"+string);
					}
					
					text.setText(text.getText()+"\n#######################");
					
					pwait.setVisible(false);
					count++;
					
					
					try
					{
					countall++;
					countallvalue++;
					int maximum=pball.getMaximum();
					// Multiplying before dividing keeps integer precision: with a maximum of 100
					// and alldownload 4, the second file sets 2*100/4 = 50.
					int status=(countall*maximum)/alldownload;
				    
					pball.setValue(status);
					
					
					// The cast truncates, so 1 of 3 files shows "33 %".
					float percent=((float)countallvalue/(float)alldownload)*100;
					sum1.setText((int)percent+" %");
					}catch(Exception e){
						
					}
				}
			}
		}
		btfinish.setEnabled(true);
		
		//Delete updatelist.txt
		String filename=Projectdata.getPathSep("update")+"updatelist.txt";
		File f=new File(filename);
		if(f.exists())
		{
			f.delete();
		}
		
	}
	/**
	 * Resolves the folder and the folder plus the trimmed name canonically, so ".." segments are
	 * resolved. It accepts only a target strictly below the folder, which means an empty name or
	 * the folder itself is rejected. An IOException counts as outside.
	 */
	private static boolean staysInside(String folder, String name)
	{
		try {
			File base=new File(folder).getCanonicalFile();
			File target=new File(base, name.trim()).getCanonicalFile();
			return target.getPath().startsWith(base.getPath()+File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	public void rmlog()
	{
		String filename=Projectdata.getPathSep("update")+"log.txt";
		File f=new File(filename);
		if(f.exists())
		{
			f.delete();
		}
		
	}
	/**
	 * Replaces the contents of status.txt in the update folder with msg, because PrintWriter(File)
	 * truncates an existing file.
	 */
	public void writesta(String msg)
	{
		String filename=Projectdata.getPathSep("update")+"status.txt";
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
	/**
	 * Looks in the update folder for three names that contain the input followed by the formatdb
	 * extensions. These are .phr, .pin and .psq for the UniProt names, and .nsq, .nin and .nhr
	 * otherwise. It returns true only when all three are present. The name and the extension dots
	 * go into the regex as they are, so "a.fasta" matches "a.fasta.nsq".
	 */
	public boolean checkformatdb(String input)
	{
		File directory=new File(Projectdata.getPathSep("update"));
		boolean con1=false,con2=false,con3=false;
		String condition1,condition2,condition3,regstr1,regstr2,regstr3;
		regstr1=".nsq.*";
		regstr2=".nin.*";
		regstr3=".nhr.*";
		String string=input;
		if(string.trim().equals("uniprot_sprot.fasta") ||
		   string.trim().equals("uniprot_sprot_plants.fasta") ||
		   string.trim().equals("uniprot_trembl_plants.fasta")	)
		{
			regstr1=".phr.*";
			regstr2=".pin.*";
			regstr3=".psq.*";
		}
		for(File file:directory.listFiles())
		{
			String name=file.getName();
			condition1=".*"+input.trim()+regstr1;
			if(Pattern.matches(condition1, name))
			{
				con1=true;
			}
			condition2=".*"+input.trim()+regstr2;
			if(Pattern.matches(condition2, name))
			{
				con2=true;
			}
			condition3=".*"+input.trim()+regstr3;
			if(Pattern.matches(condition3, name))
			{
				con3=true;
			}
		}
		boolean result=false;
		if(con1 && con2 && con3)
		{
			result=true;
		}
		return result;
	}
	/**
	 * Moves every file in the update folder whose name contains the input as a regex to the
	 * database folder. This takes the fasta file and its formatdb outputs together: each is
	 * copied, and the original is deleted only if it still exists.
	 */
	public void Copyall(String input)
	{
		File directory=new File(Projectdata.getPathSep("update"));
		for(File file:directory.listFiles())
		{
			String condition=".*"+input+".*";
			String name=file.getName();
			if(Pattern.matches(condition, name))
			{
				String f1=Projectdata.getPathSep("update")+file.getName();
				String f1out=Projectdata.getPathSep("database")+file.getName();
				File testexist=new File(f1);
				if(testexist.exists())
				{
					Helpclass.copyfile(f1, f1out);
					testexist.delete();
				}
				
			}
						
		}
		
	}
}
