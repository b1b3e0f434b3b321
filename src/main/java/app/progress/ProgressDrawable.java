/*
 * A Drawable adapter lets a ProgressAnimator render and animate. The constructor installs a
 * callback on the animator so that each frame update invalidates this drawable. start and stop
 * attach or detach the animator as listener and control its ValueAnimator. Drawing, intrinsic
 * size, alpha and color filter are delegated to the animator's subclass hooks.
 */
package app.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public final class ProgressDrawable extends Drawable implements Animatable {
    public final ProgressAnimator animator;

    public ProgressDrawable(ProgressAnimator animator) {
        this.animator = animator;
        animator.callback = new Callback() {

            @Override
            public final void invalidateDrawable(Drawable drawable) {
                invalidateSelf();
            }


            @Override
            public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
                scheduleSelf(runnable, when);
            }


            @Override
            public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
                unscheduleSelf(runnable);
            }
        };
    }

    @Override
    public final void start() {
        // This guard keeps a second start from adding the same listeners again.
        if (animator.animator.isStarted()) {
            return;
        }

        // The animator's inner ValueAnimator must already exist, or this throws.
        animator.animator.addUpdateListener(animator);
        animator.animator.addListener(animator);
        animator.animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.animator.setDuration(animator.getDuration());
        // This is called after the repeat count and duration are set, so a subclass can override
        // either one.
        animator.configureAnimator(animator.animator);
        animator.animator.start();
    }

    @Override
    public final void stop() {
        // Listeners are removed first, so ending below triggers no update or end callbacks into
        // the animator.
        animator.animator.removeAllUpdateListeners();
        animator.animator.removeAllListeners();
        animator.animator.setRepeatCount(0);
        animator.animator.setDuration(0);
        animator.reset();
        animator.animator.end();
    }

    @Override
    public final boolean isRunning() {
        return animator.animator.isRunning();
    }

    @Override
    public final void draw(Canvas canvas) {
        // With empty bounds there is no area to draw in, so the frame is skipped.
        if (!getBounds().isEmpty()) {
            animator.drawFrame(canvas);
        }
    }

    @Override
    public final int getIntrinsicWidth() {
        // The float size is truncated, so a width of 48.7 reports 48.
        return (int) animator.width;
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) animator.height;
    }

    @Override
    public final void setAlpha(final int alpha) {
        animator.applyAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        animator.applyColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // This is always reported as translucent, whatever alpha is set.
        return PixelFormat.TRANSLUCENT;
    }
}
