/*
 * Mutable holder for an int type and did, a String icon and a double weather value; getters return
 * what setters stored, and before any set they return 0, 0.0 or null.
 */
package design.example.http.business;

public class WebSocketWeather {

    private int type;
    private int did;
    private String icon;
    private double weather;

    public int getType() {
        return type;
    }

    public int getDid() {
        return did;
    }

    public String getIcon() {
        return icon;
    }

    public double getWeather() {
        return weather;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setWeather(double weather) {
        this.weather = weather;
    }
}
