package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in server paths for device settings, rename, Wi-Fi, sentry and firmware (jobs 11, 12, 13, 17). */
final class SettingsPaths {

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
