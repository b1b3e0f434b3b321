package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in server paths for binding a robot (job 8). */
final class BindPaths {

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
