/*
 * Copies a chosen sequence file into the project on this thread while stepping a Swing progress
 * bar, then runs a Python script that checks the fasta format and builds a mapping. The .status
 * file the script writes decides whether the project tree gets the sequence node or an NA node,
 * and Projectdata.isloadsequence is set to match. Menus are re-enabled and Projectdata.isbusy is
 * set back on the event thread, whether the load succeeds, fails the check, or throws.
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.ReadFile;

import data.ProjectTree;
import data.Projectdata;

import frame.Sequencestatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Copies a sequence file into the project while updating a progress bar,
 * then checks its fasta format and updates the project tree.
 */

public class CopyFileProgressBar extends Thread {
	private static int DELAY = 1;
	JProgressBar progressBar;
	String f1;
	String f2;
	String nodename;
	Sequencestatus sp;

	public CopyFileProgressBar( JProgressBar bar, String in, String out, String name,
			Sequencestatus spin ) {
		progressBar = bar;
		f1 = in;
		f2 = out;
		this.nodename = name;
		this.sp = spin;
	}

	public void run() {
		// isbusy stays false until an event-thread task sets it true, after the run or an
		// exception.
		Projectdata.isbusy = false;
		sp.openloadsta();
		boolean enbmenu = false;
		int targetValue = progressBar.getMaximum();

		// Each chunk runs this on the event thread through invokeAndWait, so the copy waits until
		// the bar has moved one step.
		Runnable runner = new Runnable() {
			public void run() {
				int value = progressBar.getValue();
				progressBar.setValue( value + 1 );
			}
		};
		try {
			File f1 = new File( this.f1 );
			File f2 = new File( this.f2 );
			InputStream in = new FileInputStream( f1 );
			OutputStream out = new FileOutputStream( f2 );
			// copy in about 100 chunks, one percent each
			float max = f1.length() / 100.0F;
			int progress = 0;
			// Example: a 1050-byte file gives ceil(10.5)=11-byte reads, about 96 of them. An empty
			// file gives a zero-length buffer, and the loop never runs.
			double f_max = Math.ceil( max );
			int i_max = (int) f_max;
			byte[] buf = new byte[ i_max ];
			sp.setLogtxt( "   Start loading sequences to project\t\t [wait]" );
			for( int tt = 0; tt < (int) f1.length(); ) {

				// If read returns -1 before tt reaches the length, write throws and the catch
				// below handles it.
				int len = in.read( buf );
				out.write( buf, 0, len );
				tt = tt + len;
				progress++;
				sp.setMsg( progress + " %" );
				SwingUtilities.invokeAndWait( runner );

			}

			in.close();
			out.close();

			sp.setRPLogtxt( "   Start loading sequences to project\t\t [done] " );
			// The bar and message are set to 100 because the chunk count only comes close to 100.
			progressBar.setValue( 100 );
			sp.setMsg( "100 %" );
			if( Projectdata.isloadsamesta == true ) {
				sp.setMsgCheck( "Now, preparing sequences for the identification" );
				sp.setLogtxt( "   Preparing sequences for the identification\t\t [wait]" );
			}
			else {
				sp.setMsgCheck( "Now, checking sequence format" );
				sp.setLogtxt( "   Start validing fasta format\t\t\t [wait]" );
			}

			Projectdata.sequencename = nodename;
			sp.setCheckfastavisble( true );
			sp.setPbcheckValue( 25 );

			String filesep = System.getProperty( "file.separator" );
			// path of the python executable
			String pathexc = CheckModule.getPathReg( "python" );

			String cmd = new String( pathexc + "python python" + filesep
					+ "main_02_sub_01_check_fasta_make_mapping.py  "
					+ DosCmdEncode.premakecmdread( Projectdata.sequencepath + filesep ) + "  "
					+ DosCmdEncode.premakecmdread( Projectdata.sequencepath + filesep ) + "  "
					+ nodename );
			CmdExec.runExec( cmd );
			sp.setPbcheckValue( 100 );
			if( Projectdata.isloadsamesta == true ) {
				sp.setMsgCheck( "Now, preparing sequences for the identification [done]" );
				sp.setLogtxt( "   Preparing sequences for the identification\t\t [done] " );
			}
			else {
				sp.setMsgCheck( "Now checking sequence format [done]" );
				sp.setLogtxt( "   Check valid fasta format done\t\t [done] " );
			}
			boolean chk = false;

			String filestatus = Projectdata.sequencepath + filesep + nodename;

			String summary = ReadFile.readfile( filestatus + ".status",
					"Load check fasta format status", "CopyFileProgressBar" );
			// A status shorter than 17 characters makes substring throw, which ends in the catch;
			// any other text not starting with the error phrase counts as valid fasta.
			if( summary.substring( 0, 17 ).equals( "Please check form" ) == false ) {
				chk = true;
			}

			// Expanded paths are saved before the sequence node is removed and restored after, so
			// the tree keeps its open branches.
			ArrayList expandedPaths = ProjectTree.getExpandedPaths( Projectdata.jtall );
			if( Projectdata.isloadsequence ) {

				ProjectTree.removesequence( Projectdata.sequencename, "mirna" );
			}
			else {
				ProjectTree.removesequence( "NA", "mirna" );
			}
			ProjectTree.expandPaths( expandedPaths, Projectdata.jtall );

			// populate sequence tree
			if( chk ) {
				sp.closeloadsta();
				ProjectTree.insertNode( nodename, Projectdata.projectname, "sequencemirna" );
				Projectdata.isloadsequence = true;
				enbmenu = true;
			}
			else {
				ProjectTree.insertNode( "NA", Projectdata.projectname, "sequencemirna" );
				Projectdata.isloadsequence = false;
				sp.setLogtxt( "   * Your input is not fasta format\t", "[Error]", "red" );
				enbmenu = false;
			}

			System.gc();
			final boolean tmpenbmenu = enbmenu;
			// The menu and tree updates are posted to the event thread after the copy and the
			// check finish.
			SwingUtilities.invokeLater( new Runnable() {

				public void run() {
					// enable menu
					Projectdata.unfreez();
					if( tmpenbmenu ) {
						Projectdata.isbusy = true;
						ProjectTree.setfoucusnode1leve3( "Sequence file" , "mirna");
					}
					else {
						ProjectTree.setfoucusnode( "Sequence file" , "mirna");
						Projectdata.isbusy = true;
						// The focus ran while busy, so the tree did not save: the project is saved
						// with no sequence and marked finished here, leaving the error log shown.
						Projectdata.writesta( true );
						Projectdata.autosave();
					}

				}
			} );
		}
		catch( Exception ep ) {
			ep.printStackTrace();
			sp.closeloadsta();
			// Any failure still unfreezes the menus and sets isbusy back on the event thread.
			SwingUtilities.invokeLater( new Runnable() {

				public void run() {
					Projectdata.unfreez();
					Projectdata.isbusy = true;
				}
			} );
		}
	}

	/**
	 * Used for testing purposes.
	 */
	public static void main( String[] args ) {

		// Only shows an empty frame with a 0 to 50 bar; no copy is started.
		JFrame f = new JFrame();
		JProgressBar aJProgressBar = new JProgressBar( 0, 50 );
		aJProgressBar.setStringPainted( true );
		f.add( aJProgressBar, BorderLayout.NORTH );
		f.setSize( 700, 600 );
		f.getContentPane().setBackground( Color.white );
		f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		f.setVisible( true );
	}
}
