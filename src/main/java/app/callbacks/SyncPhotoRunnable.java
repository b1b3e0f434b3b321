/*
 * Delayed work for ControlActivity, chosen by the action code. Action 0 sends the device a short
 * packet through rtcHelper. Any other action resets tickCount to 0 and hides the preview icon, as
 * posted 1200 ms after a shutter tap.
 */
package app.callbacks;

import app.device.DeviceUtils;
import app.rtc.DeviceSession;

import design.toall.ataseye.ControlActivity;

import java.util.ArrayList;

public final class SyncPhotoRunnable implements Runnable {
    public final ControlActivity activity;
    public final int action;

    public SyncPhotoRunnable(ControlActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                DeviceSession s = this.activity.rtcHelper;
                String deviceNo = this.activity.device.getDeviceNo();
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte) 3);
                byte[] deviceBytes = DeviceUtils.hexToBytes(deviceNo);
                int length = deviceBytes.length;

                // SharedHelpers.addByte appends the byte to the list and returns the next index
                for (int i = 0; i < length; i = androidx.activity.SharedHelpers.addByte(deviceBytes[i], data, i, 1)) {}

                // The packet has no payload after the two zero bytes. With device bytes b1 and b2,
                // the list is [3, b1, b2, 69, 0, 0] before finishPacket.
                data.add((byte) 69);
                data.add((byte) 0);
                data.add((byte) 0);
                byte[] bytes = DeviceUtils.finishPacket(data);
                s.send(bytes);
                return;
            }
            default:
                // Resetting tickCount to 0 together with hiding the icon matches what a finger
                // lift does, so the preview ends the same way either way.
                activity.tickCount = 0;
                activity.binding.photoPreviewIcon.setVisibility(8);
                return;
        }
    }
}
