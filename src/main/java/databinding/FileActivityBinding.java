/*
 * Holds FileActivity's views in final fields, stored as passed with no lookup. The screen has
 * three tabs (file, control and recorder), and each tab is three separate fields: a container, an
 * indicator and a label text. Nothing here links a tab's fields to each other or to a viewPager
 * page, so that mapping lives in the code that uses them.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of FileActivity's layout (layout 2131427366), found by FileActivity.createContentView.
 */
public final class FileActivityBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout fileTab;
    public final ConstraintLayout controlTab;
    public final ConstraintLayout recorderTab;
    public final LinearLayout tabBar;
    public final TextView fileIndicator;
    public final TextView controlIndicator;
    public final TextView recorderIndicator;
    public final TextView labelText;
    public final TextView detailText;
    public final TextView fileTabText;
    public final TextView controlTabText;
    public final TextView recorderTabText;
    public final ViewPager2 viewPager;

    /**
     * Thirteen of the parameters are ConstraintLayouts or TextViews in a fixed order. Swapping,
     * for instance, fileIndicator and fileTabText still compiles and binds each name to the other
     * view.
     */
    public FileActivityBinding(ConstraintLayout rootView, ConstraintLayout fileTab, ConstraintLayout controlTab,
            ConstraintLayout recorderTab, LinearLayout tabBar, TextView fileIndicator, TextView controlIndicator,
            TextView recorderIndicator, TextView labelText, TextView detailText, TextView fileTabText,
            TextView controlTabText, TextView recorderTabText, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.fileTab = fileTab;
        this.controlTab = controlTab;
        this.recorderTab = recorderTab;
        this.tabBar = tabBar;
        this.fileIndicator = fileIndicator;
        this.controlIndicator = controlIndicator;
        this.recorderIndicator = recorderIndicator;
        this.labelText = labelText;
        this.detailText = detailText;
        this.fileTabText = fileTabText;
        this.controlTabText = controlTabText;
        this.recorderTabText = recorderTabText;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
