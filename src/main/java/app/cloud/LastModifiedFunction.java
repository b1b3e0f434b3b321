/*
 * Turns a File into its last-modified time as a long key. Any non-File argument throws.
 */
package app.cloud;

import java.io.File;
import java.util.function.ToLongFunction;

public final class LastModifiedFunction implements ToLongFunction {
	
	@Override
	public final long applyAsLong(Object t) {
		return ((File) t).lastModified();
	}
}
