/*
 * Holds one chart point as a long t, a float v and a String l, with plain getters and setters and
 * no logic.
 */
package design.example.http.business;

public class ChartBean {
    private long t;
    private float v;
    private String l;

    public long getT() {
        return t;
    }

    public float getV() {
        return v;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setV(float v) {
        this.v = v;
    }
}
