package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in server paths for the live control screen and the robot's files (jobs 9, 10): who may
 * watch a device, the Agora parameters the app joins the device's channel with (the app id the maker
 * publishes in maker.json, a fresh token, the channel named by the device number), the wake-up
 * of a device, and the robot's own report of its state (no login, as the add path): what changed is
 * kept on the device and pushed to the sockets that named its number (SocketManager reads them).
 */
final class ControlPaths {

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            case "eqshares/device/shareUsers": {
                // The users who have the device: its owner and those who took a share of it.
                JSONArray list = new JSONArray();
                boolean mine = false;
                List<String> have = SharePaths.receivers(server, query.get("deviceId"));
                for (JSONObject device : server.devices) {
                    if (device.getString("id").equals(query.get("deviceId"))) {
                        have.add(0, device.getString("userId"));
                    }
                }
                for (String id : have) {
                    if (server.users.containsKey(id)) {
                        JSONObject user = server.users.get(id);
                        JSONObject bean = new JSONObject();
                        bean.put("agoraUid", user.getString("agoraUid"));
                        bean.put("headImage", user.getString("headImage"));
                        bean.put("phone", user.getString("phone"));
                        bean.put("userName", user.getString("userName"));
                        list.add(bean);
                        mine |= id.equals(userId);
                    }
                }
                return mine ? StandInServer.ok(list) : StandInServer.result(404, "no such device", null);
            }
            case "eqshares/device/getPushParams": {
                JSONObject params = new JSONObject();
                params.put("appId", agoraAppId());
                params.put("token", UUID.randomUUID().toString());
                params.put("channelName", query.get("deviceNo"));
                return StandInServer.ok(params);
            }
            case "eqshares/device/wakeupDevice": {
                if (device(server, query.get("deviceNo"), userId) == null) {
                    return StandInServer.result(404, "no such device", null);
                }
                // The robot in the stand-in's channel is always awake.
                return StandInServer.ok(null);
            }
            case "eqshares/device/report": {
                JSONObject before = null;
                JSONObject device = null;
                for (JSONObject copy : server.devices) {
                    if (copy.getString("deviceNo").equals(form.getString("deviceNo"))) {
                        before = before == null ? (JSONObject) copy.clone() : before;
                        device = copy;
                        for (String key : List.of("batteryStatus", "wifiStatus", "isCharging", "sdOpen", "state")) {
                            if (form.containsKey(key)) {
                                copy.put(key, form.get(key));
                            }
                        }
                    }
                }
                if (device == null) {
                    return StandInServer.result(404, "no such device", null);
                }
                if (changed(before, device, "batteryStatus", "wifiStatus", "isCharging")) {
                    server.push(device.getString("deviceNo"), message(409, device, "batteryStatus", "wifiStatus", "isCharging"));
                }
                if (changed(before, device, "sdOpen")) {
                    server.push(device.getString("deviceNo"), message(508, device, "sdOpen"));
                }
                if (changed(before, device, "state")) {
                    // online again, offline (no state), or in any other state an error
                    String state = device.getString("state");
                    server.push(device.getString("deviceNo"), message("online".equals(state) ? 439 : state == null || state.isEmpty() ? 4391 : 513, device));
                }
                return StandInServer.ok(null);
            }
            default:
                return null;
        }
    }

    private static boolean changed(JSONObject before, JSONObject after, String... keys) {
        for (String key : keys) {
            if (!Objects.equals(before.get(key), after.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** A push: its event type, the device number and the device's values under the keys. */
    private static JSONObject message(int type, JSONObject device, String... keys) {
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("deviceNo", device.getString("deviceNo"));
        for (String key : keys) {
            message.put(key, device.get(key));
        }
        return message;
    }

    /** The user's device with the number (owned or shared), or null. */
    static JSONObject device(StandInServer server, String deviceNo, String userId) {
        for (JSONObject device : server.devices) {
            if (device.getString("deviceNo").equals(deviceNo) && device.getString("userId").equals(userId)) {
                return device;
            }
        }
        return SharePaths.sharedWith(server, userId).stream().filter(d -> d.getString("deviceNo").equals(deviceNo)).findFirst().orElse(null);
    }

    /** The Agora app id the maker publishes (maker.json, key agoraAppId). */
    static String agoraAppId() {
        try (InputStream in = ControlPaths.class.getResourceAsStream("maker.json") != null
                ? ControlPaths.class.getResourceAsStream("maker.json") : Files.newInputStream(Path.of("stubs/standin/maker.json"))) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("agoraAppId");
        } catch (IOException e) {
            return null;
        }
    }
}
