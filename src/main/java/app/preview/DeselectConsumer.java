/*
 * Clears the selection flag of each DeviceFileModel it is given. Input of any other type throws a
 * ClassCastException.
 */
package app.preview;

import design.example.http.business.DeviceFileModel;

import java.util.function.Consumer;

/**
 * 取消选中文件
 */
public final class DeselectConsumer implements Consumer {

	@Override
	public void accept(Object e) {
		((DeviceFileModel) e).setSelect(false);
	}
}
