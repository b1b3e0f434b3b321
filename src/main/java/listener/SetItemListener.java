/*
 * Handles two taps on the settings screen: one starts MonitorSetActivity for sentry, the other
 * builds and shows a rename dialog filled with the device's current name.
 */
package listener;

import android.os.Bundle;
import android.view.View;

import app.dialog.InputDialog;

import design.toall.ataseye.R;

import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.NameCallback;

/**
 * Kind 0 opens the sentry settings (MonitorSetActivity type 1); kind 1 (the name label) opens
 * the rename dialog, whose confirm goes to NameCallback.
 */
public final class SetItemListener implements View.OnClickListener {
    public final DeviceSetActivity activity;
    public final int kind;

    public SetItemListener(DeviceSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 opens the monitor settings; every other kind opens the dialog.
        if (kind == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", activity.deviceBean);
            bundle.putInt("type", 1);
            activity.startActivitySafely(MonitorSetActivity.class, bundle);
        } else {
            // The dialog is configured through its fields after construction, so every field must
            // be set before show runs.
            InputDialog inputDialog = new InputDialog(activity, 2131820852);
            // context is set apart from the constructor argument, to the same activity.
            inputDialog.context = activity;
            // Its buttons as the Mine page's nickname dialog has them.
            inputDialog.cancelColor = -1;
            inputDialog.cancelText = activity.getString(R.string.text_cancel);
            inputDialog.confirmText = activity.getString(R.string.text_confirm);
            inputDialog.confirmColor = activity.getColor(R.color.input_dialog_confirm);
            inputDialog.tipText = activity.getString(R.string.edit_name_hint);
            // Filled with the device name as it is at tap time.
            inputDialog.inputText = activity.deviceBean.getDeviceName();
            inputDialog.listener = new NameCallback(activity);
            inputDialog.show();
        }
    }
}
