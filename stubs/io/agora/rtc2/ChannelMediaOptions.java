// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.ChannelMediaOptions: options for joining a channel
// (null = not set).
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer clientRoleType;
    public Integer channelProfile;
    public Boolean publishMicrophoneTrack;
    public Boolean publishCameraTrack;
    public Boolean enableAudioRecordingOrPlayout;
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
}
