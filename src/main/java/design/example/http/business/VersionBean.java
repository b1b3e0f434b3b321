/*
 * Holds one app version record: a URL, a creation time, an id, a numeric code, a name, an info
 * text and three int settings. It is not Serializable and does not override equals, so two beans
 * with the same fields are still different objects in a collection. The int fields read 0 when the
 * source never set them.
 */
package design.example.http.business;

public class VersionBean {

    private String appUrl;
    private String createTime;
    private String id;
    /**
     * An int, unlike versionName, so it can be compared numerically, for example 12 greater than
     * 9, where the string "12" sorts before "9".
     */
    private int versionCode;
    private String versionInfo;
    private String versionName;
    /**
     * Along with versionType and versionUpdateType, a plain int stored without checks.
     */
    private int versionSwitch;
    private int versionType;
    private int versionUpdateType;

    public String getAppUrl() {
        return appUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionSwitch() {
        return versionSwitch;
    }

    public int getVersionType() {
        return versionType;
    }

    public int getVersionUpdateType() {
        return versionUpdateType;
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

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSwitch(int versionSwitch) {
        this.versionSwitch = versionSwitch;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public void setVersionUpdateType(int versionUpdateType) {
        this.versionUpdateType = versionUpdateType;
    }
}
