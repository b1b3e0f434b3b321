/*
 * A TimerTask that, each time the timer fires, sends one wake-up request for the activity's
 * current device. It returns at once, because enqueue runs the call asynchronously.
 */
package design.toall.ataseye;

import api.ApiClient;

import app.callbacks.RequestResultCallback;

import java.util.TimerTask;

/**
 * Asks the server to wake the device; ControlActivity runs it every 5 s until the first video
 * frame arrives (event 1007).
 */
public final class WakeupTask extends TimerTask {
    public final ControlActivity activity;

    public WakeupTask(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.getInstance().api.wakeupDevice(activity.device.getDeviceNo()).enqueue(new RequestResultCallback(0));
    }
}
