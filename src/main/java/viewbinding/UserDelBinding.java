/*
 * Keeps the views of layout user_del: the root, a LinearLayout that acts as the confirm button, a
 * notice text and four note texts, all given to the constructor. getRoot() returns the root.
 */
package viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of layout user_del (UserDelActivity), written by hand in place of the generated class.
 */
public final class UserDelBinding {
    public final LinearLayout rootView;
    public final LinearLayout confirmButton;
    public final TextView noticeView;
    public final TextView noteOne;
    public final TextView noteTwo;
    public final TextView noteThree;
    public final TextView noteFour;

    /**
     * Order matters: noteOne to noteFour follow noticeView. Each is a TextView, so a swapped
     * argument still compiles but shows on the wrong line.
     */
    public UserDelBinding(LinearLayout rootView, LinearLayout confirmButton, TextView noticeView, TextView noteOne,
                          TextView noteTwo, TextView noteThree, TextView noteFour) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.noticeView = noticeView;
        this.noteOne = noteOne;
        this.noteTwo = noteTwo;
        this.noteThree = noteThree;
        this.noteFour = noteFour;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
