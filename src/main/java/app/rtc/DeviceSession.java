/*
 * Holds the RTC link to one device. Construction starts the server request for push parameters,
 * and until engine is set from outside this class every packet is dropped. request frames a packet
 * and passes it to send, which gives it to the engine on RDT type 0, while sendToUsers reaches
 * other viewers on type 1. toggleRecording and close share the same engine field, so recording
 * needs an engine, and after close later sends do nothing.
 */
package app.rtc;

import android.content.Context;

import api.ApiClient;

import app.activity.EngineCallback;
import app.device.DeviceUtils;
import app.device.RecorderEventHandler;
import app.log.DebugLog;

import io.agora.rtc2.AgoraMediaRecorder;
import io.agora.rtc2.IAudioEffectManager;
import io.agora.rtc2.RecorderStreamInfo;
import io.agora.rtc2.RtcEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * The RTC session with one device (Agora uid 12342). The constructor asks the server for the push
 * parameters of the device; EngineCallback kind 2 then creates the engine and joins the channel.
 * Device packets go out as RDT messages; replies come back as events (EngineEventHandler).
 */
public final class DeviceSession {
    /**
     * EngineEventHandler compares against this same uid to tell device callbacks apart from those
     * of other viewers.
     */
    public static final int DEVICE_UID = 12342;

    public final Context context;
    /** The device number decoded from hex into text, so its bytes are the device bytes. */
    public final String deviceName;
    /**
     * appId, token and channelName are never assigned in this class. channelName must be set
     * before toggleRecording starts, because the recorder stream is keyed by it together with
     * DEVICE_UID.
     */
    public String appId;
    public String token;
    public String channelName;
    public RtcEngine engine;
    public IAudioEffectManager audioEffectManager;
    public AgoraMediaRecorder mediaRecorder;
    public File recordFile;

    public DeviceSession(Context context, String deviceName) {
        this.context = context;
        this.deviceName = deviceName;
        // The name's bytes, in the platform default charset, are hex-encoded for the server, and
        // the reply is handed to EngineCallback kind 2 along with this session.
        ApiClient.getInstance().api.getPushParams(DeviceUtils.bytesToHex(deviceName.getBytes())).enqueue(new EngineCallback(2, this));
    }

    /**
     * Sends a packet to the device. Before the engine exists the packet is dropped; the screens
     * send their queries again on event 426 (RDT ready).
     */
    public void send(byte[] data) {
        if (engine == null) {
            DebugLog.error("RTC engine not ready, packet dropped");
            return;
        }
        // Type 0 marks packets for the device; sendToUsers uses type 1 for viewer messages.
        engine.sendRdtMessage(DEVICE_UID, 0, data);
    }

    /** Sends bytes to the other viewers of the device (their Agora uids as strings). */
    public void sendToUsers(ArrayList uids, byte[] data) {
        if (engine == null) {
            return;
        }
        for (Object uid : uids) {
            // Each element goes through String.valueOf and then parseInt, so both Integers and
            // numeric strings work. A non-numeric entry throws NumberFormatException and ends the
            // loop, so the uids after it get nothing.
            engine.sendRdtMessage(Integer.parseInt(String.valueOf(uid)), 1, data);
        }
    }

    /** Plays an audio file or URL into the channel, so the device plays it. */
    public void playAudio(String url) {
        // Effect id 1 is reused on every call. Loop count 0, pitch 1.0, pan 0.0, gain 100.0 and
        // publish true play the sound once at full gain into the channel. audioEffectManager must
        // be set before this is called.
        audioEffectManager.playEffect(1, url, 0, 1.0, 0.0, 100.0, true, 0);
    }

    /** Event 432: the new audio address is handed to the device (cmd 42, payload = the address). */
    public void request(String audioAddress) {
        ArrayList<Byte> data = new ArrayList<>();
        // The frame is 3, then the device bytes, then cmd 42, a two-byte big-endian length and the
        // address: the same layout EngineEventHandler parses.
        data.add((byte) 3);
        for (byte b : deviceName.getBytes()) {
            data.add(b);
        }
        byte[] address = audioAddress.getBytes();
        data.add((byte) 42);
        // Only the low 16 bits of the length are sent. A 300-byte address gives 0x01, 0x2C, and an
        // address longer than 65535 bytes would wrap.
        data.add((byte) (address.length >> 8));
        data.add((byte) address.length);
        for (byte b : address) {
            data.add(b);
        }
        send(DeviceUtils.finishPacket(data));
    }

    /**
     * Starts or stops the local recording of the device's stream into
     * <external files>/<deviceNo>/<seconds>.mp4. RecorderEventHandler posts 1004/1005/1006.
     */
    public void toggleRecording(long seconds, String deviceNo, boolean start) {
        if (start) {
            // One folder per device number is created on first use; the result of mkdirs is not
            // checked.
            File dir = new File(context.getExternalFilesDir(null).getPath() + "/" + deviceNo + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            recordFile = new File(dir, seconds + ".mp4");
            // This needs engine to be set and channelName to match the joined channel. A new
            // recorder is created on every start.
            mediaRecorder = engine.createMediaRecorder(new RecorderStreamInfo(channelName, DEVICE_UID));
            mediaRecorder.setMediaRecorderObserver(new RecorderEventHandler(this));
            // 120000 is the maximum recording length in milliseconds, so a recording ends on its
            // own after two minutes.
            mediaRecorder.startRecording(new AgoraMediaRecorder.MediaRecorderConfiguration(recordFile.getPath(), 1, 3, 120000, 0));
        } else if (mediaRecorder != null) {
            // Stopping keeps the mediaRecorder reference, and a stop before any start does
            // nothing.
            mediaRecorder.stopRecording();
        }
    }

    /** Leaves the channel and frees the engine. */
    public void close() {
        if (engine != null) {
            engine.leaveChannel();
            // Clearing engine after destroy means a second close does nothing, and so does any
            // later send.
            RtcEngine.destroy();
            engine = null;
        }
    }
}
