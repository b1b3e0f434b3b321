package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in server paths for the Mine page, WeChat and phone binding, account deletion (jobs 18, 19, 20). */
final class AccountPaths {

    static JSONObject answer(StandInServer server, String path, Map<String, String> query, JSONObject form, Object body, String userId) {
        switch (path) {
            default:
                return null;
        }
    }
}
