/*
 * Timer task with two behaviours chosen by mode. Mode 0 re-enables control on a ControlActivity.
 * Any other mode lowers an InputCodeActivity's countdown by one per run, cancels its timer when it
 * reaches 0, and posts a CountdownRunnable saying whether it expired.
 */
package app.callbacks;

import app.base.BaseActivity;
import ui.login.codebox.CountdownRunnable;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.login.InputCodeActivity;

import java.util.TimerTask;

public final class DualModeTimerTask extends TimerTask {
    public final int mode;
    public final BaseActivity context;

    public DualModeTimerTask(final BaseActivity context, final int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ControlActivity main = (ControlActivity) context;
                main.controlEnabled = true;
                break;
            }
            default: {
                InputCodeActivity context = (InputCodeActivity) this.context;
                --context.countdown;
                if (context.countdown == 0) {
                    context.timer.cancel();
                }

                final boolean expired = context.countdown == 0;
                // The task runs on the timer's thread, so the UI update is handed to
                // runOnUiThread.
                context.runOnUiThread(new CountdownRunnable(context, expired));
                break;
            }
        }
    }
}
