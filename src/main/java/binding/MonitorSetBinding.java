/*
 * Holds the views of the sentry and timing settings screen, so the screen can set switches and
 * texts without looking them up. The constructor only stores what it is given.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import design.toall.ataseye.view.CustomLayout;

/**
 * View binding of the sentry / timing settings screen (layout 2131427372), written by hand.
 */
public final class MonitorSetBinding {
    public final LinearLayout root;
    public final CustomLayout typeOneLayout;
    public final CustomLayout typeTwoLayout;
    /**
     * durationLayout, intervalLayout and recordLengthLayout are paired with durationText,
     * intervalText and recordLengthText by name only; nothing here ties a row to its text.
     */
    public final LinearLayout durationLayout;
    public final LinearLayout intervalLayout;
    public final LinearLayout recordLengthLayout;
    public final Switch pushSwitch;
    public final Switch recordingSwitch;
    public final Switch sentrySwitch;
    public final TextView durationText;
    public final TextView intervalText;
    public final TextView recordLengthText;

    /**
     * Parameters map one to one onto the fields. Three Switches and three TextViews share types,
     * so passing them in another order compiles but sets the wrong views, and no argument is
     * checked for null.
     */
    public MonitorSetBinding(LinearLayout root, CustomLayout typeOneLayout, CustomLayout typeTwoLayout,
                             LinearLayout durationLayout, LinearLayout intervalLayout,
                             LinearLayout recordLengthLayout, Switch pushSwitch, Switch recordingSwitch,
                             Switch sentrySwitch, TextView durationText, TextView intervalText,
                             TextView recordLengthText) {
        this.root = root;
        this.typeOneLayout = typeOneLayout;
        this.typeTwoLayout = typeTwoLayout;
        this.durationLayout = durationLayout;
        this.intervalLayout = intervalLayout;
        this.recordLengthLayout = recordLengthLayout;
        this.pushSwitch = pushSwitch;
        this.recordingSwitch = recordingSwitch;
        this.sentrySwitch = sentrySwitch;
        this.durationText = durationText;
        this.intervalText = intervalText;
        this.recordLengthText = recordLengthText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
