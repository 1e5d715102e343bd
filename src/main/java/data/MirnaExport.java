/*
 * Pairs a miRNA name with a sequence string through package-private fields and plain accessors;
 * both start null.
 */
package data;

public class MirnaExport {
	public MirnaExport() {
		super();
	}

	public String getMirna() {
		return mirna;
	}

	public void setMirna(String mirna) {
		this.mirna = mirna;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	String mirna;
	String sequence;
}
