package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server paths for binding a robot (job 8). checkDevice and getBindKey refuse a robot that
 * is on another user's list; getBindKey issues a key for the logged-in user and that robot. The
 * robot, once it took the Wi-Fi and the key, presents the key on eqshares/device/add (in the core),
 * and so does the app once the robot says it is bound; the add path asks owner() whose key it is.
 * A listed robot's number is the hex of its serial's characters (what checkDevice sends).
 */
final class BindPaths {

    /** Bind keys issued, by server: key -> {userId, deviceNo}. */
    private static final Map<StandInServer, Map<String, JSONObject>> KEYS = new HashMap<>();

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            case "eqshares/device/checkDevice": {
                // The app sends the robot's number as the hex of its characters.
                String hex = form.getString("deviceNo");
                if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
                    return StandInServer.result(400, "deviceNo is required", null);
                }
                return boundElsewhere(server, serial(hex), userId) ? StandInServer.result(403, "The device is bound to another user", null)
                        : StandInServer.ok(null);
            }
            case "eqshares/device/getBindKey": {
                String deviceNo = query.get("deviceNo");
                if (deviceNo == null || deviceNo.isEmpty()) {
                    return StandInServer.result(400, "deviceNo is required", null);
                }
                if (boundElsewhere(server, deviceNo, userId)) {
                    return StandInServer.result(403, "The device is bound to another user", null);
                }
                String key = UUID.randomUUID().toString().replace("-", "");
                JSONObject issued = new JSONObject();
                issued.put("userId", userId);
                issued.put("deviceNo", deviceNo);
                KEYS.computeIfAbsent(server, s -> new HashMap<>()).put(key, issued);
                return StandInServer.ok(key);
            }
            default:
                return null;
        }
    }

    /** The user a robot's bind key was issued to, or null if the key is unknown, for another robot, or the robot was bound elsewhere meanwhile. */
    static String owner(StandInServer server, JSONObject form) {
        JSONObject issued = KEYS.computeIfAbsent(server, s -> new HashMap<>()).get(form.getString("bindKey"));
        if (issued == null || !hex(issued.getString("deviceNo")).equals(form.getString("deviceNo"))
                || boundElsewhere(server, issued.getString("deviceNo"), issued.getString("userId"))) {
            return null;
        }
        return issued.getString("userId");
    }

    private static boolean boundElsewhere(StandInServer server, String deviceNo, String userId) {
        for (JSONObject device : server.devices) {
            if (hex(deviceNo).equals(device.getString("deviceNo")) && !device.getString("userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** A robot's number as the lists keep it: the hex of its serial's characters. */
    private static String hex(String serial) {
        return HexFormat.of().withUpperCase().formatHex(serial.getBytes(StandardCharsets.UTF_8));
    }

    /** A robot's serial, from its number as the lists keep it. */
    static String serial(String hex) {
        return new String(HexFormat.of().parseHex(hex), StandardCharsets.UTF_8);
    }

    /** Keeps on a listed robot what it reports when it joins: the Wi-Fi it was given and its battery. */
    static void reported(JSONObject device, JSONObject form) {
        if (form.getString("wifiSsid") != null) {
            device.put("deviceBindWifi", form.getString("wifiSsid"));
        }
        if (form.getInteger("batteryStatus") != null) {
            device.put("batteryStatus", form.getIntValue("batteryStatus"));
        }
    }
}
