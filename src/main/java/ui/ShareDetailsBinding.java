/*
 * Holds the share details screen's root layout, its two switches and its action text, all given
 * once to the constructor; getRoot() hands back the root.
 */
package ui;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * View binding of the share details screen (layout 2131427377), written by hand.
 */
public final class ShareDetailsBinding {
    public final LinearLayout root;
    public final Switch switchControl;
    public final Switch switchRecorder;
    public final TextView shareActionText;

    /**
     * Fields are final and take exactly these arguments, so the caller must look the views up
     * before building this.
     */
    public ShareDetailsBinding(LinearLayout root, Switch switchControl, Switch switchRecorder, TextView shareActionText) {
        this.root = root;
        this.switchControl = switchControl;
        this.switchRecorder = switchRecorder;
        this.shareActionText = shareActionText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
