/*
 * Carries out one of two UI actions chosen by taskType, with payload holding the target object.
 * Type 0 hides an AutoHideController's content and footer views and notifies its listener. Any
 * other type moves a ConnectActivity's screen into its result state: it sets the status colour,
 * resets the loading dots, swaps the loading layout for the result layout, and sets the device
 * image, status text colour and result icon.
 */
package app.cloud;

import android.graphics.Color;
import android.view.View;

import app.bind.BindNotifyCallback;
import design.toall.ataseye.bind.ConnectActivity;
import design.toall.ataseye.view.DotLoadingView;

public final class TaskRunnable implements Runnable {

    public final int taskType;

    public final Object payload;

    public TaskRunnable(final int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Value 0 has its own case. Any other taskType falls to default, which expects a
        // BindNotifyCallback.
        switch(taskType) {

            case 0: // 隐藏控制栏
                AutoHideController controller = (AutoHideController) this.payload;
                // Clearing this flag makes later showControls calls return early, so the controls
                // stay hidden until something sets the flag true again.
                controller.autoHideEnabled = false;
                View contentView = controller.contentView;
                // The check stops the listener from hearing a second hide when the views are
                // already invisible.
                if (contentView.getVisibility() != View.INVISIBLE) {
                    contentView.setVisibility(View.INVISIBLE);
                    controller.footerView.setVisibility(View.INVISIBLE);
                    controller.visibilityListener.onVisibilityChanged(false);
                }
                break;

            default:
                BindNotifyCallback arg = (BindNotifyCallback) this.payload;
                ConnectActivity activity = arg.activity;
                activity.binding.statusView.setCustomColor(Color.parseColor("#1DAF19"));
                DotLoadingView v = activity.binding.loadingView;
                // Dropping the custom colour, posting the view's ticker after 200 ms and
                // invalidating redraws the dots in their default colouring.
                v.customColor = null;
                v.useCustomColor = false;
                v.handler.postDelayed(v.ticker, 200);
                v.invalidate();

                // Hiding the loading layout with GONE frees its space for the result layout shown
                // next.
                activity.binding.loadingLayout.setVisibility(View.GONE);
                activity.binding.resultLayout.setVisibility(View.VISIBLE);

                activity.binding.deviceImage.setImageResource(2131165424);
                activity.binding.statusText.setTextColor(activity.getColor(2131034146));
                activity.binding.resultIcon.setVisibility(View.VISIBLE);
                activity.binding.resultIcon.setImageResource(2131165429);
                activity.binding.statusText.setTextColor(activity.getColor(2131034146));
                break;
        }
    }
}
