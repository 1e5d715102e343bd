package bean;

/**
 * Memory check run when the tree selection changes.
 */
public class GCInfo {

	/**
	 * Runs the garbage collector when less than a quarter of the maximum heap is left.
	 */
	public static void checkmemory() {
		Runtime rt = Runtime.getRuntime();
		long free = rt.maxMemory() - rt.totalMemory() + rt.freeMemory();
		if (free < rt.maxMemory() / 4) {
			System.gc();
		}
	}
}
