/*
 * Deletes every entry in a folder except user_miRNA, then the folder itself, printing any
 * exception raised along the way.
 */
package ralnofen;

import java.io.File;
import java.util.regex.Pattern;

public class DeleteFileThread extends Thread
{
	String folder;
	
	public DeleteFileThread(String folder)
	{
		
		this.folder=folder;
	}
	
	public void run()
	{
		try
		{
			System.out.println(folder);
			
			File directory=new File(folder);
			File[] files=directory.listFiles();
			for (File file : files)
			{
				String condition=".*";
				String name=file.getName();
				if (Pattern.matches(condition, name) && !name.equals("user_miRNA"))
				{
					file.delete();
				}
			}
			
			// File.delete fails on a non-empty directory, so the folder remains whenever
			// user_miRNA is in it.
			directory.delete();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
