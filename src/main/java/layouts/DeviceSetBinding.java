/*
 * Stores the device settings views the caller has found: a volume bar, seven rows and five value
 * labels, with getRoot returning the top layout.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * View binding of the device settings screen (layout 2131427363), written by hand.
 */
public final class DeviceSetBinding {
    public final LinearLayout root;
    public final SeekBar volumeBar;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final LinearLayout seventhRow;
    public final TextView deviceNameText;
    public final TextView audioText;
    public final TextView shareCountText;
    public final TextView versionText;
    public final TextView wifiText;

    /**
     * Rows and labels arrive by position: the rows fill firstRow to seventhRow in order, and the
     * five labels become deviceNameText, audioText, shareCountText, versionText and wifiText in
     * that order, so swapping two arguments swaps what those fields point at.
     */
    public DeviceSetBinding(LinearLayout root, SeekBar volumeBar, LinearLayout firstRow,
                            LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow,
                            LinearLayout fifthRow, LinearLayout sixthRow, LinearLayout seventhRow,
                            TextView firstText, TextView secondText, TextView thirdText,
                            TextView fourthText, TextView fifthText) {
        this.root = root;
        this.volumeBar = volumeBar;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.deviceNameText = firstText;
        this.audioText = secondText;
        this.shareCountText = thirdText;
        this.versionText = fourthText;
        this.wifiText = fifthText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
