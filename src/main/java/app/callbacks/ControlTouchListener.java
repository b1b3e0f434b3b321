/*
 * Ends the timed photo preview when a touch finishes: on ACTION_UP (1) or ACTION_CANCEL (3) it
 * resets tickCount to 0 and hides the preview icon (8 is GONE). Returning false leaves the event
 * to the view's own click and long-click handling.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import design.toall.ataseye.ControlActivity;

public final class ControlTouchListener implements View.OnTouchListener {
    public final ControlActivity activity;

    public ControlTouchListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        String[] permissions = ControlActivity.AUDIO_PERMISSIONS;
        ControlActivity activity2 = this.activity;
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            activity2.tickCount = 0;
            activity2.binding.photoPreviewIcon.setVisibility(8);
        }
        return false;
    }
}
