/*
 * Carries one prefold job's settings as package-private strings: names, mode, positions, CT file
 * and output, homolog bounds, miRNA name and strand. It also offers a static helper that cuts a
 * range out of a sequence file into a new file. The helper uses no instance state, so it can be
 * called without an object. The helper takes its positions as ints, while the fields hold them as
 * text.
 */
package data;

import bean.ReadFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class PreFolddata {

	public PreFolddata() {
	}

	String name;
	String sqname;
	String mode;
	String start;
	String stop;
	String ctfile;
	String homostart;
	String homostop;
	String mirnaname;
	String inputstrand;
	String ctoutput;
	public String  getCtoutput() {
		return ctoutput;
	}

	public void  setCtoutput(String ctoutput) {
		this.ctoutput = ctoutput;
	}

	public String getInputstrand() {
		return inputstrand;
	}

	public void setInputstrand(String inputstrand) {
		this.inputstrand = inputstrand;
	}

	public String getMirnaname() {
		return mirnaname;
	}

	public void setMirnaname(String mirnaname) {
		this.mirnaname = mirnaname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSqname() {
		return sqname;
	}

	public void setSqname(String sqname) {
		this.sqname = sqname;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public String getCtfile() {
		return ctfile;
	}

	public void setCtfile(String ctfile) {
		this.ctfile = ctfile;
	}

	public String getHomostart() {
		return homostart;
	}

	public void setHomostart(String homostart) {
		this.homostart = homostart;
	}

	public String getHomostop() {
		return homostop;
	}

	public void setHomostop(String homostop) {
		this.homostop = homostop;
	}

	// Writes the 1-based range start..stop of the sequence file to "<input>prefold".
	public static synchronized String makePrefile(String inputfilename, int start, int stop) {
		// The output name is the input path with "prefold" appended with no separator, so "seq.fa"
		// becomes "seq.faprefold". FileWriter overwrites any file already there. Because the
		// method is static synchronized, concurrent calls run one at a time on the class lock.
		String newfilename = inputfilename + "prefold";

		StringBuffer out = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		try {
			String sqtxt = ReadFile.readfile(inputfilename, "read sequence file to cut", "prefolddata.java");
			// Indices run from start-1 up to stop-1, so both ends are included. For example, start
			// 3 and stop 5 copy indices 2, 3 and 4, which is three characters. If start is greater
			// than stop, nothing is copied and an empty file is written. Positions count every
			// character of the text that was read.
			for (int i = start - 1; i < stop; i++) {
				sb.append(sqtxt.charAt(i) + "");
			}
			// The file is opened only after the whole range is copied. A range past the end of the
			// text therefore throws StringIndexOutOfBoundsException before any file is written.
			// That exception is printed and the new name is still returned.
			File f = new File(newfilename);
			FileWriter fw = new FileWriter(f);
			BufferedWriter bw = new BufferedWriter(fw);

			bw.write(sb.toString());
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newfilename;
	}
}
