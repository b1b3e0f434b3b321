/*
 * Keeps the about-device screen's root and four of its views as plain Views, plus an int kind, all
 * given to the constructor; getRoot() returns the root.
 */
package views;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of the about-device screen (layout 2131427356), written by hand; callers cast the
 * views. The kind argument is always 1.
 */
public final class ActivityAboutBinding {
    public final LinearLayout root;
    public final View imageView;
    public final View firstRow;
    public final View secondRow;
    public final View textView;
    public final int kind;

    /**
     * The View-typed fields accept any view, so a wrong view type shows up only when a caller
     * casts it.
     */
    public ActivityAboutBinding(LinearLayout root, View imageView, View firstRow, View secondRow, View textView, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.textView = textView;
        this.kind = kind;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
