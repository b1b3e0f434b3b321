/*
 * Posted by the adapter's full bind (convert), it sets the battery image view's layout width to
 * the 22dp full width in pixels scaled by batteryStatus / 100, computed as the full width minus
 * the missing share: 100 gives the full width and 0 gives width 0.
 */
package app.devicepanel;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.DeviceUtils;

// Scales the battery bar width to the battery percentage
public final class BatteryBarRunnable implements Runnable {
    public final int batteryStatus;
    public final ImageView imageView;

    public BatteryBarRunnable(int batteryStatus, ImageView imageView) {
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
        // setLayoutParams is what makes the view lay out again with the new width.
        this.imageView.setLayoutParams(layoutParams);
    }
}
