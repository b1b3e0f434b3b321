/*
 * Switches ControlActivity's menu between expanded and collapsed forms, and starts or stops
 * recording, according to the action code. The menu branches keep a rule that exactly one of
 * expandedMenu and collapsedMenu is VISIBLE (0) and the other GONE (8), driven by the activity's
 * expanded flag. Expanding also turns auto-hide on if it was off and hides the users panel. The
 * recording branch passes several guards and a 10-second spacing rule before flipping recording
 * and handing the new state to rtcHelper.
 */
package app.callbacks;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.cloud.AutoHideController;
import ui.Toaster;

import design.toall.ataseye.ControlActivity;

public final class ControlToggleClickListener implements View.OnClickListener {
    public final ControlActivity activity;
    public final int action;

    public ControlToggleClickListener(ControlActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Action 0 always expands, whatever the current state.
                ControlActivity activity = this.activity;
                AutoHideController controller = activity.autoHideHelper;
                // Auto-hide is enabled only when it is off. showControls is called there and again
                // at the end, so the controls are shown either way.
                if (!controller.autoHideEnabled) {
                    controller.autoHideEnabled = true;
                    controller.showControls();
                }
                // INVISIBLE hides the panel but keeps its layout space, unlike GONE.
                activity.binding.usersPanel.setVisibility(View.INVISIBLE);
                activity.expanded = true;
                activity.binding.expandIcon.setImageResource(2131558491);
                int motionVisibility = activity.expanded ? 0 : 8;
                activity.binding.expandedMenu.setVisibility(motionVisibility);
                motionVisibility = activity.expanded ? 8 : 0;
                activity.binding.collapsedMenu.setVisibility(motionVisibility);
                activity.autoHideHelper.showControls();
                return;
            }
            case 1: {
                ControlActivity activity = this.activity;
                activity.autoHideHelper.showControls();
                boolean wasVisible = activity.expanded;
                activity.expanded = !wasVisible;
                // The icon is chosen from the state before the flip: collapsed becomes expanded
                // with icon 2131558491, and expanded becomes collapsed with icon 2131558478.
                activity.binding.expandIcon.setImageResource(!wasVisible ? 2131558491 : 2131558478);
                int controllerVisibility = activity.expanded ? 0 : 8;
                activity.binding.expandedMenu.setVisibility(controllerVisibility);
                controllerVisibility = activity.expanded ? 8 : 0;
                activity.binding.collapsedMenu.setVisibility(controllerVisibility);
                // Collapsing leaves the users panel and auto-hide as they were. Only expanding
                // changes them.
                if (activity.expanded) {
                    AutoHideController controller = activity.autoHideHelper;
                    if (!controller.autoHideEnabled) {
                        controller.autoHideEnabled = true;
                        controller.showControls();
                    }
                    activity.binding.usersPanel.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                ControlActivity activity = this.activity;
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.inControl) {
                    if (!activity.videoStarted) {
                        Toaster.show(activity.getString(2131755105));
                        return;
                    } else if (activity.lastOperationTime > System.currentTimeMillis()) {
                        Toaster.show(activity.getString(2131755355));
                        return;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Each accepted toggle resets recordStartTime, so both start and stop must
                        // be at least 10000 ms after the previous toggle. For example, a toggle at
                        // 50000 ms refuses a tap at 58000 ms and accepts one at 60000 ms.
                        if (currentTimeMillis - activity.recordStartTime < 10000) {
                            Toaster.show(activity.getString(2131755124));
                            return;
                        } else {
                            // The record animation plays only when recording is about to start,
                            // not when it stops.
                            if (!activity.recording) {
                                activity.binding.recordIcon.setImageDrawable(activity.getDrawable(2131165327));
                                AnimationDrawable anim = (AnimationDrawable) activity.binding.recordIcon.getDrawable();
                                anim.stop();
                                anim.start();
                            }
                            activity.recordStartTime = currentTimeMillis;

                            activity.recording ^= true;
                            long seconds = System.currentTimeMillis() / 1000;
                            // rtcHelper receives whole seconds since the epoch, the device number
                            // and the new recording state.
                            activity.rtcHelper.toggleRecording(seconds, activity.device.getDeviceNo(), activity.recording);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }
}
