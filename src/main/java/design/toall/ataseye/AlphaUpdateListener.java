/*
 * Copies each animation frame's float value onto one view's alpha, so a float ValueAnimator fades
 * that view; startBlink uses it for blinking.
 */
package design.toall.ataseye;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public AlphaUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        float progress = (float) anim.getAnimatedValue();
        view.setAlpha(progress);
    }
}
