/*
 * Opens a device sub-screen chosen by kind, always passing the DeviceSetActivity's deviceBean
 * under "data".
 */
package listener;

import android.os.Bundle;
import android.view.View;

import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.DeviceVersionActivity;
import design.toall.ataseye.device.MusicListActivity;
import design.toall.ataseye.device.PersonActivity;

/**
 * Rows of DeviceSetActivity. Kind 0 opens the share list, 1 the music list (with the current
 * audio under "audioVo"), 2 the firmware version page (with "version" and "sdState").
 */
public final class SetActionListener implements View.OnClickListener {
    public final DeviceSetActivity activity;
    public final int kind;

    public SetActionListener(DeviceSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle on each click, so the extras reflect the activity's fields at the moment
        // of the tap, not when the listener was built.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", activity.deviceBean);
        switch (kind) {
            case 0:
                activity.startActivitySafely(PersonActivity.class, bundle);
                break;
            case 1:
                bundle.putSerializable("audioVo", activity.audio);
                activity.startActivitySafely(MusicListActivity.class, bundle);
                break;
            // Every kind other than 0 and 1 lands here, not only 2.
            default:
                // versionInfo and sdState are read as they stand at tap time; if no version has
                // been loaded, null is passed.
                bundle.putSerializable("version", activity.versionInfo);
                bundle.putInt("sdState", activity.sdState);
                activity.startActivitySafely(DeviceVersionActivity.class, bundle);
                break;
        }
    }
}
