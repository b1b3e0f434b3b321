/*
 * Copies the sentry mode switch into MonitorSetActivity's security model and saves the settings
 * after every change.
 */
package app.listener;

import android.widget.CompoundButton;

import design.toall.ataseye.device.MonitorSetActivity;

/**
 * The sentry mode switch of MonitorSetActivity: stores the new state (1 or 0) and saves the settings.
 */
public final class SentryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MonitorSetActivity activity;

    public SentryCheckListener(MonitorSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked is stored as 1 and unchecked as 0. The save is passed true, as for the sentry
        // duration and push settings.
        activity.securityModel.setSentryModel(isChecked ? 1 : 0);
        activity.saveSecurityConfig(true);
    }
}
