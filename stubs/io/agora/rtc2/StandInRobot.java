// Stand-in for the robot at the far end of the Agora channel (uid RtcEngine.ROBOT_UID): it takes the
// app's packets (3, device bytes, cmd, length high, length low, payload) and answers in the same
// frame from what it holds: its lamp, mode, volumes, who controls it, and the files on its SD card
// (by list type, name -> bytes; a test may give it some). Commands: 50 mode, 51 lamp, 52 talk (kept)
// and 71 plugin (echoed as done), 53 who controls (answer 56), 56 take control (answer 56), 69 state
// (RtcStateBean JSON with its role and talk state), 19 photo (its 10-digit seconds, then the user id,
// after a declared length of 10: a picture <seconds>.jpg kept in the control list 0), 25 SD card
// (SdInfoBean JSON, empty without a card, one byte for a card error),
// 27 file list of a type (SelectFileBean JSON), 28/29 download the picture/video named by its first
// 10 characters, in parts of at most PART bytes (name length, name, offset, total, bytes; the parts
// after the first wait in moreParts for the engine); a missing file gets no answer. 23 delete files
// (count, 14-byte names), 38 sound states,
// 40/41 microphone/speaker volume, 43 firmware update state. Control ticks (1) get no answer.
// Each packet it takes is printed, its command number and bytes; the steady drive packet (1) only when
// it changes. Of itself it tells a viewer its state (69) once their data channel opens, and, when the server
// hands it on, whether it took a backup Wi-Fi (45) or switched networks (46): it holds the networks
// it was given and joins any but those out of its reach; and that it restarted on new firmware (44):
// it takes an update only with an SD card, and the server's version follows what it then runs.
package io.agora.rtc2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class StandInRobot {
    /** Files on the SD card by list type (1, 0, 2), name -> bytes. */
    public final Map<Integer, Map<String, byte[]>> files = new TreeMap<>();
    public boolean sdCard = true;
    /** 0 = card fine, 1 = wrong format, 2 = damaged. */
    public int sdError;
    public long sdTotal = 32L << 30;
    public int mode = 1;
    public int lamp;
    public int sounds = 1;
    public int micVolume = 50;
    public int speakerVolume = 50;
    public int firmwareUpdating;
    /** The Agora uid of the user in control, 0 = nobody. */
    public int controller;
    /** The networks it was given (SSID -> password), the one it is on, and those out of its reach. */
    public final Map<String, String> wifi = new LinkedHashMap<>();
    public String wifiOn;
    public final Set<String> outOfReach = new HashSet<>();
    /** The firmware it runs (softControl, softMcu, softWifi); null = as shipped. */
    public JSONObject firmware;
    /** What the robot has for talk: "1" a speaker to talk through, "8" a plugin, else nothing. */
    public String rtcRole = "1";
    public boolean talking;
    /** The most file bytes in one packet (its length field takes 65535 at most). */
    public static final int PART = 16 * 1024;
    /** The parts of a file that follow the answer, in order. */
    public final List<byte[]> moreParts = new ArrayList<>();

    public StandInRobot() {
        for (int type = 0; type < 3; type++) {
            files.put(type, new TreeMap<>());
        }
    }

    /** Puts a file on the SD card, in the list of the type. */
    public void putFile(int type, String name, byte[] bytes) {
        files.get(type).put(name, bytes);
    }

    /** The last drive packet (command 1): the robot prints one only when it changes. */
    private byte[] lastDrive;

    /** The answer to one packet, or null; the packet is printed, as the stand-in server prints a request. */
    public synchronized byte[] answer(byte[] data) {
        if (data.length < 4 || data[0] != 3) {
            return null;
        }
        for (int n = 0; n + 4 <= data.length; n++) {
            int length = (data[n + 2] & 0xff) << 8 | (data[n + 3] & 0xff);
            if (n + 4 + length == data.length || data[n + 1] == 19 && length == 10 && n + 14 < data.length) {
                byte[] device = Arrays.copyOfRange(data, 1, n + 1);
                if (data[n + 1] != 1 || !Arrays.equals(data, lastDrive)) {
                    System.out.println("[robot] cmd " + (data[n + 1] & 0xff) + ": " + HexFormat.ofDelimiter(" ").formatHex(data));
                }
                lastDrive = data[n + 1] == 1 ? data : lastDrive;
                return answer(device, data[n + 1] & 0xff, Arrays.copyOfRange(data, n + 4, data.length));
            }
        }
        return null;
    }

    private byte[] answer(byte[] device, int cmd, byte[] payload) {
        switch (cmd) {
            case 50:
                mode = payload[0];
                return packet(device, 50, new byte[]{(byte) mode});
            case 51:
                lamp = payload[0];
                return packet(device, 51, new byte[]{(byte) lamp});
            case 52:
                talking = payload[0] == 1;
                return packet(device, cmd, payload);
            case 71:
                return packet(device, cmd, payload);
            case 56:
                controller = (payload[0] & 0xff) << 24 | (payload[1] & 0xff) << 16 | (payload[2] & 0xff) << 8 | (payload[3] & 0xff);
                return packet(device, 56, payload);
            case 53:
                return packet(device, 56, new byte[]{(byte) (controller >> 24), (byte) (controller >> 16), (byte) (controller >> 8), (byte) controller});
            case 69: {
                JSONObject state = new JSONObject();
                state.put("model", mode);
                state.put("openLamp", lamp);
                state.put("sdState", sdCard ? 1 : 0);
                state.put("sdFormat", sdError == 1 ? 0 : 1);
                state.put("sdCanOpr", sdError == 2 ? 0 : 1);
                state.put("sdTotal", sdTotal);
                state.put("sdRemaining", sdTotal - used());
                state.put("mic", micVolume);
                state.put("spk", speakerVolume);
                state.put("rtcRole", rtcRole);
                state.put("talking", talking);
                return packet(device, 69, state.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            case 19: {
                // The robot takes its own picture of the moment and keeps it on its card.
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                try {
                    ImageIO.write(new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
                } catch (IOException e) {
                    return null;
                }
                putFile(0, new String(payload, 0, 10, StandardCharsets.UTF_8) + ".jpg", jpeg.toByteArray());
                return null;
            }
            case 25: {
                if (!sdCard) {
                    return packet(device, 25, new byte[0]);
                }
                if (sdError != 0) {
                    return packet(device, 25, new byte[]{(byte) sdError});
                }
                JSONObject info = new JSONObject();
                info.put("useSize", used());
                info.put("totalSize", sdTotal);
                info.put("picNum", count(".jpg"));
                info.put("videoNum", count(".mov"));
                return packet(device, 25, info.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            case 27: {
                Map<String, byte[]> list = files.get((int) payload[0]);
                JSONObject bean = new JSONObject();
                bean.put("fileString", JSON.toJSONString(list == null ? new ArrayList<>() : new ArrayList<>(list.keySet())));
                bean.put("type", String.valueOf(payload[0]));
                return packet(device, 27, bean.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            case 28:
            case 29: {
                String prefix = new String(payload, StandardCharsets.UTF_8);
                String extension = cmd == 28 ? ".jpg" : ".mov";
                for (Map<String, byte[]> list : files.values()) {
                    for (Map.Entry<String, byte[]> file : list.entrySet()) {
                        if (file.getKey().startsWith(prefix) && file.getKey().endsWith(extension)) {
                            byte[] name = file.getKey().getBytes(StandardCharsets.UTF_8);
                            byte[] bytes = file.getValue();
                            for (int offset = 0; offset == 0 || offset < bytes.length; offset += PART) {
                                int size = Math.min(PART, bytes.length - offset);
                                ByteBuffer part = ByteBuffer.allocate(1 + name.length + 8 + size);
                                part.put((byte) name.length).put(name).putInt(offset).putInt(bytes.length).put(bytes, offset, size);
                                moreParts.add(packet(device, cmd, part.array()));
                            }
                            return moreParts.remove(0);
                        }
                    }
                }
                return null;
            }
            case 23: {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < (payload[0] & 0xff) && 1 + i * 14 + 14 <= payload.length; i++) {
                    names.add(new String(payload, 1 + i * 14, 14, StandardCharsets.UTF_8));
                }
                for (Map<String, byte[]> list : files.values()) {
                    list.keySet().removeAll(names);
                }
                return null;
            }
            case 38:
                return packet(device, 38, new byte[]{(byte) sounds, (byte) lamp, (byte) micVolume, (byte) speakerVolume});
            case 40:
                micVolume = payload[0];
                return null;
            case 41:
                speakerVolume = payload[0];
                return null;
            case 43:
                return packet(device, 43, new byte[]{(byte) firmwareUpdating});
            default:
                return null;
        }
    }

    /** Its state, told to a viewer of the device's channel once their data channel opens. */
    public synchronized byte[] report(String deviceNo) {
        return answer(HexFormat.of().parseHex(deviceNo), 69, new byte[0]);
    }

    /** A backup network handed on by the server: it tries it and keeps it if it could join. */
    public void takeWifi(final String deviceNo, final String ssid, final String password) {
        later(new Runnable() {
            @Override
            public void run() {
                boolean joined = !outOfReach.contains(ssid);
                if (joined) {
                    wifi.put(ssid, password);
                }
                tell(deviceNo, 45, joined);
            }
        });
    }

    /** Told by the server to go on another of the device's networks; switched runs once it is on it. */
    public void switchWifi(final String deviceNo, final String ssid, final Runnable switched) {
        later(new Runnable() {
            @Override
            public void run() {
                boolean joined = !outOfReach.contains(ssid);
                if (joined) {
                    wifiOn = ssid;
                    switched.run();
                }
                tell(deviceNo, 46, joined);
            }
        });
    }

    /**
     * Told by the server to install firmware: without an SD card it cannot take it; else it
     * installs, restarts and reports; restarted gets what it runs then.
     */
    public synchronized void update(final String deviceNo, final JSONObject version, final Consumer<JSONObject> restarted) {
        final boolean takes = sdCard;
        if (takes) {
            firmwareUpdating = 1;
        }
        later(new Runnable() {
            @Override
            public void run() {
                if (takes) {
                    firmware = version;
                    firmwareUpdating = 0;
                    restarted.accept(firmware);
                }
                tell(deviceNo, 44, takes);
            }
        });
    }

    /** What it does a moment later (joining a network or restarting takes time), on its own thread. */
    private void later(final Runnable work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (StandInRobot.this) {
                    work.run();
                }
            }
        }).start();
    }

    /** Sends a yes/no of its own over the data channel of the device's channel. */
    private void tell(String deviceNo, int cmd, boolean yes) {
        RtcEngine.fromRobot(deviceNo, packet(HexFormat.of().parseHex(deviceNo), cmd, new byte[]{(byte) (yes ? 1 : 0)}));
    }

    private long used() {
        long used = 0;
        for (Map<String, byte[]> list : files.values()) {
            for (byte[] bytes : list.values()) {
                used += bytes.length;
            }
        }
        return used;
    }

    private int count(String extension) {
        int count = 0;
        for (Map<String, byte[]> list : files.values()) {
            for (String name : list.keySet()) {
                if (name.endsWith(extension)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static byte[] packet(byte[] device, int cmd, byte[] payload) {
        byte[] bytes = new byte[device.length + 4 + payload.length];
        bytes[0] = 3;
        System.arraycopy(device, 0, bytes, 1, device.length);
        bytes[device.length + 1] = (byte) cmd;
        bytes[device.length + 2] = (byte) (payload.length >> 8);
        bytes[device.length + 3] = (byte) payload.length;
        System.arraycopy(payload, 0, bytes, device.length + 4, payload.length);
        return bytes;
    }
}
