/*
 * Downloads files over SFTP from a fixed remote folder into the local update folder. getUpdatelist
 * fetches the update list and getFile fetches a named file. Both delete any existing local copy
 * first, so a later existence check only sees a fresh download. Both report success as a boolean.
 */
package update;

import com.zehon.sftp.SFTPClient;

import data.Projectdata;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class FtpClass {
  
	public static boolean getUpdatelist()
	{
		boolean status= true;
		String sftpFolder = "/var/www/updatedata/ubuntu";
		String nameOfFile = "updatelist.txt";
		String toLocalFolder= Projectdata.getPathSep("update");

		try {
			File f=new File(toLocalFolder+nameOfFile);
			if(f.exists())
			{
				f.delete();
			}
		
		    SFTPClient sftpClient = new SFTPClient("203.0.113.10", "SFTP_USER", "SFTP_PASSWORD");
		    sftpClient.getFile(nameOfFile, sftpFolder, toLocalFolder);
		} catch (Exception e) {
			// Any exception from creating the client or from the transfer turns the result into
			// false.
			status=false;
		}
		
		return status;
	}
	
	public static boolean getFile(String name,int size,JProgressBar pb,JLabel sum)
	{
		String sftpFolder = "/var/www/updatedata/ubuntu";
		String nameOfFile = name;
		String toLocalFolder= Projectdata.getPathSep("update");
		try {

			File f=new File(toLocalFolder+nameOfFile);
			if(f.exists())
			{
				f.delete();
			}
			
			SFTPClient sftpClient = new SFTPClient("203.0.113.10", "SFTP_USER", "SFTP_PASSWORD");
		    sftpClient.getFile(nameOfFile, sftpFolder, toLocalFolder);
		} catch (Exception e) {
		    e.printStackTrace();
		    // Unlike getUpdatelist, this prints the stack trace before reporting failure.
		    return false;
		}
		return true;
	}
}
