/*
 * Confirm handler for a dialog on AboutActivity. On confirm it shows the loading dialog and sends
 * a query built from the device number over the app-wide DeviceSession. With no session it posts
 * code 4381 instead, which DeviceSetActivity answers by sending the same query on its own session.
 * Cancel does nothing.
 */
package design.toall.ataseye.device;

import app.device.DeviceUtils;

import design.toall.ataseye.MyBaseApp;
import design.toall.base.BaseEventBean;

import app.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import app.rtc.DeviceSession;

public final class ConfirmCallback implements ConfirmDialog.ConfirmListener {
    public final AboutActivity activity;

    public ConfirmCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.loadingDialog.show();
        DeviceSession deviceSession = MyBaseApp.deviceSession;
        if (deviceSession != null) {
            deviceSession.send(DeviceUtils.buildQuery(activity.deviceBean.getDeviceNo()));
        } else {
            EventBus.getDefault().post(new BaseEventBean<>(4381));
        }
    }

    @Override
    public final void onCancel() {}
}
