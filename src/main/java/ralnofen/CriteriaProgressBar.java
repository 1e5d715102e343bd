/*
 * For each CheckCtdata in the list, builds a command that runs the precursor criteria Python
 * script with the prefolding folder, the criteria folder and the entry's ct file as arguments,
 * prints that command to standard output and adds the entry's name to dellis.
 */
package ralnofen;

import bean.CheckModule;

import data.CheckCtdata;
import data.Projectdata;

import java.util.ArrayList;

public class CriteriaProgressBar extends Thread
{
	ArrayList<CheckCtdata> list;
	
	int tcount;
	
	ArrayList<String> dellis;
	
	public CriteriaProgressBar(ArrayList<CheckCtdata> listin,int intcount)
	{
		
		list=listin;
		tcount=intcount;
		dellis=new ArrayList();
	}
	
	public void run()
	{
		
		int countseq=1;
		for(CheckCtdata data:list)
		{
			String pathexc=CheckModule.getPathReg("python");
			
			String cmd=pathexc+"python python"+System.getProperty("file.separator")+"main_02_sub_07_check_precursor_criteria.py  ";
			
			cmd=cmd+"   "+Projectdata.getPathSep("prefolding");
			
			cmd=cmd+"   "+Projectdata.getPathSep("criteria");
			
			cmd=cmd+"  "+data.getCtfile();
			
			System.out.println(cmd);
			
			dellis.add(data.getName());
			
			countseq++;
		}
	
	}
	
	public synchronized void incsta()
	{
	}
	
}
