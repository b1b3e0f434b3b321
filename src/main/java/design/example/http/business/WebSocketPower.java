/*
 * Plain mutable holder for one message: int type and did, two int values fiveC and TwelveC, and
 * four double values; each getter returns what its setter stored, defaulting to 0 or 0.0.
 */
package design.example.http.business;

public class WebSocketPower {

    private int type;
    private int did;
    private int fiveC;
    /**
     * Capitalized field name while the accessors are getTwelveC and setTwelveC; the setter's
     * parameter shadows the field, which is why the assignment needs the this qualifier.
     */
    private int TwelveC;
    /**
     * These four values are doubles, unlike the int fields above, so fractional values are kept.
     */
    private double solarV;
    private double batteryV;
    private double solarC;
    private double batteryC;

    public int getType() {
        return type;
    }

    public int getDid() {
        return did;
    }

    public int getFiveC() {
        return fiveC;
    }

    public int getTwelveC() {
        return TwelveC;
    }

    public double getSolarV() {
        return solarV;
    }

    public double getBatteryV() {
        return batteryV;
    }

    public double getSolarC() {
        return solarC;
    }

    public double getBatteryC() {
        return batteryC;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setFiveC(int fiveC) {
        this.fiveC = fiveC;
    }

    public void setTwelveC(int TwelveC) {
        this.TwelveC = TwelveC;
    }

    public void setSolarV(double solarV) {
        this.solarV = solarV;
    }

    public void setBatteryV(double batteryV) {
        this.batteryV = batteryV;
    }

    public void setSolarC(double solarC) {
        this.solarC = solarC;
    }

    public void setBatteryC(double batteryC) {
        this.batteryC = batteryC;
    }
}
