/*
 * Updates each DeviceFileModel according to action: 0 clears its selection, and any other value
 * sets its save-local flag to 1.
 */
package app.preview;

import design.example.http.business.DeviceFileModel;

import java.util.function.Consumer;

/**
 * 修改文件状态
 */
public final class FileSelectConsumer implements Consumer {

	public final int action;

	public FileSelectConsumer(int action) {this.action = action;}

	@Override
	public void accept(Object e) {
		if(action == 0) {
			((DeviceFileModel) e).setSelect(false);
		} else { // 保存到本地
			((DeviceFileModel) e).setSaveLocal(1);
		}
	}
}
