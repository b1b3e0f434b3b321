/*
 * When the delete is confirmed, posts the selected files as event 441 with their JSON text and
 * removes them from the fragment's grid at once, without waiting for a reply. Cancelling changes
 * nothing.
 */
package app.preview;

import app.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSON;

import design.toall.base.BaseEventBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms the delete of the files selected in a DeviceFragment: FileActivity sends the delete
 * command (441, JSON list of DeviceFileModel) and the files leave the grid.
 */
public final class FileDeleteCallback implements ConfirmDialog.ConfirmListener {
    public final DeviceFragment fragment;
    public final List files;

    public FileDeleteCallback(DeviceFragment fragment, List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new BaseEventBean<>(441, JSON.toJSONString(files)));
        fragment.updateList(1, files);
    }

    @Override
    public void onCancel() {}
}
