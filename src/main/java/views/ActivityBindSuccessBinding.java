/*
 * Holds the bind-success screen's ConstraintLayout root and its one action text, both given to the
 * constructor; getRoot() returns the root.
 */
package views;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the bind-success screen (layout 2131427358), written by hand.
 */
public final class ActivityBindSuccessBinding {
    public final ConstraintLayout root;
    public final TextView actionText;

    public ActivityBindSuccessBinding(ConstraintLayout root, TextView actionText) {
        this.root = root;
        this.actionText = actionText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
