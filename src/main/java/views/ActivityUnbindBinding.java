/*
 * Keeps the unbind screen's root, a back button layout, a timer text and four step texts, given to
 * the constructor; getRoot() returns the root.
 */
package views;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the unbind screen (layout 2131427379), written by hand.
 */
public final class ActivityUnbindBinding {
    public final LinearLayout root;
    public final LinearLayout btBack;
    public final TextView tvTimer;
    public final TextView steps1;
    public final TextView steps2;
    public final TextView steps3;
    public final TextView steps4;

    /**
     * The parameter order differs from the field order: steps2 to steps4 follow tvTimer, and
     * steps1 comes last. Callers must pass the first step's text as the final argument.
     */
    public ActivityUnbindBinding(LinearLayout root, LinearLayout btBack, TextView tvTimer, TextView steps2,
                                 TextView steps3, TextView steps4, TextView steps1) {
        this.root = root;
        this.btBack = btBack;
        this.tvTimer = tvTimer;
        this.steps1 = steps1;
        this.steps2 = steps2;
        this.steps3 = steps3;
        this.steps4 = steps4;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
