/*
 * Holds the views of the share-by-phone form, so the screen can read the number and the two
 * switches without looking them up again.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * View binding of the share-by-phone form (layout 2131427376), written by hand. phoneError, the
 * wrong-number hint, is taken from the root.
 */
public final class BindPhoneBinding {
    public final LinearLayout root;
    public final TextView leftAction;
    public final TextView rightAction;
    public final EditText phoneInput;
    public final Switch controlSwitch;
    public final Switch recorderSwitch;
    public final TextView titleText;
    public final View statusBar;
    public final View phoneError;

    /**
     * Parameters are stored as given: inputText, switchControl and switchRecorder go into
     * phoneInput, controlSwitch and recorderSwitch. The two Switches share a type, so swapping
     * them at the call site compiles but mixes up the two settings.
     */
    public BindPhoneBinding(LinearLayout root, TextView leftAction, TextView rightAction, EditText inputText,
                            Switch switchControl, Switch switchRecorder, TextView titleText, View statusBar) {
        this.root = root;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.phoneInput = inputText;
        this.controlSwitch = switchControl;
        this.recorderSwitch = switchRecorder;
        this.titleText = titleText;
        this.statusBar = statusBar;
        // This view is looked up once here, so root must already contain it; otherwise
        // findViewById returns null and phoneError stays null.
        this.phoneError = root.findViewById(2131231492);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
