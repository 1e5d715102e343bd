/*
 * Holds the current project and sequence selection: project name, sequence name and path, project
 * path, and whether a sequence has been loaded. The fields are public and also have getters and
 * setters, so both ways change the same state.
 */
package data;

public class Data {
    
    /**
     * projectname starts as "nodata" and isloadsequence as false, while the other fields start as
     * null.
     */
    public String projectname="nodata";
    public String sequencename;
    public String sequencepath;
    public String projectpath;
    public boolean isloadsequence=false;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getSequencename() {
        return sequencename;
    }

    public void setSequencename(String sequencename) {
        this.sequencename = sequencename;
    }

    public String getSequencepath() {
        return sequencepath;
    }

    public void setSequencepath(String sequencepath) {
        this.sequencepath = sequencepath;
    }

    public String getProjectpath() {
        return projectpath;
    }

    public void setProjectpath(String projectpath) {
        this.projectpath = projectpath;
    }

    
    public boolean isIsloadsequence() {
        return isloadsequence;
    }

    public void setIsloadsequence(boolean isloadsequence) {
        this.isloadsequence = isloadsequence;
    }

    
    
}
