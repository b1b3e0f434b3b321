/*
 * Value holder for one scanned network, whose identity is its SSID alone.
 */
package design.toall.ataseye.bean;

/**
 * One scanned Wi-Fi network: its SSID, signal level (dBm) and whether it needs a password.
 * Two beans are equal when their SSIDs are equal, so a list keeps one entry per network.
 */
public class WifiBean {
    private String name;
    private int level;
    private boolean needPwd;

    public WifiBean(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Same value as getLevel, since both read the one level field.
     */
    public int getRssi() {
        return level;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    @Override
    public boolean equals(Object obj) {
        // Level and needPwd take no part: Home at -40 and Home at -70 are equal. A bean with a
        // null name equals nothing, not even itself.
        return obj instanceof WifiBean && name != null && name.equals(((WifiBean) obj).name);
    }

    @Override
    public int hashCode() {
        // Kept in line with equals: equal names give equal hashes, so beans work as HashSet
        // members and HashMap keys.
        return name == null ? 0 : name.hashCode();
    }
}
