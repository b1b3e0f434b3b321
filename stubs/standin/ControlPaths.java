package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in server paths for the live control screen and the robot's files (jobs 9, 10). */
final class ControlPaths {

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
