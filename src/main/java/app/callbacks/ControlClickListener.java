package app.callbacks;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.common.LogManager;
import app.common.UserSession;
import app.device.DeviceUtils;
import app.log.DebugLog;
import app.rtc.DeviceSession;
import app.ui.Toaster;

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
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                } else if (activity.isOwner) {
                    AnimationDrawable anim = (AnimationDrawable) activity.binding.ivPressButton.getDrawable();
                    anim.stop();
                    anim.start();
                    activity.binding.ivPressIndicator.setVisibility(View.VISIBLE);
                    AnimationDrawable blink = (AnimationDrawable) activity.binding.ivPressIndicator.getDrawable();
                    blink.start();
                    activity.recordMode = 3;
                    new Handler().postDelayed(new SyncPhotoRunnable(activity, 1), 1200L);
                }
                return;
            case 1:
                activity.layoutState++;
                activity.switchLayoutState();
                return;
            case 2: {
                String[] permissions = ControlActivity.RECORD_AUDIO_PERMISSIONS;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", activity.device);
                activity.startActivitySafely(FileActivity.class, bundle);
                return;
            }
            case 3:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(this.activity.getString(2131755127));
                    return;
                } else if (activity.isOwner) {
                    activity.autoHideHelper.showControls();
                    activity.portraitMode = !activity.portraitMode;
                    activity.binding.ivPortrait.setImageResource(activity.portraitMode ? 2131558474 : 2131558487);
                    DeviceSession s = this.activity.rtcHelper;
                    String deviceNo = this.activity.device.getDeviceNo();
                    int mode = activity.portraitMode ? 1 : 2;

                    ArrayList<Byte> data = new ArrayList<>();
                    data.add((byte) 3);
                    byte[] deviceBytes = DeviceUtils.hexToBytes(deviceNo);
                    int length = deviceBytes.length;
                    // b_2.d appends the byte to the list and returns the next index
                    for (int i = 0; i < length; i = androidx.activity.b_2.d(deviceBytes[i], data, i, 1)) {}
                    data.add((byte) 50);
                    data.add((byte) 0);
                    data.add((byte) 1);
                    data.add((byte) mode);
                    byte[] packet = DeviceUtils.finishPacket(data);
                    s.sendMessage(packet);
                    activity.binding.portraitOnOption.setBackgroundResource(activity.portraitMode ? 2131165416 : 0);
                    activity.binding.portraitOffOption.setBackgroundResource(activity.portraitMode ? 0 : 2131165416);
                    this.activity.rtcHelper.sendToUsers(this.activity.remoteUids, new byte[]{});
                }
                return;
            case 4: {
                activity.autoHideHelper.showControls();
                activity.lampOn = !activity.lampOn;
                activity.binding.ivLamp.setImageResource(activity.lampOn ? 2131558493 : 2131558494);
                int ret = activity.rtcHelper.rtcEngine.adjustUserPlaybackSignalVolume(12342, activity.lampOn ? 100 : 0);
                LogManager.getInstance().write("/agora/", "adjustUserPlaybackSignalVolume ===> " + ret);
                return;
            }
            case 5:
                activity.layoutState = 1;
                activity.switchLayoutState();
                return;
            case 6:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                } else if (activity.isOwner) {
                    if (!activity.finishRequested) {
                        Toaster.show(activity.getString(2131755105));
                    } else {
                        File dir = new File(activity.getExternalFilesDir(null).getPath() + "/" + activity.device.getDeviceNo() + "/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        DeviceSession s = activity.rtcHelper;
                        String str = dir.getPath() + "/" + currentTimeMillis + ".jpg";
                        File file = new File(str);
                        if (file.exists()) {
                            file.delete();
                        }
                        int ret = s.rtcEngine.takeSnapshot(12342, str);
                        DebugLog.error("mRtcEngine.takeSnapshot ======> " + ret);
                        AnimationDrawable anim = (AnimationDrawable) activity.binding.ivSnapshot.getDrawable();
                        anim.stop();
                        anim.start();
                        if (ret != 0) {
                            Toaster.show(activity.getString(2131755106));
                        } else {
                            activity.binding.ivSnapshot.setClickable(false);
                            DebugLog.info("发送消息给设备同步拍照");
                            String deviceNo = activity.device.getDeviceNo();
                            ArrayList<Byte> data = new ArrayList<>();
                            data.add((byte) 3);
                            byte[] bytes = DeviceUtils.hexToBytes(deviceNo);
                            int length = bytes.length;
                            for (int i = 0; i < length; i = androidx.activity.b_2.d(bytes[i], data, i, 1)) {}
                            data.add((byte) 19);
                            data.add((byte) 0);
                            data.add((byte) 10);
                            byte[] bytes2 = String.valueOf(currentTimeMillis).getBytes();
                            int length2 = bytes2.length;
                            for (int i = 0; i < length2; i = androidx.activity.b_2.d(bytes2[i], data, i, 1)) {}
                            byte[] userId = UserSession.getCurrentUser().getId().getBytes();
                            int length3 = userId.length;
                            for (int i = 0; i < length3; i = androidx.activity.b_2.d(userId[i], data, i, 1)) {}
                            byte[] packet = DeviceUtils.finishPacket(data);
                            DebugLog.info("=====>" + DeviceUtils.bytesToHex(packet));
                            activity.rtcHelper.sendMessage(packet);
                        }
                    }
                }
                return;
            default:
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                    return;
                } else if (activity.isOwner) {
                    if (activity.audioVo != null) {
                        AnimationDrawable anim = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
                        anim.stop();
                        anim.start();
                        activity.rtcHelper.playAudio(activity.audioVo.getAudioAddress());
                    }
                }
                return;
        }
    }
}
