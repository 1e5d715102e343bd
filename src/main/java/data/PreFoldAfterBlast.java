/*
 * Holds one named entry's state as package-private fields: two flags, start and stop positions
 * kept as text, two status strings, and four output strings. Every member is a plain getter or
 * setter with no checks or conversions, so values come back exactly as stored. Fields are
 * package-private, so other classes in the same package can also use them directly.
 */
package data;

public class PreFoldAfterBlast {

	public PreFoldAfterBlast() {
	}

	public String getOutputcheckcut() {
		return outputcheckcut;
	}

	public void setOutputcheckcut(String outputcheckcut) {
		this.outputcheckcut = outputcheckcut;
	}

	public String getOutputsqaftercut() {
		return outputsqaftercut;
	}

	public void setOutputsqaftercut(String outputsqaftercut) {
		this.outputsqaftercut = outputsqaftercut;
	}

	public String getOutputblastn() {
		return outputblastn;
	}

	public void setOutputblastn(String outputblastn) {
		this.outputblastn = outputblastn;
	}

	public String getOutputblastx() {
		return outputblastx;
	}

	public void setOutputblastx(String outputblastx) {
		this.outputblastx = outputblastx;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheckblast() {
		return checkblast;
	}

	public void setCheckblast(boolean checkblast) {
		this.checkblast = checkblast;
	}

	public boolean isDocommand() {
		return docommand;
	}

	public void setDocommand(boolean docommand) {
		this.docommand = docommand;
	}

	public String getBlastnsta() {

		return blastnsta;
	}

	public void setBlastnsta(String blastnsta) {
		this.blastnsta = blastnsta;
	}

	public String getBlastxsta() {
		return blastxsta;
	}

	public void setBlastxsta(String blastxsta) {
		this.blastxsta = blastxsta;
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

	String name;
	/**
	 * Both flags are false until set, because they are unassigned boolean fields.
	 */
	boolean checkblast;
	boolean docommand;
	String blastnsta;
	String blastxsta;
	/**
	 * Start and stop are kept as strings, so nothing here checks that they are numbers or that
	 * start is not greater than stop.
	 */
	String start;
	String stop;
	String outputcheckcut;
	String outputsqaftercut;
	String outputblastn;
	String outputblastx;
}
