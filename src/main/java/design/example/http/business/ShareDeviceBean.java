/*
 * Holds one device-sharing entry. It records which device (deviceId, deviceName) is shared, the
 * owner and share-recipient user ids, and the recipient's display data (headImage, userName,
 * sharePhone). It also carries int flags for admin, open and three switches. It does not override
 * equals or hashCode, so list lookups such as contains or remove match only the same object, never
 * a copy with identical fields. The int fields read 0 and the strings null until set.
 */
package design.example.http.business;

import java.io.Serializable;

public class ShareDeviceBean implements Serializable {

    /**
     * Separate from id: id identifies this entry, and deviceId holds the device's identifier, so
     * the two can differ.
     */
    private String deviceId;
    private String deviceName;
    private String deviceShareUserId;
    private String deviceUserId;
    private String headImage;
    private String id;
    /**
     * Plain int with no range check; any value passed to setIsAdmin is stored as given.
     */
    private int isAdmin;
    private int open;
    private String sharePhone;
    /**
     * The three switch fields share names with JavaDeviceBean's switches but are separate storage;
     * copying between the beans must be done field by field.
     */
    private int switchControl;
    private int switchRecorder;
    private int switchSpeak;
    private String userName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceShareUserId() {
        return deviceShareUserId;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getId() {
        return id;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getOpen() {
        return open;
    }

    public String getSharePhone() {
        return sharePhone;
    }

    public int getSwitchControl() {
        return switchControl;
    }

    public int getSwitchRecorder() {
        return switchRecorder;
    }

    public int getSwitchSpeak() {
        return switchSpeak;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceShareUserId(String deviceShareUserId) {
        this.deviceShareUserId = deviceShareUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setSharePhone(String sharePhone) {
        this.sharePhone = sharePhone;
    }

    public void setSwitchControl(int switchControl) {
        this.switchControl = switchControl;
    }

    public void setSwitchRecorder(int switchRecorder) {
        this.switchRecorder = switchRecorder;
    }

    public void setSwitchSpeak(int switchSpeak) {
        this.switchSpeak = switchSpeak;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
