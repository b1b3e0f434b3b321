/*
 * Accepts names ending in .log (case-sensitive). A non-empty prefix must also match the start, so
 * prefix crash accepts crash_1.log but not http_1.log.
 */
package app.cloud;

import java.io.File;
import java.io.FilenameFilter;

public final class LogFileFilter implements FilenameFilter {

	public final String prefix;

	public LogFileFilter(final String prefix) {
		this.prefix = prefix;
	}

	@Override
	public final boolean accept(File dir, String name) {
		final String prefix = this.prefix;
		if (prefix.isEmpty()) {
			return name.endsWith(".log");
		}
		return name.startsWith(prefix) && name.endsWith(".log");
	}
}
