/*
 * Option callback that writes the chosen sentry duration into MonitorSetActivity's security model,
 * updates its label and saves.
 */
package app.handler;

import app.dialog.OptionPickerDialog;

import design.toall.ataseye.device.MonitorSetActivity;

/**
 * Receives the sentry duration chosen in OptionPickerDialog; it is shown and saved at once.
 */
public final class ClickHandler implements OptionPickerDialog.OptionSelectedCallback {
    public final MonitorSetActivity activity;

    public ClickHandler(MonitorSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedValue) {
        activity.securityModel.setSentryDuration(selectedValue);
        // The label is the number followed by S with no space, so 30 shows as "30S". The save is
        // passed true, as the sentry switches pass it.
        activity.binding.durationText.setText(selectedValue + "S");
        activity.saveSecurityConfig(true);
    }
}
