package data;

/**
 * One row of go_path_mapping.txt: a GO term, its is_a parents (separated by ";") and its part_of
 * field when the row has one.
 */
public class GoMap {

	public GoMap() {
	}

	public String getIsa() {
		return isa;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsa(String isa) {
		this.isa = isa;
	}

	public void setPartof(String partof) {
		this.partof = partof;
	}

	public void setHavepartof(boolean havepartof) {
		this.havepartof = havepartof;
	}

	String name;
	String isa;
	String partof;
	boolean havepartof;

}
