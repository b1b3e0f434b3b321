/*
 * Maps each DeviceFileModel to its file name. Input of any other type throws a ClassCastException.
 */
package app.preview;

import design.example.http.business.DeviceFileModel;

import java.util.function.Function;

/**
* 取文件名
*/
public final class FileNameFunction implements Function {

	@Override
	public Object apply(Object e) {
		return ((DeviceFileModel) e).getFileName();
	}
}
