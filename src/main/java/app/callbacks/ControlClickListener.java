/*
 * Dispatches taps on ControlActivity buttons by the action code set at construction. The branches
 * cover the shutter, layout switching, the file list, push-mode toggling, playback volume,
 * snapshots with device sync, and user audio playback. Device-facing actions share the battery
 * check (5 or below shows a toast) and only act while the activity is in control. They build
 * packets that start with byte 3 and the device number bytes, then go through
 * DeviceUtils.finishPacket and rtcHelper. Several branches post delayed runnables from this
 * package that later reset activity state.
 */
package app.callbacks;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import filelog.LogManager;
import session.UserSession;
import app.device.DeviceUtils;
import app.log.DebugLog;
import app.rtc.DeviceSession;
import ui.Toaster;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.file.FileActivity;

import java.io.File;
import java.util.ArrayList;

public final class ControlClickListener implements View.OnClickListener {
    public final ControlActivity activity;
    public final int action;

    public ControlClickListener(ControlActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The shutter branch restarts the shutter animation and shows the blinking preview
                // icon. It then sets tickCount to 3 and, 1200 ms later, SyncPhotoRunnable's
                // non-zero action resets tickCount to 0 and hides the icon.
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                } else if (activity.inControl) {
                    AnimationDrawable anim = (AnimationDrawable) activity.binding.shutterButton.getDrawable();
                    anim.stop();
                    anim.start();
                    activity.binding.photoPreviewIcon.setVisibility(View.VISIBLE);
                    AnimationDrawable blink = (AnimationDrawable) activity.binding.photoPreviewIcon.getDrawable();
                    blink.start();
                    activity.tickCount = 3;
                    // A fresh Handler is used here and the runnable is never removed, so rapid
                    // taps each schedule their own reset.
                    new Handler().postDelayed(new SyncPhotoRunnable(activity, 1), 1200L);
                }
                return;
            case 1:
                // Advances the layout phase by one and lets switchLayoutState interpret the new
                // value. Action 5 instead resets the phase to 1.
                activity.layoutPhase++;
                activity.switchLayoutState();
                return;
            case 2: {
                // The device is passed to FileActivity under the "data" key as a Serializable.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", activity.device);
                activity.startActivitySafely(FileActivity.class, bundle);
                return;
            }
            case 3:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(this.activity.getString(2131755127));
                    return;
                } else if (activity.inControl) {
                    activity.autoHideHelper.showControls();
                    activity.mPushing = !activity.mPushing;
                    activity.binding.modeIcon.setImageResource(activity.mPushing ? 2131558474 : 2131558487);
                    DeviceSession s = this.activity.rtcHelper;
                    String deviceNo = this.activity.device.getDeviceNo();
                    // Mode is 1 while pushing and 2 otherwise. With device bytes b1 and b2, the
                    // list becomes [3, b1, b2, 50, 0, 1, mode].
                    int mode = activity.mPushing ? 1 : 2;

                    ArrayList<Byte> data = new ArrayList<>();
                    data.add((byte) 3);
                    byte[] deviceBytes = DeviceUtils.hexToBytes(deviceNo);
                    int length = deviceBytes.length;
                    // SharedHelpers.addByte appends the byte to the list and returns the next index
                    for (int i = 0; i < length; i = androidx.activity.SharedHelpers.addByte(deviceBytes[i], data, i, 1)) {}
                    data.add((byte) 50);
                    data.add((byte) 0);
                    data.add((byte) 1);
                    data.add((byte) mode);
                    byte[] packet = DeviceUtils.finishPacket(data);
                    s.send(packet);
                    activity.binding.verticalModeBackground.setBackgroundResource(activity.mPushing ? 2131165416 : 0);
                    activity.binding.horizontalModeBackground.setBackgroundResource(activity.mPushing ? 0 : 2131165416);
                    // After the device packet, remoteUids is passed to sendToUsers with an empty
                    // payload, as in the lamp branch.
                    this.activity.rtcHelper.sendToUsers(this.activity.remoteUids, new byte[]{});
                }
                return;
            case 4: {
                activity.autoHideHelper.showControls();
                // This toggle has no battery or control check. It only changes local playback.
                activity.playing = !activity.playing;
                activity.binding.startButton.setImageResource(activity.playing ? 2131558493 : 2131558494);
                // The RTC engine's adjustUserPlaybackSignalVolume sets the volume for user id
                // 12342 to 100 when playing and 0 when not. The return code is written to the
                // "/agora/" log.
                int ret = activity.rtcHelper.engine.adjustUserPlaybackSignalVolume(12342, activity.playing ? 100 : 0);
                LogManager.getInstance().write("/agora/", "adjustUserPlaybackSignalVolume ===> " + ret);
                return;
            }
            case 5:
                activity.layoutPhase = 1;
                activity.switchLayoutState();
                return;
            case 6:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                } else if (activity.inControl) {
                    // A snapshot needs a started video stream; otherwise a toast is shown and
                    // nothing else happens.
                    if (!activity.videoStarted) {
                        Toaster.show(activity.getString(2131755105));
                    } else {
                        File dir = new File(activity.getExternalFilesDir(null).getPath() + "/" + activity.device.getDeviceNo() + "/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The name uses whole seconds since the epoch, so two captures in the same
                        // second map to the same path. Any existing file there is deleted first.
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        DeviceSession s = activity.rtcHelper;
                        String str = dir.getPath() + "/" + currentTimeMillis + ".jpg";
                        File file = new File(str);
                        if (file.exists()) {
                            file.delete();
                        }
                        // The same uid 12342 used for playback volume is passed to the engine's
                        // takeSnapshot. A return of 0 means the call was accepted, and any other
                        // value shows the failure toast.
                        int ret = s.engine.takeSnapshot(12342, str);
                        DebugLog.error("mRtcEngine.takeSnapshot ======> " + ret);
                        AnimationDrawable anim = (AnimationDrawable) activity.binding.captureButton.getDrawable();
                        anim.stop();
                        anim.start();
                        if (ret != 0) {
                            Toaster.show(activity.getString(2131755106));
                        } else {
                            // The capture button stays unclickable until something re-enables it.
                            // MultiArgRunnable's action 0 sets it clickable again.
                            activity.binding.captureButton.setClickable(false);
                            DebugLog.info("发送消息给设备同步拍照");
                            String deviceNo = activity.device.getDeviceNo();
                            ArrayList<Byte> data = new ArrayList<>();
                            data.add((byte) 3);
                            byte[] bytes = DeviceUtils.hexToBytes(deviceNo);
                            int length = bytes.length;
                            for (int i = 0; i < length; i = androidx.activity.SharedHelpers.addByte(bytes[i], data, i, 1)) {}
                            data.add((byte) 19);
                            data.add((byte) 0);
                            data.add((byte) 10);
                            // The same seconds value used in the file name is sent as decimal
                            // digit bytes, followed by the current user's id bytes. The list is
                            // [3, device bytes, 19, 0, 10, seconds digits, user id bytes].
                            byte[] bytes2 = String.valueOf(currentTimeMillis).getBytes();
                            int length2 = bytes2.length;
                            for (int i = 0; i < length2; i = androidx.activity.SharedHelpers.addByte(bytes2[i], data, i, 1)) {}
                            byte[] userId = UserSession.getUser().getId().getBytes();
                            int length3 = userId.length;
                            for (int i = 0; i < length3; i = androidx.activity.SharedHelpers.addByte(userId[i], data, i, 1)) {}
                            byte[] packet = DeviceUtils.finishPacket(data);
                            DebugLog.info("=====>" + DeviceUtils.bytesToHex(packet));
                            activity.rtcHelper.send(packet);
                        }
                    }
                }
                return;
            default:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.inControl) {
                    // Without a userAudio entry, the tap does nothing beyond the guards.
                    if (activity.userAudio != null) {
                        AnimationDrawable anim = (AnimationDrawable) activity.binding.extraButton.getDrawable();
                        anim.stop();
                        anim.start();
                        activity.rtcHelper.playAudio(activity.userAudio.getAudioAddress());
                    }
                }
                return;
        }
    }
}
