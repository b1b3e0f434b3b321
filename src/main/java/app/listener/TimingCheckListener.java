/*
 * Writes this switch's state into the security model's sentry push value and saves the settings on
 * every change.
 */
package app.listener;

import android.widget.CompoundButton;

import design.toall.ataseye.device.MonitorSetActivity;

/**
 * The sentry push switch of MonitorSetActivity: stores the new state (1 or 0) and saves the settings.
 */
public final class TimingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MonitorSetActivity activity;

    public TimingCheckListener(MonitorSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked is stored as 1 and unchecked as 0. The save is passed true, matching the other
        // sentry settings.
        activity.securityModel.setSentryPush(isChecked ? 1 : 0);
        activity.saveSecurityConfig(true);
    }
}
