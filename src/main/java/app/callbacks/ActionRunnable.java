package app.callbacks;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.activity.EngineCallback;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.view.BorderImageView;
import design.toall.ataseye.view.ClipImageView;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object context;

    public ActionRunnable(final int action, final Object context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        // Actions 0, 1 and 6 expect a ControlActivity as context, 4 a ClipImageView and 8 an
        // EngineCallback.
        switch (action) {
            case 0: {
                // white flash over the image that fades out
                BorderImageView imageView = ((ControlActivity) context).binding.photoPreview;
                View flash = new View(imageView.getContext());
                flash.setId(View.generateViewId());
                // Starts fully transparent so nothing shows before the fade begins.
                flash.setBackgroundColor(Color.argb(0, 255, 255, 255));
                if (imageView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    // The overlay copies the image's size and its position in the parent. Without a
                    // ViewGroup parent it is animated but never attached.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageView.getWidth(), imageView.getHeight());
                    flash.setLayoutParams(params);
                    flash.setX(imageView.getX());
                    flash.setY(imageView.getY());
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
                main.binding.recordIcon.setImageResource(2131165327);
                break;
            }
            case 4: {
                // scales the bitmap to cover the clip frame and centres it on the frame
                ClipImageView view = (ClipImageView) context;
                float scale = Math.max((float) view.clipWidth / view.bitmapWidth, (float) view.clipHeight / view.bitmapHeight);
                view.baseMatrix.setScale(scale, scale);
                view.baseMatrix.postTranslate(view.centerX - view.bitmapWidth * scale / 2, view.centerY - view.bitmapHeight * scale / 2);
                view.setImageMatrix(view.baseMatrix);
                break;
            }
            case 6: {
                // recording tick, once a second: time text, and the 10 s bar on the first tick
                ControlActivity activity = (ControlActivity) context;
                if (activity.currentProgress == 0) {
                    ControlActivity.animateProgress(activity.binding.recordBar, Color.RED);
                }
                activity.currentProgress++;
                activity.binding.recordTimeText.setText(String.format("%02d:%02d", activity.currentProgress / 60, activity.currentProgress % 60));
                break;
            }
            case 8: {
                // share cancelled: close the share details screen
                ((ShareDetailsActivity) ((EngineCallback) context).target).finish();
                break;
            }
        }
    }
}
