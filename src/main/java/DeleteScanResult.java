/*
 * Deletes one target-scanning result and its ".homologparamenter" file, then updates the "target"
 * tree and Projectdata. When Projectdata.scanfile holds a single comma-separated entry, it removes
 * the obj[3] nodes and clears the scanning flag. Otherwise it focuses the "Target scanning" node
 * and removes the obj[4] entry from the list.
 */
import bean.Helpclass;

import data.ProjectTree;
import data.Projectdata;

import java.util.ArrayList;

import javax.swing.JTree;

class DeleteScanResult implements Runnable {

	final DeleteNodeListener outer;

	private final String oldname;

	private final Object[] obj;

	private final ArrayList expandedPaths;

	private final JTree jt;

	DeleteScanResult(DeleteNodeListener outer, String oldname, Object[] obj,

	ArrayList expandedPaths, JTree jt) {

		this.outer = outer;

		this.oldname = oldname;

		this.obj = obj;

		this.expandedPaths = expandedPaths;

		this.jt = jt;

	}

	public void run() {

		String tmppath = Projectdata.scanfile;
		String f1 = Projectdata.getPathSep("scanning") + oldname;
		String f2 = Projectdata.getPathSep("scanning") + oldname
				+ ".homologparamenter";
		Helpclass.delfile(f1);
		Helpclass.delfile(f2);
		// One piece means this was the last scan result, so the whole node goes instead of just
		// one list entry.
		if (tmppath.split(",").length == 1) {
			ProjectTree.removeALL(obj[3].toString(), "target");
			ProjectTree.projectfocus();
			Projectdata.isscanning = false;
			ProjectTree.expandPaths(expandedPaths, jt);
		} else {
			ProjectTree.setfoucusnode1leve3("Target scanning", "target");
			String newhomologfile = Projectdata.rmfilenode(tmppath, obj[4]
					.toString());
			Projectdata.scanfile = newhomologfile;
		}
		Projectdata.autoclear();
		Projectdata.interup = true;
	}

}
