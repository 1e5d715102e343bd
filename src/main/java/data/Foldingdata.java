/*
 * Holds the settings of a folding run and turns them into text: BLASTN/BLASTX switches and
 * databases, max, maxbp, maxloop, thread count and two e-values. The getParameter*Txt methods
 * render subsets of the settings as "label;value" display lines. save writes every field as
 * "key;value" lines, and loadparameter reads those lines back into a new object. The mode
 * overloads of save and loadparameter build the same path from Projectdata.getPathSep(mode), the
 * trimmed name and the .foldparamenter suffix, so both calls must get the same mode and name to
 * reach one file.
 */
package data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Foldingdata {
	String sqname;
	int thread;
	boolean isblastx;
	boolean isblastn;
	int max;
	int maxbp = 0;
	int maxloop;
	String blasxdb;
	String blasndb;
	String evalue1;
	String evalue2;

	@Override
	public String toString() {
		// Only the two e-values appear here; every other setting is left out.
		return "Foldingdata [evalue1=" + evalue1 + ", evalue2=" + evalue2 + "]";
	}

	public String getEvalue1() {
		return evalue1;
	}

	public void setEvalue1(String evalue1) {
		this.evalue1 = evalue1;
	}

	public String getEvalue2() {
		return evalue2;
	}

	public void setEvalue2(String evluae2) {
		this.evalue2 = evluae2;
	}

	public int getThread() {
		return thread;
	}

	public void setThread(int thread) {
		this.thread = thread;
	}

	public boolean isIsblastx() {
		return isblastx;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMaxbp() {
		return maxbp;
	}

	public void setMaxbp(int maxbp) {
		this.maxbp = maxbp;
	}

	public int getMaxloop() {
		return maxloop;
	}

	public void setMaxloop(int maxloop) {
		this.maxloop = maxloop;
	}

	public void setIsblastx(boolean isblastx) {
		this.isblastx = isblastx;
	}

	public boolean isIsblastn() {
		return isblastn;
	}

	public void setIsblastn(boolean isblastn) {
		this.isblastn = isblastn;
	}

	public String getBlasxdb() {
		return blasxdb;
	}

	public void setBlasxdb(String blasxdb) {
		this.blasxdb = blasxdb;
	}

	public String getBlasndb() {
		return blasndb;
	}

	/**
	 * Maps a database code to its display label, and any code other than the three listed gives an
	 * empty string. blasxdb must be set, or the equals call throws NullPointerException.
	 */
	public String getFullBlasxdb() {
		String output = "";

		if (blasxdb.equals("uniprot_sprot")) {
			output = "UniProt/Swiss-Prot";
		}
		if (blasxdb.equals("uniprot_sprot_plants")) {
			output = "UniProt/Swiss-Prot (Plants only)";
		}
		if (blasxdb.equals("uniprot_trembl_plants")) {
			output = "UniProt/TrEMBL (Plants only)";
		}

		return output;
	}

	public void setBlasndb(String blasndb) {
		this.blasndb = blasndb;
	}

	public String getSqname() {
		return sqname;
	}

	public void setSqname(String sqname) {
		this.sqname = sqname;
	}

	/**
	 * Builds display lines, with database lines only for enabled searches, followed by max as the
	 * temperature, then maxbp and maxloop. For example, with only BLASTN on, blasndb "nt" and max
	 * 37, the result begins "BLASTN database;nt\nTemperature;37\n".
	 */
	public String getParameterTxt() {
		StringBuffer sb = new StringBuffer();
		String str = "";

		if (isIsblastn()) {
			str = "BLASTN database;" + getBlasndb();
			sb.append(str + "\n");
		}

		if (isIsblastx()) {
			str = "BLASTX database;" + getBlasxdb();
			sb.append(str + "\n");
		}

		str = "Temperature;" + getMax();
		sb.append(str + "\n");

		str = "Maximum basepair distance;" + getMaxbp();
		sb.append(str + "\n");

		str = "Maximum blug/interior loop size;" + getMaxloop();
		sb.append(str + "\n");

		return sb.toString();
	}

	/**
	 * Same layout as getParameterTxt, but with no temperature line and a longer label for maxbp.
	 */
	public String getParameterPreTxt() {
		StringBuffer sb = new StringBuffer();
		String str = "";

		if (isIsblastn()) {
			str = "BLASTN database;" + getBlasndb();
			sb.append(str + "\n");
		}

		if (isIsblastx()) {
			str = "BLASTX database;" + getBlasxdb();
			sb.append(str + "\n");
		}

		str = "Maximum distance between paired bases;" + getMaxbp();
		sb.append(str + "\n");

		str = "Maximum blug/interior loop size;" + getMaxloop();
		sb.append(str + "\n");

		return sb.toString();
	}

	/**
	 * Returns only the temperature line, which is taken from max.
	 */
	public String getParameterTargetTxt() {
		StringBuffer sb = new StringBuffer();
		String str = "";

		str = "Temperature;" + getMax();
		sb.append(str + "\n");

		return sb.toString();
	}

	/**
	 * The name " seqA " becomes the file name seqA.foldparamenter after the Projectdata prefix. A
	 * null sqname throws before any file is opened.
	 */
	public void save(String mode) {
		String filename = Projectdata.getPathSep(mode) + getSqname().trim()
				+ ".foldparamenter";
		save(mode, filename);
	}

	public void save(String mode, String filename) {

		BufferedWriter bufferedWriter = null;

		try {
			// FileWriter truncates an existing file, so each save replaces the whole record.
			bufferedWriter = new BufferedWriter(new FileWriter(filename));

			// Keys must match those tested in loadparameter, where maxbp travels under maxbb on
			// both sides. An unset string is written as the text null and reads back as that
			// string.
			String str = "isblastn;" + isIsblastn();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "isblastx;" + isIsblastx();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "ndb;" + getBlasndb();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "xdb;" + getBlasxdb();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "max;" + getMax();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "maxbb;" + getMaxbp();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "maxloop;" + getMaxloop();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "noofthread;" + getThread();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "evalue1;" + getEvalue1();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "evalue2;" + getEvalue2();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Flushing and closing in finally still writes the buffered lines after a failed
			// write. Errors are only printed, so the caller gets no signal of failure.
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

	public static Foldingdata loadparameter(String mode, String name) {
		String filename = Projectdata.getPathSep(mode) + name.trim()
				+ ".foldparamenter";
		return loadparameter(filename);
	}

	public static Foldingdata loadparameter(String filename) {
		Foldingdata data = new Foldingdata();
		try {

			File f = new File(filename);
			if (f.exists()) {
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				try {

				String output;

				while ((output = br.readLine()) != null) {
					// Splitting on every ';' keeps only the text before a second ';' as the value.
					// A line with no ';' has no tmp[1], and the resulting exception ends the load.
					String[] tmp = output.split(";");

					// Unknown keys are ignored, and a repeated key keeps its last value.
					if (tmp[0].equals("isblastn")) {
						data.setIsblastn(Boolean.parseBoolean(tmp[1].trim()));
					}
					if (tmp[0].equals("isblastx")) {
						data.setIsblastx(Boolean.parseBoolean(tmp[1].trim()));
					}
					if (tmp[0].equals("ndb")) {
						data.setBlasndb(tmp[1].trim());

					}
					if (tmp[0].equals("xdb")) {
						data.setBlasxdb(tmp[1].trim());
					}
					if (tmp[0].equals("max")) {
						data.setMax(Integer.parseInt(tmp[1].trim()));
					}
					if (tmp[0].equals("maxbb")) {
						data.setMaxbp(Integer.parseInt(tmp[1].trim()));
					}
					if (tmp[0].equals("maxloop")) {
						data.setMaxloop(Integer.parseInt(tmp[1].trim()));
					}
					if (tmp[0].equals("noofthread")) {
						data.setThread(Integer.parseInt(tmp[1].trim()));
					}
					if (tmp[0].equals("evalue1")) {
						data.setEvalue1(tmp[1].trim());
					}
					if (tmp[0].equals("evalue2")) {
						data.setEvalue2(tmp[1].trim());
					}

				}

				} finally {
					br.close();
					fr.close();
				}
			} else {
				// A missing file gives the same false and zero values a new object already has,
				// while the string fields stay null.
				data.setIsblastn(false);
				data.setIsblastx(false);
				data.setMax(0);
				data.setMaxbp(0);
				data.setMaxloop(0);
			}

		} catch (Exception ex) {

		}

		// Any exception, such as a bad number in Integer.parseInt, is swallowed, so the result
		// holds only the fields read before it.
		return data;
	}
}
