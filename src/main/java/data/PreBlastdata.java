/*
 * Holds a sequence name and two status strings, blastnsta and blastxsta, with plain getters and
 * setters; each starts null and is stored as given.
 */
package data;

public class PreBlastdata {

	public PreBlastdata() {
	}

	public String getSqname() {
		return sqname;
	}

	public void setSqname(String sqname) {
		this.sqname = sqname;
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

	String sqname;

	String blastnsta;
	String blastxsta;

}
