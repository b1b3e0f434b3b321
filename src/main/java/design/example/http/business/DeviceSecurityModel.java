/*
 * Holds a String id and deviceId plus six int values, three prefixed timing and three prefixed
 * sentry. They are read and written through plain getters and setters with no checks.
 */
package design.example.http.business;

public class DeviceSecurityModel {


    /**
     * Both id and deviceId are Strings and start null.
     */
    private String id;

    private String deviceId;

    /**
     * Each int defaults to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int timingLong;

    private int timingInterval;

    private int timingRecording;

    private int sentryModel;

    private int sentryPush;

    private int sentryDuration;

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public int getSentryDuration() {
        return sentryDuration;
    }

    public int getSentryModel() {
        return sentryModel;
    }

    public int getSentryPush() {
        return sentryPush;
    }

    public int getTimingInterval() {
        return timingInterval;
    }

    public int getTimingLong() {
        return timingLong;
    }

    public int getTimingRecording() {
        return timingRecording;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setters accept any int, negatives included, and no range is enforced here.
     */
    public void setSentryDuration(int sentryDuration) {
        this.sentryDuration = sentryDuration;
    }

    public void setSentryModel(int sentryModel) {
        this.sentryModel = sentryModel;
    }

    public void setSentryPush(int sentryPush) {
        this.sentryPush = sentryPush;
    }

    public void setTimingInterval(int timingInterval) {
        this.timingInterval = timingInterval;
    }

    public void setTimingLong(int timingLong) {
        this.timingLong = timingLong;
    }

    public void setTimingRecording(int timingRecording) {
        this.timingRecording = timingRecording;
    }
}
