/*
 * Plain holder for one BLAST hit row: query and subject names, frame, score, E-value and
 * identities, all kept as strings with no parsing or defaults.
 */
package data;

public class Blastoutput {
      
    String Query_name;
String Subject_name;
String Frame;
String Score;
/**
 * E_value stays text, so a value like 1e-20 is neither rounded nor reformatted, and comparing two
 * values means parsing them first.
 */
String E_value;
String Identities;

    public String getQuery_name() {
        return Query_name;
    }

    public void setQuery_name(String Query_name) {
        this.Query_name = Query_name;
    }

    public String getSubject_name() {
        return Subject_name;
    }

    public void setSubject_name(String Subject_name) {
        this.Subject_name = Subject_name;
    }

    public String getFrame() {
        return Frame;
    }

    public void setFrame(String Frame) {
        this.Frame = Frame;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public String getE_value() {
        return E_value;
    }

    public void setE_value(String E_value) {
        this.E_value = E_value;
    }

    public String getIdentities() {
        return Identities;
    }

    public void setIdentities(String Identities) {
        this.Identities = Identities;
    }
}
