/*
 * Deletes one precursor-folding result and its parameter file, then empties and removes the
 * prefolding output folder. After that it updates the "mirna" tree and Projectdata. When
 * Projectdata.prefoldingfile lists a single entry, it removes the obj[3] nodes and resets the
 * folding flag. Otherwise it only removes the obj[4] entry from that comma-separated list.
 */
import bean.Helpclass;

import data.ProjectTree;
import data.Projectdata;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JTree;

class DeletePrecursorFoldingResult implements Runnable {

	final DeleteNodeListener outer;

	private final String oldname;

	private final Object[] obj;

	private final ArrayList expandedPaths;

	private final JTree jt;

	DeletePrecursorFoldingResult(DeleteNodeListener outer, String oldname, Object[] obj,

	ArrayList expandedPaths, JTree jt) {

		this.outer = outer;

		this.oldname = oldname;

		this.obj = obj;

		this.expandedPaths = expandedPaths;

		this.jt = jt;

	}

	public void run() {

		String tmppath = Projectdata.prefoldingfile;
		String f1 = Projectdata.getPathSep("prefolding") + oldname;
		String f2 = Projectdata.getPathSep("prefolding") + oldname
				+ ".foldparamenter";
		Helpclass.delfile(f1);
		Helpclass.delfile(f2);
		String f3 = Projectdata.outfile("prefolding");
		// The folder is emptied first because File.delete only removes an empty directory.
		// File.delete signals failure by returning false, and any exception from it is swallowed,
		// so a leftover folder does not stop the tree update.
		Helpclass.clearfolder(f3);
		try {
			(new File(f3)).delete();
		} catch (Exception et) {
		}
		// For example, "a,b" splits into two pieces and takes the else branch, while "a" alone
		// takes this one.
		if (tmppath.split(",").length == 1) {
			ProjectTree.removeALL(obj[3].toString(), "mirna");
			ProjectTree.projectfocus();
			Projectdata.isprefolding = false;
			ProjectTree.expandPaths(expandedPaths, jt);
		} else {
			ProjectTree.setfoucusnode1leve3("Precursor miRNA folding", "mirna");
			String newhomologfile = Projectdata.rmfilenode(tmppath, obj[4]
					.toString());
			Projectdata.prefoldingfile = newhomologfile;
		}
		Projectdata.autoclear();
		Projectdata.interup = true;
	}

}
