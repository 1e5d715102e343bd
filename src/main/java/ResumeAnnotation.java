/*
 * Runnable queued by ReloadProjects to resume annotation with false and the recovered file list.
 */
import java.util.TreeMap;

class ResumeAnnotation implements Runnable {
	final ReloadProjects outer;

	private final TreeMap listmap;
 	ResumeAnnotation(ReloadProjects outer, TreeMap listmap) {
		this.outer = outer;
		this.listmap = listmap;
	}


	 public void run() {
         Main.run_anotation(false,listmap);
     }
	}
