package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in server paths for the Mine page, WeChat and phone binding, account deletion (jobs 18, 19, 20). */
public final class AccountPaths {

    /**
     * Auth codes WeChat handed out, with the WeChat user (unionid) each one stands for: the records
     * WeChat's own server keeps, which the maker's server asks when it exchanges a code. Whoever
     * plays WeChat (a test) puts the code here when it gives one to the app. A code is used once:
     * by the login it makes, or by the phone binding that follows a login it could not make.
     */
    static final Map<String, String> wechatCodes = new HashMap<>();

    /** Gives a WeChat auth code for the WeChat user, as WeChat does when the user allows the login. */
    public static String wechatAuth(String unionId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (wechatCodes) {
            // A code here stays until it is used and never lapses, whereas a WeChat auth code
            // expires five minutes after it is given.
            wechatCodes.put(code, unionId);
        }
        return code;
    }

    private static String unionId(String code) {
        synchronized (wechatCodes) {
            return code == null ? null : wechatCodes.remove(code);
        }
    }

    /** A login of the user: a new token, answered with the user as LoginInfo. */
    static JSONObject logIn(StandInServer server, JSONObject user) {
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, user.getString("id"));
        JSONObject info = new JSONObject();
        info.put("token", token);
        info.put("appUserModel", user);
        return StandInServer.ok(info);
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            case "eqshares/user/update": {
                // Profile changes (nickname, head image) of the logged-in user.
                JSONObject user = server.users.get(userId);
                if (!userId.equals(form.getString("id"))) {
                    return StandInServer.result(403, "not your profile", null);
                }
                for (String field : new String[]{"userName", "headImage"}) {
                    if (form.containsKey(field)) {
                        user.put(field, form.getString(field));
                    }
                }
                return StandInServer.ok(null);
            }
            case "eqshares/user/getQnToken":
                // An upload token for the object store, made fresh for each ask.
                return StandInServer.ok(UUID.randomUUID().toString());
            case "eqshares/user/bindWeChat": {
                String unionId = unionId(query.get("code"));
                if (unionId == null) {
                    return StandInServer.result(400, "invalid wechat code", null);
                }
                for (JSONObject other : server.users.values()) {
                    if (unionId.equals(other.getString("uid")) && !other.getString("id").equals(userId)) {
                        return StandInServer.result(409, "this WeChat is bound to another account", null);
                    }
                }
                server.users.get(userId).put("uid", unionId);
                return StandInServer.ok(unionId);
            }
            case "eqshares/user/wechatLogin": {
                // The account that holds the code's WeChat user logs in. If none holds it, the
                // answer has no login data and the code stays for the phone binding that follows.
                String unionId;
                synchronized (wechatCodes) {
                    unionId = query.get("code") == null ? null : wechatCodes.get(query.get("code"));
                }
                if (unionId == null) {
                    return StandInServer.result(400, "invalid wechat code", null);
                }
                for (JSONObject user : server.users.values()) {
                    if (unionId.equals(user.getString("uid"))) {
                        unionId(query.get("code"));
                        return logIn(server, user);
                    }
                }
                return StandInServer.ok(null);
            }
            case "eqshares/user/bindPhone": {
                // After a WeChat login: the phone's code proves the phone, the WeChat code the
                // WeChat user; the account of that phone (new if none) takes the WeChat user and logs in.
                String phone = form.getString("phone");
                String code = form.getString("code");
                if (code == null || !code.equals(server.codes.get(phone))) {
                    return StandInServer.result(401, "wrong code", null);
                }
                String unionId = unionId(form.getString("weChat_code"));
                if (unionId == null) {
                    return StandInServer.result(400, "invalid wechat code", null);
                }
                server.codes.remove(phone);
                JSONObject user = server.userByPhone(phone);
                user.put("uid", unionId);
                return logIn(server, user);
            }
            case "eqshares/user/delUser": {
                // Deleting the account takes a code sent to the account's own phone.
                JSONObject user = server.users.get(userId);
                String phone = user.getString("phone");
                String code = form.getString("code");
                if (!phone.equals(form.getString("phone")) || code == null || !code.equals(server.codes.get(phone))) {
                    return StandInServer.result(401, "wrong code", null);
                }
                server.codes.remove(phone);
                server.users.remove(userId);
                server.tokens.values().removeIf(userId::equals);
                server.devices.removeIf(device -> userId.equals(device.getString("userId")));
                server.notices.removeIf(notice -> userId.equals(notice.getString("toUserId")));
                return StandInServer.ok(null);
            }
            default:
                return null;
        }
    }
}
