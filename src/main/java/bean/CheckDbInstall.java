/*
 * Reports which local sequence databases are ready by checking for files in a database folder
 * under the working directory. The constructor runs the five check methods, each of which sets its
 * own flag false when any of its four files is missing; the flags start true and no check sets one
 * back to true. getListBLASTX and getListBLASTN turn the protein and nucleotide flags into label
 * lists, and main prints all flags.
 */
package bean;

import java.io.File;
import java.util.ArrayList;

public class CheckDbInstall {
	
	/**
	 * A database counts as present until a check finds a missing file; only the setters can set a
	 * flag true again.
	 */
	Boolean mature = true;
	Boolean uniprot_sprot = true;
	Boolean uniprot_sprot_plant = true;
	Boolean uniprot_sprot_trembl = true;
	Boolean rfam=true;
	
	/**
	 * Constructing the object runs every check, and println shows the flags through toString.
	 */
	public static void main(String[] args)
	{
		CheckDbInstall cb =new CheckDbInstall();
		System.out.println(cb);
	}
	
	/**
	 * Labels come in a fixed order and only for flags still true; with all three false the array
	 * is empty. The array is Object[], not String[].
	 */
	public Object[] getListBLASTX()
	{
		ArrayList<String> al=new ArrayList<String>();
		
		if(uniprot_sprot)
		{
			al.add("UniProt/Swiss-Prot");
		}
		if(uniprot_sprot_plant)
		{
			al.add("UniProt/Swiss-Prot (Plants only)");
		}
		if(uniprot_sprot_trembl)
		{
			al.add("UniProt/TrEMBL (Plants only)");
		}
		
		return al.toArray();
	}
	
	/**
	 * Rfam is the only nucleotide database offered; the mature flag is not listed here.
	 */
	public Object[] getListBLASTN()
	{
		ArrayList<String> al=new ArrayList<String>();
		
		if(rfam)
		{
			al.add("Rfam");
		}
		
		return al.toArray();
	}
	
	/**
	 * Check order does not matter, since each method changes only its own flag.
	 */
	public CheckDbInstall()
	{
		checkRfam();
		checkUniprot_sprot_trembl();
		checkUniprot_sprot_plant();
		checkUniprot_sprot();
		
		checkMature();
		
	}
	
	/**
	 * Returns the file's length in bytes as a decimal string, for example 2048 gives "2048", or an
	 * empty string when the file does not exist.
	 */
	public String getFilesize(String filename)
	{
		String output="";
		File f=new File(filename);
		if(f.exists())
		{
			output+=f.length();
		}
		
		return output;
	}
	
	public void checkRfam()
	{
		// user.dir is the JVM's working directory, so the result depends on where the program was
		// started. The FASTA file must sit next to the three nucleotide BLAST index files (.nhr,
		// .nin, .nsq).
		String f1=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"Rfam.fasta";
		
		String f2=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"Rfam.fasta.nhr";
		
		String f3=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"Rfam.fasta.nin";
		
		String f4=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"Rfam.fasta.nsq";
		
		// The four tests do not return early, so every file is checked, and one missing file is
		// enough to leave the flag false.
		if(new File(f1).exists()==false)
		{
			rfam=false;
		}
		
		if(new File(f2).exists()==false)
		{
			rfam=false;
		}
		
		if(new File(f3).exists()==false)
		{
			rfam=false;
		}
		
		if(new File(f4).exists()==false)
		{
			rfam=false;
		}
	}
	
	/**
	 * Protein databases use the .phr, .pin and .psq index files; this flag is offered as
	 * "UniProt/TrEMBL (Plants only)".
	 */
	public void checkUniprot_sprot_trembl()
	{
		String f1=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_trembl_plants.fasta";
		
		String f2=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_trembl_plants.fasta.phr";
		
		String f3=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_trembl_plants.fasta.pin";
		
		String f4=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_trembl_plants.fasta.psq";
		
		if(new File(f1).exists()==false)
		{
			uniprot_sprot_trembl=false;
		}
		
		if(new File(f2).exists()==false)
		{
			uniprot_sprot_trembl=false;
		}
		
		if(new File(f3).exists()==false)
		{
			uniprot_sprot_trembl=false;
		}
		
		if(new File(f4).exists()==false)
		{
			uniprot_sprot_trembl=false;
		}
	}
	
	/**
	 * Same four-file test for the plant-only Swiss-Prot files.
	 */
	public void checkUniprot_sprot_plant()
	{
		String f1=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot_plants.fasta";
		
		String f2=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot_plants.fasta.phr";
		
		String f3=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot_plants.fasta.pin";
		
		String f4=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot_plants.fasta.psq";
		
		if(new File(f1).exists()==false)
		{
			uniprot_sprot_plant=false;
		}
		
		if(new File(f2).exists()==false)
		{
			uniprot_sprot_plant=false;
		}
		
		if(new File(f3).exists()==false)
		{
			uniprot_sprot_plant=false;
		}
		
		if(new File(f4).exists()==false)
		{
			uniprot_sprot_plant=false;
		}
	}
	
	/**
	 * Same four-file test for the full Swiss-Prot files.
	 */
	public void checkUniprot_sprot()
	{
		String f1=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot.fasta";
		
		String f2=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot.fasta.phr";
		
		String f3=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot.fasta.pin";
		
		String f4=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"uniprot_sprot.fasta.psq";
		
		if(new File(f1).exists()==false)
		{
			uniprot_sprot=false;
		}
		
		if(new File(f2).exists()==false)
		{
			uniprot_sprot=false;
		}
		
		if(new File(f3).exists()==false)
		{
			uniprot_sprot=false;
		}
		
		if(new File(f4).exists()==false)
		{
			uniprot_sprot=false;
		}
	}
	
	/**
	 * Uses the nucleotide index suffixes; the mature flag feeds neither list method and is read
	 * only through getMature and toString.
	 */
	public void checkMature()
	{
		String f1=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"mature_miRBase.txt";
		
		String f3=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"mature_miRBase.txt.nhr";
		
		String f4=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"mature_miRBase.txt.nin";
		
		String f5=System.getProperty( "user.dir" )+
		System.getProperty( "file.separator" )+"database"+
		System.getProperty( "file.separator" )+"mature_miRBase.txt.nsq";
		
		if(new File(f1).exists()==false)
		{
			mature=false;
		}
		
		if(new File(f3).exists()==false)
		{
			mature=false;
		}
		
		if(new File(f4).exists()==false)
		{
			mature=false;
		}
		
		if(new File(f5).exists()==false)
		{
			mature=false;
		}
	}

	public Boolean getMature() {
		return mature;
	}

	public void setMature(Boolean mature) {
		this.mature = mature;
	}

	public Boolean getUniprot_sprot() {
		return uniprot_sprot;
	}

	public void setUniprot_sprot(Boolean uniprotSprot) {
		uniprot_sprot = uniprotSprot;
	}

	public Boolean getUniprot_sprot_plant() {
		return uniprot_sprot_plant;
	}

	public void setUniprot_sprot_plant(Boolean uniprotSprotPlant) {
		uniprot_sprot_plant = uniprotSprotPlant;
	}

	public Boolean getUniprot_sprot_trembl() {
		return uniprot_sprot_trembl;
	}

	public void setUniprot_sprot_trembl(Boolean uniprotSprotTrembl) {
		uniprot_sprot_trembl = uniprotSprotTrembl;
	}

	public Boolean getRfam() {
		return rfam;
	}

	public void setRfam(Boolean rfam) {
		this.rfam = rfam;
	}
	
	@Override
	public String toString() {
		return "CheckDbInstall [mature=" + mature + ", rfam=" + rfam
				+ ", uniprot_sprot=" + uniprot_sprot
				+ ", uniprot_sprot_plant=" + uniprot_sprot_plant
				+ ", uniprot_sprot_trembl=" + uniprot_sprot_trembl + "]";
	}
	
	
}
