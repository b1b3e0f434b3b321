/*
 * Holds a msgId string and an int opt. Both fields are package-private, so package code may bypass
 * the setters.
 */
package design.example.http.business;

public class OptDeviceShareRe {

    String msgId;
    int opt;

    public String getMsgId() {
        return msgId;
    }

    public int getOpt() {
        return opt;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }
}
