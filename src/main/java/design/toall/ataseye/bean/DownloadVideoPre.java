package design.toall.ataseye.bean;

/**
 * Download progress of one video file: its name, the percent received so far (pre, 0 to 100) and
 * the file's total size in bytes.
 */
public class DownloadVideoPre {
    String name;
    int pre;
    int total;

    public String getName() {
        return name;
    }

    public int getPre() {
        return pre;
    }

    public int getTotal() {
        return total;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPre(int pre) {
        this.pre = pre;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
