/*
 * Runnable queued by ReloadProjects to resume primary folding with false and the recovered file
 * list.
 */
import java.util.TreeMap;

class ResumePrimaryFolding implements Runnable {
	final ReloadProjects outer;

	private final TreeMap listmap;
 	ResumePrimaryFolding(ReloadProjects outer, TreeMap listmap) {
		this.outer = outer;
		this.listmap = listmap;
	}


	 public void run() {
         Main.run_prifolding(false,listmap);
     }
	}
