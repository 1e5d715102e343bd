/*
 * Reads a scan summary text file and keeps the count from its "number of input sequence" line; the
 * count stays 0 until load finds a numeric value.
 */
package data;

import bean.ReadFile;

public class ScanSummarydata {

	public ScanSummarydata() {
		this.numberofseq = 0;
	}

	public int getNumberofseq() {
		return numberofseq;
	}

	int numberofseq;

	public void load(String filename) {
		String buf = "";
		buf = ReadFile.readfile(filename, "Read Scan summary", "ScanSummarydata.java");

		String[] bufs = buf.split("\n");

		// Each line is split on ":", so "number of input sequence: 42" sets 42. A non-numeric
		// value is skipped, and if several lines match, the last numeric one wins.
		for (String line : bufs) {
			String[] lines = line.split(":");
			if (lines.length > 1 && lines[0].trim().equals("number of input sequence")) {
				try {
					this.numberofseq = Integer.parseInt(lines[1].trim());
				} catch (NumberFormatException e) {

				}
			}
		}
	}
}
