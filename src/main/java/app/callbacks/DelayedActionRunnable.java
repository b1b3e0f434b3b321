package app.callbacks;

import app.ui.Toaster;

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
                activity.recordMode = 0;
                activity.binding.ivPressIndicator.setVisibility(8);
                return;
            default:
                if (!activity.rtcDataReceived) {
                    Toaster.show(activity.getString(2131755090));
                }
                return;
        }
    }
}
