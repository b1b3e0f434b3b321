package app.callbacks;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.view.SwipeDirectionView;

import app.result.ResultListener;

import app.rtc.DeviceSession;

import java.util.Map;

public final class MicToggleListener implements SwipeDirectionView.TouchListener, ResultListener {
    public final ControlActivity activity;

    public MicToggleListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicToggle(Object o) {
        Map map = (Map) o;
        activity.micOn = !activity.micOn;
        activity.binding.ivMic.setImageResource(activity.micOn ? 2131558483 : 2131558484);
        DeviceSession session = activity.rtcHelper;
        if (!activity.micOn) {
            session.rtcEngine.enableLocalAudio(false);
        } else {
            session.rtcEngine.enableLocalAudio(true);
            session.rtcEngine.muteLocalAudioStream(false);
            session.rtcEngine.muteRecordingSignal(false);
        }
    }
}
