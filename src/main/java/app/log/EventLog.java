/*
 * Serializes an event log record to JSON by adding the event id, type, time and content to the
 * object from BaseLog.toJson(). A null base object is passed through as null, and a JSONException
 * is logged through Logger2 and also yields null.
 */
package app.log;

import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;

public final class EventLog extends BaseLog {

    public String eventId;    //    事件id
    public int eventType;    //   事件类型
    public long eventTime;    //    事件时间
    public String eventContent;


    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = super.toJson();
            if (jsonObject == null) {
                return null;
            }
            jsonObject.put("eventId", eventId);
            jsonObject.put("eventType", eventType);
            jsonObject.put("eventTime", eventTime);
            // A null content is written as an empty string, so the eventContent key is present
            // whenever the object is returned.
            jsonObject.put("eventContent", eventContent == null ? "" : eventContent);
            return jsonObject;
        } catch (JSONException e) {
            Logger2.logError(e);
            return null;
        }
    }
}
