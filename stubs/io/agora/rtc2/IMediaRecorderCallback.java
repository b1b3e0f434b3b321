// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.IMediaRecorderCallback (local recording events;
// state 2 = started, 3 = stopped, -1 = error).
package io.agora.rtc2;

public interface IMediaRecorderCallback {
    void onRecorderStateChanged(String channelId, int uid, int state, int error);

    void onRecorderInfoUpdated(String channelId, int uid, RecorderInfo info);
}
