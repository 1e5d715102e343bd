package data;

/**
 * Start and stop of the precursor cut found by the homolog search for one miRNA on one map.
 */
public class FoldCutPosition {

	public FoldCutPosition() {
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	String start;
	String stop;

}
