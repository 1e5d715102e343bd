/*
 * Keeps a list of project status records, each a name, a boolean status and a path, and saves it
 * to or loads it from a tab-separated text file in the directory given by
 * Projectdata.getPathSep("cmiilog"). The static loaders each build a fresh instance by reading
 * that file line by line and passing each three-field line to updaetSta. Because of that, a name
 * that appears twice keeps its first path and its last status. writeobj writes the list back in
 * the same name, status, path order that the loaders split on. The loaders differ only in what
 * they change while reading: one drops a name and one forces every status to true.
 */
package bean;

import data.Projectdata;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;

public class CmiiSta implements Serializable {
	public void setCmiipjr(ArrayList<ProjectSta> cmiipjr) {
		this.cmiipjr = cmiipjr;
	}

	public ArrayList<ProjectSta> getCmiipjr() {
		return cmiipjr;
	}

	ArrayList<ProjectSta> cmiipjr = new ArrayList<ProjectSta>();

	@Override
	public String toString() {
		return "CmiiSta [cmiipjr=" + cmiipjr.size() + "]";
	}

	public CmiiSta() {
		cmiipjr = new ArrayList<ProjectSta>();
	}

	/**
	 * Both sides are trimmed before comparing, so " a" and "a" count as the same project. The
	 * whole list is scanned even after a match.
	 */
	public boolean checkexist(String keyname) {
		boolean result = false;
		ArrayList<ProjectSta> lists = cmiipjr;
		for (ProjectSta projectsta : lists) {
			if (projectsta.getName().trim().equals(keyname.trim())) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Sets the status on every entry whose trimmed name matches. Order and paths stay as they
	 * were; the rebuilt list holds the same record objects.
	 */
	public void upstaPJR(String keyname, boolean sta) {
		ArrayList<ProjectSta> lists = cmiipjr;
		ArrayList<ProjectSta> newlists = new ArrayList<ProjectSta>();
		for (ProjectSta projectsta : lists) {
			if (projectsta.getName().trim().equals(keyname.trim())) {
				projectsta.setSta(sta);
				newlists.add(projectsta);
			} else {
				newlists.add(projectsta);
			}
		}
		cmiipjr = newlists;

	}

	/**
	 * A record is added only when no trimmed name matches. For an existing name only the status
	 * changes, and the path argument is ignored.
	 */
	public void updaetSta(String keyname, boolean sta, String path) {
		if (!this.checkexist(keyname)) {
			ProjectSta psta = new ProjectSta();
			psta.setName(keyname);
			psta.setPath(path);
			psta.setSta(sta);
			cmiipjr.add(psta);
		} else {
			this.upstaPJR(keyname, sta);
		}
	}

	/**
	 * Writes one line per record of the instance's own list, replacing whatever the file held. An
	 * error is printed and not rethrown.
	 */
	public void writeobj(CmiiSta obj) throws Exception {
		String filename = Projectdata.getPathSep("cmiilog") + "cmiista.txt";

		try {
			File f = new File(filename);
			PrintWriter pw = new PrintWriter(f);
			for (ProjectSta psta : cmiipjr) {
				pw.println(psta.getName() + "\t" + psta.isSta() + "\t"
						+ psta.getPath());
			}
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * After this delete, every loader below finds no file and returns an empty instance.
	 */
	public static void remvoveRecoveryfile() {
		String filename = Projectdata.getPathSep("cmiilog") + "cmiista.txt";

		if (new File(filename).exists()) {
			new File(filename).delete();
		}
	}
	/**
	 * A line is skipped when its name equals rmname exactly, with no trimming, unlike checkexist.
	 * The result is only returned and is not written back to the file.
	 */
	public static CmiiSta removeProject(String rmname){
		CmiiSta cmiista = new CmiiSta();
		String filename = Projectdata.getPathSep("cmiilog") + "cmiista.txt";
		BufferedWriter bufferedWriter = null;
		if(new File(filename).exists()){
			try {
				File f = new File(filename);
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				String output;
				while ((output = br.readLine()) != null) {
					String[] tmp=output.split("\t");
		
					// A line must split into exactly three fields. Blank lines are skipped, and so
					// is "a\ttrue\t" with an empty path, because split drops trailing empty
					// strings and leaves two fields.
					if(tmp.length==3){
						String name=tmp[0];
						String value  =tmp[1];
						String path=tmp[2];
						if(!rmname.equals(name)){
							cmiista.updaetSta(name, Boolean.parseBoolean(value), path);
						}
					}

				}
				br.close();
				return cmiista;
			} catch (Exception e) {
				// After a read error, the final return hands back whatever records were read
				// before the failure.
				e.printStackTrace();
			}
		}

		return cmiista;
	}

	/**
	 * Reads names and paths from the file, ignores the saved status and sets every status to true.
	 * The file itself is left unchanged.
	 */
	public static CmiiSta clearcmiiSTA() {
		CmiiSta cmiista = new CmiiSta();
		String filename = Projectdata.getPathSep("cmiilog") + "cmiista.txt";
		BufferedWriter bufferedWriter = null;
		if (new File(filename).exists()) {
			try {

				File f = new File(filename);
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				String output;
				while ((output = br.readLine()) != null) {
					String[] tmp = output.split("\t");

					if (tmp.length == 3) {
						String name = tmp[0];
						
						String path = tmp[2];
						cmiista.updaetSta(name, true, path);
					}

				}
				br.close();
				return cmiista;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cmiista;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; any other status text
	 * loads as false.
	 */
	public static CmiiSta getobjwrite() {
		CmiiSta cmiista = new CmiiSta();
		String filename = Projectdata.getPathSep("cmiilog") + "cmiista.txt";
		BufferedWriter bufferedWriter = null;
		if (new File(filename).exists()) {
			try {

				File f = new File(filename);
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				String output;
				while ((output = br.readLine()) != null) {
					String[] tmp = output.split("\t");

					if (tmp.length == 3) {
						String name = tmp[0];
						String value = tmp[1];
						String path = tmp[2];
						cmiista.updaetSta(name, Boolean.parseBoolean(value),
								path);
					}

				}
				br.close();
				return cmiista;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cmiista;
	}

}
