/*
 * Routes a tap on a settings row to the screen its kind selects, with the device always passed
 * under "data".
 */
package listener;

import android.os.Bundle;
import android.view.View;

import design.toall.ataseye.device.AboutActivity;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.WifiSetActivity;

/**
 * Rows of DeviceSetActivity. Kind 0 opens the Wi-Fi settings, 1 the timing-recording settings
 * (MonitorSetActivity type 2), 2 the about page; each gets the device under "data".
 */
public final class SetClickListener implements View.OnClickListener {
    public final DeviceSetActivity activity;
    public final int kind;

    public SetClickListener(DeviceSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Read at tap time, so the device goes along as it is on the settings screen at that
        // moment.
        bundle.putSerializable("data", activity.deviceBean);
        switch (kind) {
            case 0:
                activity.startActivitySafely(WifiSetActivity.class, bundle);
                break;
            case 1:
                // MonitorSetActivity serves more than one setting, picked by "type";
                // SetItemListener uses 1 for sentry.
                bundle.putInt("type", 2);
                activity.startActivitySafely(MonitorSetActivity.class, bundle);
                break;
            // Any kind besides 0 and 1 opens the about page.
            default:
                activity.startActivitySafely(AboutActivity.class, bundle);
                break;
        }
    }
}
