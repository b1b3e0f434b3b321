/*
 * Orders file name strings newest first by reading their first ten characters as a number. Names
 * shorter than ten characters, or non-numeric ones, throw.
 */
package app.preview;

import java.util.Comparator;

/** 按文件名前10位时间倒序 */
public final class FileNameComparator implements Comparator {
	public final DeviceFragment adapter;

	public FileNameComparator(DeviceFragment adapter) {this.adapter = adapter;}

	@Override
	public int compare(Object o1, Object o2) {
		long t1 = Long.parseLong(((String) o1).substring(0, 10));
		long t2 = Long.parseLong(((String) o2).substring(0, 10));
		return Long.compare(t2, t1);
	}
}
