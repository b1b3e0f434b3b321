/*
 * Holds a user's push settings: an id, a userId and three Integer switches, devicePush, sharePush
 * and systemPush. Every field stays null until set. Unboxing one of the switches into an int while
 * it is still null throws NullPointerException, so callers must check first.
 */
package design.example.http.business;

import java.io.Serializable;

public class PushControlModel implements Serializable {

    private Integer devicePush;
    private String id;
    private Integer sharePush;
    private Integer systemPush;
    private String userId;

    public Integer getDevicePush() {
        return devicePush;
    }

    public String getId() {
        return id;
    }

    public Integer getSharePush() {
        return sharePush;
    }

    public Integer getSystemPush() {
        return systemPush;
    }

    public String getUserId() {
        return userId;
    }

    public void setDevicePush(Integer devicePush) {
        this.devicePush = devicePush;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSharePush(Integer sharePush) {
        this.sharePush = sharePush;
    }

    public void setSystemPush(Integer systemPush) {
        this.systemPush = systemPush;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
