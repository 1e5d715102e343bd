package ralnofen;

import data.Projectdata;

/**
 * Logs the deletion of temporary files in the tmp folder.
 */

public class AnimateProgressBar extends Thread {

	public void run() {
		Projectdata.plhomologdes.setLogtxt( "Delete temporary files in tmp folder" );
		try {
			// Holds this thread for one second after the log line.
			Thread.sleep( 1000 );
		}
		catch( InterruptedException e ) {
			e.printStackTrace();
		}
	}
}
