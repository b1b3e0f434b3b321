package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in server paths for sounds and music, sharing, unbind (jobs 14, 15, 16). */
final class SharePaths {

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
