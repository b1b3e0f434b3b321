/*
 * Holds three untyped arguments whose meaning depends on the action code. Only action 0 does
 * anything: it treats them as a ControlActivity, an animated View and an image path. It snaps the
 * view back to no translation and unit scale with zero duration, hides it, and loads the image at
 * the path into latestPhoto. It then makes the capture button clickable again, undoing the lock
 * set after a snapshot. Any other action code does nothing.
 */
package app.callbacks;

import android.view.View;

import app.device.ImageLoader;

import design.toall.ataseye.ControlActivity;

public final class MultiArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int action;

    public MultiArgRunnable(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ControlActivity act = (ControlActivity) first;
                View animatedView = (View) second;
                String path = (String) third;
                String[] permissions = ControlActivity.AUDIO_PERMISSIONS;
                // A duration of 0 applies the reset immediately, so the view is back at its
                // resting position and size before it is hidden.
                animatedView.animate().translationX(0.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(0L).start();
                animatedView.setVisibility(View.GONE);
                ImageLoader.load(act, path, act.binding.latestPhoto);
                act.binding.captureButton.setClickable(true);
                return;
        }
    }
}
