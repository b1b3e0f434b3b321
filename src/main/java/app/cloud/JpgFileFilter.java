/*
 * Accepts file names ending in .jpg in any letter case, for use when listing a directory.
 */
package app.cloud;

import java.io.File;
import java.io.FilenameFilter;

public final class JpgFileFilter implements FilenameFilter {
	
	@Override
	public final boolean accept(File dir, String filename) {
		return filename.toLowerCase().endsWith(".jpg");
	}
}
