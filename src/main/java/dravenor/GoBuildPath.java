/*
 * Builds a tree document of the GO terms annotated to one sequence, together with all of their
 * ancestors. getXML reads the sequence's terms from a tab-separated annotation file. It climbs
 * each term's isa parents, loaded by loadDic, and collects child -> parents links in one shared
 * map. makeDepend then inverts those links, a synthetic "Go" root is added over three fixed ids,
 * and every id is swapped for its name from GO.terms_and_ids before MakeXML renders the result.
 * Along the way it writes maxpath and the C, P and F counts into static fields and stores lookup
 * maps in Projectdata.
 */
package dravenor;

import bean.Countpath;

import data.GoMap;
import data.Projectdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class GoBuildPath {

	/**
	 * Largest cp.getResult() over the sequence's terms in the last main or getXML run; each run
	 * resets it to 0 first.
	 */
	public static int maxpath = 0;
	/**
	 * Counts of the sequence's terms whose third GO.terms_and_ids column is C, P or F. They are
	 * class-wide, so each run overwrites the previous values, and a term absent from that file is
	 * counted in none.
	 */
	public static int c = 0;
	public static int p = 0;
	public static int f = 0;

	/**
	 * Runs the same steps as getXML on a fixed file and sequence but discards the XML. It stores
	 * the id -> name map under Projectdata.gomapfunction, where getXML stores the name -> id map.
	 */
	public static void main(String[] args) {
		String filename = "D:\\javaworkspace\\RNAProject\\Projects\\Test_far_again2\\Target_sequence\\Target_annotation\\output1";
		String seqname = "input_sequence_00105-plus";

		GoBuildPath gg = new GoBuildPath();
		TreeMap<String, GoMap> godic = gg.loadDic();
		TreeMap<String, String> pathtree = new TreeMap<String, String>();

		TreeSet<String> golist = gg.loadGo(filename, seqname);
		TreeMap<String, String> godicmap = new TreeMap<String, String>();

		maxpath = 0;
		TreeMap<String, String> gomapcpf = loadGoCPF();
		ArrayList<String> countcpf = new ArrayList<String>();

		for (String name : golist) {
			Countpath cp = new Countpath();
			// pathtree is shared by every term, so an ancestor reached from several terms is
			// written again on each visit, always with the same parents.
			GoBuildPath.findPath(godic, name, pathtree, cp);
			godicmap.put(name, name);

			if (cp.getResult() > maxpath) {
				maxpath = cp.getResult();
			}

			// Only terms listed in GO.terms_and_ids contribute a letter to the tally below.
			if (gomapcpf.get(name) != null) {
				countcpf.add(gomapcpf.get(name));
			}
		}

		Projectdata.golist = godicmap;
		TreeMap<String, String> gomapfunction = loadMapFunction();
		Projectdata.gomapfunction = gomapfunction;
		c = 0;
		p = 0;
		f = 0;

		for (String string : countcpf) {
			if (string.equals("C")) {
				c++;
			}

			if (string.equals("P")) {
				p++;
			}

			if (string.equals("F")) {
				f++;
			}
		}
		pathtree = makeDepend(pathtree);
		// Added after the inversion so the synthetic root is not itself inverted; buildXML starts
		// the walk from this "Go" key.
		pathtree.put("Go", "GO:0003674,GO:0005575,GO:0008150");
		TreeMap<String, String> newpathtree = new TreeMap<String, String>();
		Set<String> keys = pathtree.keySet();

		for (String key : keys) {
			String path = pathtree.get(key);
			String newpath = mapGo2Function(gomapfunction, path);

			if (key.equals("Go")) {
				newpathtree.put("Go", newpath);
			} else {

				String newkey = gomapfunction.get(key);
				if (newkey != null) {
					newpathtree.put(newkey.trim().replaceAll(",", ";"), newpath);
				} else {
					newpathtree.put(key, newpath);
				}
			}
		}

		MakeXML.buildXML(newpathtree, "Go");

	}

	/**
	 * Turns a comma-joined id list into a comma-joined name list, keeping any id that has no name.
	 * Commas inside a name become semicolons because makeFile later splits on commas. Example:
	 * "GO:1,GO:2", with GO:1 named "a, b" and GO:2 unnamed, gives "a; b,GO:2" once the final
	 * substring cuts the trailing comma.
	 */
	public static String mapGo2Function(TreeMap<String, String> gomapfunction, String golists) {
		String[] golists_split = golists.split(",");
		StringBuffer sb = new StringBuffer();

		for (String golist : golists_split) {
			if (gomapfunction.get(golist) != null) {
				sb.append(gomapfunction.get(golist).trim().replaceAll(",", ";") + ",");
			} else {
				sb.append(golist.trim().replaceAll(",", ";") + ",");
			}
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Returns the tree document for seqname in filename. It also resets and fills maxpath, c, p
	 * and f and replaces Projectdata.golist, go2function and gomapfunction.
	 */
	public static String getXML(String filename, String seqname) {
		GoBuildPath gg = new GoBuildPath();
		TreeMap<String, GoMap> godic = gg.loadDic();
		TreeMap<String, String> pathtree = new TreeMap<String, String>();

		TreeSet<String> golist = gg.loadGo(filename, seqname);
		TreeMap<String, String> godicmap = new TreeMap<String, String>();

		maxpath = 0;
		TreeMap<String, String> gomapcpf = loadGoCPF();
		ArrayList<String> countcpf = new ArrayList<String>();

		for (String name : golist) {
			Countpath cp = new Countpath();
			GoBuildPath.findPath(godic, name, pathtree, cp);
			godicmap.put(name, name);

			if (cp.getResult() > maxpath) {
				maxpath = cp.getResult();
			}

			if (gomapcpf.get(name) != null) {
				countcpf.add(gomapcpf.get(name));
			}

		}

		Projectdata.golist = godicmap;

		TreeMap<String, String> gomapfunction = loadMapFunction();
		Projectdata.go2function = gomapfunction;
		// Name -> id, the reverse of gomapfunction; a name shared by several ids keeps the id read
		// last.
		TreeMap<String, String> gomapfunction2go = loadMapFunction2Go();
		Projectdata.gomapfunction = gomapfunction2go;

		c = 0;
		p = 0;
		f = 0;

		for (String string : countcpf) {
			if (string.equals("C")) {
				c++;
			}

			if (string.equals("P")) {
				p++;
			}

			if (string.equals("F")) {
				f++;
			}

		}

		pathtree = makeDepend(pathtree);
		pathtree.put("Go", "GO:0003674,GO:0005575,GO:0008150");
		TreeMap<String, String> newpathtree = new TreeMap<String, String>();
		Set<String> keys = pathtree.keySet();

		for (String key : keys) {

			String path = pathtree.get(key);

			// Children are renamed the same way as the keys below, so a renamed child still finds
			// its renamed branch in makeFile.
			String newpath = mapGo2Function(gomapfunction, path);

			// The synthetic root keeps its literal name so buildXML can start from "Go".
			if (key.equals("Go")) {
				newpathtree.put("Go", newpath);
			} else {

				String newkey = gomapfunction.get(key);
				if (newkey != null) {
					// named as mapGo2Function names it in the paths, or a name with a comma loses its subtree
					newpathtree.put(newkey.trim().replaceAll(",", ";"), newpath);
				} else {
					// An id with no name keeps its raw form, which is how mapGo2Function also
					// writes it into its parent's child list, so the branch still links.
					newpathtree.put(key, newpath);
				}
			}

		}

		String output = MakeXML.buildXML(newpathtree, "Go");

		return output;

	}

	// Inverts the child -> parents map into a parent -> children map
	public static TreeMap<String, String> makeDepend(TreeMap<String, String> pathtree) {
		// Example: {A: "B,C", D: "B"} gives altmp ["B,A", "C,A", "B,D"] and the result {B: "A,D",
		// C: "A"}. A parent's children come out in ascending key order because pathtree is
		// iterated in key order.
		ArrayList<String> altmp = new ArrayList<String>();

		Set<String> keys = pathtree.keySet();

		for (String key : keys) {
			String path = pathtree.get(key);
			goConvert(key, path, altmp);
		}

		TreeMap<String, String> newpathtree = new TreeMap<String, String>();
		for (String line : altmp) {
			String[] lines = line.split(",");
			String key = lines[0].trim();
			String value = lines[1].trim();

			if (newpathtree.containsKey(key)) {
				value = newpathtree.get(key).toString().trim() + "," + value;
				newpathtree.put(key, value);
			} else {
				newpathtree.put(key, value);
			}

		}

		return newpathtree;

	}

	/**
	 * Appends one "parent,child" string for each comma-separated parent in m2, with m1 as the
	 * child.
	 */
	public static void goConvert(String m1, String m2, ArrayList<String> altmp) {

		String[] m2s = m2.split(",");

		for (String string : m2s) {
			altmp.add(string + "," + m1);
		}
	}

	/**
	 * Walks every parent route upward from goname, storing each visited term's parents, with
	 * semicolons turned into commas, in pathtree. Recursion ends only at a name missing from
	 * godic, and a term reached by several routes is visited again on each, together with its
	 * ancestors. A repeat visit goes to breackcount instead of incCount, and a term with more than
	 * one parent calls incMulti.
	 */
	public static void findPath(TreeMap<String, GoMap> godic, String goname, TreeMap<String, String> pathtree, Countpath cp) {
		GoMap gm = godic.get(goname);
		if (gm == null) {
			return;
		}

		pathtree.put(goname, gm.getIsa().replace(";", ","));

		if (gm.getIsa().split(";").length > 1) {
			cp.incMulti();
		}

		if (cp.checkKey(goname)) {
			cp.breackcount();
		} else {
			cp.addDic(goname);
			cp.incCount();
		}

		for (String string : gm.getIsa().split(";")) {
			GoBuildPath.findPath(godic, string, pathtree, cp);
		}
	}

	/**
	 * Maps each GO term to the set of sequence ids annotated with it, reading only rows with
	 * exactly 11 tab-separated fields. Column 0 holds the sequence and column 5 the
	 * semicolon-separated terms, with "unknown" skipped. On a read failure it prints the stack
	 * trace and returns what was gathered so far.
	 */
	public static TreeMap<String, TreeSet<String>> loadGo2SEQDic(String filename) {
		TreeMap<String, TreeSet<String>> gomap = new TreeMap<String, TreeSet<String>>();

		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {

				String[] lines = line.split("\t");

				if (lines.length == 11) {
					String seq = lines[0].trim();

					for (String string : lines[5].trim().split(";")) {
						if (!string.trim().equals("unknown")) {
							String key = string.trim();

							if (gomap.containsKey(key)) {
								TreeSet<String> seqlist = gomap.get(key);
								seqlist.add(seq);
								gomap.put(key, seqlist);
							} else {
								TreeSet<String> seqlist = new TreeSet<String>();
								seqlist.add(seq);
								gomap.put(key, seqlist);
							}
						}
					}
				}
			}

			br.close();
			fr.close();

			return gomap;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return gomap;
	}

	/**
	 * The reverse of loadGo2SEQDic: sequence id -> set of its terms, using the same 11-field
	 * filter and "unknown" skip. Rows for a repeated sequence merge into one set.
	 */
	public TreeMap<String, TreeSet<String>> loadGoDic(String filename) {
		TreeMap<String, TreeSet<String>> gomap = new TreeMap<String, TreeSet<String>>();

		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {
				String[] lines = line.split("\t");

				if (lines.length == 11) {
					String key = lines[0].trim();

					if (gomap.containsKey(key)) {

						TreeSet<String> golist = gomap.get(key);
						for (String string : lines[5].trim().split(";")) {
							if (!string.trim().equals("unknown")) {
								golist.add(string.trim());
							}
						}

						gomap.put(key, golist);
					} else {
						TreeSet<String> golist = new TreeSet<String>();
						for (String string : lines[5].trim().split(";")) {
							if (!string.trim().equals("unknown")) {
								golist.add(string.trim());
							}
						}

						gomap.put(key, golist);
					}

				}

			}

			br.close();
			fr.close();
			return gomap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gomap;

	}

	/**
	 * Collects the terms of rows whose first field equals seqname, without the 11-field check. A
	 * matching row with fewer than six fields throws, and the catch returns the terms gathered
	 * before it.
	 */
	public TreeSet<String> loadGo(String filename, String seqname) {
		TreeSet<String> golist = new TreeSet<String>();
		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {
				String[] lines = line.split("\t");

				if (lines[0].trim().equals(seqname)) {
					for (String string : lines[5].trim().split(";")) {
						if (!string.trim().equals("unknown")) {
							golist.add(string.trim());
						}
					}
				}
			}
			br.close();
			fr.close();
			return golist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return golist;

	}

	/**
	 * Reads database/go_path_mapping.txt under the working directory: a name, its
	 * semicolon-separated parents and an optional third part-of column that also sets havepartof.
	 * A later line with the same name replaces the earlier one, and a line without a tab throws,
	 * ending the read with the map built so far.
	 */
	public TreeMap<String, GoMap> loadDic() {

		TreeMap<String, GoMap> godic = new TreeMap<String, GoMap>();

		String filename = System.getProperty("user.dir") + System.getProperty("file.separator") + "database"
				+ System.getProperty("file.separator") + "go_path_mapping.txt";

		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {
				String[] lines = line.split("\t");
				GoMap gm = new GoMap();
				gm.setName(lines[0].trim());
				gm.setIsa(lines[1].trim());

				if (lines.length == 3) {
					gm.setPartof(lines[2].trim());
					gm.setHavepartof(true);
				}
				godic.put(lines[0].trim(), gm);
			}

			br.close();
			fr.close();
			return godic;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return godic;
	}

	/**
	 * Maps id -> third column of GO.terms_and_ids, the letter that main and getXML compare with
	 * "C", "P" and "F". A line with fewer than three fields throws and ends the read early.
	 */
	public static TreeMap<String, String> loadGoCPF() {

		TreeMap<String, String> godic = new TreeMap<String, String>();
		String filename = System.getProperty("user.dir") + System.getProperty("file.separator") + "database"
				+ System.getProperty("file.separator") + "GO.terms_and_ids";

		Projectdata.savecmdlog("Read gomaing", "GoBuildPath.java");

		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {
				String[] lines = line.split("\t");
				godic.put(lines[0].trim(), lines[2].trim());
			}
			br.close();
			fr.close();
			return godic;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return godic;
	}

	/**
	 * Maps id -> second column, the name, of the same file.
	 */
	public static TreeMap<String, String> loadMapFunction() {
		TreeMap<String, String> godic = new TreeMap<String, String>();
		String filename = System.getProperty("user.dir") + System.getProperty("file.separator") + "database"
				+ System.getProperty("file.separator") + "GO.terms_and_ids";

		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {
				String[] lines = line.split("\t");
				godic.put(lines[0].trim(), lines[1].trim());
			}
			br.close();
			fr.close();
			return godic;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return godic;
	}

	/**
	 * Reads the same file with the first two columns swapped, giving name -> id.
	 */
	public static TreeMap<String, String> loadMapFunction2Go() {
		TreeMap<String, String> godic = new TreeMap<String, String>();
		String filename = System.getProperty("user.dir") + System.getProperty("file.separator") + "database"
				+ System.getProperty("file.separator") + "GO.terms_and_ids";

		try {
			File f = new File(filename);
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line = "";

			while ((line = br.readLine()) != null) {
				String[] lines = line.split("\t");
				godic.put(lines[1].trim(), lines[0].trim());
			}
			br.close();
			fr.close();
			return godic;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return godic;
	}

}
