/*
 * Carries nine version strings through plain getters and setters. They form three groups, control,
 * Mcu and Wifi, and each group has a loadSoft value, a loadSoft Info value and a soft value.
 */
package design.example.http.business;

import java.io.Serializable;

public class AppDeviceVersionVo implements Serializable {
    /**
     * The fields are package-private, so code in this package can read or write them directly
     * without the accessors, and all start null.
     */
    String loadSoftControl;
    String loadSoftControlInfo;
    String loadSoftMcu;
    String loadSoftMcuInfo;
    String loadSoftWifi;
    String loadSoftWifiInfo;
    /**
     * The soft fields have no Info companion, unlike the three loadSoft pairs above.
     */
    String softControl;
    String softMcu;
    String softWifi;

    public String getLoadSoftControl() {
        return loadSoftControl;
    }

    public String getLoadSoftControlInfo() {
        return loadSoftControlInfo;
    }

    public String getLoadSoftMcu() {
        return loadSoftMcu;
    }

    public String getLoadSoftMcuInfo() {
        return loadSoftMcuInfo;
    }

    public String getLoadSoftWifi() {
        return loadSoftWifi;
    }

    public String getLoadSoftWifiInfo() {
        return loadSoftWifiInfo;
    }

    public String getSoftControl() {
        return softControl;
    }

    public String getSoftMcu() {
        return softMcu;
    }

    public String getSoftWifi() {
        return softWifi;
    }

    /**
     * Each setter stores its value as given, with no check for null or empty text.
     */
    public void setLoadSoftControl(String loadSoftControl) {
        this.loadSoftControl = loadSoftControl;
    }

    public void setLoadSoftControlInfo(String loadSoftControlInfo) {
        this.loadSoftControlInfo = loadSoftControlInfo;
    }

    public void setLoadSoftMcu(String loadSoftMcu) {
        this.loadSoftMcu = loadSoftMcu;
    }

    public void setLoadSoftMcuInfo(String loadSoftMcuInfo) {
        this.loadSoftMcuInfo = loadSoftMcuInfo;
    }

    public void setLoadSoftWifi(String loadSoftWifi) {
        this.loadSoftWifi = loadSoftWifi;
    }

    public void setLoadSoftWifiInfo(String loadSoftWifiInfo) {
        this.loadSoftWifiInfo = loadSoftWifiInfo;
    }

    public void setSoftControl(String softControl) {
        this.softControl = softControl;
    }

    public void setSoftMcu(String softMcu) {
        this.softMcu = softMcu;
    }

    public void setSoftWifi(String softWifi) {
        this.softWifi = softWifi;
    }
}
