/*
 * Feeds the target sequences to a Python annotation script in chunks, writing one chunk file per
 * run, and appends each chunk's result to the shared annotation file. run walks arraylist and
 * gathers sequences until a chunk boundary or the last element. It writes the chunk under tmp and
 * runs the script unless recovery data shows the chunk is done. It then appends the output and
 * reports the range to Projectdata.planotationtargetdes, and after the last chunk incsta passes
 * the final chunk name on.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;

import data.Anotateparameter;
import data.Projectdata;
import data.Sequencedata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Annotates the target sequences in chunks and reports progress.
 */

public class AnotationProgressBar extends Thread {

	/**
	 * Name of the chunk file written most recently; incsta reads it after the loop, and it stays
	 * null when arraylist is empty.
	 */
	String sqname;
	ArrayList< Sequencedata > arraylist;
	Anotateparameter ap;
	int splittnum;
	TreeMap< String, String > listmap;
	boolean recovery;

	public AnotationProgressBar( ArrayList< Sequencedata > arraylist, Anotateparameter ap,
			int splittnum, boolean recovery, TreeMap< String, String > listmap ) {
		this.arraylist = arraylist;
		this.ap = ap;
		this.splittnum = splittnum;
		this.recovery = recovery; 
		this.listmap = listmap; 
	}

	public void run() {
		String filesep = System.getProperty( "file.separator" );

		ArrayList< Sequencedata > newsm = new ArrayList< Sequencedata >();
		int count = 1, count1 = 1;
		int start = 0, stop = 0;
		int size = arraylist.size();
		int tmp = 0;
		for( Sequencedata data1 : arraylist ) {

			count1++;
			stop++;
			boolean doit = true;
			// count1 is one more than the number of sequences gathered so far, so a chunk closes
			// after splittnum-1 sequences: with splittnum 3, elements 1 and 2 form the first
			// chunk. A splittnum of 1 or less never matches, so the last element closes one single
			// chunk.
			if( count1 == splittnum ) {
				doit = true;
			}
			else {
				doit = false;
			}
			// The last element always closes the chunk, so a short tail is still processed.
			if( arraylist.size() - stop == 0 ) {
				doit = true;
			}
			if( doit ) {
				data1.makeStrand();
				newsm.add( data1 );
				boolean runcmd = true;
				// count numbers the chunks from 1, giving targetsequencename followed by .1.seq,
				// .2.seq and so on.
				sqname = Projectdata.targetsequencename + "." + count + ".seq";
				String chkexist = Projectdata.getPathSep( "tmp" ) + sqname;
				// Only when recovery is false does checkRecovery decide whether the script runs;
				// otherwise it always runs.
				if( recovery == false ) {
					runcmd = Projectdata.checkRecovery( chkexist, sqname, listmap );
				}
				count++;
				Sequencedata.writeallsqfile( Projectdata.getPathSep( "tmp" ), sqname, newsm );
				String pathexc = CheckModule.getPathReg( "python" );
				String cmd = new String( pathexc + "python python" + filesep
						+ "main_03_sub_04_target_annotation.py  "
						+ DosCmdEncode.premakecmdread( Projectdata.getPathSep( "tmp" ) ) + "  "
						+ DosCmdEncode.premakecmdread( Projectdata.getPathSep( "tmp" ) ) + "  "
						+ sqname + "   " + ap.getDbname() + ".fasta " + ap.getEvalue() + " "
						+ ap.getNoofthread() + " " + ap.getHitvalue() );
				if( runcmd ) {
					CmdExec.runExec( cmd, true );
					Projectdata.saveRecoveryandcheck( chkexist, sqname );
				}
				// The output is appended even when the script was skipped, so the existing
				// .blastxout of a recovered chunk is read again.
				appendfile( sqname );
				// pad the sequence numbers with leading zeros
				int addzero = new String( size + "" ).length()
						- new String( start + 1 + "" ).length();
				String tmpaddzero = "";
				for( int i = 0; i < addzero; i++ ) {
					tmpaddzero = tmpaddzero + "0";
				}

				int addzero1 = new String( size + "" ).length()
						- new String( stop + "" ).length();
				String tmpaddzero1 = "";
				for( int i = 0; i < addzero1; i++ ) {
					tmpaddzero1 = tmpaddzero1 + "0";
				}

				// Example: with 250 sequences and a chunk covering 1 to 100, both numbers are
				// padded to three digits, giving Sequences 001 to 100.
				String msg = "Sequences \t" + tmpaddzero + ( start + 1 ) + "     to     "
						+ tmpaddzero1 + stop + "\t... done";
				Projectdata.planotationtargetdes.incprogress( msg );
				Projectdata.planotationtargetdes.incStatus();
				newsm.clear();
				count1 = 1;
				// The next chunk's range starts one past this stop.
				start = stop;
			}
			else {
				data1.makeStrand();
				newsm.add( data1 );

			}
		}
		incsta();
	}
	
	 /**
	  * Both synchronized methods lock this thread object, as appendfile does.
	  */
	 public synchronized void incprogresssta(String name, int count) {
	        Projectdata.planotationtargetdes.incProgress( name, count);
	        Projectdata.planotationtargetdes.incStatus( );
	    }
	 public synchronized void incsta() {
	        Projectdata.planotationtargetdes.incTmpnumthread( sqname, arraylist,ap );
	    }
 

	/**
	 * Deletes the annotation output file if it exists and ignores any failure.
	 */
	public static void removetmpfile() {
		String des = Projectdata.getPathSep( "anotation" ) + Projectdata.anotationname;
		if( ( new File( des ) ).exists() ) {
			try {
				( new File( des ) ).delete();
			}
			catch( Exception e ) {}
		}

	}

	/**
	 * Copies tmp/scrname.blastxout line by line onto the end of the annotation file, which
	 * FileWriter opens in append mode and creates if absent. A missing or unreadable source prints
	 * a stack trace and appends nothing, and the finally block closes the streams again whatever
	 * happened.
	 */
	synchronized void appendfile( String scrname ) {
		String scr = Projectdata.getPathSep( "tmp" ) + scrname + ".blastxout";
		String des = Projectdata.getPathSep( "anotation" ) + Projectdata.anotationname;

		FileWriter fw = null;
		FileReader fr = null;
		try {
			fw = new FileWriter( des, true );
			PrintWriter pw = new PrintWriter( fw );
			fr = new FileReader( scr );
			BufferedReader bfr = new BufferedReader( fr );
			String output;
			while( ( output = bfr.readLine() ) != null )
				pw.println( output );

			pw.flush();
			pw.close();
			bfr.close();
			fr.close();
			fw.close();
		}
		catch( IOException e ) {
			e.printStackTrace();
		}
		finally {
			try {
				if( fr != null ) fr.close();
			}
			catch( IOException e ) {}
			try {
				if( fw != null ) fw.close();
			}
			catch( IOException e ) {}
		}
	}
}
