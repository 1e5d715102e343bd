/*
 * Pairs an RNA name with its detail text, derives a file name from them, and can write both to a
 * file. setRnaName and writetargetfile build the same derived name: the part of the name before
 * any "#", then "_", then detail.
 */
package data;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class RNAmap {
	private String name;
	private String detail;
	private String filename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getName() {
		return name;
	}

	public String getSaveName() {
		// Removes every ">" and then trims, so "> mir1 " becomes "mir1". A null name throws
		// NullPointerException.
		return name.replaceAll(">", "").trim();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setRnaName() {
		// For example, name "> mir1 # x" with detail "ACGU" gives "> mir1_ACGU". A name with no
		// "#" is used whole.
		String name = this.name.split("#")[0].trim();
		name = name + "_" + detail;
		this.setFilename(name);
	}

	public synchronized void writetargetfile() {
		String name = this.name.split("#")[0].trim();
		String newname = name + "_" + detail;
		// filename keeps only the derived name. The full path built from
		// Projectdata.getPathSep("tmp") is used only for writing. Write errors are swallowed
		// silently.
		String filename = Projectdata.getPathSep("tmp") + newname;
		this.setFilename(newname);
		try {

			File f = new File(filename);
			FileWriter fw = new FileWriter(f);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("> " + name + "\n");
			bw.write(detail);
			bw.flush();
			bw.close();
			fw.close();
		} catch (Exception e) {
		}
	}
}
