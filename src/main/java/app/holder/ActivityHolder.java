/*
 * Keeps a reference to one activity. As the option callback, it applies the chosen timing record
 * length to MonitorSetActivity.
 */
package app.holder;

import android.app.Activity;

import app.dialog.OptionPickerDialog;

import design.toall.ataseye.device.MonitorSetActivity;

/**
 * Holds the screen an adapter or dialog belongs to. As an option callback (MonitorSetActivity
 * only) it receives the timing record length, shows it and saves it.
 */
public final class ActivityHolder implements OptionPickerDialog.OptionSelectedCallback {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedValue) {
        // The cast throws ClassCastException if the holder was built with any other activity.
        MonitorSetActivity monitorSetActivity = (MonitorSetActivity) activity;
        monitorSetActivity.securityModel.setTimingLong(selectedValue);
        // Shown with a space, so 60 becomes "60 S". The save is passed false, as the timing
        // recording switch passes it.
        monitorSetActivity.binding.recordLengthText.setText(selectedValue + " S");
        monitorSetActivity.saveSecurityConfig(false);
    }
}
