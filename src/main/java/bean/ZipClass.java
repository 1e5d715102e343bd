/*
 * Packs result files into zip archives and then removes the loose copies. Each export method first
 * moves every file that exists from a temporary folder into the home folder or a named subfolder
 * of it. It records each file's path relative to that folder in a list, passes the list to zip,
 * and only then deletes the copies and the subfolders. The deletes must come after zip, because
 * zip reads the copies. fexist guards each step, so an input file that is absent is left out of
 * the archive without any error.
 */
package bean;

import data.Projectdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipClass {

	public ZipClass() {
		
	}
	/**
	 * Each name is opened as given and also used as the entry name, so a relative name like
	 * "psfile/x" resolves against the working directory and keeps that subfolder inside the
	 * archive. An empty list gives an archive with no entries. An I/O error is thrown on as an
	 * UncheckedIOException, so the callers keep the loose copies and the export reports the error.
	 */
	public static void zip(ArrayList<String> filenameslist, String outFilename) {

		    // toArray yields Object[], so each element is turned back into a String with toString,
		    // both to open the file and to name its entry.
		    Object[] filenames=filenameslist.toArray();
	        //Create a buffer for reading the files
	        byte[] buf = new byte[1024];
	        
	        // Create the ZIP file
	        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename))) {
	            
	            // Compress the files
	            for (int i=0; i<filenames.length; i++) {
	                // The input is opened before putNextEntry, so a missing file fails before any
	                // entry header is written. Its FileNotFoundException is an IOException, and it
	                // ends the whole archive through the outer catch.
	                try (FileInputStream in = new FileInputStream(filenames[i].toString())) {
	                
	                
	                // Add ZIP entry to output stream.
	                out.putNextEntry(new ZipEntry(filenames[i].toString()));
	                
	                // Transfer bytes from the file to the ZIP file
	                int len;
	                // read returns -1 at end of file, which ends the loop. A zero-byte file
	                // therefore still gets an entry that holds no data.
	                while ((len = in.read(buf)) > 0) {
	                    out.write(buf, 0, len);
	                }
	                
	                // Complete the entry
	                out.closeEntry();
	                in.close();
	                }
	         
	            }
	            
	            // Complete the ZIP file
	            out.close();
	        
	        } catch (IOException e) {
	            throw new UncheckedIOException(e);
	        }
	}
	/*
	 * 压缩生成汇总文件
	 */
	public static void summaryzip(ArrayList<String> lists,String outputzipfile)
	{
		// The names pass through unchanged, so each summary is stored in the archive under its
		// bare name.
		ArrayList<String> ziplist=new ArrayList<String>();
		
		for(String summaryname:lists)
		{
        ziplist.add(summaryname );
		}
		
        zip(ziplist,outputzipfile);
        
        for(String summaryname:lists)
		{
		  // The copy to remove is looked up under the home folder. A name that is not found there
		  // is skipped without error.
		  String delfile=Projectdata.getPathSep("home")+summaryname; 
		  if(ZipClass.fexist(delfile))
		  {
			    new File(delfile).delete();
		  }
		 }
	}
	
	
	
	/*
	 * 压缩生成注释文件
	 */
	public static void anotationzip(String outputzipfile,
									ArrayList<String> psfiles,
									ArrayList<String> ctfiles,
									String summaryname,
									String sqname)
	{
		// Holds entry names relative to the home folder, for example "psfile" + separator +
		// "a.ps", which zip then opens and stores under that same name.
		ArrayList<String> ziplist=new ArrayList<String>();
		
		//summary
		String summaryin=Projectdata.getPathSep("tmp")+summaryname;
		String summaryout=Projectdata.getPathSep("home")+summaryname;
		// This is the pattern used for each optional file: copy it from tmp to home, record its
		// name, then delete the tmp original. If the tmp file is absent, the file is simply not in
		// the archive.
		if(fexist(summaryin))
		{
			Helpclass.copyfile(summaryin, summaryout);
			ziplist.add(summaryname);
			Helpclass.delfile(summaryin);
		}
		
		//序列文件
		String sqin=Projectdata.getPathSep("tmp")+sqname;
		String sqout=Projectdata.getPathSep("home")+sqname;
		if(fexist(sqin))
		{
			Helpclass.copyfile(sqin, sqout);
			ziplist.add(sqname);
			Helpclass.delfile(sqin);
		}
		
		//所有次级结构文件
		String pspath=Projectdata.getPathSep("home")+"psfile";
		// The subfolder has to exist before copyfile writes into it. mkdir creates only this last
		// level.
		if (!fexist(pspath)) {
			new File(pspath).mkdir(); 
		}
		for(String psfile:psfiles)
		{
			// The try is per file, so a failed copy prints its trace and the loop goes on with the
			// next file.
			try {
			String f1=Projectdata.getPathSep("tmp")+psfile;
			String f1out=pspath+System.getProperty("file.separator")+psfile;
		     if (fexist(f1)) {
				    Helpclass.copyfile(f1, f1out);
					// The entry name keeps the subfolder prefix, so the archive holds the files
					// under psfile.
					ziplist.add("psfile" + System.getProperty("file.separator")+ psfile);
					Helpclass.delfile(f1);
		       }
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
		//所有二级结构文件
		String ctpath = Projectdata.getPathSep("home") + "ctfile";
		if (!fexist(ctpath)) {
			new File(ctpath).mkdir();
		}
		
		for(String ctfile:ctfiles)
		{
			try {
				String f1 = Projectdata.getPathSep("tmp") + ctfile;
				String f1out = ctpath + System.getProperty("file.separator")+ ctfile;
				if (fexist(f1)) {
					Helpclass.copyfile(f1, f1out);
					ziplist.add("ctfile" + System.getProperty("file.separator")+ ctfile);
					Helpclass.delfile(f1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// zip runs only after every copy is in place. The deletes that follow remove each listed
		// relative path that still exists.
		zip(ziplist,outputzipfile);
		    for (String delfile : ziplist) {
			if (ZipClass.fexist(delfile)) 
				new File(delfile).delete();
			}
		// File.delete removes only an empty directory, so the folder is cleared first.
		Helpclass.clearfolder(pspath);
		new File(pspath).delete(); 
		Helpclass.clearfolder(ctpath); 
		new File(ctpath).delete();
	}

	/*
	 * 压缩前体和前体家族文件
	 */
	public static void prefoldzip(String tmppath,
								  String path,
								  String expfile,
								  String sqfile,
								  String sqfile1,
								  ArrayList<String> prifile,
								  ArrayList<String> prefile,
								  ArrayList<String> prictfile,
								  ArrayList<String> prectfile,
								  String zipfilename)
	{
		
		// Callers pass folder paths without a trailing separator. Appending one here lets tmppath
		// + name and path + zipfilename form full paths.
		path=path+System.getProperty("file.separator");
		tmppath=tmppath+System.getProperty("file.separator");
       
		ArrayList<String> ziplist=new ArrayList<String>();
		
		// f1 and f1out are reused for every file that follows.
		String f1 = tmppath+expfile;
		String f1out =Projectdata.getPathSep("home")+expfile;
		if(fexist(f1))
		{
			Helpclass.copyfile(f1, f1out);
			ziplist.add(expfile);
			Helpclass.delfile(f1);
		}
		
		//序列文件
		f1=tmppath+sqfile;
		f1out=Projectdata.getPathSep("home")+sqfile;
				if(fexist(f1))
				{
					Helpclass.copyfile(f1, f1out);
					ziplist.add(sqfile);
					Helpclass.delfile(f1);
				}
				
		//序列文件
	    f1=tmppath+sqfile1;
		f1out=Projectdata.getPathSep("home")+sqfile1;
				if(fexist(f1))
				{
					Helpclass.copyfile(f1, f1out);
					ziplist.add(sqfile1);
					Helpclass.delfile(f1);
				}
					
		//所有前体次级结构文件
		String prepath=Projectdata.getPathSep("home")+"Precursor_miRNA_ps";
		// The four structure subfolders follow the same create, copy, record and delete-original
		// pattern as in anotationzip.
		if (!fexist(prepath)) {
			new File(prepath).mkdir();
		}
		for(String prefilename:prefile)
		{
			try {
				f1=tmppath+prefilename;
				f1out=prepath+System.getProperty("file.separator")+prefilename;
				if (fexist(f1)) {
					Helpclass.copyfile(f1, f1out);
					ziplist.add("Precursor_miRNA_ps" + System.getProperty("file.separator")+ prefilename);
					Helpclass.delfile(f1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
		
		//所有前体二级结构文件
		String prectpath = Projectdata.getPathSep("home") + "Precursor_miRNA_ct";
		if (!fexist(prectpath)) {
			new File(prectpath).mkdir();
		}
		for(String prectfilename:prectfile)
		{
			try {
				f1 = tmppath + prectfilename;
				f1out = prectpath + System.getProperty("file.separator")+ prectfilename;
				if (fexist(f1)) {
					Helpclass.copyfile(f1, f1out);
					ziplist.add("Precursor_miRNA_ct" + System.getProperty("file.separator")+ prectfilename);
					Helpclass.delfile(f1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//所有前体家族次级结构文件
		String pripath=Projectdata.getPathSep("home")+"Primary_miRNA_ps";
			if (!fexist(pripath)) {
				new File(pripath).mkdir();
			}
			for(String prifilename:prifile)
			{
				try {
					f1=tmppath+prifilename;
					f1out=pripath+System.getProperty("file.separator")+prifilename;
					if (fexist(f1)) {
						Helpclass.copyfile(f1, f1out);
						ziplist.add("Primary_miRNA_ps" + System.getProperty("file.separator")+ prifilename);
						Helpclass.delfile(f1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
					
			}
		
			//所有前体家族二级结构文件
			String prictpath = Projectdata.getPathSep("home") + "Primary_miRNA_ct";
			if (!fexist(prictpath)) {
				new File(prictpath).mkdir();
				}
					
			for(String prictfilename:prictfile)
			{
				try {
					f1 = tmppath + prictfilename;
					f1out = prictpath + System.getProperty("file.separator")+ prictfilename;
					if (fexist(f1)) {
						Helpclass.copyfile(f1, f1out);
						ziplist.add("Primary_miRNA_ct" + System.getProperty("file.separator")+ prictfilename);
						Helpclass.delfile(f1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
				}
					
					
					
					// Here the archive goes into the caller's path folder rather than to a full
					// path supplied by the caller.
					String outputzipfile=path+zipfilename;
					zip(ziplist,outputzipfile);
					for(String delfile:ziplist)
					{
						if(ZipClass.fexist(delfile))
							new File(delfile).delete();
						
					}
				// Only the two ps folders are cleared before their directories are deleted.
				Helpclass.clearfolder(prepath);
				new File(prepath).delete();
					
				Helpclass.clearfolder(pripath);
			    new File(pripath).delete();
				new File(prectpath).delete();
				new File(prictpath).delete();
		
	}	
	
	/**
	 * True for a directory as well as a file, which is why it also guards the mkdir calls.
	 */
	public static boolean fexist(String fname)
	{
		File file=new File(fname);
		return file.exists();
	}
	public static void main(String[] args) {

	}

}
