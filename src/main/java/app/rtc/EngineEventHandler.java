/*
 * Receives the Agora engine callbacks and reposts them on the default EventBus as BaseEventBean
 * codes, so screens never touch the engine directly. From other viewers, only the three-byte
 * speaker message is used. Device messages are unframed in onRdtMessage, which locates the command
 * and payload and takes one branch per command. File transfers write parts to disk across several
 * calls and post completion only once the received count reaches the stated total. videoStarted is
 * the only state the handler holds; it makes the first-video event fire once.
 */
package app.rtc;

import app.base.BaseApplication;
import app.device.DeviceUtils;
import app.log.DebugLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import design.toall.ataseye.bean.DownloadVideoPre;
import design.toall.ataseye.bean.RDTDeviceStatesBean;
import design.toall.ataseye.bean.RtcStateBean;
import design.toall.ataseye.bean.SdInfoBean;
import design.toall.ataseye.bean.SelectFileBean;
import design.toall.base.BaseEventBean;

import io.agora.rtc2.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Turns the Agora engine callbacks into the app's events:
 * 1002 user joined (uid), 436 another viewer joined (uid), 504 user left (uid), 1007 first video of
 * the device, 1003 snapshot taken (file path, or "0" on error), 426 RDT with the device ready.
 * Device packets have the app's frame (3, device bytes, cmd, length high, length low, payload):
 * cmd 50 mode -> 1011, 51 lamp -> 1012, 56 controlling uid (4 bytes) -> 1013, 52 talk and 71 plugin
 * -> 1018 (payload), 69 state (RtcStateBean JSON) -> 1014, its rtcRole -> 1016 (and with role "1" its
 * talking -> 1017), 25 SD card (SdInfoBean JSON -> 425,
 * empty -> 425 null, one byte -> 440 error status), 27 file list (SelectFileBean JSON) -> 427,
 * 28/29 file in parts (name length, name, offset and total as 4 bytes each, bytes; saved under
 * <external files>/SD/<deviceNo>/ once all are in) -> 431 DownloadVideoPre for each part of a video,
 * then 428 name,
 * 38 sounds (4 bytes) -> 438, 43 firmware query (1 byte) -> 4382.
 * The robot's own yes/no (1 byte): 44 restarted on new firmware -> 420, 45 backup Wi-Fi taken -> 512,
 * 46 network switched -> 516.
 * A viewer's {1, 5, flag} is the speaker state -> 1015.
 */
public final class EngineEventHandler extends IRtcEngineEventHandler {
    /**
     * Set on the device's first decoding frame and never reset here, so 1007 is posted at most
     * once per handler.
     */
    public boolean videoStarted = false;

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        DebugLog.info("onJoinChannelSuccess channel = " + channel + " uid = " + uid);
    }

    public void onUserJoined(int uid, int elapsed) {
        // 1002 is posted for every uid, the device included; 436 is added only for other viewers.
        EventBus.getDefault().post(new BaseEventBean<>(1002, uid));
        if (uid != DeviceSession.DEVICE_UID) {
            EventBus.getDefault().post(new BaseEventBean<>(436, uid));
        }
    }

    public void onUserOffline(int uid, int reason) {
        EventBus.getDefault().post(new BaseEventBean<>(504, uid));
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // state 2 = decoding: the first frame of the device is on screen
        if (uid == DeviceSession.DEVICE_UID && state == 2 && !videoStarted) {
            videoStarted = true;
            EventBus.getDefault().post(new BaseEventBean<>(1007));
        }
    }

    public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
        // Listeners get the snapshot path on success, and the string "0" for any non-zero error
        // code.
        EventBus.getDefault().post(new BaseEventBean<>(1003, errCode == 0 ? filePath : "0"));
    }

    public void onRdtStateChanged(int userId, int state) {
        // state 1 = opened
        if (userId == DeviceSession.DEVICE_UID && state == 1) {
            EventBus.getDefault().post(new BaseEventBean<>(426));
        }
    }

    public void onRdtMessage(int userId, int type, byte[] data) {
        if (userId != DeviceSession.DEVICE_UID) {
            // A viewer message that is not exactly {1, 5, flag} is ignored. The flag is a signed
            // byte, so 0xFF arrives as -1.
            if (data.length == 3 && data[0] == 1 && data[1] == 5) {
                EventBus.getDefault().post(new BaseEventBean<>(1015, (int) data[2]));
            }
            return;
        }
        // the device bytes have no fixed length: the frame is found where the length field fits
        for (int n = 0; n + 4 <= data.length; n++) {
            int length = (data[n + 2] & 0xff) << 8 | (data[n + 3] & 0xff);
            // Every trial also needs the first byte to be 3; when it is not, no n can match.
            if (data[0] != 3 || n + 4 + length != data.length) {
                continue;
            }
            int cmd = data[n + 1] & 0xff;
            byte[] payload = new byte[length];
            System.arraycopy(data, n + 4, payload, 0, length);
            // Branches with a length guard are skipped when the payload is too short. Payload
            // bytes are sign-extended, so values above 127 come out negative.
            if (cmd == 50 && length > 0) {
                EventBus.getDefault().post(new BaseEventBean<>(1011, (int) payload[0]));
            } else if (cmd == 51 && length > 0) {
                EventBus.getDefault().post(new BaseEventBean<>(1012, (int) payload[0]));
            } else if (cmd == 56 && length == 4) {
                // The four bytes are big-endian: 00 00 30 36 gives 12342, the device uid.
                int uid = (payload[0] & 0xff) << 24 | (payload[1] & 0xff) << 16 | (payload[2] & 0xff) << 8 | (payload[3] & 0xff);
                EventBus.getDefault().post(new BaseEventBean<>(1013, uid));
            } else if (cmd == 52 || cmd == 71) {
                EventBus.getDefault().post(new BaseEventBean<>(1018, payload));
            } else if (cmd == 69 && length > 0) {
                // The JSON is parsed once and read in three ways, using the platform default
                // charset. 1017 is posted only when rtcRole is "1".
                JSONObject state = JSON.parseObject(new String(payload));
                EventBus.getDefault().post(new BaseEventBean<>(1014, state.toJavaObject(RtcStateBean.class)));
                EventBus.getDefault().post(new BaseEventBean<>(1016, String.valueOf(state.getString("rtcRole"))));
                if ("1".equals(state.getString("rtcRole"))) {
                    EventBus.getDefault().post(new BaseEventBean<>(1017, state.getBooleanValue("talking")));
                }
            } else if (cmd == 25) {
                // A single byte is an error status. An empty payload posts null, and anything
                // longer is parsed as SdInfoBean JSON.
                if (length == 1) {
                    EventBus.getDefault().post(new BaseEventBean<>(440, (int) payload[0]));
                } else {
                    EventBus.getDefault().post(new BaseEventBean<>(425, length == 0 ? null : JSON.parseObject(new String(payload), SdInfoBean.class)));
                }
            } else if (cmd == 27 && length > 0) {
                EventBus.getDefault().post(new BaseEventBean<>(427, JSON.parseObject(new String(payload), SelectFileBean.class)));
            } else if ((cmd == 28 || cmd == 29) && length > 0) {
                // The payload holds the name length, the name, then offset and total as big-endian
                // ints, then this part's bytes. With a 5-byte name the data start at index 14.
                int nameLength = payload[0] & 0xff;
                String name = new String(payload, 1, nameLength);
                // The device bytes are data[1..n], using the same n that framed the message, and
                // the folder is named after their hex.
                byte[] device = new byte[n];
                System.arraycopy(data, 1, device, 0, n);
                File dir = new File(BaseApplication.appContext.getExternalFilesDir(null).getPath() + "/SD/" + DeviceUtils.bytesToHex(device) + "/");
                dir.mkdirs();
                ByteBuffer place = ByteBuffer.wrap(payload, 1 + nameLength, 8);
                int offset = place.getInt();
                int total = place.getInt();
                // the parts go into <name>.part; the first part starts it anew
                File part = new File(dir, name + ".part");
                // Offset 0 truncates any earlier .part file and a later offset appends, so parts
                // must arrive in order and with no gaps for the file to come out right.
                try (FileOutputStream out = new FileOutputStream(part, offset > 0)) {
                    out.write(payload, 9 + nameLength, length - 9 - nameLength);
                } catch (IOException e) {
                    DebugLog.error("save " + name + " failed: " + e.getMessage());
                    // A failed write ends handling here, with no progress or completion event.
                    return;
                }
                // This count assumes all earlier bytes were written: offset 2000 plus a 1000-byte
                // part gives 3000.
                int received = offset + length - 9 - nameLength;
                if (cmd == 29) {
                    DownloadVideoPre pre = new DownloadVideoPre();
                    pre.setName(name);
                    // The long product avoids int overflow on large files, and max(total, 1)
                    // prevents division by zero when total is 0. 3000 of 3000 gives 100. Only cmd
                    // 29 reports progress.
                    pre.setPre((int) (received * 100L / Math.max(total, 1)));
                    pre.setTotal(total);
                    EventBus.getDefault().post(new BaseEventBean<>(431, pre));
                }
                // Completion needs every byte plus a successful rename of the .part file to its
                // real name; if either fails, 428 is not posted.
                if (received < total || !part.renameTo(new File(dir, name))) {
                    return;
                }
                EventBus.getDefault().post(new BaseEventBean<>(428, name));
            } else if (cmd == 38 && length == 4) {
                EventBus.getDefault().post(new BaseEventBean<>(438, new RDTDeviceStatesBean(payload[0], payload[1], payload[2], payload[3])));
            } else if (cmd == 43 && length == 1) {
                EventBus.getDefault().post(new BaseEventBean<>(4382, (int) payload[0]));
            } else if (cmd == 44 && length == 1) {
                EventBus.getDefault().post(new BaseEventBean<>(420, payload[0] == 1));
            } else if (cmd == 45 && length == 1) {
                EventBus.getDefault().post(new BaseEventBean<>(512, payload[0] == 1));
            } else if (cmd == 46 && length == 1) {
                EventBus.getDefault().post(new BaseEventBean<>(516, payload[0] == 1));
            }
            // Only the first matching n is handled, and unknown commands also end here.
            return;
        }
    }
}
