/*
 * Runs after the record bar is laid out. It unregisters itself, so it acts only once, then sets
 * the progress2 clip layer of the bar's LayerDrawable background to level 1.
 */
package app.callbacks;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewTreeObserver;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.R;

public final class ClipLevelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ControlActivity context;

    public ClipLevelLayoutListener(final ControlActivity context) {
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        ControlActivity activity = context;
        activity.binding.recordBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LayerDrawable layer = (LayerDrawable) activity.binding.recordBar.getBackground();
        ClipDrawable clip = (ClipDrawable) layer.findDrawableByLayerId(R.id.progress2);
        // ClipDrawable levels run from 0 to 10000, so level 1 shows almost none of the layer.
        clip.setLevel(1);
    }
}
