/*
 * This is the base for drawable progress animations. A ValueAnimator drives it, and each tick
 * hands the animated value to updateFrame and then asks the owning drawable, through callback, to
 * redraw. Subclasses create the animator and geometry in setup, draw in drawFrame, and handle
 * alpha, color filter and reset. ProgressDrawable wires this class to the animator in start and
 * calls configureAnimator last, so subclasses can adjust it.
 */
package app.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public abstract class ProgressAnimator implements ValueAnimator.AnimatorUpdateListener,  Animator.AnimatorListener {
    public Drawable.Callback callback;
    public float height;
    public float width;
    public float strokeWidth;

    public static float dpToPx(Context context, float dp) {
        // This converts dp using screen density; at density 2, 8 dp becomes 16 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public ValueAnimator animator;

    public final long getDuration() {
        // The base cycle is 1333 ms scaled and rounded up, so a scale of 1.5 gives 1999.5, which
        // becomes 2000 ms.
        return (long) Math.ceil(1333 * durationScale);
    }

    public final float getHalfWidth() {
        return width * 0.5f;
    }

    public final float getHalfHeight() {
        return height * 0.5f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; another value type throws here.
        updateFrame(animation, (float) animation.getAnimatedValue());

        if (callback != null) {
            // The owning drawable's callback ignores the argument and invalidates itself, so null
            // is passed.
            callback.invalidateDrawable(null);
        }
    }

    public double durationScale = 1d;

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {

    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public abstract void updateFrame(ValueAnimator animator, float value);

    public abstract void setup(Context context);

    public abstract void drawFrame(Canvas canvas);

    public abstract void configureAnimator(ValueAnimator animator);

    public abstract void applyColorFilter(ColorFilter colorFilter);

    public abstract void applyAlpha(int alpha);

    public abstract void reset();
}
