package app.callbacks;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.cloud.AutoHideController;
import app.ui.Toaster;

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
                ControlActivity activity = this.activity;
                AutoHideController controller = activity.autoHideHelper;
                if (!controller.autoHideEnabled) {
                    controller.autoHideEnabled = true;
                    controller.showControls();
                }
                activity.binding.autoHideTip.setVisibility(View.INVISIBLE);
                activity.controlsVisible = true;
                activity.binding.ivControlsToggle.setImageResource(2131558491);
                int motionVisibility = activity.controlsVisible ? 0 : 8;
                activity.binding.controlPanel.setVisibility(motionVisibility);
                motionVisibility = activity.controlsVisible ? 8 : 0;
                activity.binding.collapsedPanel.setVisibility(motionVisibility);
                activity.autoHideHelper.showControls();
                return;
            }
            case 1: {
                ControlActivity activity = this.activity;
                activity.autoHideHelper.showControls();
                boolean wasVisible = activity.controlsVisible;
                activity.controlsVisible = !wasVisible;
                activity.binding.ivControlsToggle.setImageResource(!wasVisible ? 2131558491 : 2131558478);
                int controllerVisibility = activity.controlsVisible ? 0 : 8;
                activity.binding.controlPanel.setVisibility(controllerVisibility);
                controllerVisibility = activity.controlsVisible ? 8 : 0;
                activity.binding.collapsedPanel.setVisibility(controllerVisibility);
                if (activity.controlsVisible) {
                    AutoHideController controller = activity.autoHideHelper;
                    if (!controller.autoHideEnabled) {
                        controller.autoHideEnabled = true;
                        controller.showControls();
                    }
                    activity.binding.autoHideTip.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                ControlActivity activity = this.activity;
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.isOwner) {
                    if (!activity.finishRequested) {
                        Toaster.show(activity.getString(2131755105));
                        return;
                    } else if (activity.lastActionTime > System.currentTimeMillis()) {
                        Toaster.show(activity.getString(2131755355));
                        return;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - activity.recordStartTime < 10000) {
                            Toaster.show(activity.getString(2131755124));
                            return;
                        } else {
                            if (!activity.snapshotPending) {
                                activity.binding.ivRecord.setImageDrawable(activity.getDrawable(2131165327));
                                AnimationDrawable anim = (AnimationDrawable) activity.binding.ivRecord.getDrawable();
                                anim.stop();
                                anim.start();
                            }
                            activity.recordStartTime = currentTimeMillis;

                            activity.snapshotPending ^= true;
                            long seconds = System.currentTimeMillis() / 1000;
                            activity.rtcHelper.toggleRecording(seconds, activity.device.getDeviceNo(), activity.snapshotPending);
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
