/*
 * Turns the loading_icon view one full turn per second, endlessly and at a steady rate, for as
 * long as the dialog is started. onStart builds the animator once and posts its start to the icon,
 * and onStop cancels it so a hidden dialog stops animating.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.activity.RunnableTask;

import design.toall.ataseye.R;

/**
 * Loading dialog of the screens (BaseActivity.loadingDialog, layout loadding_progress). While it
 * is shown its icon turns.
 */
public class LoadingDialog extends Dialog {
    public ObjectAnimator animator;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onStart() {
        super.onStart();
        View icon = findViewById(R.id.loading_icon);
        // A layout without loading_icon shows the dialog with no animation.
        if (icon != null) {
            // The animator is kept across show and hide, so later onStart calls reuse it instead
            // of building a new one.
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
                animator.setDuration(1000L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
            }
            // Started once the icon is laid out.
            icon.post(new RunnableTask(4, this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (animator != null) {
            // cancel leaves the animator in place for the next onStart.
            animator.cancel();
        }
    }
}
