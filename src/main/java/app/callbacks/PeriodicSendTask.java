package app.callbacks;

import app.device.DeviceUtils;

import design.toall.ataseye.ControlActivity;

import java.util.TimerTask;

public final class PeriodicSendTask extends TimerTask {
    public final ControlActivity activity;

    public PeriodicSendTask(final ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ControlActivity main = activity;
        // The tick is skipped unless the camera is on or a swipe is pending, and the gate has been
        // re-armed.
        if ((!main.videoStarted && main.swipeCount == 0) || !main.controlEnabled) {
            return;
        }

        // Cleared before sending, so only one command goes out per arming.
        main.controlEnabled = false;
        String deviceNumber = main.device.getDeviceNo();
        // while a record mode is pending, it overrides the regular state for its remaining ticks
        int mode = main.tickCount;
        int recordMode = mode > 0 ? 1 : main.stateCode;
        mode = mode > 0 ? 9 : main.muted ? 6 : 7;

        int swipeDirection = main.talking ? 1 : 0;
        byte[] command = DeviceUtils.buildCommand(recordMode, mode, swipeDirection, main.swipeCount, deviceNumber);
        // The decrement comes after building, so a tickCount of 3 gives three sends with mode 9
        // and record flag 1.
        if (main.tickCount > 0) {
            --main.tickCount;
        }

        DeviceUtils.logBytes(command);
        main.rtcHelper.engine.sendRdtMessage(12342, 0, command);
    }
}
