/*
 * Pairs a name and three string ids, dId, appId and deviceId, with a DeviceInfoBean of sensor
 * data, and identity depends only on dId.
 */
package design.example.http.business;

import java.util.Objects;

public class DeviceInfoAllBean {
    private String name;

    private String dId;

    private DeviceInfoBean data;

    private String appId;

    private String deviceId;


    /**
     * Parameters run name, data, dId, appId, deviceId, which is not field order. The three
     * trailing ids are all String, so a swap compiles and changes which value drives equality.
     */
    public DeviceInfoAllBean(String name, DeviceInfoBean data, String dId, String appId, String deviceId) {
        this.dId = dId;
        this.name = name;
        this.data = data;
        this.appId = appId;
        this.deviceId = deviceId;
    }

    /**
     * Equality uses dId alone; anything but a DeviceInfoAllBean is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceInfoAllBean)) {
            return false;
        }
        DeviceInfoAllBean other = (DeviceInfoAllBean) o;
        return Objects.equals(this.dId, other.dId);
    }

    /**
     * Hashes dId only, consistent with equals. A null dId hashes to 0 and equals any other bean
     * whose dId is also null.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(dId);
    }

    public String getAppId() {
        return appId;
    }

    public DeviceInfoBean getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getdId() {
        return dId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Replacing data changes neither equality nor the hash.
     */
    public void setData(DeviceInfoBean data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }
}
