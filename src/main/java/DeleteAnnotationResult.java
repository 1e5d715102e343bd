/*
 * Runnable that, when run, deletes one annotation result's files and updates the project tree and
 * Projectdata.anotationfile to match. The constructor only stores the removed node's name, its
 * tree path, the saved expansion state and the tree; run reads them all and changes shared
 * Projectdata state.
 */
import bean.Helpclass;

import data.ProjectTree;
import data.Projectdata;

import java.util.ArrayList;

import javax.swing.JTree;

class DeleteAnnotationResult implements Runnable {

	final DeleteNodeListener outer;

	private final String oldname;

	/**
	 * Path from the root: the single-entry branch reads obj[3] and the other branch reads obj[4],
	 * so the array must reach the index used.
	 */
	private final Object[] obj;

	private final ArrayList expandedPaths;

	private final JTree jt;

	DeleteAnnotationResult(DeleteNodeListener outer, String oldname, Object[] obj,

	ArrayList expandedPaths, JTree jt) {

		this.outer = outer;

		this.oldname = oldname;

		this.obj = obj;

		this.expandedPaths = expandedPaths;

		this.jt = jt;

	}

	/**
	 * Deletes an annotation result and its four companion files. If anotationfile holds one
	 * comma-separated entry, node obj[3] is removed and isanotation is cleared. Otherwise only
	 * entry obj[4] is dropped from the list.
	 */
	public void run() {

		String tmppath = Projectdata.anotationfile;
		String f1 = Projectdata.getPathSep("anotation") + oldname;
		String f2 = Projectdata.getPathSep("anotation") + oldname + ".paramenter";
		String f3 = Projectdata.getPathSep("anotation") + oldname + ".map";
		String f4 = Projectdata.getPathSep("anotation") + oldname + "-post";
		String f5 = Projectdata.getPathSep("anotation") + oldname
				+ "-targetfoldingtrack";
		Helpclass.delfile(f1);
		Helpclass.delfile(f2);
		Helpclass.delfile(f3);
		Helpclass.delfile(f4);
		Helpclass.delfile(f5);
		// Trailing empty pieces are dropped, so "a," and "" both give length 1, while "a,b" gives
		// 2 and keeps the tool node.
		if (tmppath.split(",").length == 1) {
			ProjectTree.removeALL(obj[3].toString(), "target");
			ProjectTree.projectfocus();
			Projectdata.isanotation = false;
			ProjectTree.expandPaths(expandedPaths, jt);
		} else {
			ProjectTree.setfoucusnode1leve3("Target annotation", "target");
			String newhomologfile = Projectdata.rmfilenode(tmppath, obj[4]
					.toString());
			Projectdata.anotationfile = newhomologfile;
		}
		Projectdata.autoclear();
		// Undoes the false set by DeleteNodeListener before this task was deferred.
		Projectdata.interup = true;
	}

}
