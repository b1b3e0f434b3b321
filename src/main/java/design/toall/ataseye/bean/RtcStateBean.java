/*
 * Mutable holder of a device's state: model, openLamp, mic and spk as ints, plus SD card state,
 * format and sdCanOpr flags and the card's total and remaining sizes. Callers fill it through the
 * no-argument constructor and setters, or through the two-argument constructor for model and lamp
 * only.
 */
package design.toall.ataseye.bean;

public class RtcStateBean {

    private int model;
    private int openLamp;
    private int sdState;
    private int sdFormat;
    /**
     * The two sizes are long, so card sizes beyond the int range fit; their unit is whatever the
     * callers pass in.
     */
    private long sdTotal;
    private long sdRemaining;
    private int mic;
    private int spk;
    private int sdCanOpr;

    /**
     * Leaves every field at 0, so callers must set each value they rely on.
     */
    public RtcStateBean (){

    }

    public int getMic() {
        return mic;
    }

    public int getModel() {
        return model;
    }

    public int getOpenLamp() {
        return openLamp;
    }

    public int getSdCanOpr() {
        return sdCanOpr;
    }

    public int getSdFormat() {
        return sdFormat;
    }

    public long getSdRemaining() {
        return sdRemaining;
    }

    public int getSdState() {
        return sdState;
    }

    public long getSdTotal() {
        return sdTotal;
    }

    public int getSpk() {
        return spk;
    }

    public void setMic(int mic) {
        this.mic = mic;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setOpenLamp(int openLamp) {
        this.openLamp = openLamp;
    }

    public void setSdCanOpr(int sdCanOpr) {
        this.sdCanOpr = sdCanOpr;
    }

    public void setSdFormat(int sdFormat) {
        this.sdFormat = sdFormat;
    }

    public void setSdRemaining(long sdRemaining) {
        this.sdRemaining = sdRemaining;
    }

    public void setSdState(int sdState) {
        this.sdState = sdState;
    }

    public void setSdTotal(long sdTotal) {
        this.sdTotal = sdTotal;
    }

    public void setSpk(int spk) {
        this.spk = spk;
    }

    /**
     * Sets only model and openLamp; the SD fields, mic, spk and sdCanOpr stay 0 until their
     * setters run.
     */
    public RtcStateBean(int model, int openLamp){
        this.model=model;
        this.openLamp=openLamp;
    }
}
