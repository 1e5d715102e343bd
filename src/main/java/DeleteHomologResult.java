/*
 * Deletes one homolog-search result and its parameter file, then updates the project tree and the
 * shared Projectdata state. run reads the comma-separated list in Projectdata.homologfile. When
 * that list has one entry, it removes the "mirna" nodes for obj[3] and clears the homolog flag.
 * Otherwise it only drops the obj[4] entry from the list.
 */
import bean.Helpclass;

import data.ProjectTree;
import data.Projectdata;

import java.util.ArrayList;

import javax.swing.JTree;

class DeleteHomologResult implements Runnable {

	final DeleteNodeListener outer;

	private final String oldname;

	private final Object[] obj;

	private final ArrayList expandedPaths;

	private final JTree jt;

	DeleteHomologResult(DeleteNodeListener outer, String oldname, Object[] obj,

	ArrayList expandedPaths, JTree jt) {

		this.outer = outer;

		this.oldname = oldname;

		this.obj = obj;

		this.expandedPaths = expandedPaths;

		this.jt = jt;

	}

	public void run() {

		String tmppath = Projectdata.homologfile;
		String f1 = Projectdata.getPathSep("homolog") + oldname;
		String f2 = Projectdata.getPathSep("homolog") + oldname
				+ ".homologparamenter";
		Helpclass.delfile(f1);
		Helpclass.delfile(f2);
		// A list with no comma, including an empty string, splits into exactly one piece, so this
		// branch handles the last remaining result.
		if (tmppath.split(",").length == 1) {
			ProjectTree.removeALL(obj[3].toString(), "mirna");
			ProjectTree.projectfocus();
			Projectdata.ishomolog = false;
			ProjectTree.expandPaths(expandedPaths, jt);
		} else {
			ProjectTree.setfoucusnode1leve3("Homolog search", "mirna");
			String newhomologfile = Projectdata.rmfilenode(tmppath, obj[4]
					.toString());
			Projectdata.homologfile = newhomologfile;
		}
		Projectdata.autoclear();
		Projectdata.interup = true;
	}

}
