/*
 * Carries the user's fields as sent by the server, with plain getters and setters and no checks.
 * String fields stay null when a value is never set, and agoraUid stays 0.
 */
package design.example.http.business;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it (LoginInfo.appUserModel, getUserDetails).
 */
public class UserLoginInfo implements Serializable {

    private String id;

    private String userName;

    private String phone;

    /**
     * Kept as the raw string received; this class neither parses nor checks it.
     */
    private String headImage;

    /**
     * The WeChat id bound to this account; empty when none is bound.
     */
    private String uid;

    /**
     * An int, so an absent value reads as 0 rather than null, and callers can't tell a missing
     * value from a real 0.
     */
    private int agoraUid;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getUid() {
        return uid;
    }

    public int getAgoraUid() {
        return agoraUid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }
}
