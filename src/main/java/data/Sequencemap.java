/*
 * Pairs a full name with a map name as two private strings with plain accessors; neither is
 * checked or derived from the other.
 */
package data;

public class Sequencemap {
	private String fullname;
	private String mapname;

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getMapname() {
		return mapname;
	}

	public void setMapname(String mapname) {
		this.mapname = mapname;
	}

	public static void main(String[] args) {

	}

}
