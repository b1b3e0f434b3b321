/*
 * Shows the content and footer views on demand and schedules them to hide again five seconds
 * later, using the shared handler and hide task. The visibility listener is told only when the
 * views actually change state.
 */
package app.cloud;

import android.os.Handler;
import android.view.View;

import design.toall.ataseye.ControlActivity;

public final class AutoHideController {

    public View contentView;

    public View footerView;

    public Handler handler;

    public TaskRunnable hideTask;

    public boolean autoHideEnabled;

    public ControlActivity.ControlsVisibilityListener visibilityListener;

    public final void showControls() {
        final TaskRunnable hideRunnable = this.hideTask;
        final Handler handler = this.handler;
        // When auto-hide is off, nothing changes and no hide is scheduled.
        if (!this.autoHideEnabled) return;
        // Removing the pending hide first means repeated taps push the deadline back instead of
        // stacking hides.
        handler.removeCallbacks(hideRunnable);
        if (this.contentView.getVisibility() != View.VISIBLE) {
            this.contentView.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.VISIBLE);
            this.visibilityListener.onVisibilityChanged(true);
        }
        handler.postDelayed(hideRunnable,5000L);
    }
}
