/*
 * Serializable holder of two int values, time and push, read and written through plain getters and
 * setters.
 */
package design.toall.ataseye.bean;

import java.io.Serializable;

public class MonitorBean implements Serializable {
    int time;
    int push;

    public int getPush() {
        return push;
    }

    public int getTime() {
        return time;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
