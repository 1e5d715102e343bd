package data;

/**
 * A folded precursor to check against the miRNA criteria: its name and its ct file.
 */
public class CheckCtdata {

	public String getName() {
		return name;
	}

	public String getCtfile() {
		return ctfile;
	}

	String name;
	String ctfile;

}
