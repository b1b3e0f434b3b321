// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.IRtcEngineEventHandler (engine event callbacks).
// Every callback does nothing unless the app's handler overrides it.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
    }

    public void onRdtMessage(int userId, int type, byte[] data) {
    }

    /** state 1 = the reliable data channel with userId is open. */
    public void onRdtStateChanged(int userId, int state) {
    }
}
