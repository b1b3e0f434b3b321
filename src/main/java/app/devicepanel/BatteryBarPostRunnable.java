package app.devicepanel;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.DeviceUtils;

// Scales the battery bar width to the battery percentage
public final class BatteryBarPostRunnable implements Runnable {
    public final int batteryStatus;
    public final ImageView imageView;

    public BatteryBarPostRunnable(int i, ImageView imageView) {
        this.batteryStatus = i;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Width is 22dp times the battery percentage, truncated. At 66px and 75%, 66 - 0.25 × 66 =
        // 49.5 gives 49px.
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
