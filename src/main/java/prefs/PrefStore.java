/*
 * Gives the app one lazily built PrefStore over a private SharedPreferences file, opened with
 * BaseApplication.appContext on the first getInstance(). Callers read through the public
 * preferences field and write through put().
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.BaseApplication;

/**
 * The app's key/value settings (phone, cookie = the login token, the stored user, ...), kept in one
 * SharedPreferences file.
 */
public final class PrefStore {

    private static PrefStore instance;

    public final SharedPreferences preferences;

    private PrefStore(Context context) {
        preferences = context.getSharedPreferences("ataseye", Context.MODE_PRIVATE);
    }

    /**
     * It is synchronized so that two first calls cannot build two instances.
     * BaseApplication.appContext must already be set when the first call comes.
     */
    public static synchronized PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore(BaseApplication.appContext);
        }
        return instance;
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after put sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
