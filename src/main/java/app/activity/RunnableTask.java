/*
 * Runs one of three UI actions picked by the id. Branch 0 redraws a countdown label, branch 4
 * starts a loading dialog's animator, and branch 9 posts follow-up work to an activity's UI
 * thread. Ids other than 0, 4 and 9 do nothing, since the switch has no default.
 */
package app.activity;

import android.app.Activity;
import android.graphics.Color;

import app.ui.LoadingDialog;
import app.callbacks.ActionRunnable;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.my.UserDelActivity;


/**
 * Uses the same id dispatch as ClickHandler: target must match the cast in the chosen branch.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int id, Object target) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For this id the target is the countdown task, and the activity is reached
                // through its owner field.
                UserDelActivity userDelActivity = ((UserDelActivity.CountdownTask) this.target).owner;
                // The label shows the text with the seconds left. For example, secondsLeft 5 gives
                // "<text>(5s)".
                userDelActivity.binding.noticeView.setText(userDelActivity.getString(2131755343) + "(" + userDelActivity.secondsLeft + "s)");
                // At zero the label loses its counter and turns red. It also gains the tag that
                // ClickHandler branch 0 needs before it opens code entry. The timer and task are
                // cancelled so the label is not rewritten.
                if (userDelActivity.secondsLeft == 0) {
                    userDelActivity.binding.confirmButton.setBackgroundResource(2131558423);
                    userDelActivity.binding.noticeView.setText(userDelActivity.getString(2131755343));
                    userDelActivity.binding.noticeView.setTag(2131231469, userDelActivity.getString(2131755343));
                    userDelActivity.binding.noticeView.setTextColor(Color.parseColor("#B51833"));
                    userDelActivity.countdownTimer.cancel();
                    userDelActivity.countdownTask.cancel();
                }
                return;
            case 4:
                ((LoadingDialog) this.target).animator.start();
                return;
            case 9:
                Activity controlActivity = (ControlActivity) this.target;
                // ActionRunnable id 6 runs on the UI thread with the activity as its target.
                controlActivity.runOnUiThread(new ActionRunnable(6, controlActivity));
                return;
        }
    }
}
