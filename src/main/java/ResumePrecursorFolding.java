/*
 * Runnable queued by ReloadProjects to resume precursor folding with false and the recovered file
 * list.
 */
import java.util.TreeMap;

class ResumePrecursorFolding implements Runnable {
	final ReloadProjects outer;

	private final TreeMap listmap;
 	ResumePrecursorFolding(ReloadProjects outer, TreeMap listmap) {
		this.outer = outer;
		this.listmap = listmap;
	}


	 public void run() {
         Main.run_prefolding(false,listmap);
     }
	}
