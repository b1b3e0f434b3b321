/*
 * Holds one command entry as four values, did, cid, cmd and duration, with plain getters and
 * setters and no logic of its own.
 */
package design.example.http.business;

import java.io.Serializable;

public class Action implements Serializable {
    private int did;

    private int cid;

    private String cmd;

    private int duration;


    /**
     * Fills all four values in the same order the fields are declared.
     */
    public Action(int did, int cid, String cmd, int duration) {
        this.did = did;
        this.cid = cid;
        this.cmd = cmd;
        this.duration = duration;
    }

    public int getCid() {
        return cid;
    }

    public String getCmd() {
        return cmd;
    }

    public int getDid() {
        return did;
    }

    public int getDuration() {
        return duration;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * This form sets only did and cid, so cmd stays null and duration 0 until the setters fill
     * them.
     */
    public Action(int did, int cid) {
        this.did = did;
        this.cid = cid;
    }
}
