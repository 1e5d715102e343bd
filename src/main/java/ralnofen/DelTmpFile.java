/*
 * Shows the ViewFold window, then deletes every entry in the given folder except user_miRNA,
 * writing a percentage to the target folding log after each deletion.
 */
package ralnofen;

import data.Projectdata;

import frame.ViewFold;

import java.io.File;
import java.util.regex.Pattern;

public class DelTmpFile extends Thread
{
	String folder;
	
	ViewFold vf;
	
	public DelTmpFile(String folder,ViewFold vf)
	{
		
		this.folder=folder;
		this.vf=vf;
	}
	
	public void run()
	{
		vf.setVisible(true);
		
		// Read once before the loop, so every progress message is built on the log as it stood
		// before any deletion.
		String tmpmsg=Projectdata.pltargetfoldingdes.getLogtxt();
		
		File directory=new File(folder);
		
		File[] files=directory.listFiles();
		
		
		// With five entries including user_miRNA, all is 4 and the messages read 25, 50, 75 and
		// 100 %.
		int all=new File(directory,"user_miRNA").exists()?files.length-1:files.length;
		
		int count=1;
		for (File file : files)
		{
			String condition=".*";
			String name=file.getName();
			if (Pattern.matches(condition, name) && !name.equals("user_miRNA"))
			{
				file.delete();
				
				// `all` leaves out user_miRNA, so the last deletion ends
				// at 100.0.
				float percent=((float)count/(float)all)*100;
				
				Projectdata.pltargetfoldingdes.setLogtxtnotapp(tmpmsg+"\nDelete temporary files in tmp folder [ "+percent+" % ]");
				
				count++;
						
			}
		}
		
	}
	
	

	
	public static void main(String args[])
	{
		
		
	}
	
	
}
