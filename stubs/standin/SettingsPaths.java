package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.agora.rtc2.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in server paths for device settings, rename, Wi-Fi, sentry and firmware (jobs 11, 12, 13, 17).
 * The firmware a robot ships with, the newest firmware and the sentry settings a robot starts with are
 * what the maker publishes: the server's firmware and security (those keys of maker.json). A
 * device's Wi-Fi list is its deviceBindWifi (one SSID, or a JSON array of SSIDs once backups are
 * added) and connectWifi.
 * A backup Wi-Fi, a network switch and a firmware update are handed on to the robot
 * (RtcEngine.robot), which answers the app over the data channel; the switch and the firmware
 * are recorded once the robot has made them.
 */
final class SettingsPaths {

    /** Per server: saved sentry settings by deviceId, installed firmware by deviceNo. */
    private static final Map<StandInServer, Map<String, JSONObject>> security = new WeakHashMap<>();
    private static final Map<StandInServer, Map<String, JSONObject>> installed = new WeakHashMap<>();

    /** The paths that change a device: only its owner may (a user it is shared with may not). */
    private static final List<String> CHANGES = List.of("eqshares/device/update", "eqshares/device/updateDeviceVersion",
            "eqshares/device/setDeviceSecurity", "eqshares/device/sendBackupWifi", "eqshares/device/addBackupWifi",
            "eqshares/device/rmBackupWifi", "eqshares/device/confirmChangWifi");

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        if (CHANGES.contains(path) && server.devices.stream().noneMatch(d -> d.getString("userId").equals(userId)
                && (d.getString("id").equals(form.getString("deviceId")) || d.getString("deviceNo").equals(form.getString("deviceNo"))))) {
            return StandInServer.result(404, "no such device", null);
        }
        switch (path) {
            case "eqshares/device/update": {
                List<JSONObject> devices = devices(server, "deviceNo", form.getString("deviceNo"));
                if (devices.stream().noneMatch(d -> d.getString("userId").equals(userId))) {
                    return StandInServer.result(404, "no such device", null);
                }
                for (JSONObject device : devices) {
                    device.put("deviceName", form.getString("deviceName"));
                }
                return StandInServer.ok(null);
            }
            case "eqshares/device/getDeviceVersionV2": {
                String deviceNo = query.get("deviceNo");
                if (devices(server, "deviceNo", deviceNo).isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                return StandInServer.ok(version(server, deviceNo));
            }
            case "eqshares/device/updateDeviceVersion": {
                // Handed on to the robot, which installs the newest firmware, restarts and tells the
                // app; from then on the server gives what the robot runs.
                String deviceNo = form.getString("deviceNo");
                if (devices(server, "deviceNo", deviceNo).isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                JSONObject latest = server.firmware.getJSONObject("latest");
                JSONObject now = new JSONObject();
                for (String key : new String[]{"softControl", "softMcu", "softWifi"}) {
                    now.put(key, latest.getString(key));
                }
                RtcEngine.robot.update(deviceNo, now, runs -> installed.computeIfAbsent(server, s -> new HashMap<>()).put(deviceNo, runs));
                return StandInServer.ok(null);
            }
            case "eqshares/device/getDeviceSecurity": {
                String deviceId = query.get("deviceId");
                if (devices(server, "id", deviceId).isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                JSONObject saved = security.computeIfAbsent(server, s -> new HashMap<>()).get(deviceId);
                if (saved == null) {
                    saved = (JSONObject) server.security.clone();
                    saved.put("deviceId", deviceId);
                }
                return StandInServer.ok(saved);
            }
            case "eqshares/device/setDeviceSecurity": {
                String deviceId = form.getString("deviceId");
                if (devices(server, "id", deviceId).isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                security.computeIfAbsent(server, s -> new HashMap<>()).put(deviceId, form);
                return StandInServer.ok(null);
            }
            case "eqshares/device/sendBackupWifi": {
                // Handed on to the robot, which tries the network and tells the app.
                if (devices(server, "deviceNo", form.getString("deviceNo")).isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                RtcEngine.robot.takeWifi(form.getString("deviceNo"), form.getString("wifiSsid"), form.getString("wifiPassword"));
                return StandInServer.ok(null);
            }
            case "eqshares/device/addBackupWifi": {
                List<JSONObject> devices = devices(server, "id", form.getString("deviceId"));
                if (devices.isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                List<String> wifi = wifi(devices.get(0));
                if (!wifi.contains(form.getString("wifiSsid"))) {
                    wifi.add(form.getString("wifiSsid"));
                }
                String bindWifi = JSON.toJSONString(wifi);
                for (JSONObject device : devices) {
                    device.put("deviceBindWifi", bindWifi);
                }
                return StandInServer.ok(bindWifi);
            }
            case "eqshares/device/rmBackupWifi": {
                List<JSONObject> devices = devices(server, "id", form.getString("deviceId"));
                if (devices.isEmpty()) {
                    return StandInServer.result(404, "no such device", null);
                }
                List<String> wifi = wifi(devices.get(0));
                if (!wifi.remove(form.getString("wifiSsid"))) {
                    return StandInServer.result(404, "no such Wi-Fi", null);
                }
                for (JSONObject device : devices) {
                    device.put("deviceBindWifi", JSON.toJSONString(wifi));
                }
                return StandInServer.ok(null);
            }
            case "eqshares/device/confirmChangWifi": {
                // The robot is told to join another of its networks; once it is on it, so is the record.
                List<JSONObject> devices = devices(server, "deviceNo", form.getString("deviceNo"));
                if (devices.isEmpty() || !wifi(devices.get(0)).contains(form.getString("wifiSsid"))) {
                    return StandInServer.result(404, "no such Wi-Fi", null);
                }
                RtcEngine.robot.switchWifi(form.getString("deviceNo"), form.getString("wifiSsid"), () -> {
                    for (JSONObject device : devices) {
                        device.put("connectWifi", form.getString("wifiSsid"));
                    }
                });
                return StandInServer.ok(null);
            }
            default:
                return null;
        }
    }

    /** The device's firmware (what its robot runs, as shipped until it updates) and the newest, as load*. */
    static JSONObject version(StandInServer server, String deviceNo) {
        JSONObject firmware = server.firmware;
        JSONObject mine = installed.computeIfAbsent(server, s -> new HashMap<>())
                .getOrDefault(deviceNo, firmware.getJSONObject("shipped"));
        JSONObject version = new JSONObject();
        for (Map.Entry<String, Object> latest : firmware.getJSONObject("latest").entrySet()) {
            String key = latest.getKey();
            version.put("load" + Character.toUpperCase(key.charAt(0)) + key.substring(1), latest.getValue());
        }
        version.putAll(mine);
        return version;
    }

    private static List<JSONObject> devices(StandInServer server, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject device : server.devices) {
            if (value != null && value.equals(device.getString(key))) {
                found.add(device);
            }
        }
        return found;
    }

    /** The device's networks: one SSID, or a JSON array of them. */
    private static List<String> wifi(JSONObject device) {
        String bindWifi = device.getString("deviceBindWifi");
        List<String> wifi = new ArrayList<>();
        if (bindWifi != null && bindWifi.startsWith("[")) {
            wifi.addAll(JSONArray.parseArray(bindWifi, String.class));
        } else if (bindWifi != null && !bindWifi.isEmpty()) {
            wifi.add(bindWifi);
        }
        return wifi;
    }
}
