/*
 * Holds power readings as boxed Doubles plus mcuT as a string, all serializable. Three getters,
 * getBatteryV, getFiveC and getTwelveC, return 0.0 when their field is null. The others return
 * null as stored.
 */
package design.example.http.business;

import java.io.Serializable;

public class PoardPower implements Serializable {

    private Double batteryC;
    private Double batteryV;
    private Double fiveC;
    private String mcuT;
    private Double solarC;
    private Double solarV;
    /**
     * The field name starts with a capital letter, so the setter assigns it without this. The
     * getter still applies the zero fallback.
     */
    private Double TwelveC;

    public Double getBatteryC() {
        return batteryC;
    }

    public Double getBatteryV() {
        // The conditional mixes an int literal with a Double, so the result is a double that is
        // boxed again. A null field gives 0.0, and the unboxing happens only when the field is
        // non-null, so it cannot throw.
        return batteryV == null ? 0 : batteryV;
    }

    public Double getFiveC() {
        return fiveC == null ? 0 : fiveC;
    }

    public String getMcuT() {
        return mcuT;
    }

    public Double getSolarC() {
        // No null fallback here, so unboxing this result into a double can throw
        // NullPointerException.
        return solarC;
    }

    public Double getSolarV() {
        return solarV;
    }

    public Double getTwelveC() {
        return TwelveC == null ? 0 : TwelveC;
    }

    public void setBatteryC(Double batteryC) {
        this.batteryC = batteryC;
    }

    public void setBatteryV(Double batteryV) {
        this.batteryV = batteryV;
    }

    public void setFiveC(Double fiveC) {
        this.fiveC = fiveC;
    }

    public void setMcuT(String mcuT) {
        this.mcuT = mcuT;
    }

    public void setSolarC(Double solarC) {
        this.solarC = solarC;
    }

    public void setSolarV(Double solarV) {
        this.solarV = solarV;
    }

    public void setTwelveC(Double twelveC) {
        TwelveC = twelveC;
    }
}
