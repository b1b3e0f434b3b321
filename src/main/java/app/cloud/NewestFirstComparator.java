/*
 * Orders File objects by last-modified time, largest first, so the newest file sorts first.
 */
package app.cloud;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		return Long.compare(((File) o2).lastModified(), ((File) o1).lastModified());
	}
}
