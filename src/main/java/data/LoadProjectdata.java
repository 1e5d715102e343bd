/*
 * Holds one project's settings as public fields: names, paths, file names, and on/off flags for
 * sequence loading, homolog, folding, prefolding, target sequence, scanning, target folding and
 * annotation. Settings arrive one key at a time through load(name, value), which compares the key
 * exactly and case-sensitively against a fixed set of strings and passes the text to the matching
 * setter. Flag keys are converted with Boolean.parseBoolean, and unknown keys are ignored. Because
 * the fields are public, other code can read or write them directly as well as through the getters
 * and setters. Flags start false and strings start null, except ispjrsvename, which starts as
 * "NA".
 */
package data;

public class LoadProjectdata {
	public LoadProjectdata() {

	}

	/**
	 * The keys are tested one after another with no else. Since all the key strings differ, at
	 * most one setter runs per call. A repeated key overwrites the earlier value, so the last one
	 * loaded wins. A null name throws NullPointerException from equals.
	 */
	public void load(String name, String value) {
		if (name.equals("projectname")) {
			setProjectname(value);
		}
		if (name.equals("sequencepath")) {
			setSequencepath(value);
		}
		if (name.equals("projectpath")) {
			setProjectpath(value);
		}
		if (name.equals("sequencename")) {
			setSequencename(value);
		}
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "yes", "1" or a
		// null value all give false. The value is not trimmed for this key, so "true " with a
		// trailing space also reads as false.
		if (name.equals("isloadsequence")) {
			setIsloadsequence(Boolean.parseBoolean(value));
		}
		if (name.equals("homologfile")) {
			setHomologfile(value);
		}
		if (name.equals("ishomolog")) {
			setIshomolog(Boolean.parseBoolean(value));
		}
		// The key "homologname" fills the field spelled homlogname, so reads go through
		// getHomlogname or that field.
		if (name.equals("homologname")) {
			setHomlogname(value);
		}
		if (name.equals("foldingfile")) {
			setFoldingfile(value);
		}
		if (name.equals("isfolding")) {
			setIsfolding(Boolean.parseBoolean(value));
		}
		if (name.equals("prefoldingfile")) {
			setPrefoldingfile(value);
		}
		if (name.equals("isprefolding")) {
			setIsprefolding(Boolean.parseBoolean(value));
		}
		if (name.equals("targetsequencename")) {
			setTargetsequencename(value);
		}
		if (name.equals("isloadtargetsequence")) {
			setIsloadtargetsequence(Boolean.parseBoolean(value));
		}
		if (name.equals("scanfile")) {
			setScanfile(value);
		}
		if (name.equals("isscanning")) {
			setIsscanning(Boolean.parseBoolean(value));
		}
		if (name.equals("targetfoldingfile")) {
			setTargetfoldingfile(value);
		}
		if (name.equals("istargetfolding")) {
			setIstargetfolding(Boolean.parseBoolean(value));
		}
		if (name.equals("anotationfile")) {
			setAnotationfile(value);
		}
		// Only the last three keys trim the value first, so "true " counts as true here. A null
		// value for any of these three keys throws NullPointerException from trim. A null value
		// for the other keys is simply stored or parsed as false.
		if (name.equals("isanotation")) {
			setIsanotation(Boolean.parseBoolean(value.trim()));
		}
		if (name.equals("ispjrsve")) {
			setIspjrsve(Boolean.parseBoolean(value.trim()));
		}
		if (name.equals("ispjrsvename")) {
			setIspjrsvename(value.trim());
		}

	}

	public String getIspjrsvename() {
		return ispjrsvename;
	}

	public void setIspjrsvename(String ispjrsvename) {
		this.ispjrsvename = ispjrsvename;
	}

	/**
	 * These are the values seen when the settings never supply these keys: the flag stays false
	 * and the name stays "NA".
	 */
	public boolean ispjrsve = false;
	public String ispjrsvename = "NA";

	public boolean isIspjrsve() {
		return ispjrsve;
	}

	public void setIspjrsve(boolean ispjrsve) {
		this.ispjrsve = ispjrsve;
	}

	public String getPrefoldingfile() {
		return prefoldingfile;
	}

	public void setPrefoldingfile(String prefoldingfile) {
		this.prefoldingfile = prefoldingfile;
	}

	public boolean isIsprefolding() {
		return isprefolding;
	}

	public void setIsprefolding(boolean isfolding) {
		this.isprefolding = isfolding;
	}

	public boolean isIsanotation() {
		return isanotation;
	}

	public void setIsanotation(boolean isanotation) {
		this.isanotation = isanotation;
	}

	public String getAnotationfile() {
		return anotationfile;
	}

	public void setAnotationfile(String anotationfile) {
		this.anotationfile = anotationfile;
	}

	public boolean isIstargetfolding() {
		return istargetfolding;
	}

	public void setIstargetfolding(boolean istargetfolding) {
		this.istargetfolding = istargetfolding;
	}

	public String getTargetfoldingfile() {
		return targetfoldingfile;
	}

	public void setTargetfoldingfile(String targetfoldingfile) {
		this.targetfoldingfile = targetfoldingfile;
	}

	public String getScanfile() {
		return scanfile;
	}

	public void setScanfile(String scanfile) {
		this.scanfile = scanfile;
	}

	public boolean isIsscanning() {
		return isscanning;
	}

	public void setIsscanning(boolean isscanning) {
		this.isscanning = isscanning;
	}

	/**
	 * This overload is for a flag that is already parsed. It recognises only "isloadsequence" and
	 * ignores every other name, so other flags need the String overload or their own setters.
	 */
	public void load(String name, boolean value) {
		if (name.equals("isloadsequence")) {
			setIsloadsequence(value);
		}
	}

	public String getTargetsequencename() {
		return targetsequencename;
	}

	public void setTargetsequencename(String targetsequencename) {
		this.targetsequencename = targetsequencename;
	}

	public boolean isIsloadtargetsequence() {
		return isloadtargetsequence;
	}

	public void setIsloadtargetsequence(boolean isloadtargetsequence) {
		this.isloadtargetsequence = isloadtargetsequence;
	}

	public String getFoldingfile() {
		return foldingfile;
	}

	public void setFoldingfile(String foldingfile) {
		this.foldingfile = foldingfile;
	}

	public String getHomologfile() {
		return homologfile;
	}

	public void setHomologfile(String homologfile) {
		this.homologfile = homologfile;
	}

	public String projectname;
	public String projectpath;
	public String sequencename;
	public String sequencepath;
	/**
	 * Each flag reads false until a value that parses as true is loaded or its setter is called.
	 */
	public boolean isloadsequence = false;
	public String targetsequencename;
	public boolean isloadtargetsequence = false;
	public String homologfile;
	/**
	 * load has no key for isloadhomologdata or homologdata, so they change only through their
	 * setters or direct field access.
	 */
	public boolean isloadhomologdata = false;
	public boolean ishomolog = false;
	public Homologdata homologdata;
	public String homlogname;
	public String foldingfile;
	public boolean isfolding = false;
	public String prefoldingfile;
	public boolean isprefolding = false;
	public String scanfile;
	public boolean isscanning = false;
	public boolean istargetfolding = false;
	public String targetfoldingfile;
	public boolean isanotation = false;
	public String anotationfile;
	public String getProjectname() {

		return projectname;

	}

	public void setProjectname(String projectname) {

		this.projectname = projectname;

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

	public String getSequencename() {

		return sequencename;

	}

	public void setSequencename(String sequencename) {

		this.sequencename = sequencename;

	}

	public boolean isIsloadsequence() {

		return isloadsequence;

	}

	public void setIsloadsequence(boolean isloadsequence) {

		this.isloadsequence = isloadsequence;

	}

	public boolean isIsloadhomologdata() {

		return isloadhomologdata;

	}

	public void setIsloadhomologdata(boolean isloadhomologdata) {

		this.isloadhomologdata = isloadhomologdata;

	}

	public boolean isIshomolog() {

		return ishomolog;

	}

	public void setIshomolog(boolean ishomolog) {

		this.ishomolog = ishomolog;

	}

	public Homologdata getHomologdata() {

		return homologdata;

	}

	public void setHomologdata(Homologdata homologdata) {

		this.homologdata = homologdata;

	}

	public String getHomlogname() {

		return homlogname;

	}

	public void setHomlogname(String homlogname) {

		this.homlogname = homlogname;

	}

	public boolean isIsfolding() {

		return isfolding;

	}

	public void setIsfolding(boolean isfolding) {

		this.isfolding = isfolding;

	}
}
