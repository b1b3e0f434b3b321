/*
 * Copies the timing recording switch into MonitorSetActivity's security model and saves the
 * settings after every change.
 */
package app.listener;

import android.widget.CompoundButton;

import design.toall.ataseye.device.MonitorSetActivity;

/**
 * The timing recording switch of MonitorSetActivity: stores the new state (1 or 0) and saves the settings.
 */
public final class RecordingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MonitorSetActivity activity;

    public RecordingCheckListener(MonitorSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked is stored as 1 and unchecked as 0. The save is passed false, as for the record
        // length picker, whereas the sentry settings pass true.
        activity.securityModel.setTimingRecording(isChecked ? 1 : 0);
        activity.saveSecurityConfig(false);
    }
}
