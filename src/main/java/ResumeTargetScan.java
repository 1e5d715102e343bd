/*
 * Runnable queued by ReloadProjects to resume target scanning with false and the recovered file
 * list.
 */
import java.util.TreeMap;

class ResumeTargetScan implements Runnable {
	final ReloadProjects outer;

	private final TreeMap listmap;
 	ResumeTargetScan(ReloadProjects outer, TreeMap listmap) {
		this.outer = outer;
		this.listmap = listmap;
	}


	 public void run() {
         Main.run_targetscan(false,listmap);
     }
	}
