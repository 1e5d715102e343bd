/*
 * Keeps BLASTX annotation settings as strings (database name, E-value, hit value and thread count)
 * and stores them as one "key;value" line per field. save and loadparameter build the same path,
 * the project's anotation folder plus name plus ".paramenter", so a file written by save is found
 * again by loadparameter. savefile and load do the same work for any path. getParameterTxt and
 * getFullDbname turn the settings into display text.
 */
package data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Anotateparameter {

    String dbname;  
    String  noofthread;
    String evalue;
    String hitvalue;

    public String getHitvalue() {
        return hitvalue;
    }

    public void setHitvalue(String hitvalue) {
        this.hitvalue = hitvalue;
    }
    
    public String getEvalue() {
        return evalue;
    }

    public void setEvalue(String evalue) {
        this.evalue = evalue;
    }
    

    public String getDbname() {
        return dbname;
    }
    
    /**
     * Maps the three known database codes to display names, and any other code yields an empty
     * string. A null dbname throws NullPointerException at the first equals.
     */
    public String getFullDbname() {
        String output="";
        if(dbname.equals("uniprot_sprot"))
        output="UniProt/Swiss-Prot";
        if(dbname.equals("uniprot_sprot_plants"))
        output="UniProt/Swiss-Prot (Plants only)";
        if(dbname.equals("uniprot_trembl_plants"))
        output="UniProt/TrEMBL (Plants only)";
        return output;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }



    public String getNoofthread() {
        return noofthread;
    }

    public void setNoofthread(String noofthread) {
        this.noofthread = noofthread;
    }
    
    public void save(String name){
    String filename=Projectdata.getPathSep("anotation")+name+".paramenter";
    savefile(filename); 
    }
    
    
    
     /**
      * Writes dbname, evalue, hit and noofthread in that order, each as key;value. A null field is
      * written as the text "null", which load later reads back as that string. I/O errors are
      * printed rather than thrown, and the finally block flushes and closes the writer if one was
      * opened.
      */
     public void savefile(String filename) {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(filename));
            String entry="";
            entry="dbname;"+getDbname();bufferedWriter.write(entry);bufferedWriter.newLine();
            entry="evalue;"+getEvalue();bufferedWriter.write(entry);bufferedWriter.newLine();
            entry="hit;"+getHitvalue();bufferedWriter.write(entry);bufferedWriter.newLine();


            entry="noofthread;"+getNoofthread();bufferedWriter.write(entry);bufferedWriter.newLine();
        }  catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

             

        }
    }
     
     /**
      * Lists only the search method, E-value and database code, one "label;value" line each, and
      * each line ends in a newline. The hit value and thread count are not included.
      */
     public String getParameterTxt(){
     StringBuffer sb=new StringBuffer();
      String entry="Search method;BLASTX";
      sb.append(entry+"\n");
      entry="E-value;"+getEvalue();
      sb.append(entry+"\n");
      entry="Database name;"+getDbname();
      sb.append(entry+"\n");
     return sb.toString();}
  /**
     * load from the project's annotation folder
     * @param name
     * @return 
     */
   public static Anotateparameter loadparameter(String name){
    String filename=Projectdata.getPathSep("anotation")+name+".paramenter";
    return load(filename);
    }
   /**
    * load from filename
    * @param filename
    * @return 
    */
      public static Anotateparameter load(String filename){
    Anotateparameter param=new Anotateparameter();
    // The E-value defaults to 1e-20 before any reading, so a file without an evalue line still
    // yields one.
    param.setEvalue("1e-20");
        try {
            File f=new File(filename);
            // When no file exists, the database falls back to uniprot_sprot, while the hit value
            // and thread count stay null.
            if( f.exists()){
             String output;
            try (FileReader fr=new FileReader(f);
                 BufferedReader br=new BufferedReader(fr)) {
            while ((output=br.readLine())!=null) {
                // Known keys overwrite the defaults and unknown keys are ignored. If a known key
                // has no ';' value, the tmp[1] access throws and the empty catch below ends
                // reading there, so the settings gathered up to that line are returned.
                String[] tmp=output.split(";");
                if(tmp[0].trim().equals("dbname"))
                    param.setDbname(tmp[1].trim());
                if(tmp[0].trim().equals("evalue"))
                    param.setEvalue(tmp[1].trim());
                if(tmp[0].trim().equals("hit"))
                    param.setHitvalue(tmp[1].trim());


                if(tmp[0].trim().equals("noofthread"))
                    param.setNoofthread(tmp[1].trim());
                
                
            }
            } }
            else{
            param.setDbname("uniprot_sprot");
            param.setEvalue("1e-20");
            }
            } catch (Exception e) {
        }
    return param;
    }
}
