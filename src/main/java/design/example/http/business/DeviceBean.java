/*
 * Marked deprecated, it holds one device record as plain values: text such as city, latitude,
 * longitude and timestamps, several int states, user group fields and ids. Each field has a getter
 * and a setter, and nothing is derived or checked. equals is not overridden, so two beans with the
 * same values are still distinct entries in sets and maps.
 */
package design.example.http.business;

import java.io.Serializable;

/**
 * The annotation makes the compiler warn at each use from non-deprecated code, and the class still
 * works unchanged.
 */
@Deprecated
public class DeviceBean implements Serializable {

    private String city;
    private String createdAt;
    private String dDeviceNo;
    private String dId;
    private String dName;
    private String description;
    private String icon;
    private boolean enabled;
    /**
     * Latitude and longitude are stored as text, so callers must parse them to numbers themselves.
     */
    private String latitude;
    private String longitude;
    private int pState;
    /**
     * probeTime, like createdAt and updatedAt, is kept as text with no date parsing here.
     */
    private String probeTime;
    private int relayCount;
    private int state;
    private String status;
    private int uId;
    private String updatedAt;
    private String userGroupID;
    private String userGroupName;
    private String vAppId;
    public String getCity() {
        return city;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Accessors for the d-prefixed fields use an upper-case D, as in getDDeviceNo, while
     * getdDeviceId and getvAppId use lower-case letters, so callers must use the exact casing.
     */
    public String getDDeviceNo() {
        return dDeviceNo;
    }

    public String getDId() {
        return dId;
    }

    public String getDName() {
        return dName;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getPState() {
        return pState;
    }

    public String getProbeTime() {
        return probeTime;
    }

    public int getRelayCount() {
        return relayCount;
    }

    public int getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public int getUId() {
        return uId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserGroupID() {
        return userGroupID;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    /**
     * Returns dDeviceNo, the same field getDDeviceNo returns, because there is no separate device
     * id field.
     */
    public String getdDeviceId() {
        return dDeviceNo;
    }

    public String getvAppId() {
        return vAppId;
    }

    /**
     * enabled is a boolean, so its getter takes the is-prefix.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDDeviceNo(String dDeviceNo) {
        this.dDeviceNo = dDeviceNo;
    }

    public void setDId(String dId) {
        this.dId = dId;
    }

    public void setDName(String dName) {
        this.dName = dName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPState(int pState) {
        this.pState = pState;
    }

    public void setProbeTime(String probeTime) {
        this.probeTime = probeTime;
    }

    public void setRelayCount(int relayCount) {
        this.relayCount = relayCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserGroupID(String userGroupID) {
        this.userGroupID = userGroupID;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    /**
     * The setter keeps the lower-case v used by getvAppId.
     */
    public void setvAppId(String vAppId) {
        this.vAppId = vAppId;
    }
}
