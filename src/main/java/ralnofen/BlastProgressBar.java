/*
 * Runs the Python blastn and blastx scripts over the distinct sequences in batches, then starts
 * the folding threads. run repeatedly takes sequences from the front of tmclone, removing them,
 * and writes each batch to a tmp file. It runs whichever searches Projectdata.fd enables and
 * records HIT or NO HIT per sequence in Projectdata.plfoldingdes, copying hit outputs to the
 * folding output folder. A progress and log line follows each batch, and once tmclone is empty the
 * threads given to setListt are started.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.Helpclass;
import bean.ReadFile;

import data.Foldingdata;
import data.Projectdata;
import data.Sequencedata;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Runs BLAST on the distinct sequences in batches, then starts the folding
 * threads.
 */

public class BlastProgressBar extends Thread {

	/**
	 * Consumed while running: each batched sequence is removed, so the map is empty when run ends.
	 */
	TreeMap< String, Sequencedata > tmclone;
	ArrayList< Thread > listt;
	int selectsize;
	TreeMap< String, String > listmap;
	boolean recovery;

	/**
	 * Must be called before the thread starts; run iterates listt at the end, and a null list
	 * throws there.
	 */
	public void setListt( ArrayList< Thread > listt ) {
		this.listt = listt;
	}

	public BlastProgressBar( TreeMap< String, Sequencedata > tmclone, int selectsize,
			boolean recovery, TreeMap< String, String > listmap ) {
		this.tmclone = tmclone;
		this.selectsize = selectsize;
		this.recovery = recovery;
		this.listmap = listmap;
	}

	public void run() {

		Foldingdata foldparamenter = Projectdata.fd;
		String blastnsta = "NA", blastxsta = "NA";
		int size = tmclone.size();
		Projectdata.plfoldingdes.setLogtxt( "BLAST " + size + " distinct sequences from "
				+ selectsize + " records" );
		int countsq = 1, tmpcounsq = 0;

		ArrayList< Sequencedata > ppnewsm = new ArrayList< Sequencedata >();
		ArrayList< String > nameblast = new ArrayList< String >();
		// batch size, kept between 10 and 50
		int loop = (int) Math.ceil( tmclone.size() / 100.0 );
		// Example: 2500 sequences give ceil(25.0)=25; 300 give 3, raised to 10; 8000 give 80,
		// capped at 50.
		if( loop < 10 ) {
			loop = 10;
		}
		else if( loop > 50 ) {
			loop = 50;
		}
		int allblastsize = tmclone.size();
		// countpp starts at 1 and a batch closes when it reaches loop, so the first batch holds
		// loop-1 sequences; after a flush it restarts at 0, so later batches hold loop. Emptying
		// the map also closes a batch.
		int countpp = 1;
		boolean ppblast = true;
		while( tmclone.size() != 0 ) {
			
			if( ppblast ) {
				if( countpp == loop )
					ppblast = false;
				else {
					if( tmclone.size() != 0 ) {
						// firstKey takes the sequences in the TreeMap's key order.
						String firstkey = tmclone.firstKey();
						Sequencedata data1 = tmclone.get( firstkey );
						data1.loadSqtxt();
						ppnewsm.add( data1 );
						nameblast.add( data1.getName() );
						tmclone.remove( firstkey );
						countpp++;
						countsq++;
					}

				}
				if( tmclone.size() == 0 ) {
					ppblast = false;
				}
			}
			if( ppblast == false ) {
				boolean runcmd = true;
				ppblast = true;
				// The file name depends only on the batch size, so batches of the same size write
				// the same file in turn.
				String filenamewrite = "allsq" + countpp;
				countpp = 0;
				Sequencedata.writeallsqfile( Projectdata.getPathSep( "tmp" ), filenamewrite,
						ppnewsm, ">" );
				String filesep = System.getProperty( "file.separator" );
				if( foldparamenter.isIsblastn() ) {
					String pathexc = CheckModule.getPathReg( "python" );
					String cmd = new String(
							pathexc
									+ "python python"
									+ filesep
									+ "main_02_sub_04_blastn_with_rfam.py  "
									+ DosCmdEncode.premakecmdread( Projectdata
											.getPathSep( "tmp" ) )
									+ " "
									+ DosCmdEncode.premakecmdread( Projectdata
											.getPathSep( "tmp" ) )
									+ "  " + filenamewrite + " " + foldparamenter.getBlasndb()
									+ ".fasta " + foldparamenter.getEvalue2() + "   "
									+ foldparamenter.getThread() );
					// Without recovery, the whole batch is rerun if checkRecovery reports that any
					// member's .blastnout needs it; with recovery, runcmd stays true.
					if( recovery == false ) {
						runcmd = false;
						for( String name : nameblast ) {
							String filename = Projectdata.getPathSep( "tmp" ) + name
									+ ".blastnout";
							boolean test = Projectdata.checkRecovery( filename, filename,
									listmap );
							if( test ) {
								runcmd = true;
							}
						}
					}
					if( runcmd ) {
						CmdExec.runExec( cmd, true );
					}

					for( String name : nameblast ) {
						Sequencedata data1 = new Sequencedata();
						data1.setName( name );
						String filename = Projectdata.getPathSep( "tmp" ) + data1.getName()
								+ ".blastnout";
						if( runcmd ) {
							Projectdata.saveRecoveryandcheck( filename, filename );
						}
						String output = ReadFile.readfile( filename, "Load blastn result",
								"FoldingProgessBar.java" );
						// Pattern.matches must cover the whole trimmed text and the dot skips line
						// breaks, so only a single-line output containing keep folding counts as
						// NO HIT; anything else is a HIT.
						if( Pattern.matches( ".*keep folding.*", output.trim() ) ) {
							blastnsta = "NO HIT";

						}
						else {
							blastnsta = "HIT";
							String f1 = Projectdata.getPathSep( "tmp" ) + data1.getName()
									+ ".blastnout";
							String f1out = Projectdata.outfileSep( "foldingoutput" )
									+ data1.getName() + ".blastnout";
							File testexist = new File( f1 );
							if( testexist.exists() ) {
								Helpclass.copyfile( f1, f1out );
							}
						}
						Projectdata.plfoldingdes.setBlastValue( data1.getName(), blastnsta );
					}

				}
				// blastx repeats the blastn steps with its own script, database, e-value and
				// .blastxout files; when recovery is false runcmd is worked out again here, so the
				// blastn decision does not carry over.
				if( foldparamenter.isIsblastx() ) {// blastx
					String pathexc = CheckModule.getPathReg( "python" );
					String cmd = new String( pathexc + "python python" + filesep
							+ "main_02_sub_03_blastx_with_uniprot.py  "
							+ DosCmdEncode.premakecmdread( Projectdata.getPathSep( "tmp" ) )
							+ " "
							+ DosCmdEncode.premakecmdread( Projectdata.getPathSep( "tmp" ) )
							+ "  " + filenamewrite + " " + foldparamenter.getBlasxdb()
							+ ".fasta " + foldparamenter.getEvalue1() + "   "
							+ foldparamenter.getThread() );
					if( recovery == false ) {
						runcmd = false;
						for( String name : nameblast ) {
							String filename = Projectdata.getPathSep( "tmp" ) + name
									+ ".blastxout";
							boolean test = Projectdata.checkRecovery( filename, filename,
									listmap );
							if( test ) {
								runcmd = true;
							}
						}
					}
					if( runcmd ) {
						CmdExec.runExec( cmd, true );
					}
					for( String name : nameblast ) {
						Sequencedata data1 = new Sequencedata();
						data1.setName( name );
						String filename = Projectdata.getPathSep( "tmp" ) + data1.getName()
								+ ".blastxout";
						String output = ReadFile.readfile( filename, "Load blastx result",
								"FoldingProgessBar.java" );
						if( runcmd ) {
							Projectdata.saveRecoveryandcheck( filename, filename );
						}
						if( Pattern.matches( ".*keep folding.*", output.trim() ) ) {
							blastxsta = "NO HIT";
						}
						else {
							blastxsta = "HIT";
							String f1 = Projectdata.getPathSep( "tmp" ) + data1.getName()
									+ ".blastxout";
							String f1out = Projectdata.outfileSep( "foldingoutput" )
									+ data1.getName() + ".blastxout";
							File testexist = new File( f1 );
							if( testexist.exists() ) {
								Helpclass.copyfile( f1, f1out );
							}
						}
						Projectdata.plfoldingdes.setBlastxValue( data1.getName(), blastxsta );
					}

				}
				
				 // Trace with 2500 sequences and batch size 25: the first batch takes 24 sequences
				 // and countsq becomes 25, so status is 25*100/2500=1 and the log reads 0001 to
				 // 0025; the second pad is measured from countsq+1.
				 int status = (countsq )*100/allblastsize;
				int addzero = new String( allblastsize + "" ).length()
						- new String( tmpcounsq + 1 + "" ).length();
				String tmpaddzero = "";
				for( int i = 0; i < addzero; i++ ) {
					tmpaddzero = tmpaddzero + "0";
				}

				int addzero1 = new String( allblastsize + "" ).length()
						- new String( countsq + 1 + "" ).length();
				String tmpaddzero1 = "";
				for( int i = 0; i < addzero1; i++ ) {
					tmpaddzero1 = tmpaddzero1 + "0";
				}
				Projectdata.plfoldingdes.incStatusBlast( status );
				String msg = "Blast sequences \t" + tmpaddzero + ( tmpcounsq + 1 )
						+ "     to     " + tmpaddzero1 + countsq + "\t ... done";
				// tmpcounsq keeps this batch's end, so the next message starts one past it.
				tmpcounsq = countsq;
				Projectdata.plfoldingdes.setLogtxt( msg );
				// finish blastn and blastx
				ppnewsm.clear();
				nameblast.clear();
				
			}
		}
		
		// The folding threads start only after every batch has been searched.
		Projectdata.plfoldingdes.blastFin();
		Projectdata.plfoldingdes.setLogtxt( "Fold sequences from " + selectsize + " records" );
		for( Thread thread : listt ) {
			thread.start();
		}

	}

}
