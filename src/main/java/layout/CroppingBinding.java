/*
 * Stores the cropping screen's root, its cancel and confirm labels and the ClipImageView, all
 * found by the caller; getRoot hands back the root.
 */
package layout;

import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.view.ClipImageView;

/**
 * View binding of layout cropping (CroppingActivity), written by hand in place of the generated class.
 */
public final class CroppingBinding {
    public final LinearLayout rootView;
    public final TextView cancelView;
    public final ClipImageView clipView;
    public final TextView confirmView;

    /**
     * Arguments are kept as given, in the order root, cancel, clip, confirm.
     */
    public CroppingBinding(LinearLayout rootView, TextView cancelView, ClipImageView clipView, TextView confirmView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.clipView = clipView;
        this.confirmView = confirmView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
