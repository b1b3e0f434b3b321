/*
 * Flips ControlActivity's ready flag when an activity result arrives and updates the audio button
 * icon to match. When ready becomes false, the local microphone is disabled on the RTC engine.
 * When ready becomes true, it is enabled and both the local audio stream and the recording signal
 * are unmuted, so captured audio is also sent.
 */
package app.callbacks;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.view.SwipeDirectionView;

import androidx.activity.result.ActivityResultCallback;

import app.rtc.DeviceSession;

import java.util.Map;

public final class MicToggleListener implements SwipeDirectionView.TouchListener, ActivityResultCallback {
    public final ControlActivity activity;

    public MicToggleListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        Map map = (Map) o;
        activity.ready = !activity.ready;
        activity.binding.audioButton.setImageResource(activity.ready ? 2131558483 : 2131558484);
        DeviceSession session = activity.rtcHelper;
        if (!activity.ready) {
            session.engine.enableLocalAudio(false);
        } else {
            session.engine.enableLocalAudio(true);
            session.engine.muteLocalAudioStream(false);
            session.engine.muteRecordingSignal(false);
        }
    }
}
