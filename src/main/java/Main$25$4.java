import java.util.TreeMap;

/**
 * Resumes miRNA-target folding with the recovered file list, run on the event thread.
 */
class Main$25$4 implements Runnable {
	final Main$25 outer;

	private final TreeMap listmap;
 	Main$25$4(Main$25 main25, TreeMap listmap) {
		this.outer = main25;
		this.listmap = listmap;
	}


	 public void run() {
         Main.run_targetfolding(false,listmap);
     }
	}
