/* Stand-in for TI Navigator archive paths (com.ti.eps.nav.archiveFile), which no registry serves: a path such as results.zip/anna.usf names an entry of a zip file. */
package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ArchiveFileUtilities
{
	/** @return true if file names an existing entry of an existing zip file */
	public static boolean isPartOfArchiveFile(File file)
	{
		String[] where = locate(file);
		if (where == null)
			return false;
		try {
			ZipFile zip = new ZipFile(where[0]);
			boolean found = zip.getEntry(where[1]) != null;
			zip.close();
			return found;
		} catch (IOException e) {
			return false;	// not a zip file
		}
	}

	/**
	 * Walks up from file to the first ancestor that is a regular file.
	 * @return that file's path and the rest of the path as a zip entry name, or null if there is none
	 */
	static String[] locate(File file)
	{
		file = file.getAbsoluteFile();
		String entry = file.getName();
		File parent = file.getParentFile();
		while (parent != null && !parent.isFile()) {
			entry = parent.getName() + "/" + entry;
			parent = parent.getParentFile();
		}
		return parent == null ? null : new String[] {parent.getPath(), entry};
	}
}
