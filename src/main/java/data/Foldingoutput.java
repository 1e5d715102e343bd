/*
 * Holds one result row of the folding step as plain strings, with a getter and setter for each
 * field. Many fields start with placeholder text, so a row that was never filled in still shows a
 * value. mode starts as "Auto", modevalue as "0", several fields as "NA", bpuna, bpscan and mfi as
 * "*", and both BLAST statuses as "NO HIT". Fields without an initializer stay null until set.
 * compareTo sorts rows by mirnaname, name and inputstrand.
 */
package data;

public class Foldingoutput implements Comparable<Foldingoutput> {
	String name;
	String blastx;
	String blastn;
	String mirnaname;
	String sqfilename;
	String mode = "Auto";
	String modevalue = "0";
	String premode;
	String cutstart;
	String cutstop;
	/**
	 * NA is the default for mismatch, bulge, bulgesize, flanking, mfei and targetfold. The
	 * one-argument constructor replaces only the first three of these.
	 */
	String mismatch = "NA";
	String bulge = "NA";
	String bulgesize = "NA";
	String flanking = "NA";

	String mfei = "NA";
	String targetfold = "NA";
	String bpuna = "*";
	String bpscan = "*";
	String mfi = "*";
	String blasntsta = "NO HIT";
	String blasxtsta = "NO HIT";
	String inputstrand;
	String mirnadetailname;
	String nm;
	String mp;
	String gup;

	public String getMfei() {
		return mfei;
	}

	public void setMfei(String mfei) {
		this.mfei = mfei;
	}

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}

	public String getGup() {
		return gup;
	}

	public void setGup(String gup) {
		this.gup = gup;
	}

	public String getMirnadetailname() {
		return mirnadetailname;
	}

	public void setMirnadetailname(String mirnadetailname) {
		this.mirnadetailname = mirnadetailname;
	}

	public String getFlanking() {
		return flanking;
	}

	public void setFlanking(String flanking) {
		this.flanking = flanking;
	}

	public String getInputstrand() {
		return inputstrand;
	}

	public void setInputstrand(String inputstrand) {
		this.inputstrand = inputstrand;
	}

	public String getBlasntsta() {
		return blasntsta;
	}

	public void setBlasntsta(String blasntsta) {
		this.blasntsta = blasntsta;
	}

	public String getBlasxtsta() {
		return blasxtsta;
	}

	public void setBlasxtsta(String blasxtsta) {
		this.blasxtsta = blasxtsta;
	}

	public String getBpuna() {
		return bpuna;
	}

	public void setBpuna(String bpuna) {
		this.bpuna = bpuna;
	}

	public String getBpscan() {
		return bpscan;
	}

	public void setBpscan(String bpscan) {
		this.bpscan = bpscan;
	}

	public String getMfi() {
		return mfi;
	}

	public void setMfi(String mfi) {
		this.mfi = mfi;
	}

	public String getTargetfold() {
		return targetfold;
	}

	public void setTargetfold(String targetfold) {
		this.targetfold = targetfold;
	}

	public String getSqfilename() {
		return sqfilename;
	}

	public void setSqfilename(String sqfilename) {
		this.sqfilename = sqfilename;
	}

	/**
	 * Leaves every field at its declared default.
	 */
	public Foldingoutput() {

	}

	/**
	 * The argument fills mismatch, bulge and bulgesize only. It does not touch the mode field,
	 * which stays "Auto".
	 */
	public Foldingoutput(String mode) {
		this.mismatch = mode;
		this.bulge = mode;
		this.bulgesize = mode;

	}

	public String getMirnaname() {
		return mirnaname;
	}

	public void setMirnaname(String mirnaname) {
		this.mirnaname = mirnaname;
	}

	public String getMismatch() {
		return mismatch;
	}

	public void setMismatch(String mismatch) {
		this.mismatch = mismatch;
	}

	public String getBulge() {
		return bulge;
	}

	public void setBulge(String bulge) {
		this.bulge = bulge;
	}

	public String getBulgesize() {
		return bulgesize;
	}

	public void setBulgesize(String bulgesize) {
		this.bulgesize = bulgesize;
	}

	public String getPremode() {
		return premode;
	}

	public void setPremode(String premode) {
		this.premode = premode;
	}

	public String getCutstart() {
		return cutstart;
	}

	public void setCutstart(String cutstart) {
		this.cutstart = cutstart;
	}

	public String getCutstop() {
		return cutstop;
	}

	public void setCutstop(String cutstop) {
		this.cutstop = cutstop;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getModevalue() {
		return modevalue;
	}

	public void setModevalue(String modevalue) {
		this.modevalue = modevalue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBlastx() {
		return blastx;
	}

	public void setBlastx(String blastx) {
		this.blastx = blastx;
	}

	public String getBlastn() {
		return blastn;
	}

	public void setBlastn(String blastn) {
		this.blastn = blastn;
	}

	/**
	 * Orders rows by the plain concatenation of mirnaname, name and inputstrand, using
	 * String.compareTo. With no separator, ("ab","c","+") and ("a","bc","+") compare equal. A null
	 * part joins as the text null, so a row with no inputstrand sorts as if its key ended in
	 * "null".
	 */
	@Override
	public int compareTo(Foldingoutput o) {
		String s1 = getMirnaname() + getName() + getInputstrand();
		String s2 = o.getMirnaname() + o.getName() + o.getInputstrand();
		return s1.compareTo(s2);
	}

}
