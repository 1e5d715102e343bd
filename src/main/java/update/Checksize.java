/*
 * Reads the local update list and, for each tab-separated line, prints the byte sizes of the files
 * named in its third column. The sizes are comma-separated, with one output line per input line.
 * main drives the loop and prtlength prints each size.
 */
package update;

import data.Projectdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Checksize {
  public static void main(String[] args) 
  {
	  String filename=Projectdata.getPathSep("update")+"updatelist.txt";
	  FileReader fr=null;
	  try
	  {
		  File f=new File(filename);
		  fr=new FileReader(f);
		  BufferedReader bfr=new BufferedReader(fr);
		  String output=null;
		  while((output=bfr.readLine()) != null)
		  {
			  String[] list= output.split("\t");
			  // Field 2 holds a comma list of names, so "a.fasta,b.fasta" prints as, for example,
			  // "1200,3400".
			  String[] outputs= list[2].split(",");
			  int count=0;
			  for(String string:outputs)
			  {
				  String path=".\\database\\"+string;
				  prtlength(path);
				  count++;
				  if(count != outputs.length)
				  {
					  System.out.print(",");
				  }
			  }
			  System.out.println();
		  }
		  bfr.close();
		  fr.close();
	  }catch(Exception e)
	  {
		  e.printStackTrace();
	  }
	  finally
	  {
		  if(fr != null)
		  {
			  try
			  {
				  fr.close();
			  }catch(IOException e)
			  {
				  e.printStackTrace();
			  }
		  }
	  }

  }
  public static void prtlength(String path)
  {
	  File f=new File(path);  
	  // File.length returns 0 for a file that does not exist, so a missing name prints 0.
	  System.out.print(f.length());
  }
}
