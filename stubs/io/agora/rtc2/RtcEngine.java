// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.RtcEngine (plain Java, no native code, no network).
// joinChannel reports join success to the IRtcEngineEventHandler and the robot (uid ROBOT_UID) as a
// remote user that joined, with its video decoding and its reliable data channel open, on which the
// robot tells its state (StandInRobot.report); what the robot says of itself (fromRobot) reaches the
// engine in the device's channel; it reports the other engines in the same channel (other phones) to
// it and it to them, as users that joined and, when one leaves, went offline; data messages to such a
// user's uid reach its engine; takeSnapshot writes a small JPEG/PNG at the given path and reports it;
// data messages (sendRdtMessage) are logged in sentMessages and the robot's answer to those sent to it
// (robotReply, by default StandInRobot's) comes back through onRdtMessage; the
// mute/enable/volume calls keep their state in public fields. Callbacks come on the main thread.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

public class RtcEngine {
    /** The uid under which the stand-in robot is in every channel. */
    public static final int ROBOT_UID = 12342;
    /** The robot in every channel; a test may give it another. */
    public static StandInRobot robot = new StandInRobot();
    /** The robot's answer to a data message (type, bytes); null = no answer. */
    public static BiFunction<Integer, byte[], byte[]> robotReply = (type, data) -> robot.answer(data);
    /** Every data message sent by any engine, in order. */
    public static final List<byte[]> sentMessages = Collections.synchronizedList(new ArrayList<>());
    /** The engines in each channel, by channel name. */
    public static final Map<String, List<RtcEngine>> channels = new HashMap<>();

    public final RtcEngineConfig config;
    public final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IAudioEffectManager audioEffectManager = new IAudioEffectManager();

    public final List<String> parameters = new ArrayList<>();
    public int audioScenario;
    public int channelProfile;
    public int clientRole;
    public ClientRoleOptions clientRoleOptions;
    public VideoEncoderConfiguration videoEncoderConfiguration;
    public boolean instantMediaRendering;
    public boolean videoEnabled;
    public boolean localAudioEnabled = true;
    public boolean localAudioMuted;
    public boolean recordingSignalMuted;
    public final Map<Integer, Boolean> remoteVideoMuted = new HashMap<>();
    public final Map<Integer, Boolean> remoteAudioMuted = new HashMap<>();
    public final Map<Integer, Integer> playbackVolume = new HashMap<>();
    public final Map<Integer, VideoCanvas> remoteVideo = new HashMap<>();
    public String channel;
    public int uid;
    public boolean joined;

    private static RtcEngine instance;

    private RtcEngine(RtcEngineConfig config) {
        this.config = config;
        this.handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mAppId == null || config.mAppId.isEmpty()) {
            return null;
        }
        instance = new RtcEngine(config);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /**
     * A fixed string, whereas the real call reports the version of the linked SDK.
     */
    public static String getSdkVersion() {
        return "4.5.0 (stand-in)";
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public int setAudioScenario(int scenario) {
        audioScenario = scenario;
        return 0;
    }

    public int enableInstantMediaRendering() {
        instantMediaRendering = true;
        return 0;
    }

    public int setParameters(String json) {
        parameters.add(json);
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role, ClientRoleOptions options) {
        clientRole = role;
        clientRoleOptions = options;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        videoEncoderConfiguration = configuration;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteRecordingSignal(boolean muted) {
        recordingSignalMuted = muted;
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        remoteVideoMuted.put(uid, muted);
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        remoteAudioMuted.put(uid, muted);
        return 0;
    }

    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        if (volume < 0 || volume > 100) {
            return -2;
        }
        playbackVolume.put(uid, volume);
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteVideo.put(canvas.uid, canvas);
        return 0;
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (joined) {
            return -17;
        }
        if (channelId == null || channelId.isEmpty()) {
            return -2;
        }
        joined = true;
        channel = channelId;
        // A uid of 0 becomes 1000 here, whereas the real SDK assigns a uid of its own.
        this.uid = uid != 0 ? uid : 1000;
        final String joinedChannel = channel;
        final int joinedUid = this.uid;
        // Every elapsed argument in these callbacks is 0, not the milliseconds the real SDK
        // passes.
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(joinedChannel, joinedUid, 0);
                handler.onUserJoined(ROBOT_UID, 0);
                handler.onRemoteVideoStateChanged(ROBOT_UID, 2, 0, 0);
                handler.onRdtStateChanged(ROBOT_UID, 1);
                handler.onRdtMessage(ROBOT_UID, 0, robot.report(joinedChannel));
            }
        });
        synchronized (channels) {
            for (RtcEngine other : channels.computeIfAbsent(channel, c -> new ArrayList<>())) {
                if (other.uid != joinedUid) {
                    other.post(() -> other.handler.onUserJoined(joinedUid, 0));
                    post(() -> handler.onUserJoined(other.uid, 0));
                }
            }
            channels.get(channel).add(this);
        }
        return 0;
    }

    /** What the robot says of itself, to the engine in the channel of the device (its number). */
    public static synchronized void fromRobot(String deviceNo, final byte[] data) {
        final RtcEngine engine = instance;
        if (engine != null && engine.joined && deviceNo.equals(engine.channel)) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    engine.handler.onRdtMessage(ROBOT_UID, 0, data);
                }
            });
        }
    }

    public int leaveChannel() {
        if (!joined) {
            return 0;
        }
        joined = false;
        synchronized (channels) {
            channels.get(channel).remove(this);
            for (RtcEngine other : channels.get(channel)) {
                if (other.uid != uid) {
                    other.post(() -> other.handler.onUserOffline(uid, 0));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The stats passed here are all zeros, unlike the real engine, which reports
                // figures for the session.
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    /** Writes a 320x180 picture (JPEG, or PNG for a .png path) standing in for the user's video frame. */
    public int takeSnapshot(final int uid, final String filePath) {
        if (!joined) {
            return -7;
        }
        int err = 0;
        try {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x33, 0x66, 0x99));
            g.fillRect(0, 0, 320, 180);
            g.setColor(new Color(0xFF, 0xCC, 0x33));
            g.fillOval(130, 60, 60, 60);
            g.dispose();
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            String format = filePath.toLowerCase().endsWith(".png") ? "png" : "jpg";
            if (!ImageIO.write(image, format, file)) {
                err = -1;
            }
        } catch (IOException | RuntimeException e) {
            err = -1;
        }
        final int errCode = err;
        post(new Runnable() {
            @Override
            public void run() {
                // Width and height are always reported as 320 and 180, whatever the user's video,
                // whereas the real SDK reports the size of the captured frame.
                handler.onSnapshotTaken(uid, filePath, 320, 180, errCode);
            }
        });
        return 0;
    }

    public int sendRdtMessage(final int uid, final int type, byte[] data) {
        if (!joined) {
            return -7;
        }
        sentMessages.add(data);
        synchronized (channels) {
            for (RtcEngine other : channels.get(channel)) {
                if (uid != ROBOT_UID && other.uid == uid && other != this) {
                    other.post(() -> other.handler.onRdtMessage(this.uid, type, data));
                }
            }
        }
        final byte[] answer = robotReply == null || uid != ROBOT_UID ? null : robotReply.apply(type, data);
        if (answer != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onRdtMessage(uid, type, answer);
                }
            });
        }
        // the robot's further parts of a file follow its answer
        while (uid == ROBOT_UID && !robot.moreParts.isEmpty()) {
            final byte[] part = robot.moreParts.remove(0);
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onRdtMessage(uid, type, part);
                }
            });
        }
        return 0;
    }

    public AgoraMediaRecorder createMediaRecorder(RecorderStreamInfo info) {
        return new AgoraMediaRecorder(info);
    }

    public void destroyMediaRecorder(AgoraMediaRecorder recorder) {
        if (recorder != null) {
            recorder.release();
        }
    }

    private void post(Runnable r) {
        if (handler != null) {
            main.post(r);
        }
    }
}
