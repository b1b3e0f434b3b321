/*
 * Holds the firmware version screen's views exactly as passed in; nothing is looked up or checked,
 * so each field is whatever the caller supplied.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.view.CustomLayout;

/**
 * View binding of the firmware version screen (layout 2131427364), written by hand.
 */
public final class PreviewBinding {
    public final LinearLayout root;
    public final CustomLayout softControlLayout;
    public final ImageView loadingImage;
    public final LinearLayout updateLayout;
    public final ImageView updateIcon;
    public final TextView controlInfoText;
    public final TextView loadSoftControlText;
    public final TextView newVersionText;
    public final TextView sdStateText;
    public final TextView softControlLabel;
    public final TextView softVersionText;

    /**
     * Seven of the arguments are TextViews, passed in a fixed order after the images and layouts.
     * The order must match the fields: swapped TextViews still compile and only show up as text in
     * the wrong place.
     */
    public PreviewBinding(LinearLayout root, CustomLayout softControlLayout, ImageView loadingImage,
                          LinearLayout updateLayout, ImageView updateIcon, TextView controlInfoText,
                          TextView loadSoftControlText, TextView newVersionText, TextView sdStateText,
                          TextView softControlLabel, TextView softVersionText) {
        this.root = root;
        this.softControlLayout = softControlLayout;
        this.loadingImage = loadingImage;
        this.updateLayout = updateLayout;
        this.updateIcon = updateIcon;
        this.controlInfoText = controlInfoText;
        this.loadSoftControlText = loadSoftControlText;
        this.newVersionText = newVersionText;
        this.sdStateText = sdStateText;
        this.softControlLabel = softControlLabel;
        this.softVersionText = softVersionText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
