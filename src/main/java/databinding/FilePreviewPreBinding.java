/*
 * Holds the preview screen's views. Five come from the caller in parameter order, and the save
 * view is found by id under the root, so the constructor needs a root that already contains the
 * whole layout.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import design.toall.ataseye.R;

/**
 * Views of FilePreviewPreActivity's layout (layout 2131427367), found by its createContentView.
 */
public final class FilePreviewPreBinding {
    public final ConstraintLayout rootView;
    public final TextView deleteView;
    public final TextView cancelView;
    public final TextView tipView;
    public final TextView shareView;
    public final TextView saveView;
    public final ViewPager2 viewPager;

    public FilePreviewPreBinding(ConstraintLayout rootView, TextView deleteView, TextView cancelView, TextView tipView,
            TextView shareView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.deleteView = deleteView;
        this.cancelView = cancelView;
        this.tipView = tipView;
        this.shareView = shareView;
        // If the layout has no view with this id, saveView is null while the other fields are set.
        this.saveView = rootView.findViewById(R.id.preview_save);
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
