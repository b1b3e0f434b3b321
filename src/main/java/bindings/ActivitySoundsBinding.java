/*
 * Holds the sounds screen's views as plain View references, so each caller casts them to the type
 * it needs; the constructor only stores them.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of the sounds screen (layout 2131427378), written by hand; callers cast the views.
 * The kind argument is always 2.
 */
public final class ActivitySoundsBinding {
    public final LinearLayout root;
    public final View laseekBar;
    public final View backMusic;
    public final View maiseekBar;
    public final View audioNameText;
    /**
     * Stored here but never read in this class.
     */
    public final int kind;

    public ActivitySoundsBinding(LinearLayout root, View laseekBar, View backMusic, View maiseekBar, View audioNameText, int kind) {
        this.root = root;
        this.laseekBar = laseekBar;
        this.backMusic = backMusic;
        this.maiseekBar = maiseekBar;
        this.audioNameText = audioNameText;
        this.kind = kind;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
