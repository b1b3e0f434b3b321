/*
 * Carries one app version record as strings and boxed integers with plain getters and setters, and
 * nothing is parsed or checked.
 */
package design.example.http.business;

import java.io.Serializable;

public class AppVersion implements Serializable {

    private String appType;

    /**
     * appUrl is kept as plain text, and no URL parsing or check is done here.
     */
    private String appUrl;

    /**
     * createTime is kept as text, and no date parsing happens here.
     */
    private String createTime;

    private String id;

    /**
     * The four numeric fields are Integer, so an absent value stays null rather than 0. Unboxing a
     * null one into an int, as in int c = getVersionCode(), throws NullPointerException.
     */
    private Integer versionCode;

    private String versionInfo;

    private String versionName;

    private Integer versionSwitch;

    private Integer versionType;

    private Integer versionUpdateType;

    public String getAppType() {
        return appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionName() {
        return versionName;
    }

    public Integer getVersionSwitch() {
        return versionSwitch;
    }

    public Integer getVersionType() {
        return versionType;
    }

    public Integer getVersionUpdateType() {
        return versionUpdateType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null, which returns the code to its unset state.
     */
    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSwitch(Integer versionSwitch) {
        this.versionSwitch = versionSwitch;
    }

    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }

    public void setVersionUpdateType(Integer versionUpdateType) {
        this.versionUpdateType = versionUpdateType;
    }
}
