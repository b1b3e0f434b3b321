/*
 * Handles the server reply to handing a backup Wi-Fi to the device: an error is shown as a toast,
 * and success is only logged.
 */
package callback;

import androidx.fragment.app.ApiCallback;

import app.log.DebugLog;

import ui.Toaster;

/**
 * Result of handing a backup Wi-Fi to the device. The outcome comes later from the device as
 * event 512, so success is only logged.
 */
public final class SendBackupWifiCallback extends ApiCallback {
    public SendBackupWifiCallback(int id) {
        // id is passed straight to ApiCallback.
        super(id);
    }

    @Override
    public void onError(Throwable e) {
        Toaster.show(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        DebugLog.log("sendBackupWifi ok");
    }
}
