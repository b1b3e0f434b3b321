/*
 * Serializable holder of three strings, appId, channelName and token. The setters store any value
 * without checks, and each field reads null until set.
 */
package design.example.http.business;

import java.io.Serializable;

public class PushParams implements Serializable {

    private String appId;
    private String channelName;
    private String token;

    public String getAppId() {
        return appId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
