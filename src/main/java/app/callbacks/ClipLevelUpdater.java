/*
 * Drives a ClipDrawable from a ValueAnimator: on each frame it sets the clip level to the animated
 * integer and asks the container layout to redraw.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.graphics.drawable.ClipDrawable;
import android.widget.LinearLayout;

import design.toall.ataseye.ControlActivity;

public final class ClipLevelUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ClipDrawable clip;
    public final LinearLayout container;

    public ClipLevelUpdater(final ClipDrawable clip, final LinearLayout container) {
        this.clip = clip;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String[] audioPermissions = ControlActivity.AUDIO_PERMISSIONS;
        // The animator has to produce Integer values for this cast to succeed.
        int animatedValue = (int) (Object) animation.getAnimatedValue();
        clip.setLevel(animatedValue);
        container.postInvalidate();
    }
}
