package data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files ending with one of the given extensions.
 */
public class ExtensionFileFilter extends FileFilter {

	String description;
	String extensions[];

	public ExtensionFileFilter(String description, String extensions[]) {
		this.description = description;
		this.extensions = extensions;
	}

	/**
	 * The extension is compared as written, so {"PJR","pjr"} accepts a.PJR and a.pjr but not
	 * a.Pjr.
	 */
	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		for (String extension : extensions) {
			if (name.endsWith("." + extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
