package app.callbacks;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import request.RequestWrapper;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.view.BorderImageView;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object context;

    public ActionRunnable(final int action, final Object context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        // Actions 0 and 1 expect a ControlActivity as context, and any other action expects a
        // RequestWrapper.
        switch (action) {
            case 0: {
                // white flash over the image that fades out
                BorderImageView imageView = ((ControlActivity) context).binding.borderImage;
                View flash = new View(imageView.getContext());
                // Starts fully transparent so nothing shows before the fade begins.
                flash.setBackgroundColor(Color.argb(0, 255, 255, 255));
                if (imageView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    // The overlay copies the image's size and window position. Without a ViewGroup
                    // parent it is animated but never attached.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageView.getWidth(), imageView.getHeight());
                    flash.setLayoutParams(params);
                    final int[] location = new int[2];
                    imageView.getLocationInWindow(location);
                    flash.setX(location[0]);
                    flash.setY(location[1]);
                    parent.addView(flash);
                }

                // Fades from alpha 178 (about 70% white) to 0 over 500 ms. ArgbEvaluator blends
                // each channel, because plain int steps would give wrong colours.
                ObjectAnimator anim = ObjectAnimator.ofInt(flash, "backgroundColor", Color.argb(178, 255, 255, 255), Color.argb(0, 255, 255, 255));
                anim.setDuration(500);
                anim.setEvaluator(new ArgbEvaluator());
                // The overlay is removed once the fade ends.
                anim.addListener(new RemoveViewOnEndListener(imageView, flash));
                anim.start();
                break;
            }
            case 1: {
                ControlActivity main = (ControlActivity) this.context;
                main.binding.iconView.setImageResource(2131165327);
                break;
            }
            default: {
                final RequestWrapper wrapper = (RequestWrapper) context;
                wrapper.wrapped.task.run();
                break;
            }
        }
    }
}
