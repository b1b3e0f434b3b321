/*
 * Handles the device-rename dialog. An empty entry only shows a hint. A non-empty name is put on
 * the settings screen at once and sent to the server together with the user id and device number;
 * the label changes before the request is queued.
 */
package design.toall.ataseye.device;

import android.text.TextUtils;

import api.ApiClient;

import design.toall.ataseye.R;

import app.dialog.InputDialog;

import java.util.HashMap;

import listener.UpdateNameCallback;

import ui.Toaster;

import session.UserSession;

public final class NameCallback implements InputDialog.InputListener {
    public final DeviceSetActivity activity;

    public NameCallback(DeviceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(String name) {
        if (TextUtils.isEmpty(name)) {
            Toaster.show(activity.getString(R.string.edit_name_hint));
        } else {
            activity.binding.deviceNameText.setText(name);
            HashMap map = new HashMap<>();
            map.put("userId", UserSession.getUser().getId());
            map.put("deviceNo", activity.deviceBean.getDeviceNo());
            map.put("deviceName", name);
            ApiClient.getInstance().api.updateDevice(map).enqueue(new UpdateNameCallback(12));
        }
    }
}
