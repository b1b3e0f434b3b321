/*
 * Holds two int ids, dId and pId, plus three pairs of an int state and a String time, prefixed bs,
 * tf and ws, with plain getters and setters.
 */
package design.example.http.business;

public class DevicePlanInfoBean {
    private int bsState;
    /**
     * The times are kept as text, and nothing here parses or compares them.
     */
    private String bsTime;
    private int dId;
    private int pId;
    private int tfState;
    private String tfTime;
    private int wsState;
    private String wsTime;

    public int getBsState() {
        return bsState;
    }

    public String getBsTime() {
        return bsTime;
    }

    /**
     * The accessors use an upper-case D and P, as in getDId and getPId, not the lower-case field
     * spelling.
     */
    public int getDId() {
        return dId;
    }

    public int getPId() {
        return pId;
    }

    public int getTfState() {
        return tfState;
    }

    public String getTfTime() {
        return tfTime;
    }

    public int getWsState() {
        return wsState;
    }

    public String getWsTime() {
        return wsTime;
    }

    public void setBsState(int bsState) {
        this.bsState = bsState;
    }

    public void setBsTime(String bsTime) {
        this.bsTime = bsTime;
    }

    public void setDId(int dId) {
        this.dId = dId;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    public void setTfState(int tfState) {
        this.tfState = tfState;
    }

    public void setTfTime(String tfTime) {
        this.tfTime = tfTime;
    }

    public void setWsState(int wsState) {
        this.wsState = wsState;
    }

    public void setWsTime(String wsTime) {
        this.wsTime = wsTime;
    }
}
