/*
 * Holds device status values: battery and wifi status and a charging flag as ints, plus the device
 * number as a string.
 */
package design.toall.ataseye.bean;

public class WebMsg {
    private int batteryStatus;
    private int wifiStatus;
    private String deviceNo;
    private int isCharging;

    /**
     * The empty constructor leaves the ints at 0 and deviceNo null.
     */
    public WebMsg (){

    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    /**
     * The three-argument constructor does not set isCharging, which stays 0 until setIsCharging is
     * called.
     */
    public WebMsg(int batteryStatus, int wifiStatus, String deviceNo){
        this.batteryStatus=batteryStatus;
        this.wifiStatus=wifiStatus;
        this.deviceNo=deviceNo;
    }
}
