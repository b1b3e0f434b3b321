/*
 * Sends the volume once per drag, when the finger lifts, rather than on each progress change.
 */
package listener;

import android.widget.SeekBar;

import app.device.DeviceUtils;

import design.toall.ataseye.device.DeviceSetActivity;

/**
 * The volume bar of DeviceSetActivity: on release the speaker volume (command 41) is sent to the
 * device through the screen's session.
 */
public final class SetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DeviceSetActivity activity;

    public SetSeekListener(DeviceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's current progress is the value, and the device number is read from deviceBean
        // at release.
        activity.deviceSession.send(DeviceUtils.buildCmd(seekBar.getProgress(), 41, activity.deviceBean.getDeviceNo()));
    }
}
