package bean;

import java.io.File;
import java.nio.file.Files;

public class DeleteDir {

	/**
	 * Deletes dir with all its files and sub folders. A linked folder is removed as a link, its
	 * contents are kept. Returns false when dir could not be deleted.
	 */
	public static boolean deleteDirectory(File dir) {
		if (dir.isDirectory() && !Files.isSymbolicLink(dir.toPath())) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					deleteDirectory(file);
				}
			}
		}
		return dir.delete();
	}
}
