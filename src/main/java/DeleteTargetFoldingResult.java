/*
 * Deletes one miRNA-target folding result and its parameter file, then empties and deletes the
 * targetfolding output folder. After that it updates the "target" tree. If
 * Projectdata.targetfoldingfile has a single entry, it removes the obj[3] nodes and clears the
 * folding flag. Otherwise it drops the obj[4] entry from that comma-separated list.
 */
import bean.Helpclass;

import data.ProjectTree;
import data.Projectdata;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JTree;

class DeleteTargetFoldingResult implements Runnable {

	final DeleteNodeListener outer;

	private final String oldname;

	private final Object[] obj;

	private final ArrayList expandedPaths;

	private final JTree jt;

	DeleteTargetFoldingResult(DeleteNodeListener outer, String oldname, Object[] obj,

	ArrayList expandedPaths, JTree jt) {

		this.outer = outer;

		this.oldname = oldname;

		this.obj = obj;

		this.expandedPaths = expandedPaths;

		this.jt = jt;

	}

	public void run() {

		String tmppath = Projectdata.targetfoldingfile;
		String f1 = Projectdata.getPathSep("targetfolding") + oldname;
		String f2 = Projectdata.getPathSep("targetfolding") + oldname
				+ ".foldparamenter";
		Helpclass.delfile(f1);
		Helpclass.delfile(f2);
		String f3 = Projectdata.outfile("targetfolding");
		// The folder is cleared before File.delete because that call cannot remove a non-empty
		// directory. Failures there are ignored, so the tree and list updates still run.
		Helpclass.clearfolder(f3);
		try {
			(new File(f3)).delete();
		} catch (Exception et) {
		}
		// A single piece after splitting on commas means no other target-folding result remains.
		if (tmppath.split(",").length == 1) {
			ProjectTree.removeALL(obj[3].toString(), "target");
			ProjectTree.projectfocus();
			Projectdata.istargetfolding = false;
			ProjectTree.expandPaths(expandedPaths, jt);
		} else {
			ProjectTree.setfoucusnode1leve3("MiRNA-target folding", "target");
			String newhomologfile = Projectdata.rmfilenode(tmppath, obj[4]
					.toString());
			Projectdata.targetfoldingfile = newhomologfile;
		}
		Projectdata.autoclear();
		Projectdata.interup = true;
	}

}
