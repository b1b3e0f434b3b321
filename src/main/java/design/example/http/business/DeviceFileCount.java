/*
 * Holds two int counts, securityFileCount and fileElseCount, both 0 until set. They are
 * package-private, so code in the same package may read them directly.
 */
package design.example.http.business;

public class DeviceFileCount {

    int securityFileCount;
    int fileElseCount;

    public int getFileElseCount() {
        return fileElseCount;
    }

    public int getSecurityFileCount() {
        return securityFileCount;
    }

    public void setFileElseCount(int fileElseCount) {
        this.fileElseCount = fileElseCount;
    }

    public void setSecurityFileCount(int securityFileCount) {
        this.securityFileCount = securityFileCount;
    }
}
