/*
 * Holds the homolog search settings in public fields with accessors. These are the search method,
 * e-value, word size, mismatch count, thread text and selected list. getParameterTxt renders them
 * as "label;value" lines for display.
 */
package data;

public class Homologdata {
	@Override
	public String toString() {
		return "Homologdata [evalue=" + evalue + ", mirnaselectedlist="
				+ mirnaselectedlist + ", mismatch=" + mismatch + ", nothread="
				+ nothread + ", searchmethod=" + searchmethod + ", wordsize="
				+ wordsize + "]";
	}

	/**
	 * Until set, the string settings read * and the numbers read 0.
	 */
	public String evalue = "*";
	public int wordsize = 0;
	public int mismatch = 0;
	public String nothread = "*";
	public String searchmethod = "*";
	/**
	 * mirnaselectedlist has no default, so toString prints null for it until it is set.
	 */
	public String mirnaselectedlist;

	public String getMirnaselectedlist() {
		return mirnaselectedlist;
	}

	public void setMirnaselectedlist(String mirnaselectedlist) {
		this.mirnaselectedlist = mirnaselectedlist;
	}

	public Homologdata() {

	}

	public String getSearchmethod() {
		return searchmethod;
	}

	public void setSearchmethod(String searchmethod) {
		this.searchmethod = searchmethod;
	}

	public String getNothread() {
		return nothread;
	}

	public void setNothread(String nothread) {
		this.nothread = nothread;
	}

	public String getEvalue() {
		return evalue;
	}

	public void setEvalue(String evalue) {
		this.evalue = evalue;
	}

	public int getWordsize() {
		return wordsize;
	}

	public void setWordsize(int wordsize) {
		this.wordsize = wordsize;
	}

	public int getMismatch() {
		return mismatch;
	}

	public void setMismatch(int mismatch) {
		this.mismatch = mismatch;
	}

	public String getParameterTxt() {
		StringBuffer sb = new StringBuffer();
		String str = "";

		str = "Searchmethod;" + getSearchmethod();
		sb.append(str + "\n");

		// The E-value line appears only when the method equals "BLAST + SCAN" exactly. Any other
		// value, including the default *, skips it.
		if (getSearchmethod().equals("BLAST + SCAN")) {
			str = "E-value;" + getEvalue();
			sb.append(str + "\n");
		}

		str = "Wordsize;" + getWordsize();
		sb.append(str + "\n");

		str = "Mismatch;" + getMismatch();
		sb.append(str + "\n");

		return sb.toString();
	}

}
