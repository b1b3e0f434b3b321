/*
 * Keeps the logged-in user in a static field backed by a JSON string under key "user" in
 * PrefStore. getUser() fills the field from storage when it is first needed, and save() writes the
 * field and the storage together.
 */
package session;

import com.alibaba.fastjson.JSON;

import design.example.http.business.UserLoginInfo;

import prefs.PrefStore;

/**
 * Holds the logged-in user; it is saved with the settings so it outlives the process.
 */
public final class UserSession {

    private static final String KEY = "user";

    private static UserLoginInfo user;

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public static synchronized UserLoginInfo getUser() {
        // Storage is read only while the field is null, so after a logout every call reads again
        // and finds no key.
        if (user == null) {
            String json = PrefStore.getInstance().preferences.getString(KEY, null);
            if (json != null) {
                user = JSON.parseObject(json, UserLoginInfo.class);
            }
        }
        return user;
    }

    /**
     * Stores the user; null logs the user out.
     */
    public static synchronized void save(UserLoginInfo info) {
        user = info;
        // A null info removes the key through put, so getUser also returns null in a later
        // process.
        PrefStore.getInstance().put(KEY, info == null ? null : JSON.toJSONString(info));
    }
}
