/*
 * Tells the user how the firmware update request went with a toast: the error message on failure,
 * a fixed string resource on success.
 */
package app.device;

import androidx.fragment.app.ApiCallback;

import design.toall.ataseye.device.DeviceVersionActivity;

import ui.Toaster;

/**
 * Result of the firmware update request. The device's restart result arrives later as event 420.
 */
public final class VersionUpdateCallback extends ApiCallback {
    public final DeviceVersionActivity activity;

    public VersionUpdateCallback(DeviceVersionActivity activity) {
        super(12);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // An exception created without a message gives null here.
        Toaster.show(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        Toaster.show(activity.getString(2131755102));
    }
}
