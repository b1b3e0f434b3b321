/*
 * Run later on the UI thread through View.post from convertPayloads, it shrinks the battery image
 * view's width to batteryStatus percent of 22dp in pixels. Example: if 22dp is 66px and
 * batteryStatus is 40, 66 − 0.6 × 66 = 26.4, and the int cast truncates it to 26px.
 */
package app.devicepanel;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.DeviceUtils;

// Scales the battery bar width to the battery percentage
public final class BatteryBarPostRunnable implements Runnable {
    public final int batteryStatus;
    public final ImageView imageView;

    public BatteryBarPostRunnable(int batteryStatus, ImageView imageView) {
        this.batteryStatus = batteryStatus;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        int dpToPx = DeviceUtils.dpToPx(22.0f);
        double fullWidth = (double) dpToPx;
        double missingPercent = (double) (100 - this.batteryStatus);
        double missingFraction = missingPercent / 100.0d;
        int width = (int) (fullWidth - (missingFraction * fullWidth));
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = width;
        this.imageView.setLayoutParams(layoutParams);
    }
}
