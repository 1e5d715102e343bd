/*
 * Plain string holder with a getter and setter for each field, covering unafold_bindingsite,
 * scan_bindingsite, mfe, nm, mp, ngp, score and targetmirandetail. No field has a default value,
 * so any field not set reads as null.
 */
package data;

public class AnotationExportdata {

    String unafold_bindingsite;
    String scan_bindingsite;
    String mfe;
    String nm;
    String mp;
    String ngp;
    /**
     * score is kept as text like the other fields, so any numeric comparison or sort has to parse
     * it first. A value that is not a number would only fail at that point, not when it is set.
     */
    String score;
    String targetmirandetail;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTargetmirandetail() {
        return targetmirandetail;
    }

    public void setTargetmirandetail(String targetmirandetail) {
        this.targetmirandetail = targetmirandetail;
    }

    public String getUnafold_bindingsite() {
        return unafold_bindingsite;
    }

    public void setUnafold_bindingsite(String unafold_bindingsite) {
        this.unafold_bindingsite = unafold_bindingsite;
    }

    public String getScan_bindingsite() {
        return scan_bindingsite;
    }

    public void setScan_bindingsite(String scan_bindingsite) {
        this.scan_bindingsite = scan_bindingsite;
    }

    public String getMfe() {
        return mfe;
    }

    public void setMfe(String mfe) {
        this.mfe = mfe;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getNgp() {
        return ngp;
    }

    public void setNgp(String ngp) {
        this.ngp = ngp;
    }
    
    
}
