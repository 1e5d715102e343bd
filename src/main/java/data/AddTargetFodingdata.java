/*
 * Holds a target folding result as text: MFE, mismatch count, mismatch positions, GU pair count
 * and binding range. loaddata fills these fields from a "key: value" text file that it reads with
 * ReadFile.readfile.
 */
package data;

import bean.ReadFile;

public class AddTargetFodingdata {
    /**
     * Every field starts as "*" and keeps that value when the file has no line for it.
     */
    String mfe="*";
    String nm="*";
    String mp="*";
    String gup="*";
    String bs="*";

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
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

    public String getGup() {
        return gup;
    }

    public void setGup(String gup) {
        this.gup = gup;
    }
    
    
    
    /**
     * Each line is trimmed and split on ':', and only lines that give exactly two parts are used.
     * A value that itself contains ':' therefore drops the whole line. Keys must match exactly
     * after trimming, including the long mismatch-position key.
     */
    public static void loaddata(AddTargetFodingdata data,String filename){
    String output= ReadFile.readfile(filename,"Read add targetfolding result", "TargetFoldingProgressBar.java");
     String[] outputs= output.split("\n");
     for(String line:outputs){
     line=line.trim();
     String[] line_split=line.split(":");
         if(line_split.length==2){
         String key=line_split[0].trim();
         String value=line_split[1].trim();
                if(key.equals("MFE")){
                    data.setMfe(value);
                }
                if(key.equals("Number of mismatch")){
                    data.setNm(value);
                }
                if(key.equals("Mismatch position (on mature miRNA strand 5' - 3' end)")){
                    // Positions arrive separated by '#' and are stored separated by commas, so
                    // "3#7#12" becomes "3,7,12".
                    data.setMp(value.replaceAll("#", ","));
                }
                if(key.equals("Number of GU pair")){
                    data.setGup(value);
                }
                if(key.equals("Binding range")){
                    data.setBs(value);
                }
         }
     }
    }
   
}
