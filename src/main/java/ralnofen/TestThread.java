/*
 * Deletes every entry in the given folder except one named "user_miRNA"; the ".*" pattern matches
 * all names, so that name is the only filter.
 */
package ralnofen;

import java.io.File;
import java.util.regex.Pattern;

public class TestThread extends Thread{
	String folder;
	public TestThread(String inputfolder){
		this.folder = inputfolder;
	}
	
	public void run()
	{
		File f = new File(folder);
		File[]files=f.listFiles();
		// folder missing or unreadable
		if(files == null){
			return;
		}
		int count = 0;
		for(File file:files)
		{
			String reg = ".*";	
			String filename = file.getName();
			if(Pattern.matches(reg, filename)&&!filename.equals("user_miRNA"))
			{
				file.delete();
			}
		}
		
	}
	
}
