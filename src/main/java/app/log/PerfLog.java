/*
 * Serializes a performance log record to JSON by appending the code, count and total latency to
 * the object from BaseLog.toJson(). A JSONException is logged and yields null.
 */
package app.log;

import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;

/**
 * 性能日志
 */
public final class PerfLog extends BaseLog {

    public int code;       // 性能观测标识
    public long perfCounts;    // 工作量次数
    public long perfLatencies;    // 总耗时

    /**
     * Counts and latencies start at -1, so toJson writes -1 for either one that is not assigned
     * afterwards.
     */
    public PerfLog() {
        this.perfCounts = -1;
        this.perfLatencies = -1;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = super.toJson();
            if (jsonObject == null) {
                return null;
            }
            jsonObject.put("code", code);
            jsonObject.put("perfCounts", perfCounts);
            jsonObject.put("perfLatencies", perfLatencies);
            return jsonObject;
        } catch (JSONException e) {
            Logger2.logError(e);
            return null;
        }
    }
}
