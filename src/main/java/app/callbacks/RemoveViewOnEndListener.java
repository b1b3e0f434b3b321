/*
 * When the animation ends, removes the overlay view from the image's parent if that parent is a
 * ViewGroup.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    public final ImageView image;
    public final View overlay;

    public RemoveViewOnEndListener(final ImageView image, final View overlay) {
        this.image = image;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View img = image;
        // Removal goes through the image's parent, so the overlay has to be a child of that same
        // parent to be taken out.
        if (img.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) img.getParent();
            parent.removeView(overlay);
        }
    }
}
