/*
 * Holds five structure measures as text (mismatch, bulge, bulgesize, flanking and mfei). load
 * fills them by reading "key: value" lines from a block of output text.
 */
package data;

public class CToutputdata {
    /**
     * The fields read "NA" unless they are set. The String constructor instead sets all five to
     * the one marker it is given, such as "*".
     */
    String mismatch="NA";
    String bulge="NA";
    String bulgesize="NA";
    String flanking="NA";
    String mfei="NA";
    
    
    public CToutputdata(String mode) {
        mismatch=mode;
    bulge=mode;
    bulgesize=mode;
    flanking=mode;
    mfei=mode;
    }
    public CToutputdata() {
        
    }

    public String getMfei() {
        return mfei;
    }

    public void setMfei(String mfei) {
        this.mfei = mfei;
    }
    
    public String getMismatch() {
        return mismatch;
    }

    public void setMismatch(String mismatch) {
        this.mismatch = mismatch;
    }

    public String getBulge() {
        return bulge;
    }

    public void setBulge(String bulge) {
        this.bulge = bulge;
    }

    public String getBulgesize() {
        return bulgesize;
    }

    public void setBulgesize(String bulgesize) {
        this.bulgesize = bulgesize;
    }

    public String getFlanking() {
        return flanking;
    }

    public void setFlanking(String flanking) {
        this.flanking = flanking;
    }
    
    
    public void load(String output){
        
        String[] outputs=output.split("\n");
        for(String msg:outputs){
            // Keys must match exactly after trimming, and only the text between the first and
            // second ':' is kept; for example "MFEI: -0.9" sets mfei to "-0.9". A matching key
            // with nothing after ':' throws ArrayIndexOutOfBoundsException. A line that matches no
            // key leaves the fields unchanged.
            String[] msgs=msg.split(":");
             if(msgs[0].trim().equals("number of mismatch"))
            setMismatch(msgs[1].trim());
                            
             if(msgs[0].trim().equals("number of bulge"))
            setBulge(msgs[1].trim());
            
             if(msgs[0].trim().equals("maximum bulge size"))
            setBulgesize(msgs[1].trim());
            
             if(msgs[0].trim().equals("number of 3' overhang"))
            setFlanking(msgs[1].trim());
            
             if(msgs[0].trim().equals("MFEI"))
            setMfei(msgs[1].trim());
             
        }
    
    }
            
    
}
