package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in server paths for sounds and music, sharing, unbind (jobs 14, 15, 16). The music library
 * is what the maker publishes ("audioHouse" in maker.json); a user's sound is the first of it until
 * the user picks another. A share by phone is kept here (ShareDeviceBean fields) and becomes an
 * invitation notice for that user in StandInServer.notices; it is waiting (open 0) until the
 * invitation is accepted (1) or refused (-1). An accepted share puts the owner's device, with the
 * share's rights, on that user's list. Unbinding needs the SMS code (formatDevice) before the
 * device is deleted.
 */
final class SharePaths {

    /** The rule for a phone a device is shared with: an 11-digit mobile number starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** What each server keeps for these paths. */
    private static final class State {
        final List<JSONObject> shares = new ArrayList<>();
        /** "userId/deviceNo" of the devices whose unbind code was given. */
        final Set<String> formatted = new HashSet<>();
    }

    private static final Map<StandInServer, State> STATES = new WeakHashMap<>();

    private static JSONArray audioHouse;

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        State state = STATES.computeIfAbsent(server, s -> new State());
        switch (path) {
            case "eqshares/user/getAudioHouse":
                return StandInServer.ok(audioHouse());
            case "eqshares/user/getUserAudio": {
                JSONArray ids = server.users.get(userId).getJSONArray("audioIds");
                JSONArray audio = new JSONArray();
                for (Object item : audioHouse()) {
                    JSONObject entry = (JSONObject) item;
                    if (ids == null ? audio.isEmpty() : ids.contains(entry.getString("id"))) {
                        audio.add(entry);
                    }
                }
                return StandInServer.ok(audio);
            }
            case "eqshares/user/changeUserAudio": {
                JSONArray ids = body instanceof JSONArray ? (JSONArray) body : new JSONArray();
                if (ids.isEmpty()) {
                    return StandInServer.result(400, "no audio chosen", null);
                }
                for (Object id : ids) {
                    if (audioHouse().stream().noneMatch(entry -> ((JSONObject) entry).getString("id").equals(id))) {
                        return StandInServer.result(404, "no such audio", null);
                    }
                }
                server.users.get(userId).put("audioIds", ids);
                return StandInServer.ok(null);
            }
            case "eqshares/device/shareDevice":
                return form.getString("id") != null ? editShare(server, state, form, userId) : share(server, state, form, userId);
            case "eqshares/device/shareList": {
                JSONArray list = new JSONArray();
                for (JSONObject share : state.shares) {
                    if (share.getString("deviceId").equals(query.get("deviceId")) && share.getString("deviceUserId").equals(query.get("userId"))) {
                        JSONObject user = server.users.get(share.getString("deviceShareUserId"));
                        share.put("userName", user.getString("userName"));
                        share.put("headImage", user.getString("headImage"));
                        list.add(share);
                    }
                }
                return StandInServer.ok(list);
            }
            case "eqshares/device/cancelShare": {
                JSONObject share = ownShare(state, form.getString("id"), userId);
                if (share == null) {
                    return StandInServer.result(404, "no such share", null);
                }
                unshare(server, state, share);
                return StandInServer.ok(null);
            }
            case "eqshares/device/formatDevice": {
                JSONObject user = server.users.get(userId);
                String code = form.getString("code");
                if (code == null || !code.equals(server.codes.get(user.getString("phone")))) {
                    return StandInServer.result(401, "wrong code", null);
                }
                JSONObject device = ownDevice(server, form.getString("deviceNo"), userId);
                if (device == null) {
                    return StandInServer.result(404, "no such device", null);
                }
                server.codes.remove(user.getString("phone"));
                state.formatted.add(userId + "/" + device.getString("deviceNo"));
                return StandInServer.ok(null);
            }
            case "eqshares/device/del": {
                JSONObject device = ownDevice(server, form.getString("deviceNo"), userId);
                if (device == null || !userId.equals(form.getString("userId"))) {
                    return StandInServer.result(404, "no such device", null);
                }
                if (!state.formatted.remove(userId + "/" + device.getString("deviceNo"))) {
                    return StandInServer.result(403, "unbind needs the code", null);
                }
                for (JSONObject share : new ArrayList<>(state.shares)) {
                    if (share.getString("deviceId").equals(device.getString("id"))) {
                        unshare(server, state, share);
                    }
                }
                server.devices.remove(device);
                return StandInServer.ok(null);
            }
            default:
                return null;
        }
    }

    /** A share by phone (the Map form): the owner's device, another registered user's valid phone. */
    private static JSONObject share(StandInServer server, State state, JSONObject form, String userId) {
        JSONObject device = owned(server, form.getString("deviceId"));
        if (device == null || !device.getString("userId").equals(userId)) {
            return StandInServer.result(404, "no such device", null);
        }
        String phone = form.getString("sharePhone");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return StandInServer.result(400, "bad phone number", null);
        }
        JSONObject owner = server.users.get(userId);
        if (phone.equals(owner.getString("phone"))) {
            return StandInServer.result(400, "cannot share with yourself", null);
        }
        JSONObject friend = server.users.values().stream().filter(u -> phone.equals(u.getString("phone"))).findFirst().orElse(null);
        if (friend == null) {
            return StandInServer.result(404, "no user with this phone", null);
        }
        // A refused invitation gives way to the new one.
        state.shares.removeIf(s -> s.getString("deviceId").equals(device.getString("id")) && s.getString("sharePhone").equals(phone) && s.getIntValue("open") == -1);
        for (JSONObject share : state.shares) {
            if (share.getString("deviceId").equals(device.getString("id")) && share.getString("sharePhone").equals(phone)) {
                return StandInServer.result(400, "already shared with this phone", null);
            }
        }
        JSONObject share = new JSONObject();
        share.put("id", UUID.randomUUID().toString());
        share.put("deviceId", device.getString("id"));
        share.put("deviceName", device.getString("deviceName"));
        share.put("deviceUserId", userId);
        share.put("deviceShareUserId", friend.getString("id"));
        share.put("sharePhone", phone);
        share.put("isAdmin", 0);
        share.put("open", 0);
        share.put("switchControl", form.getIntValue("switchControl"));
        share.put("switchRecorder", form.getIntValue("switchRecorder"));
        share.put("switchSpeak", form.getIntValue("switchSpeak"));
        state.shares.add(share);
        JSONObject notice = new JSONObject();
        notice.put("id", UUID.randomUUID().toString());
        notice.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        notice.put("msgType", 3);
        notice.put("msgTitle", "Device share");
        notice.put("msgContent", owner.getString("userName") + " shares " + device.getString("deviceName") + " with you");
        notice.put("readState", 0);
        notice.put("toUserId", friend.getString("id"));
        notice.put("deviceId", device.getString("id"));
        server.notices.add(notice);
        return StandInServer.ok(share.getString("id"));
    }

    /** Changed permissions (the ShareDeviceBean form): the friend's list carries them from then on. */
    private static JSONObject editShare(StandInServer server, State state, JSONObject form, String userId) {
        JSONObject share = ownShare(state, form.getString("id"), userId);
        if (share == null) {
            return StandInServer.result(404, "no such share", null);
        }
        for (String key : List.of("switchControl", "switchRecorder", "switchSpeak")) {
            share.put(key, form.getIntValue(key));
        }
        return StandInServer.ok(null);
    }

    /** Ends a share: its invitation if still open, and the device on the friend's list. */
    private static void unshare(StandInServer server, State state, JSONObject share) {
        state.shares.remove(share);
        server.notices.removeIf(n -> n.getString("toUserId").equals(share.getString("deviceShareUserId"))
                && share.getString("deviceId").equals(n.getString("deviceId")));
    }

    /** The invitation (a notice of StandInServer) was answered: its share is accepted or refused. */
    static void answered(StandInServer server, JSONObject notice, boolean accepted) {
        for (JSONObject share : STATES.computeIfAbsent(server, s -> new State()).shares) {
            if (share.getString("deviceShareUserId").equals(notice.getString("toUserId")) && share.getString("deviceId").equals(notice.getString("deviceId"))) {
                share.put("open", accepted ? 1 : -1);
            }
        }
    }

    /** The devices shared with the user (accepted): each as its owner has it, with the rights of the share. */
    static List<JSONObject> sharedWith(StandInServer server, String userId) {
        List<JSONObject> devices = new ArrayList<>();
        for (JSONObject share : STATES.computeIfAbsent(server, s -> new State()).shares) {
            JSONObject device = owned(server, share.getString("deviceId"));
            if (device != null && share.getIntValue("open") == 1 && share.getString("deviceShareUserId").equals(userId)) {
                JSONObject shared = (JSONObject) device.clone();
                for (String key : List.of("switchControl", "switchRecorder", "switchSpeak")) {
                    shared.put(key, share.getIntValue(key));
                }
                devices.add(shared);
            }
        }
        return devices;
    }

    /** The ids of the users who accepted a share of the device. */
    static List<String> receivers(StandInServer server, String deviceId) {
        List<String> users = new ArrayList<>();
        for (JSONObject share : STATES.computeIfAbsent(server, s -> new State()).shares) {
            if (share.getString("deviceId").equals(deviceId) && share.getIntValue("open") == 1) {
                users.add(share.getString("deviceShareUserId"));
            }
        }
        return users;
    }

    private static JSONObject ownShare(State state, String id, String userId) {
        for (JSONObject share : state.shares) {
            if (share.getString("id").equals(id) && share.getString("deviceUserId").equals(userId)) {
                return share;
            }
        }
        return null;
    }

    /** The device as bound. */
    private static JSONObject owned(StandInServer server, String deviceId) {
        for (JSONObject device : server.devices) {
            if (device.getString("id").equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    /** The device with the number that the user bound. */
    private static JSONObject ownDevice(StandInServer server, String deviceNo, String userId) {
        for (JSONObject device : server.devices) {
            if (device.getString("deviceNo").equals(deviceNo) && device.getString("userId").equals(userId)) {
                return device;
            }
        }
        return null;
    }

    /** The music library the maker publishes, from maker.json beside this class. */
    private static synchronized JSONArray audioHouse() {
        if (audioHouse == null) {
            InputStream published = StandInServer.class.getResourceAsStream("maker.json");
            try (InputStream maker = published != null ? published : Files.newInputStream(Path.of("stubs/standin/maker.json"))) {
                audioHouse = JSON.parseObject(new String(maker.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("audioHouse");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return audioHouse;
    }
}
