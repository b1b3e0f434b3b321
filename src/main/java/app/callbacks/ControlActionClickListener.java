/*
 * Handles taps on several ControlActivity buttons; the action code given at construction picks the
 * behaviour. It reads and changes the activity's shared state (battery level, control flag, lamp,
 * mute and talk state), updates the bound views, and sends byte packets through the activity's
 * rtcHelper. Most actions first refuse to act when battery is at or below 5, and then do nothing
 * unless the activity is in control. The default branch also arms a 5-second DelayedActionRunnable
 * that checks pluginReceived, so it depends on that flag being set elsewhere within the window.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.device.DeviceUtils;
import app.dialog.ConfirmDialog;
import app.log.DebugLog;
import androidx.core.content.PermissionChecker;
import ui.Toaster;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.file.FileActivity;

import java.util.ArrayList;

/**
 * One instance is made per button. The action code selects the branch in onClick, and any code
 * other than 0 to 4 falls into the default branch.
 */
public final class ControlActionClickListener implements View.OnClickListener {
    public final ControlActivity activity;
    public final int action;

    public ControlActionClickListener(ControlActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                String[] permissions = ControlActivity.AUDIO_PERMISSIONS;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", activity.device);
                activity.startActivitySafely(FileActivity.class, bundle);
                return;
            }
            case 1: {
                // A level of exactly 5 is still refused, for example, while 6 passes. The same
                // check guards actions 2, 4 and the default branch.
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.inControl) {
                    // Showing the controls again restarts the auto-hide behaviour so the overlay
                    // stays up while the user interacts.
                    activity.autoHideHelper.showControls();
                    activity.lampOn = !activity.lampOn;
                    activity.binding.lampIcon.setImageResource(activity.lampOn ? 2131558479 : 2131558480);
                    // Turning the lamp on stops any running blink and pins the lamp group to full
                    // opacity. Turning it off restarts the blink only when indicatorOn is set;
                    // otherwise the alpha is left as it is.
                    if (activity.lampOn) {
                        View luminaryView = activity.binding.lampGroup;
                        ValueAnimator alphaAnimator = activity.blinkAnimator;
                        if (alphaAnimator != null) {
                            alphaAnimator.cancel();
                            activity.blinkAnimator.removeAllUpdateListeners();
                            // Nulling the field lets startBlink and later taps see that no blink
                            // animator is active.
                            activity.blinkAnimator = null;
                        }
                        luminaryView.setAlpha(1.0f);
                    } else if (activity.indicatorOn) {
                        activity.startBlink(activity.binding.lampGroup);
                    }

                    String deviceNo = activity.device.getDeviceNo();
                    // The packet carries 1 for lamp on and 0 for off. If hexToBytes returns two
                    // bytes b1 and b2, the list becomes [3, b1, b2, 51, 0, 1, state] before
                    // finishPacket.
                    int state = activity.lampOn ? 1 : 0;
                    ArrayList<Byte> data = new ArrayList<>();
                    data.add((byte) 3);
                    byte[] deviceBytes = DeviceUtils.hexToBytes(deviceNo);
                    int length = deviceBytes.length;
                    // SharedHelpers.addByte appends the byte to the list and returns the next index
                    for (int i = 0; i < length; i = androidx.activity.SharedHelpers.addByte(deviceBytes[i], data, i, 1)) {}

                    data.add((byte) 51);
                    data.add((byte) 0);
                    data.add((byte) 1);
                    data.add((byte) state);
                    byte[] packetBytes = DeviceUtils.finishPacket(data);
                    activity.rtcHelper.send(packetBytes);
                    // After the device packet goes out, remoteUids is passed to sendToUsers with
                    // an empty payload.
                    activity.rtcHelper.sendToUsers(activity.remoteUids, new byte[]{});
                }
                return;
            }
            case 2:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.inControl) {
                    // Unlike the lamp branch, muting sends no device packet; only the remote users
                    // are told.
                    activity.muted = !activity.muted;
                    int imageResId = activity.muted ? 2131558497 : 2131558496;
                    activity.binding.muteIcon.setImageResource(imageResId);
                    // The 2131165416 background moves between the two mute views, so exactly one
                    // of them carries it at a time.
                    activity.binding.muteOnBackground.setBackgroundResource(activity.muted ? 2131165416 : 0);
                    activity.binding.muteOffBackground.setBackgroundResource(activity.muted ? 0 : 2131165416);
                    // The third byte is 1 when audio is now unmuted and 0 when muted, so the
                    // payload is [1, 5, 1] or [1, 5, 0].
                    activity.rtcHelper.sendToUsers(activity.remoteUids, new byte[]{1, 5, (byte) (!activity.muted ? 1 : 0)});
                }
                return;
            case 3: {
                String[] permissions = ControlActivity.AUDIO_PERMISSIONS;
                // Closes the control screen without any battery or control check.
                this.activity.finish();
                return;
            }
            case 4: {
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else {
                    String[] permissions = ControlActivity.AUDIO_PERMISSIONS;
                    // PermissionChecker returns 0 (PERMISSION_GRANTED) when granted. A nonzero
                    // result shows the ConfirmDialog with a ControlActionListener, and a zero
                    // result launches mPermissionLauncher with the permission array.
                    if (PermissionChecker.checkSelfPermission(activity, permissions[0]) != 0) {
                        ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(2131755224), new ControlActionListener(activity));
                        dialog.tipText = activity.getString(2131755339);
                        dialog.show();
                    } else {
                        activity.mPermissionLauncher.launch(permissions);
                        activity.autoHideHelper.showControls();
                    }
                    return;
                }
            }
            default: {
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.inControl) {
                    // The flag is cleared before any packet is sent. The 5-second runnable posted
                    // below shows its toast only if the flag is still false when it runs.
                    activity.pluginReceived = false;
                    byte[] controlBytes;
                    if (activity.rtcRole.equals("1")) {
                        // The talk packet is built with the inverse of the current talking flag.
                        // This branch does not change talking itself.
                        controlBytes = DeviceUtils.buildTalkPacket(activity.device.getDeviceNo(), !activity.talking);
                    } else {
                        // Roles other than "1" and "8" only log an error and return, so nothing is
                        // sent and no timeout is armed.
                        if (!activity.rtcRole.equals("8")) {
                            DebugLog.error("异常,无插件却显示了插件按钮");
                            return;
                        }
                        String deviceNo = activity.device.getDeviceNo();
                        ArrayList<Byte> data = new ArrayList<>();
                        data.add((byte) 3);
                        byte[] deviceBytes = DeviceUtils.hexToBytes(deviceNo);
                        int length = deviceBytes.length;
                        for (int i = 0; i < length; i = androidx.activity.SharedHelpers.addByte(deviceBytes[i], data, i, 1)) {}

                        // With device bytes b1 and b2, the list becomes [3, b1, b2, 71, 0, 1, 56]
                        // before finishPacket.
                        data.add((byte) 71);
                        data.add((byte) 0);
                        data.add((byte) 1);
                        data.add((byte) 56);
                        controlBytes = DeviceUtils.finishPacket(data);
                        // The drawable is replaced and then stopped before start, so the animation
                        // replays from its first frame on every tap.
                        activity.binding.talkButton.setImageDrawable(activity.getDrawable(2131165326));
                        AnimationDrawable anim = (AnimationDrawable) activity.binding.talkButton.getDrawable();
                        anim.stop();
                        anim.start();
                    }
                    activity.rtcHelper.send(controlBytes);
                    // The Handler is created lazily on first use and is then reused by later taps.
                    if (activity.handler == null) {
                        activity.handler = new Handler();
                    }
                    DelayedActionRunnable r = activity.delayedAction;
                    if (r != null) {
                        // Removing the pending runnable keeps at most one timeout queued, so
                        // repeated taps restart the 5-second window instead of stacking toasts.
                        activity.handler.removeCallbacks(r);
                    }
                    activity.delayedAction = new DelayedActionRunnable(activity, 1);
                    activity.handler.postDelayed(activity.delayedAction, 5000L);
                }
                return;
            }
        }
    }
}
