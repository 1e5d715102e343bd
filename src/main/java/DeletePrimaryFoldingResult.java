/*
 * Deletes one primary folding result and updates the project tree when run as a Runnable. It
 * removes that result's output file and its ".foldparamenter" file, then empties and removes the
 * foldingoutput and foldingsequen folders. If Projectdata.foldingfile names only one result, the
 * "mirna" node of obj[3] is removed and the saved expanded paths are restored. Otherwise the
 * "Primary miRNA folding" node gets focus and obj[4] is taken out of the list. The project state
 * is then cleared.
 */
import bean.Helpclass;

import data.ProjectTree;
import data.Projectdata;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JTree;

class DeletePrimaryFoldingResult implements Runnable {

	final DeleteNodeListener outer;

	private final String oldname;

	private final Object[] obj;

	private final ArrayList expandedPaths;

	private final JTree jt;

	DeletePrimaryFoldingResult(DeleteNodeListener outer, String oldname, Object[] obj,

	ArrayList expandedPaths, JTree jt) {

		this.outer = outer;

		this.oldname = oldname;

		this.obj = obj;

		this.expandedPaths = expandedPaths;

		this.jt = jt;

	}

	public void run() {

		String tmppath = Projectdata.foldingfile;
		String f1 = Projectdata.getPathSep("foldingoutput") + oldname;
		String f2 = Projectdata.getPathSep("foldingoutput") + oldname
				+ ".foldparamenter";
		Helpclass.delfile(f1);
		Helpclass.delfile(f2);
		String f3 = Projectdata.outfile("foldingoutput");
		Helpclass.clearfolder(f3);
		// File.delete removes a folder only when it is empty, so the folder is cleared first.
		try {
			(new File(f3)).delete();
		} catch (Exception et) {
		}
		String f4 = Projectdata.outfile("foldingsequen");
		Helpclass.clearfolder(f4);
		try {
			(new File(f4)).delete();
		} catch (Exception et) {
		}
		// For example, "a" splits into one entry, so the last result is being deleted, while "a,b"
		// splits into two.
		if (tmppath.split(",").length == 1) {
			ProjectTree.removeALL(obj[3].toString(), "mirna");
			ProjectTree.projectfocus();
			Projectdata.isfolding = false;
			ProjectTree.expandPaths(expandedPaths, jt);
		} else {
			ProjectTree.setfoucusnode1leve3("Primary miRNA folding", "mirna");
			String newhomologfile = Projectdata.rmfilenode(tmppath, obj[4]
					.toString());
			Projectdata.foldingfile = newhomologfile;
		}
		Projectdata.autoclear();
		Projectdata.interup = true;
	}

}
