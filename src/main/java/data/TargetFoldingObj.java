/*
 * Holds one target folding result as strings (names, strand, file names and several scores kept as
 * text), together with its RNAmap and Sequencedata objects. It defines the order used when results
 * are sorted. That order depends only on the short name, long name and strand. The key, the scores
 * and the attached objects never affect it.
 */
package data;

public class TargetFoldingObj implements Comparable<TargetFoldingObj> {
	public TargetFoldingObj() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUnabs() {
		return unabs;
	}

	public void setUnabs(String unabs) {
		this.unabs = unabs;
	}

	public String getMfe() {
		return mfe;
	}

	public void setMfe(String mfe) {
		this.mfe = mfe;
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

	public String getInputstrand() {
		return inputstrand;
	}

	public void setInputstrand(String inputstrand) {
		this.inputstrand = inputstrand;
	}

	public RNAmap getRnadata() {
		return rnadata;
	}

	public void setRnadata(RNAmap rnadata) {
		this.rnadata = rnadata;
	}

	public Sequencedata getData() {
		return data;
	}

	public void setData(Sequencedata data) {
		this.data = data;
	}

	public String getRanfile() {
		return ranfile;
	}

	public void setRanfile(String ranfile) {
		this.ranfile = ranfile;
	}

	public String getShapname() {
		return shapname;
	}

	public void setShapname(String shapname) {
		this.shapname = shapname;
	}

	String longname;
	String shortname;
	String shapname;
	String ranfile;
	String inputstrand;
	String mfe;
	String nm;
	String mp;
	String gup;
	String unabs;

	public String getLongname() {
		return longname;
	}

	public void setLongname(String longname) {
		this.longname = longname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	RNAmap rnadata;
	Sequencedata data;

	/**
	 * The three fields are joined and the resulting strings compared lexicographically, so
	 * different fields can tie. For example, ("a","bc","+") and ("ab","c","+") both give "abc+"
	 * and compare as 0, which a TreeSet would treat as one element. Null fields join as the text
	 * "null". A null argument throws NullPointerException.
	 */
	public int compareTo(TargetFoldingObj o) {
		String s1 = this.getShortname() + this.getLongname() + this.getInputstrand();
		String s2 = o.getShortname() + o.getLongname() + o.getInputstrand();

		return s1.compareTo(s2);
	}

	String key;

}
