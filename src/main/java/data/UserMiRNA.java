package data;

/**
 * A predicted miRNA picked for target search: its record name, miRNA name and detail.
 */
public class UserMiRNA {

	public UserMiRNA() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMirnaname(String mirnaname) {
		this.mirnaname = mirnaname;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	String name;
	String mirnaname;
	String detail;

}
