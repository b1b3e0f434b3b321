/*
 * Holds a weather reply as plain mutable data: a top-level status pair of an int code and a text
 * message, plus a nested ResultDTO that carries the per-area readings. Nothing here validates,
 * parses or computes; each getter returns exactly what the matching setter last stored, and unset
 * fields keep their Java defaults, 0 for code and null for everything else. The accessors follow
 * the get/set property pattern, so renaming one changes the property name that any name-based
 * mapper would see.
 */
package design.example.http.business;

import java.util.List;

/**
 * Top-level envelope; result stays null until setResult runs, so callers of getResult() must check
 * it before dereferencing.
 */
public class WeatherBean {

    /**
     * Stays 0 until setCode is called; the class attaches no meaning to any particular value.
     */
    private int code;
    private String msg;
    /**
     * The ResultDTO is held by reference, not copied, so changes made through getResult() show up
     * in this bean.
     */
    private ResultDTO result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created and used without a WeatherBean instance; it keeps
     * no link back to the envelope.
     */
    public static class ResultDTO {

        /**
         * Every reading below is stored as a String, including ones that look numeric, so any
         * arithmetic or comparison needs parsing by the caller, and an absent value is null rather
         * than zero.
         */
        private String aqi;
        private String area;
        private String areaid;
        private String date;
        private String highest;
        private String humidity;
        private String lowest;
        private String moondown;
        private String moonrise;
        private String pcpn;
        private String province;
        private String quality;
        private String real;
        private String sunrise;
        private String sunset;
        private String tips;
        /**
         * The underscore carries into the accessors, giving getUv_index and setUv_index; keep the
         * field and both accessors matched if any of them is renamed.
         */
        private String uv_index;
        private String vis;
        private String weather;
        private String weathercode;
        private String weatherimg;
        private String week;
        private String wind;
        private String windsc;
        private String windspeed;
        /**
         * Declared with a wildcard element type, so elements come out only as Object and callers
         * must check and cast each one; null until setAlarmlist runs.
         */
        private List<?> alarmlist;

        public String getAqi() {
            return aqi;
        }

        public String getArea() {
            return area;
        }

        public String getAreaid() {
            return areaid;
        }

        public String getDate() {
            return date;
        }

        public String getHighest() {
            return highest;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getLowest() {
            return lowest;
        }

        public String getMoondown() {
            return moondown;
        }

        public String getMoonrise() {
            return moonrise;
        }

        public String getPcpn() {
            return pcpn;
        }

        public String getProvince() {
            return province;
        }

        public String getQuality() {
            return quality;
        }

        public String getReal() {
            return real;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public String getTips() {
            return tips;
        }

        public String getUv_index() {
            return uv_index;
        }

        public String getVis() {
            return vis;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeathercode() {
            return weathercode;
        }

        public String getWeatherimg() {
            return weatherimg;
        }

        public String getWeek() {
            return week;
        }

        public String getWind() {
            return wind;
        }

        public String getWindsc() {
            return windsc;
        }

        public String getWindspeed() {
            return windspeed;
        }

        public List<?> getAlarmlist() {
            return alarmlist;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHighest(String highest) {
            this.highest = highest;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setLowest(String lowest) {
            this.lowest = lowest;
        }

        public void setMoondown(String moondown) {
            this.moondown = moondown;
        }

        public void setMoonrise(String moonrise) {
            this.moonrise = moonrise;
        }

        public void setPcpn(String pcpn) {
            this.pcpn = pcpn;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setReal(String real) {
            this.real = real;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setUv_index(String uv_index) {
            this.uv_index = uv_index;
        }

        public void setVis(String vis) {
            this.vis = vis;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setWeathercode(String weathercode) {
            this.weathercode = weathercode;
        }

        public void setWeatherimg(String weatherimg) {
            this.weatherimg = weatherimg;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public void setWindsc(String windsc) {
            this.windsc = windsc;
        }

        public void setWindspeed(String windspeed) {
            this.windspeed = windspeed;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list are visible
         * through getAlarmlist.
         */
        public void setAlarmlist(List<?> alarmlist) {
            this.alarmlist = alarmlist;
        }
    }
}
