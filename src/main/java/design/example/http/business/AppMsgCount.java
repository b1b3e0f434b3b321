/*
 * Holds three int counters, deviceCount, shareCount and sysCount, each 0 until set. The fields are
 * package-private, so code in the same package may also use them directly.
 */
package design.example.http.business;

public class AppMsgCount {

    int deviceCount;
    int shareCount;
    int sysCount;

    public int getDeviceCount() {
        return deviceCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getSysCount() {
        return sysCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSysCount(int sysCount) {
        this.sysCount = sysCount;
    }
}
