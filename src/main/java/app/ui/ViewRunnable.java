/*
 * Runs one of three UI changes for the bind screen, chosen by id. Ids 7 and 8 take the
 * ConnectActivity from the callback that failed and show the failed state. Any other id treats
 * target as a BindStatusCallback, opens the success page and closes the connect screen. id and the
 * target's type must agree, since a mismatch throws ClassCastException when run.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import app.bind.BindNotifyCallback;
import app.bind.BindStatusCallback;
import app.bind.KeyFetchCallback;

import design.toall.ataseye.bind.BindSuccessActivity;
import design.toall.ataseye.bind.ConnectActivity;

/**
 * UI steps of the bind screen, run on the UI thread; id picks the step and target must have the
 * type that step casts it to. 7: the bind key was refused, 8: the robot could not join the Wi-Fi
 * (both show the failed state), 9: bound, go on to the success page.
 */
public final class ViewRunnable implements Runnable {
    public final int id;
    public final Object target;

    public ViewRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 7:
                showBindFailed(((KeyFetchCallback) target).activity);
                return;
            case 8:
                showBindFailed(((BindNotifyCallback) target).activity);
                return;
            // Every id other than 7 or 8 lands here, not only 9.
            default: {
                ConnectActivity activity = ((BindStatusCallback) target).activity;
                activity.startActivitySafely(BindSuccessActivity.class, null);
                // Finishing after starting the next page takes the connect screen off the back
                // stack.
                activity.finish();
                return;
            }
        }
    }

    /**
     * The result view of ConnectActivity in red, with the failure images.
     */
    private static void showBindFailed(ConnectActivity activity) {
        activity.binding.statusView.setCustomColor(Color.parseColor("#F03B4E"));
        // Hiding the loading layout and showing the result layout switches the screen from
        // progress to outcome; the binding itself is not stopped or retried here.
        activity.binding.loadingLayout.setVisibility(View.GONE);
        activity.binding.resultLayout.setVisibility(View.VISIBLE);
        activity.binding.deviceImage.setImageResource(2131165425);
        activity.binding.statusText.setTextColor(activity.getColor(2131034146));
        activity.binding.resultIcon.setVisibility(View.VISIBLE);
        activity.binding.resultIcon.setImageResource(2131165428);
    }
}
