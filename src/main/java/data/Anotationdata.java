/*
 * Plain holder for one annotation row: query and subject names, function and gene ontology text,
 * and frame, score, E-value and identities. All of these are stored as strings, with no parsing or
 * defaults.
 */
package data;

public class Anotationdata {
    String Query_name;
    String subject_name;
    /**
     * function and gene_ontology are the only fields not found in Blastoutput, which carries the
     * other six under the same names.
     */
    String function;
String gene_ontology;
String frame;
/**
 * score, e_value and identities stay text, so a value such as 1e-20 keeps the exact form it was
 * set in.
 */
String score;
String e_value;
String identities;

    public String getQuery_name() {
        return Query_name;
    }

    public void setQuery_name(String Query_name) {
        this.Query_name = Query_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getGene_ontology() {
        return gene_ontology;
    }

    public void setGene_ontology(String gene_ontology) {
        this.gene_ontology = gene_ontology;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getE_value() {
        return e_value;
    }

    public void setE_value(String e_value) {
        this.e_value = e_value;
    }

    public String getIdentities() {
        return identities;
    }

    public void setIdentities(String identities) {
        this.identities = identities;
    }

    
}
