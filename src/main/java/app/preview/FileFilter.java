/*
 * Filters DeviceFileModel items. Mode 0 keeps selected files, and any other mode keeps files whose
 * type is not 1.
 */
package app.preview;

import design.example.http.business.DeviceFileModel;

import java.util.function.Predicate;

/**
 * 文件过滤
 */
public final class FileFilter implements Predicate {
	public final int mode;

	public FileFilter(int mode) {this.mode = mode;}

	@Override
	public boolean test(Object e) {
		return mode == 0 ? ((DeviceFileModel) e).isSelect() : ((DeviceFileModel) e).getType() != 1;
	}
}
