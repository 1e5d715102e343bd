/*
 * Runnable queued by ReloadProjects to resume target folding with false and the recovered file
 * list.
 */
import java.util.TreeMap;

class ResumeTargetFolding implements Runnable {
	final ReloadProjects outer;

	private final TreeMap listmap;
 	ResumeTargetFolding(ReloadProjects outer, TreeMap listmap) {
		this.outer = outer;
		this.listmap = listmap;
	}


	 public void run() {
         Main.run_targetfolding(false,listmap);
     }
	}
