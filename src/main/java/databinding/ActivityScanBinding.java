/*
 * Keeps the scan screen's views in final fields, filled once by the constructor from views its
 * caller has found. Each of the three device slots is one LinearLayout stored in two fields, so
 * the click handling and the found-device display act on the same view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the BLE scan screen (layout 2131427375), written by hand. The three device
 * slots are read both as items (clicks) and as device layouts (shown when a device is found).
 */
public final class ActivityScanBinding {
    public final ConstraintLayout root;
    public final ImageView scanImage;
    public final LinearLayout firstItem;
    public final LinearLayout secondItem;
    public final LinearLayout thirdItem;
    public final LinearLayout firstDeviceLayout;
    public final LinearLayout secondDeviceLayout;
    public final LinearLayout thirdDeviceLayout;
    public final TextView firstDeviceName;
    public final TextView secondDeviceName;
    public final TextView thirdDeviceName;
    public final TextView tipsText;

    public ActivityScanBinding(ConstraintLayout root, ImageView scanImage, LinearLayout firstLayout,
                               LinearLayout secondLayout, LinearLayout thirdLayout, TextView firstText,
                               TextView secondText, TextView thirdText, TextView fourthText) {
        this.root = root;
        this.scanImage = scanImage;
        this.firstItem = firstLayout;
        this.secondItem = secondLayout;
        this.thirdItem = thirdLayout;
        // Same object as firstItem, and likewise for the second and third slots below, so hiding a
        // device layout also hides the item that takes its clicks.
        this.firstDeviceLayout = firstLayout;
        this.secondDeviceLayout = secondLayout;
        this.thirdDeviceLayout = thirdLayout;
        this.firstDeviceName = firstText;
        this.secondDeviceName = secondText;
        this.thirdDeviceName = thirdText;
        // The fourth TextView parameter becomes the tips text. Parameter order is the only link
        // between a view and its field, so swapping two TextViews still compiles and binds them to
        // the wrong names.
        this.tipsText = fourthText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
