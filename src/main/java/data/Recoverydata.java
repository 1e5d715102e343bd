/*
 * Keeps recovery state as three strings (mode, name and a packed list), each starting as "*". It
 * moves that state to and from a text file of "key%value" lines. save writes the mode, name and
 * list lines. The static Load reads such a file back and matches lines by key, so their order does
 * not matter. getSelectDic unpacks the list into sorted keys, and loadfilelist reads a separate
 * file of one name per line.
 */
package data;

import bean.ReadFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeMap;

public class Recoverydata {
	public Recoverydata() {
		super();
		mode = "*";
		name = "*";
		lists = "*";
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLists() {
		return lists;
	}

	public void setLists(String lists) {
		this.lists = lists;
	}
	/**
	 * Entries are split on "!", and each entry is split on "$". For example, lists "a$1!b$2!c"
	 * yields keys "a_1" and "b_2", each mapped to itself, and skips "c", which has no second part.
	 * The default "*" gives an empty map.
	 */
	public TreeMap<String, String> getSelectDic(){
		TreeMap<String, String> dic = new TreeMap<String, String>();
		String[] listsplit = this.lists.split("!");
		for (String line : listsplit) {
			String[] lines = line.split("\\$");
			if (lines.length == 2) {
				String key = lines[0].trim() + "_" + lines[1].trim();
				dic.put(key, key);
			}
		}
		return dic;
	}
	/**
	 * A missing file, or any exception, returns the defaults plus whatever was read before the
	 * error. A line that is only "mode", "name" or "list" with no "%" throws at tmp[1] and ends
	 * the read. A value containing "%" keeps only the text before it.
	 */
	public static Recoverydata Load(String path) {
		Recoverydata recovery = new Recoverydata();
		try {
			File f = new File(path);
			if (f.exists()) {
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				String output;

				while ((output = br.readLine()) != null) {
					String[] tmp = output.split("\\%", -1);
					if (tmp[0].equals("mode")) {
						recovery.setMode(tmp[1].trim());
					}
					if (tmp[0].equals("name")) {
						recovery.setName(tmp[1].trim());
					}
					if (tmp[0].equals("list")) {
						recovery.setLists(tmp[1].trim());
					}
				}
				br.close();
				fr.close();
			} else {
				recovery.setMode("*");
			}
		} catch (Exception e) {
		}
		return recovery;
	}

	/**
	 * Each line of the trimmed text becomes both key and value, so duplicate lines collapse and
	 * names come back sorted. A missing file gives an empty map.
	 */
	public static TreeMap<String, String> loadfilelist(String path) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		File f = new File(path);
		if (f.exists()) {
			String buf = "";
			buf = ReadFile.readfile(path, "Read recovery file", "Recoverydata.java");
			buf = buf.trim();
			String[] bufs = buf.split("\n");
			for (String name : bufs) {
				map.put(name, name);
			}
		} else {
			return map;
		}
		return map;
	}

	String mode;
	String name;
	String lists;

	/**
	 * Flush and close run in finally, so lines written before an error still reach the file.
	 * Errors are printed, not thrown.
	 */
	public void save(String filename) {
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(filename));
			String str = "";
			str = "mode" + "%" + this.getMode();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "name" + "%" + this.getName();
			bufferedWriter.write(str);
			bufferedWriter.newLine();

			str = "list" + "%" + this.getLists();
			bufferedWriter.write(str);
			bufferedWriter.newLine();
		} catch (FileNotFoundException ex) {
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
}
