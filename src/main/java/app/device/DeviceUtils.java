/*
 * Builds the byte packets the app sends to the robot, converts between hex text and bytes, and
 * gives two small screen-size helpers. Every command builder goes through buildPacket, which
 * writes the marker 3, the device number decoded from hex, the command byte, a two-byte payload
 * length and then the payload. Several public names are plain aliases that return exactly what the
 * method they call returns. No state is kept between calls; the only state is the static fields,
 * which other code reads and fills.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import java.util.List;
import java.util.Stack;

import app.log.DebugLog;

/**
 * Screen helpers, the stack of open activities (BaseActivity adds each page in onCreate and
 * removes it in onDestroy) and the builders of the packets sent to the robot.
 *
 * A robot packet is: 3, the bytes of the device number (hex-decoded), the command, the payload
 * length (two bytes, high first) and the payload. Commands built here: 1 control tick
 * (record flag, mode, talk flag, swipe count), 23 delete files, 25 SD card info (answer 425),
 * 27 file list of a type (answer 427), 28 download picture and 29 download video (first 10
 * characters of the name, done 428), 38 volume query (answer 438), 40 microphone volume,
 * 41 speaker volume, 43 version query (answer 4382), 52 talk on/off.
 */
public final class DeviceUtils {
    public static DeviceUtils instance;
    public static Stack<Activity> activityStack;

    public final int id;

    public DeviceUtils(int id) {
        this.id = id;
    }

    public static int dpToPx(float dp) {
        // Scales by the system display density and adds 0.5 before the int cast, so the result
        // rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * "0A1B" gives {0x0A, 0x1B}. The device number is kept as hex text of its bytes.
     */
    public static byte[] hexToBytes(String hex) {
        // Integer division halves the length, so an odd final character is ignored. A pair that is
        // not hex makes Integer.parseInt throw NumberFormatException.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] toDeviceBytes(String deviceNo) {
        return hexToBytes(deviceNo);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops a negative byte from sign-extending, so -1 prints as FF and
            // every byte gives exactly two upper-case digits.
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static void logBytes(byte[] bytes) {
        DebugLog.info(bytesToHex(bytes));
    }

    public static void printBytes(byte[] bytes) {
        logBytes(bytes);
    }

    /**
     * The list of packet bytes as an array.
     */
    public static byte[] finishPacket(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Each Byte is unboxed here, so a null element throws NullPointerException.
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    public static byte[] toByteArray(List<Byte> list) {
        return finishPacket(list);
    }

    /**
     * 3, device number, cmd, payload length, payload.
     */
    private static byte[] buildPacket(String deviceNo, int cmd, byte[] payload) {
        byte[] device = hexToBytes(deviceNo);
        // Besides the device and payload bytes there are four more: the marker, the command and
        // the two length bytes. For device "0A1B", command 25 and no payload, the array is 2 + 4 +
        // 0 = 6 bytes: 3, 0x0A, 0x1B, 25, 0, 0.
        byte[] bytes = new byte[device.length + 4 + payload.length];
        bytes[0] = 3;
        System.arraycopy(device, 0, bytes, 1, device.length);
        int i = device.length + 1;
        bytes[i] = (byte) cmd;
        // Only the low 16 bits of the payload length fit. A 300-byte payload writes 0x01 and then
        // 0x2C.
        bytes[i + 1] = (byte) (payload.length >> 8 & 0xff);
        bytes[i + 2] = (byte) (payload.length & 0xff);
        System.arraycopy(payload, 0, bytes, i + 3, payload.length);
        return bytes;
    }

    /**
     * Control tick sent every 200 ms from the live screen.
     */
    public static byte[] buildCommand(int recordFlag, int mode, int talkFlag, int swipeCount, String deviceNo) {
        // Each int is cast to byte, so only its low 8 bits are sent; a swipe count of 260 goes out
        // as 4.
        return buildPacket(deviceNo, 1, new byte[]{(byte) recordFlag, (byte) mode, (byte) talkFlag, (byte) swipeCount});
    }

    public static byte[] buildSdInfoCmd(String deviceNo) {
        return buildPacket(deviceNo, 25, new byte[0]);
    }

    /**
     * Alias that returns the same command-25 packet with an empty payload.
     */
    public static byte[] buildSimpleCommand(String deviceNo) {
        return buildSdInfoCmd(deviceNo);
    }

    /**
     * type 1, 0 or 2: the list the answer fills (tab 0, 1 or 2 of the file screen).
     */
    public static byte[] buildFileListCmd(int type, String deviceNo) {
        return buildPacket(deviceNo, 27, new byte[]{(byte) type});
    }

    public static byte[] buildDownloadPictureCmd(String deviceNo, String name) {
        // The payload is the whole name encoded with the platform default charset, and the length
        // field counts bytes, not characters.
        return buildPacket(deviceNo, 28, name.getBytes());
    }

    public static byte[] buildDownloadVideoCmd(String deviceNo, String name) {
        return buildPacket(deviceNo, 29, name.getBytes());
    }

    public static byte[] buildQuery(String deviceNo) {
        return buildPacket(deviceNo, 43, new byte[0]);
    }

    /**
     * cmd 40 sets the microphone volume, 41 the speaker volume.
     */
    public static byte[] buildCmd(int value, int cmd, String deviceNo) {
        // Any cmd value is accepted. Only the low 8 bits of value are sent, as the single payload
        // byte.
        return buildPacket(deviceNo, cmd, new byte[]{(byte) value});
    }

    public static byte[] buildTalkPacket(String deviceNo, boolean on) {
        return buildPacket(deviceNo, 52, new byte[]{(byte) (on ? 1 : 0)});
    }

    public static byte[] buildFlagMessage(String deviceNo, boolean on) {
        return buildTalkPacket(deviceNo, on);
    }
}
