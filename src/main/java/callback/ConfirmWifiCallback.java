/*
 * Handles the server reply to a request that the device switch to another bound Wi-Fi. An error
 * ends the wait with a toast, and success records the chosen SSID on the screen.
 */
package callback;

import androidx.fragment.app.ApiCallback;

import design.toall.ataseye.device.WifiSetActivity;

import ui.Toaster;

/**
 * Result of asking the device to switch to another bound Wi-Fi. On success the SSID is kept in
 * selectedSsid until the device reports the switch (event 516); the loading dialog stays up.
 */
public final class ConfirmWifiCallback extends ApiCallback {
    public final WifiSetActivity activity;
    public final String ssid;

    public ConfirmWifiCallback(WifiSetActivity activity, String ssid, int id) {
        super(id);
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void onError(Throwable e) {
        // After a failure no event 516 will follow, so the dialog is closed here.
        activity.loadingDialog.dismiss();
        Toaster.show(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        // The SSID is recorded only after the server accepts, so selectedSsid never holds a
        // refused choice.
        activity.selectedSsid = ssid;
    }
}
