package app.devicepanel;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.DeviceUtils;

// Scales the battery bar width to the battery percentage
public final class BatteryBarRunnable implements Runnable {
    public final int batteryStatus;
    public final ImageView imageView;

    public BatteryBarRunnable(int i, ImageView imageView) {
        this.batteryStatus = i;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // The bar is 22dp wide at 100% and shrinks linearly, truncated to int. With 22dp = 66px
        // and 40%, 66 - 0.6 × 66 = 39.6 gives 39px.
        int dpToPx = DeviceUtils.dpToPx(22.0f);
        double d = (double) dpToPx;
        double d2 = (double) (100 - this.batteryStatus);
        double d3 = d2 / 100.0d;
        int i = (int) (d - (d3 * d));
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = i;
        this.imageView.setLayoutParams(layoutParams);
    }
}
