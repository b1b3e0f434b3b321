// Stand-in for the Android-BLE library's cn.com.heaton.blelibrary.ble.Ble (scan, connect, notify,
// write), kept in-process with one stand-in robot instead of a Bluetooth radio. A scan finds the
// robot (name ROBOT_NAME, of the form the bind screens accept), it connects, takes writes on service
// 0000fee7 / characteristic 0000fec7, and after a write of the bind payload (Wi-Fi name, password,
// server, bind key, one per line) it answers on notify with "success" (or "fail" when fields are
// missing). Given a bind key, the robot then puts itself on the user's device list the way a real one
// does, by presenting the key to the server's eqshares/device/add with its number (the hex of its
// serial), the Wi-Fi it was given and its battery, and answers "fail" if the server refuses it. The
// server the app names in the payload is the maker's device server (the placeholder
// 203.0.113.10, never called here); on this machine that is the stand-in server at the address the
// start and the tests give as the system property ataseye.server. Callbacks come on the main thread,
// as the library delivers them.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.UUID;
import java.util.function.Consumer;

public class Ble {

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    /** The stand-in robot: what it was told over the write characteristic. */
    public static final class Robot {
        public final BleDevice device;
        public String wifiSsid;
        public String wifiPassword;
        public String server;
        public String bindKey;
        public boolean configured;
        /** The battery level the robot reports when it joins. */
        public int battery = 80;
        /** Called after the robot took a complete bind payload (e.g. by a stand-in server). */
        public static Consumer<Robot> onConfigured;

        Robot(String name, String address) {
            device = new BleDevice(address, name);
        }

        /** Takes a written payload; returns the text the robot notifies back. */
        String take(byte[] data) {
            String[] parts = new String(data, StandardCharsets.UTF_8).split("\n", -1);
            boolean needsKey = device.getBleName().contains("-");
            if (parts.length < 3 || parts[0].isEmpty() || (needsKey && (parts.length < 4 || parts[3].isEmpty()))) {
                return "fail";
            }
            wifiSsid = parts[0];
            wifiPassword = parts[1];
            server = parts[2];
            bindKey = parts.length > 3 ? parts[3] : null;
            configured = true;
            if (onConfigured != null) {
                onConfigured.accept(this);
            }
            return bindKey == null || join() ? "success" : "fail";
        }

        /** Presents the bind key to the server; true if the server put the robot on its user's list. */
        private boolean join() {
            String name = device.getBleName();
            JSONObject form = new JSONObject();
            form.put("deviceNo", HexFormat.of().withUpperCase().formatHex(name.split("-")[0].getBytes(StandardCharsets.UTF_8)));
            form.put("bindKey", bindKey);
            form.put("wifiSsid", wifiSsid);
            form.put("batteryStatus", battery);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ataseye.server") + "eqshares/device/add").openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getIntValue("code") == 200;
                }
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
    }

    public static final String ROBOT_NAME = System.getProperty("ble.robot.name", "E11234AB5678-1");
    public static final String ROBOT_ADDRESS = "D0:00:00:12:34:56";
    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");

    public final Robot robot = new Robot(ROBOT_NAME, ROBOT_ADDRESS);

    private static Ble instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean scanning;
    private Runnable pendingScan;
    private BleConnectCallback<BleDevice> connectCallback;
    private BleNotifyCallback<BleDevice> notifyCallback;
    private BleDevice notifyDevice;

    public static synchronized Ble getInstance() {
        if (instance == null) {
            instance = new Ble();
        }
        return instance;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan(final BleScanCallback<BleDevice> callback, long scanPeriod) {
        stopScan();
        scanning = true;
        final Runnable found = new Runnable() {
            @Override
            public void run() {
                if (scanning) {
                    callback.onLeScan(robot.device, -55, new byte[0]);
                }
            }
        };
        pendingScan = new Runnable() {
            @Override
            public void run() {
                scanning = false;
            }
        };
        main.postDelayed(found, 300);
        main.postDelayed(pendingScan, scanPeriod);
    }

    public void stopScan() {
        scanning = false;
        if (pendingScan != null) {
            main.removeCallbacks(pendingScan);
            pendingScan = null;
        }
    }

    public void connect(final BleDevice device, final BleConnectCallback<BleDevice> callback) {
        connectCallback = callback;
        final boolean isRobot = ROBOT_ADDRESS.equals(device.getBleAddress());
        device.setConnectionState(BleDevice.CONNECTING);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                int state = isRobot ? BleDevice.CONNECTED : BleDevice.DISCONNECT;
                device.setConnectionState(state);
                if (isRobot) {
                    robot.device.setConnectionState(state);
                }
                callback.onConnectionChanged(device);
            }
        }, 200);
    }

    public void disconnectAll() {
        notifyCallback = null;
        notifyDevice = null;
        if (robot.device.isConnected()) {
            robot.device.setConnectionState(BleDevice.DISCONNECT);
            final BleConnectCallback<BleDevice> callback = connectCallback;
            if (callback != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectionChanged(robot.device);
                    }
                });
            }
        }
        connectCallback = null;
    }

    public void enableNotify(final BleDevice device, boolean enable, final BleNotifyCallback<BleDevice> callback) {
        if (!enable) {
            notifyCallback = null;
            notifyDevice = null;
            return;
        }
        if (!isRobotConnected(device)) {
            return;
        }
        notifyCallback = callback;
        notifyDevice = device;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess(device);
            }
        });
    }

    /**
     * A write is accepted only on service 0000fee7 and characteristic 0000fec7 of the connected
     * robot; any other write fails with the fixed code 2. The library writes to whatever
     * characteristic the connected device offers.
     */
    public void writeByUuid(final BleDevice device, final byte[] data, UUID serviceUuid, UUID characteristicUuid,
                            final BleWriteCallback<BleDevice> callback) {
        if (!isRobotConnected(device) || !SERVICE_UUID.equals(serviceUuid) || !WRITE_UUID.equals(characteristicUuid)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailed(device, 2);
                }
            });
            return;
        }
        final BluetoothGattCharacteristic written = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        written.setValue(data);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteSuccess(device, written);
            }
        });
        // The robot works on its own (joining the Wi-Fi and the server), then answers on notify.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = robot.take(data);
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleNotifyCallback<BleDevice> notify = notifyCallback;
                        if (notify != null) {
                            BluetoothGattCharacteristic changed = new BluetoothGattCharacteristic(NOTIFY_UUID,
                                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                            changed.setValue(answer.getBytes(StandardCharsets.UTF_8));
                            notify.onChanged(notifyDevice, changed);
                        }
                    }
                }, 500);
            }
        }).start();
    }

    private boolean isRobotConnected(BleDevice device) {
        return device != null && ROBOT_ADDRESS.equals(device.getBleAddress()) && robot.device.isConnected();
    }
}
