/*
 * Holds the strings mirnaname, sqappend and strandappend with plain getters and setters; each
 * starts null and is stored exactly as given, with no checks.
 */
package data;

public class SummaryFilter {
	public SummaryFilter() {

	}

	public String getMirnaname() {
		return mirnaname;
	}

	public void setMirnaname(String mirnaname) {
		this.mirnaname = mirnaname;
	}

	public String getSqappend() {
		return sqappend;
	}

	public void setSqappend(String sqappend) {
		this.sqappend = sqappend;
	}

	public String getStrandappend() {
		return strandappend;
	}

	public void setStrandappend(String strandappend) {
		this.strandappend = strandappend;
	}

	String mirnaname;

	String sqappend;
	String strandappend;

}
