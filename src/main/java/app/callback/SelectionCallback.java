/*
 * Applies a value picked in the dialog to the monitor settings screen, updating the model, then
 * the label, then the saved configuration.
 */
package app.callback;

import design.toall.ataseye.device.MonitorSetActivity;

/**
 * Receives the choice of TypeChoiceDialog. Kind 3: the timing interval of MonitorSetActivity,
 * shown and saved at once.
 */
public class SelectionCallback {
    public final int kind;
    public final Object target;

    public SelectionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onSelected(int value) {
        // kind is not read, and target must be a MonitorSetActivity or this cast throws
        // ClassCastException. Integer halving means value 6 shows 3 and value 5 shows 2, each
        // followed by the unit text.
        MonitorSetActivity activity = (MonitorSetActivity) target;
        activity.securityModel.setTimingInterval(value);
        // The same text rule as when the settings are loaded: 1 has its own text, others are halved.
        activity.binding.intervalText.setText(value == 1 ? activity.getString(2131755350)
                : value / 2 + activity.getString(2131755472));
        activity.saveSecurityConfig(false);
    }
}
