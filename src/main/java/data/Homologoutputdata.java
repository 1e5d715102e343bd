/*
 * Holds one row of homolog search output as public string fields, with an accessor for each.
 * Counts and positions are kept as text too. compareTo sorts rows by a key built from
 * potential_miRNA, input_sequence_name, miRNA, target_name and strand.
 */
package data;

public class Homologoutputdata implements Comparable<Homologoutputdata> {
	public String potential_miRNA;
	public String input_sequence_name;
	public String strand;
	public String hit_position;
	/**
	 * Counts such as number_of_mismatch are strings, and they take no part in the ordering here.
	 */
	public String number_of_mismatch;
	public String sequence_alignment;
	public String length_sequence_alignment;
	public String miRNA;
	public String target_name;
	public String binding_site;
	public String mismatch_position;
	public String number_of_gu_pair;
	public String score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLength_sequence_alignment() {
		return length_sequence_alignment;
	}

	public void setLength_sequence_alignment(String length_sequence_alignment) {
		this.length_sequence_alignment = length_sequence_alignment;
	}

	public String getMiRNA() {
		return miRNA;
	}

	public void setMiRNA(String miRNA) {
		this.miRNA = miRNA;
	}

	public String getTarget_name() {
		return target_name;
	}

	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}

	public String getBinding_site() {
		return binding_site;
	}

	public void setBinding_site(String binding_site) {
		this.binding_site = binding_site;
	}

	public String getMismatch_position() {
		return mismatch_position;
	}

	public void setMismatch_position(String mismatch_position) {
		this.mismatch_position = mismatch_position;
	}

	public String getNumber_of_gu_pair() {
		return number_of_gu_pair;
	}

	public void setNumber_of_gu_pair(String number_of_gu_pair) {
		this.number_of_gu_pair = number_of_gu_pair;
	}

	public String getPotential_miRNA() {
		return potential_miRNA;
	}

	public void setPotential_miRNA(String potential_miRNA) {
		this.potential_miRNA = potential_miRNA;
	}

	public String getInput_sequence_name() {
		return input_sequence_name;
	}

	public void setInput_sequence_name(String input_sequence_name) {
		this.input_sequence_name = input_sequence_name;
	}

	public String getStrand() {
		return strand;
	}

	public void setStrand(String strand) {
		this.strand = strand;
	}

	public String getHit_position() {
		return hit_position;
	}

	public void setHit_position(String hit_position) {
		this.hit_position = hit_position;
	}

	public String getNumber_of_mismatch() {
		return number_of_mismatch;
	}

	public void setNumber_of_mismatch(String number_of_mismatch) {
		this.number_of_mismatch = number_of_mismatch;
	}

	public String getSequence_alignment() {
		return sequence_alignment;
	}

	public void setSequence_alignment(String sequence_alignment) {
		this.sequence_alignment = sequence_alignment;
	}

	/**
	 * Joins the five fields with no separator and compares the results lexicographically. For
	 * example, "miR1", "seqA", "miR1", "T1" and "+" give the key "miR1seqAmiR1T1+". With no
	 * separator, different splits of the same text compare equal, and a null field joins as
	 * "null". hit_position, score and the other fields do not affect the order, so rows that
	 * differ only there compare equal.
	 */
	@Override
	public int compareTo(Homologoutputdata o) {

		String s1 = getPotential_miRNA() + getInput_sequence_name()
				+ getMiRNA() + getTarget_name() + getStrand();
		String s2 = o.getPotential_miRNA() + o.getInput_sequence_name()
				+ o.getMiRNA() + o.getTarget_name() + o.getStrand();
		return s1.compareTo(s2);
	}

}
