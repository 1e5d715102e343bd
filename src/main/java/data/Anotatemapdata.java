/*
 * Plain holder that pairs a sequence name with a miRNA name, with a getter and setter for each;
 * both start as null.
 */
package data;

public class Anotatemapdata {
    String sqname;
    String mirnaname;

    public String getSqname() {
        return sqname;
    }

    public void setSqname(String sqname) {
        this.sqname = sqname;
    }

    public String getMirnaname() {
        return mirnaname;
    }

    public void setMirnaname(String mirnaname) {
        this.mirnaname = mirnaname;
    }
    
    
}
