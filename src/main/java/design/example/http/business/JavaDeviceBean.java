/*
 * Holds one device's record as a serializable bean of plain fields with a getter and setter for
 * each. Equality and hashing use only id and deviceNo, so two beans that differ in every status
 * value but share those two keys count as the same entry in a set or map. Most fields are private.
 * Several others, such as batteryStatus, connectWifi, versionInfo and wifiStatus, are
 * package-private, so classes in this package can read and write them without the accessors.
 * Nothing is validated: a field that was never set reads null, 0 or false.
 */
package design.example.http.business;

import java.io.Serializable;
import java.util.Objects;

public class JavaDeviceBean implements Serializable {

    /**
     * Package-private, so other classes in this package can assign it directly and skip
     * setBatteryStatus. A bean that was never filled reads 0 here.
     */
    int batteryStatus;
    private String city;
    String connectWifi;
    String deviceBindWifi;
    private String deviceIcon;
    private String deviceName;
    private String deviceNo;
    private int deviceType;
    int directionSpeed;
    int driveSpeed;
    /**
     * One of the two equality keys. Changing it after the bean has been put into a HashSet or used
     * as a HashMap key leaves it in the wrong bucket.
     */
    private String id;
    int isCharged;
    int isCharging;
    /**
     * The accessor pair is isCheck and setCheck. Under JavaBeans naming, bean-style tools see this
     * as a property called check rather than isCheck.
     */
    private boolean isCheck;
    int lampOpen;
    /**
     * A primitive double that starts at 0.0, so a bean whose coordinates were never set reports
     * latitude 0.0 and longitude 0.0, the same as a real position at that point.
     */
    private double latitude;
    private double longitude;
    String offlineTime;
    int sdOpen;
    int sentryModel;
    int soundsOpen;
    private String state;
    private int switchControl;
    private int switchRecorder;
    private int switchSpeak;
    int timingRecording;
    String updateTime;
    private String userId;
    /**
     * Stays null until setVersionInfo or same-package code assigns it, so callers of
     * getVersionInfo must handle null.
     */
    AppDeviceVersionVo versionInfo;
    int wifiStatus;

    // Same device if both the id and the device number match.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // JavaDeviceBean, even when the keys match.
        if (o == null || getClass() != o.getClass()) return false;
        JavaDeviceBean that = (JavaDeviceBean) o;
        // Objects.equals treats two nulls as equal. For example, beans with id "a" and deviceNo
        // null on both sides are equal, while id "a" against id null is not.
        return Objects.equals(id, that.id) && Objects.equals(deviceNo, that.deviceNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so beans that are equal always land in
        // the same bucket. Both keys null gives one fixed hash for every such bean.
        return Objects.hash(id, deviceNo);
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public String getCity() {
        return city;
    }

    public String getConnectWifi() {
        return connectWifi;
    }

    public String getDeviceBindWifi() {
        return deviceBindWifi;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDirectionSpeed() {
        return directionSpeed;
    }

    public int getDriveSpeed() {
        return driveSpeed;
    }

    public String getId() {
        return id;
    }

    public int getIsCharged() {
        return isCharged;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public int getLampOpen() {
        return lampOpen;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public int getSdOpen() {
        return sdOpen;
    }

    public int getSentryModel() {
        return sentryModel;
    }

    public int getSoundsOpen() {
        return soundsOpen;
    }

    public String getState() {
        return state;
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

    public int getTimingRecording() {
        return timingRecording;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public AppDeviceVersionVo getVersionInfo() {
        return versionInfo;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * Writes the isCheck field; the parameter name check matches the bean property name rather
     * than the field name.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConnectWifi(String connectWifi) {
        this.connectWifi = connectWifi;
    }

    public void setDeviceBindWifi(String deviceBindWifi) {
        this.deviceBindWifi = deviceBindWifi;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Changes the second equality key, so the same bucket caveat as for id applies.
     */
    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDirectionSpeed(int directionSpeed) {
        this.directionSpeed = directionSpeed;
    }

    public void setDriveSpeed(int driveSpeed) {
        this.driveSpeed = driveSpeed;
    }

    /**
     * Changes the first equality key; remove the bean from any hashed collection before calling
     * this and add it back afterwards.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsCharged(int isCharged) {
        this.isCharged = isCharged;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public void setLampOpen(int lampOpen) {
        this.lampOpen = lampOpen;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setSdOpen(int sdOpen) {
        this.sdOpen = sdOpen;
    }

    public void setSentryModel(int sentryModel) {
        this.sentryModel = sentryModel;
    }

    public void setSoundsOpen(int soundsOpen) {
        this.soundsOpen = soundsOpen;
    }

    public void setState(String state) {
        this.state = state;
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

    public void setTimingRecording(int timingRecording) {
        this.timingRecording = timingRecording;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the reference as given, so later changes to that AppDeviceVersionVo object show
     * through getVersionInfo.
     */
    public void setVersionInfo(AppDeviceVersionVo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }
}
