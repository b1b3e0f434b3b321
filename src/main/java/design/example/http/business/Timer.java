/*
 * Holds a schedule time as seven strings, one per calendar or clock part, with "*" used as a
 * filler value. The full constructor copies all seven arguments as given. The hour-and-minute
 * constructor fills the other five with "*", and the no-argument one sets all seven to "*". The
 * setters accept any string; nothing parses or range-checks the values.
 */
package design.example.http.business;

import java.io.Serializable;

public class Timer implements Serializable {
    private String year; // 年
    private String month;// 月
    private String day;   // 日期
    private String weekday;// 周几
    private String hour;  // 小时
    private String mm;    // 分
    private String ss;    // 秒




    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getMm() {
        return mm;
    }

    public String getMonth() {
        return month;
    }

    public String getSs() {
        return ss;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setYear(String year) {
        this.year = year;
    }





    /**
     * Stores every argument verbatim, null included, in the same order as the parameters.
     */
    public Timer(String year, String month, String day, String weekday, String hour, String mm, String ss) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekday = weekday;
        this.hour = hour;
        this.mm = mm;
        this.ss = ss;
    }


    /**
     * For example, new Timer("08", "30") yields hour "08" and mm "30", with year, month, day,
     * weekday and ss all "*".
     */
    public Timer(String hour, String mm) {
        this.hour = hour;
        this.mm = mm;
        this.year = "*";
        this.month = "*";
        this.day = "*";
        this.weekday = "*";
        this.ss = "*";
    }

    /**
     * Every field becomes "*", so this is the only constructor that leaves no field null or
     * caller-supplied.
     */
    public Timer() {
        this.hour = "*";
        this.mm = "*";
        this.year = "*";
        this.month = "*";
        this.day = "*";
        this.weekday = "*";
        this.ss = "*";
    }

}
