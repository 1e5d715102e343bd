/*
 * Pairs a sequence name with a miRNA family name. The constructor takes both values, and either
 * can be replaced later through its setter.
 */
package data;

public class Summarysqdata {

	public Summarysqdata(String sqname, String mirnafamily) {
		super();
		this.sqname = sqname;
		this.mirnafamily = mirnafamily;
	}

	String sqname;

	public String getSqname() {
		return sqname;
	}

	public void setSqname(String sqname) {
		this.sqname = sqname;
	}

	public String getMirnafamily() {
		return mirnafamily;
	}

	public void setMirnafamily(String mirnafamily) {
		this.mirnafamily = mirnafamily;
	}

	String mirnafamily;
}
