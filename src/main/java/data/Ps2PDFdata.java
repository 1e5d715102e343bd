/*
 * Holds a path, a mode, a flag and a PostScript base name with simple accessors; the fields start
 * null or false.
 */
package data;

public class Ps2PDFdata {

	public Ps2PDFdata() {
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isBln() {
		return bln;
	}

	public void setBln(boolean bln) {
		this.bln = bln;
	}

	/**
	 * The getter adds "_1.ps" to the stored name, so setting "fold" reads back "fold_1.ps", and a
	 * null name reads back "null_1.ps".
	 */
	public String getPsname() {
		return psname + "_1.ps";
	}

	public void setPsname(String psname) {
		this.psname = psname;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	String psname;
	String mode;
	boolean bln;
	String path;

}
