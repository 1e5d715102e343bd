/*
 * Holds one sequence record (name, sequence text, strand, hit and fold positions) and provides the
 * static loaders that fill the shared sequence and name-map dictionaries in Projectdata.
 * loadallseq and loadmap must run before the lookups that depend on them: loadSqtxt, makeStrand,
 * loadSqtxtFold and makeSqAlignment read Projectdata.sqtm, and getFullname(String) and
 * getShortName read Projectdata.tmmapseq. The instance methods turn a looked-up sequence into RNA
 * letters, reverse-complement it for the minus strand, and mark or cut a 1-based position range,
 * storing the result in sqtxt. The write methods save sqtxt to files and record the file name in
 * sqfilename. Loaded dictionaries are cached per project and mode, so repeated loads reuse them.
 */
package data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Natural order is by trimmed name. clone is a field-by-field copy, which is enough because every
 * field is a String or a boolean.
 */
public class Sequencedata implements Cloneable,Comparable<Sequencedata>{
	
	/**
	 * Sequence header, which may or may not start with '>'. The lookup methods add the '>' when it
	 * is missing to form the dictionary key.
	 */
	public String name;
	public String mapname;
	public String mirnaname;
	/**
	 * Third part of the file name built by getSqSavefile, setSqSavefile, writefile() and
	 * writesqprefoldfile.
	 */
	public String positonfold;
	public String hitpostion;
	public String inputstrand;
	public String numberofmm;
	public String fullname;
	public boolean ishlpos=false;
	public String pre_start;
	public String pre_stop;
	public String key;
	/**
	 * Defaults to plus. getexportsq treats minus in any letter case as the reverse strand.
	 */
	public String strand="plus";
	boolean checklabelalignment=true;
	/**
	 * Sequence text; a dictionary lookup that misses sets it to NA.
	 */
	public String sqtxt;
	/**
	 * Set by each instance write method to the name of the file it writes, so later steps can find
	 * that file.
	 */
	public String sqfilename;
	public String pathexc;
	
	public Object clone() throws CloneNotSupportedException {
		Object o=null;
		o=(Sequencedata)super.clone();
		return o;
	}
	
	/**
	 * Returns sqtxt unchanged unless strand is minus, ignoring letter case.
	 */
	public String getexportsq(){
		String result="NA";
		// minus strand is exported as the reverse complement in RNA letters
		if(strand.toUpperCase().equals("MINUS"))
		{
			String sqtmp=getSqtxt().toUpperCase();
			sqtmp=sqtmp.replaceAll("T","U");		
			sqtmp=sqtmp.replaceAll("t","u");
			StringBuffer sb=new StringBuffer();
			// T becomes U, then each base is complemented (A and U swap, G and C swap, N stays)
			// and the string is reversed. For example, ACGT becomes ACGU, its complement is UGCA,
			// and reversed it is ACGU. Any character other than A, U, G, C or N is dropped.
			for(int i=0;i<sqtmp.length();i++)
			{
				if(sqtmp.charAt(i)=='A'){
					sb.append('U');
				}
				if(sqtmp.charAt(i)=='U'){
					sb.append('A');
				}
				if(sqtmp.charAt(i)=='G'){
					sb.append('C');
				}
				if(sqtmp.charAt(i)=='C'){
					sb.append('G');
				}
				if(sqtmp.charAt(i)=='N'){
					sb.append('N');
				}				
			}
			sqtmp=sb.toString();
			sb=new StringBuffer();
			// Walks from the end so the complemented string is appended in reverse order.
			for(int i=sqtmp.length();i!=0;i--)
			{
				sb.append(sqtmp.charAt(i-1));
			}
			result=sb.toString();	
		}else{
			result=getSqtxt();
		}
		return result;
	}
	
	
	public boolean isIshlpos() {
		return ishlpos;
	}
	public void setIshlpos(boolean ishlpos) {
		this.ishlpos = ishlpos;
	}
	public String getPre_start() {
		return pre_start;
	}
	public void setPre_start(String preStart) {
		pre_start = preStart;
	}
	public String getPre_stop() {
		return pre_stop;
	}
	public void setPre_stop(String preStop) {
		pre_stop = preStop;
	}
	public boolean isChecklabelalignment() {
		return checklabelalignment;
	}
	public void setChecklabelalignment(boolean checklabelalignment) {
		this.checklabelalignment = checklabelalignment;
	}
	/**
	 * Unlike the field, the value is trimmed and upper-cased, so " minus" gives MINUS.
	 */
	public String getStrand() {
		return strand.trim().toUpperCase();
	}
	public void setStrand(String strand) {
		this.strand = strand;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getHitpostion() {
		return hitpostion;
	}
	public void setHitpostion(String hitpostion) {
		this.hitpostion = hitpostion;
	}
	public String getInputstrand() {
		return inputstrand;
	}
	public void setInputstrand(String inputstrand) {
		this.inputstrand = inputstrand;
	}
	public String getNumberofmm() {
		return numberofmm;
	}
	public void setNumberofmm(String numberofmm) {
		this.numberofmm = numberofmm;
	}
	public String getPositonfold() {
		return positonfold;
	}
	public void setPositonfold(String positonfold) {
		this.positonfold = positonfold;
	}
	public String getMirnaname() {
		return mirnaname;
	}
	public void setMirnaname(String mirnaname) {
		this.mirnaname = mirnaname;
	}
	public String getMapname() {
		return mapname;
	}
	public void setMapname(String mapname) {
		this.mapname = mapname;
	}
	public String getPathexc() {
		return pathexc;
	}
	public void setPathexc(String pathexc) {
		this.pathexc = pathexc;
	}
	public String getSqfilename() {
		return sqfilename;
	}
	public void setSqfilename(String sqfilename) {
		this.sqfilename = sqfilename;
	}
	public String getName() {
		return name.trim();
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	/**
	 * Name with every '>' removed and then trimmed, so ">seq1 " gives "seq1".
	 */
	public String getSaveName() 
	{	
		String result=this.name.replaceAll(">", "");
		return result.trim();
	}
	public String getSqtxt() {
		return sqtxt;
	}
	public void setSqtxt(String sqtxt) {
		this.sqtxt = sqtxt;
	}
	
	/**
	 * Joins name, mirnaname and positonfold with underscores, such as seq1_m1_3_5. writefile() and
	 * writesqprefoldfile use this same name.
	 */
	public String getSqSavefile()
	{
		String result=this.name+"_"+this.mirnaname+"_"+this.positonfold;
		return result;
	}
	
	/**
	 * Stores the same name in sqfilename without writing anything.
	 */
	public void setSqSavefile()
	{
		setSqfilename(this.name+"_"+this.mirnaname+"_"+this.positonfold);
	}
	
	public synchronized void writefile()
	{	
		// The directory path is concatenated directly and must already end with a separator. Write
		// errors are printed and not thrown.
		String filename =Projectdata.getPathSep("tmp");
		String wrname=this.name+"_"+this.mirnaname+"_"+this.positonfold;
		filename=filename+wrname;
		// The name is recorded before writing, so sqfilename is set even when the write fails.
		setSqfilename(wrname);
		BufferedWriter bw=null;
		try 
		{
			File f=new File(filename);
			FileWriter fw=new FileWriter(f);
			bw=new BufferedWriter(fw);
			bw.write(sqtxt);
			bw.flush();
			bw.close();		
		}
		catch (Exception e) {e.printStackTrace();}
		finally
		{
			// The second close covers the case where write throws before the first close is
			// reached.
			try { if(bw!=null) bw.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Uses the same name scheme as writefile(), but places the file under the foldingsequen output
	 * directory from Projectdata.outfileSep. Errors are printed, not thrown.
	 */
	public synchronized void writesqprefoldfile()
	{
		String wrname=this.name+"_"+this.mirnaname+"_"+this.positonfold;
		String filename =Projectdata.outfileSep("foldingsequen");
		filename=filename+wrname;
		setSqfilename(wrname);
		try 
		{
			File f=new File(filename);
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write(sqtxt);
			bw.flush();
			bw.close();		
		}
		catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Writes a header of '>' plus name, then the sequence lowercased with t turned into u. The
	 * file name is the name without '>' joined to inputstrand by a dash, so ">seq1" with minus
	 * gives seq1-minus.
	 */
	public synchronized void writetargetfile()
	{
		String name= this.name.replaceAll(">", "");
		setSqfilename(name+"-"+inputstrand);
		String filename =Projectdata.getPathSep("tmp")+getSqfilename();
		try 
		{
			File f=new File(filename);
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write(">"+this.name+"\n");
			bw.write(sqtxt.toLowerCase().replaceAll("t", "u"));
			bw.flush();
			bw.close();
			fw.close();
		}
		catch (Exception e) 
		{e.printStackTrace();}
	}
	
	/**
	 * Writes to path plus the platform separator. The name stripped of '>' serves as both the file
	 * name and sqfilename. The first line holds the raw name and the sequence is written
	 * lowercased.
	 */
	public void writefile(String path)
	{
		String name= this.name.replaceAll(">", "");
		String filename=path;
		filename=filename+System.getProperty("file.separator")+name;
		setSqfilename(name);
		try {
			
			File f=new File(filename);
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write(this.name+"\n");
			bw.write(sqtxt.toLowerCase());
			bw.flush();
			bw.close();
			
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Writes sqtxt unchanged, with no header line, to path/name.
	 */
	public void writefile(String path,String name)
	{
		String filename=path;
		filename=filename+System.getProperty("file.separator")+name;		
		setSqfilename(name);
		try {
			
			File f=new File(filename);
			FileWriter fw=new FileWriter(f);
			BufferedWriter bw=new BufferedWriter(fw);
			bw.write(sqtxt);
			bw.flush();
			bw.close();
			
		} catch (Exception e) {e.printStackTrace();}
	}

	
	/**
	 * Copies the sequence of the dictionary entry whose key is the name with a leading '>'
	 * ensured, or stores NA when there is none. loadallseq must have filled the dictionary first.
	 */
	public void loadSqtxt(){
		TreeMap<String,Sequencedata> sqtm=Projectdata.sqtm;
		String key="";
		if(Pattern.matches(">.*", this.name))
			key=this.name;
		else
			key=">"+this.name;
		
		if(sqtm.containsKey(key)){
			Sequencedata data=sqtm.get(key);
			sqtxt=data.getSqtxt();
		}else{
			sqtxt="NA";
		}
	}
	

	
	/**
	 * Rebuilds sqtxt from the dictionary for this record's inputstrand. Only the part of the key
	 * before the first dash is used, so name seq1-minus looks up >seq1. The lookup result is not
	 * checked, so the base sequence must be present in Projectdata.sqtm.
	 */
	public void makeStrand()
	{
		TreeMap<String,Sequencedata> sqtm=Projectdata.sqtm;
		String key="";
		if(Pattern.matches(">.*", this.name))
			key=this.name;
		else
			key=">"+this.name;
		
		key=key.split("-")[0].trim();
		Sequencedata data=sqtm.get(key);
		String sqtmp=data.getSqtxt();
		sqtmp=sqtmp.replaceAll("T","U");
		sqtmp=sqtmp.replaceAll("t","u");
		
		// Only the exact lowercase "minus" triggers the reverse complement; any other value keeps
		// the stored sequence in RNA letters.
		if(inputstrand.equals("minus"))
		{
			StringBuffer sb=new StringBuffer();
			for(int i=0;i<sqtmp.length();i++)
			{
				if(sqtmp.charAt(i)=='A'){
					sb.append('U');
				}
				if(sqtmp.charAt(i)=='U'){
					sb.append('A');
				}
				if(sqtmp.charAt(i)=='G'){
					sb.append('C');
				}
				if(sqtmp.charAt(i)=='C'){
					sb.append('G');
				}
				if(sqtmp.charAt(i)=='N'){
					sb.append('N');
				}				
			}
			sqtmp=sb.toString();
			
			sb=new StringBuffer();
			for(int i=sqtmp.length();i!=0;i--)
			{
				sb.append(sqtmp.charAt(i-1));
			}
			sqtmp=sb.toString();
		}
		
		String namemn="";
		// Each call prepends another '>' to the name, so call this once per record.
		namemn=">"+this.name;
		this.setName(namemn);
		sqtxt=sqtmp;
	}
	
	/**
	 * Builds the sequence, reverse-complemented for the minus strand, in lower case, with the
	 * 1-based inclusive range given in position as start_stop shown in upper case.
	 */
	public synchronized void loadSqtxtFold(String position,String strand)
	{
		String[] postmp=position.split("_");
		// For example, 3_5 gives zero-based indices 2 to 4, so acgugca becomes acGUGca. A range
		// that runs past the end marks only the positions that exist.
		int start=Integer.parseInt(postmp[0])-1;
		int stop=Integer.parseInt(postmp[1])-1;
		
		TreeMap<String,Sequencedata> sqtm=Projectdata.sqtm;
		String key="";
		if(Pattern.matches(">.*", this.name))
			key=this.name;
		else
			key=">"+this.name;
		
		if(sqtm.containsKey(key))
		{
			Sequencedata data=sqtm.get(key);
			String sqtmp=data.getSqtxt();
			// Only uppercase T is converted here, and the complement keeps only uppercase A, U, G,
			// C and N, so lowercase letters are dropped on the minus strand.
			sqtmp=sqtmp.replaceAll("T", "U");			
			if(strand.equals("minus"))
			{
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<sqtmp.length();i++)
				{
					if(sqtmp.charAt(i)=='A'){
						sb.append('U');
					}
					if(sqtmp.charAt(i)=='U'){
						sb.append('A');
					}
					if(sqtmp.charAt(i)=='G'){
						sb.append('C');
					}
					if(sqtmp.charAt(i)=='C'){
						sb.append('G');
					}
					if(sqtmp.charAt(i)=='N'){
						sb.append('N');
					}				
				}
				sqtmp=sb.toString();
				sb=new StringBuffer();
				for(int i=sqtmp.length();i!=0;i--)
				{
					sb.append(sqtmp.charAt(i-1));
				}
				sqtmp=sb.toString();
			}
			String tmp=sqtmp.toLowerCase();
			StringBuffer sb=new StringBuffer();
			for(int i=0; i<tmp.length();i++)
			{
				if(i>=start &&i<=stop)
					sb.append(Character.toUpperCase(tmp.charAt(i)));
				else
					sb.append(tmp.charAt(i));
			}			
			sqtxt=sb.toString();
		}
		else
		{
			sqtxt="NA";
		}	
	}
	
	/**
	 * Uses the same lookup and strand handling as loadSqtxtFold, but keeps only the marked range
	 * in upper case, so 3_5 on acgugca gives GUG.
	 */
	public synchronized void makeSqAlignment(String position,String strand)
	{
		String[] postmp=position.split("_");
		int start=Integer.parseInt(postmp[0])-1;
		int stop=Integer.parseInt(postmp[1])-1;
		
		TreeMap<String,Sequencedata> sqtm=Projectdata.sqtm;
		String key="";
		if(Pattern.matches(">.*", this.name))
			key=this.name;
		else
			key=">"+this.name;
		
		if(sqtm.containsKey(key))
		{
			Sequencedata data=sqtm.get(key);
			String sqtmp=data.getSqtxt();
			sqtmp=sqtmp.replaceAll("T", "U");			
			if(strand.equals("minus"))
			{
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<sqtmp.length();i++)
				{
					if(sqtmp.charAt(i)=='A'){
						sb.append('U');
					}
					if(sqtmp.charAt(i)=='U'){
						sb.append('A');
					}
					if(sqtmp.charAt(i)=='G'){
						sb.append('C');
					}
					if(sqtmp.charAt(i)=='C'){
						sb.append('G');
					}
					if(sqtmp.charAt(i)=='N'){
						sb.append('N');
					}				
				}
				sqtmp=sb.toString();
				sb=new StringBuffer();
				for(int i=sqtmp.length();i!=0;i--)
				{
					sb.append(sqtmp.charAt(i-1));
				}
				sqtmp=sb.toString();
			}
			String tmp=sqtmp.toLowerCase();
			StringBuffer sb=new StringBuffer();
			for(int i=0; i<tmp.length();i++)
			{
				if(i>=start &&i<=stop)
					sb.append(Character.toUpperCase(tmp.charAt(i)));
			}			
			sqtxt=sb.toString();
		}
		else
		{
			sqtxt="NA";
		}	
	}
	
	/**
	 * Scans the .seq file named by Projectdata.sequencename for the first line that contains the
	 * name. It stores that line and the next one in sqtxt, each ending in a newline. If no line
	 * matches, sqtxt keeps its old value.
	 */
	public void loadSqtxtFromFile()
	{
		String filename=Projectdata.sequencepath+System.getProperty("file.separator")+Projectdata.sequencename+".seq";
		try 
		{	
			File f=new File(filename);
			FileReader fr=new FileReader(f);
			BufferedReader bfr=new BufferedReader(fr);
			String output;
			while((output=bfr.readLine())!=null)
			{
				// Pattern.quote makes characters such as '|' or '.' in the name match literally.
				if(Pattern.matches(".*"+Pattern.quote(this.name)+".*", output) )
				{
					sqtxt=output+"\n";					
					output=bfr.readLine();
					sqtxt+=output+"\n";
					break;
				}
			}
			bfr.close();
		}
		catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Writes each record as two lines, name then sequence, to path/name, replacing any existing
	 * file.
	 */
	public static synchronized void writeallsqfile(String path,String name ,ArrayList<Sequencedata>  inputdata)
	{
		String filename=path;
		filename=filename+System.getProperty("file.separator")+name;
		try 
		{
			File f=new File(filename);
			PrintWriter pw=new PrintWriter(f);
			for(Sequencedata data:inputdata)
			{
				pw.println(data.getName());
				pw.println(data.getSqtxt());
			}
			pw.flush();
			pw.close();	
		}
		catch (Exception e){e.printStackTrace();}
	}
	/**
	 * spicmd is written directly before each name, so '>' with the name seq1 gives the header
	 * >seq1.
	 */
	public static synchronized void writeallsqfile(String path,String name ,ArrayList<Sequencedata>  inputdata, String spicmd)
	{
		String filename=path;
		filename=filename+System.getProperty("file.separator")+name;
		try 
		{
			File f=new File(filename);
			PrintWriter pw=new PrintWriter(f);
			for(Sequencedata data:inputdata)
			{
				pw.println(spicmd+data.getName());
				pw.println(data.getSqtxt());
			}
			pw.flush();
			pw.close();	
		}
		catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Uses the same two-line layout, taking the name and detail from each RNAmap.
	 */
	public static synchronized void writealltargetsqfile(String path,String name ,ArrayList<RNAmap>  inputdata)
	{
		String filename=path;
		filename=filename+System.getProperty("file.separator")+name;
		try 
		{
			File f=new File(filename);
			PrintWriter pw=new PrintWriter(f);
			for(RNAmap data:inputdata)
			{
				pw.println(data.getName());
				pw.println(data.getDetail());
			}
			pw.flush();
			pw.close();	
		}
		catch (Exception e){e.printStackTrace();}
	}
	
	
	/**
	 * Fills Projectdata.sqtm in this order of preference: the map cached in sqtmlist under
	 * projectname plus mode; when sameinput is set, the map cached for the other mode (mirna pairs
	 * with target, anything else pairs with mirna); otherwise a fresh read of the file. Nothing
	 * happens when isload is false.
	 */
	public static void loadallseq(boolean isload,String filename,String mode)
	{
		try 
		{
			if(isload)
			{
				String keypjr=Projectdata.projectname.trim()+mode.trim();
				keypjr=keypjr.trim();
				// Projectdata.keypjr is updated even when a cached map is reused.
				Projectdata.keypjr=keypjr;
				if(Projectdata.sqtmlist.get(keypjr)!=null)
				{
					Projectdata.sqtm=Projectdata.sqtmlist.get(keypjr);
				}
				else
				{
					boolean mustload=true;
					if(Projectdata.sameinput)
					{
						String samemode="";
						if(mode.equals("mirna"))
							samemode="target";
						else
							samemode="mirna";
						String newkeypjr=Projectdata.projectname.trim()+samemode.trim();
						if(Projectdata.sqtmlist.get(newkeypjr)!=null)
						{
							Projectdata.sqtm=Projectdata.sqtmlist.get(newkeypjr);
							// The borrowed map is not stored under this mode's key, so the next
							// call finds it again through the other mode.
							mustload=false;
						}						
					}
				
					
					
					if(mustload)
					{
						TreeMap<String,Sequencedata> sqtm=new TreeMap<String, Sequencedata>();
					
						Projectdata.savecmdlog("Load sequence dic","Sequencedata.java");
					
						try 					 
						{	
							String output;
							String key="";
							File f=new File(filename);
							FileReader fr=new FileReader(f);
							BufferedReader bfr=new BufferedReader(fr);
							// Each pair of lines is a header followed by a sequence. The header is
							// used as the key exactly as read, with its '>' if present. A repeated
							// header replaces the earlier entry, and an odd final line gets a null
							// sequence.
							while((output=bfr.readLine())!=null)
							{
								key=output;
								output=bfr.readLine();
								Sequencedata data=new Sequencedata();
								data.setName(key);
								data.setSqtxt(output);
								sqtm.put(key, data);
							} 
							bfr.close();
							// The shared map is replaced only after the whole file is read, so a
							// read error leaves the previous sqtm in place.
							Projectdata.sqtm=sqtm;	
							Projectdata.sqtmlist.put(keypjr, sqtm);
						}
						catch (Exception e) 
						{
							Projectdata.ErrorCmii("Load sequence dic");
							e.printStackTrace();
						}
					}
				}
			}
		}catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Applies the same caching and sameinput reuse as loadallseq to a tab-separated name map,
	 * whose first column is the map name and second the full name. It keeps two views: sm with
	 * Sequencemap objects, and tmmapseq from map name to full name.
	 */
	public static void loadmap(boolean isload,String filename,String mode)
	{
		try 
		{
			if(isload)
			{
				String keypjr=Projectdata.projectname.trim()+mode.trim();
				keypjr=keypjr.trim();
				if(Projectdata.smlist.get(keypjr)!=null)
				{
					Projectdata.sm=Projectdata.smlist.get(keypjr);
					Projectdata.tmmapseq=Projectdata.tmmapseqlist.get(keypjr);
				}
				else
				{
					boolean mustload=true;
					if(Projectdata.sameinput)
					{
						String samemode="";
						if(mode.equals("mirna"))
							samemode="target";
						else
							samemode="mirna";
						String newkeypjr=Projectdata.projectname.trim()+samemode.trim();
						if(Projectdata.smlist.get(newkeypjr)!=null)
						{
							Projectdata.sm=Projectdata.smlist.get(newkeypjr);
							Projectdata.tmmapseq=Projectdata.tmmapseqlist.get(newkeypjr);
							mustload=false;
						}					
					}
				
					if(mustload)
					{
						TreeMap<String,Sequencemap> sm=new TreeMap<String,Sequencemap>();
						TreeMap<String,String> tm=new TreeMap<String,String>();
						Projectdata.savecmdlog("Load map sequence","Sequencedata.java");
					
						try
						{			
							File f=new File(filename);
							String output;
							FileReader fr=new FileReader(f);
							BufferedReader bfr=new BufferedReader(fr);
							while((output=bfr.readLine())!=null)
							{
								// A line with fewer than two fields throws here; the catch below
								// then ends the load and leaves the shared maps unchanged.
								String [] tmp=output.split("\t");
								Sequencemap data=new Sequencemap();
								data.setMapname(tmp[0]);
								data.setFullname(tmp[1]);
								tm.put(tmp[0], tmp[1]);
								sm.put(tmp[0], data);
							}
							bfr.close();
							Projectdata.sm=sm;
							Projectdata.tmmapseq =tm;
							Projectdata.smlist.put(keypjr, sm);
							Projectdata.tmmapseqlist.put(keypjr, tm);
						}
						catch (Exception e) {
							Projectdata.ErrorCmii("Load map sequence");
							e.printStackTrace();} 
					}		
				}
			}			
		}
		catch(Exception e){ e.printStackTrace();}
	}
	
	/**
	 * Reverse lookup in tmmapseq: returns the first map name, in key order, whose full name equals
	 * searchkey exactly, or NA. The scan is linear in the size of the map.
	 */
	public static String getShortName(String searchkey)
	{
	    String result="NA";
	    
	    TreeMap<String, String> tm =Projectdata.tmmapseq;
	    
	    Set set1= tm.entrySet();
	    
		Iterator i= set1.iterator();

		
		while(i.hasNext())
		{
		     Map.Entry me= (Map.Entry)i.next();
		     if(searchkey.equals(me.getValue()) )
		     {
				result=me.getKey().toString();
		    	break;
		     }
		}
		return result;
	}
	
	/**
	 * Looks up tmmapseq with a leading '>' ensured on the key and returns the stored value, or NA
	 * when the key is absent.
	 */
	public static String getFullname(String name)
	{
		String key;
		if(Pattern.matches(">.*", name))
			key=name;
		else
			key=">"+name;
		String output="NA";
		if(Projectdata.tmmapseq.containsKey(key))
			output=Projectdata.tmmapseq.get(key).toString();
		return output;
	}

	/**
	 * A missing key makes sm.get return null, so the following call throws; the exception is
	 * swallowed and the result stays NA. Every '>' is then removed from the result.
	 */
	public static String getFullname(TreeMap<String,Sequencemap> sm,String mapname) 
	{
		String key;
		if(Pattern.matches(">.*", mapname))
			key=mapname;
		else
			key=">"+mapname;
		String output="NA";
		 
		try 
		{
			
			Sequencemap sequencemap= sm.get(key);
			output=sequencemap.getFullname();
		}
		catch (Exception e) 
		{}
		output= output.replaceAll(">", "");
		return output;
	}

	/**
	 * Unlike getFullname, a missing key is not caught, so the null entry throws. When the result
	 * starts with '>', every '>' in it is removed.
	 */
	public static String getMapname(TreeMap<String,Sequencemap> sm,String mapname) 
	{
		if(!Pattern.matches(">.*", mapname))
			mapname=">"+mapname;
		String output="NA";
		Sequencemap sequencemap= sm.get(mapname);
		output=sequencemap.getMapname();
		if(Pattern.matches(">.*", output))
			output=output.replaceAll(">", "");
		return output;
	}
	
	/**
	 * Reads the mature miRNA file from the database directory as two-line records. Keys are names
	 * without '>', while each record's name field gets the '>' back. A trailing header with no
	 * sequence is ignored. On an error, the message is reported and the partly filled map is
	 * returned.
	 */
	public static TreeMap<String,Sequencedata> makedicShortmiRNA()
	{
		String filename=Projectdata.getPathSep("database")+"mature_miRBase.txt";
		TreeMap<String,Sequencedata> lismap=new TreeMap<String,Sequencedata>();
		Projectdata.savecmdlog("Read short mirna map","Sequencedata.java");
		try 
		{		
			File f=new File(filename);
			FileReader fr=new FileReader(f);
			BufferedReader br=new BufferedReader(fr);
			String line="";
			String name="NA";
			String detail="NA";
			int count=0;
			 
			// records are two lines: header, then sequence
			while((line=br.readLine())!=null)
			{				
				count++;
				// count cycles between 1 and 2 to keep the line pairs aligned, which depends on
				// the file having no blank or extra lines.
				if(count==1)
					name=line.trim().replaceAll(">", "");
				if(count==2)
				{
					detail=line.trim();
					Sequencedata data=new Sequencedata();
					data.setChecklabelalignment(false);
					data.setName(">"+name);
					data.setFullname(name);
					data.setSqtxt(detail);
					lismap.put(name, data);
					count=0;					
				}				
			}
			br.close();
		}
		catch (Exception e) 
		{
			Projectdata.ErrorCmii("Read short miRNA detail");
			e.printStackTrace();
		}
		return lismap;
	}
	
	/**
	 * Reads the tab-separated precursor map. Only lines with exactly two fields become entries,
	 * keyed by the trimmed name without '>', and a later duplicate name overwrites the earlier
	 * one.
	 */
	public static  TreeMap<String,Sequencedata> makedicmiRNA()
	{
		String filename=Projectdata.getPathSep("database")+"precursor_miRBase.map";
		TreeMap<String,Sequencedata> lismap=new TreeMap<String,Sequencedata>();
		Projectdata.savecmdlog("Read full mirna map","Sequencedata.java");
		try 
		{		
			File f=new File(filename);
			FileReader fr=new FileReader(f);
			BufferedReader br=new BufferedReader(fr);
			String line="";
			while((line=br.readLine())!=null)
			{				
				String[] tmp=line.split("\t");
				String name=tmp[0].trim();// name
				
				if(tmp.length==2){
					String detail=tmp[1].trim();// fullseq
					Sequencedata data=new Sequencedata();
					data.setChecklabelalignment(false);
					data.setName(">"+name);
					data.setFullname(name);
					data.setSqtxt(detail);
					lismap.put(name, data);				
				}//end if
			}//end while
			br.close();
		}
		catch (Exception e) 
		{
			Projectdata.ErrorCmii("Read miRNA detail");
			e.printStackTrace();
		}
	return lismap;
	}
	
	/**
	 * Compares trimmed names with String.compareTo, so the order is case-sensitive and any '>'
	 * prefix takes part in it.
	 */
	@Override
	public int compareTo(Sequencedata o) {
		String s1=this.getName();
		String s2=o.getName();
		return s1.compareTo(s2);
	}
}
