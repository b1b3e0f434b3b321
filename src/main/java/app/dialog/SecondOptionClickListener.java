/*
 * Handles clicks in OptionPickerDialog. Mode 0, used for the cancel view, dismisses the dialog.
 * Any other mode selects 20, refreshes the check icons and passes 20 to the dialog's callback.
 */
package app.dialog;

import android.view.View;

public final class SecondOptionClickListener
        implements View.OnClickListener {

    public final int mode;
    public final OptionPickerDialog dialog;

    public SecondOptionClickListener(OptionPickerDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.selectedValue = 20;
                dialog.updateIcons();
                dialog.callback.onSelected(dialog.selectedValue);
                break;
        }
    }
}
