package design.toall.ataseye.bean;

/**
 * Holds a name plus two int counters, pre and total. Each is set on its own, and nothing keeps pre
 * within total.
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
