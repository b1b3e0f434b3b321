/*
 * Delayed work for ControlActivity, chosen by the action code. Action 0 resets tickCount to 0 and
 * hides the preview icon, as posted 3 s after a shutter long press. Any other action shows a toast
 * when pluginReceived is still false, as in the 5-second check armed by the talk button.
 */
package app.callbacks;

import ui.Toaster;

import design.toall.ataseye.ControlActivity;

public final class DelayedActionRunnable implements Runnable {
    public final ControlActivity activity;
    public final int action;

    public DelayedActionRunnable(ControlActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.tickCount = 0;
                activity.binding.photoPreviewIcon.setVisibility(8);
                return;
            default:
                if (!activity.pluginReceived) {
                    Toaster.show(activity.getString(2131755090));
                }
                return;
        }
    }
}
