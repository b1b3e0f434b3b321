/*
 * Selects a value in OptionPickerDialog for either mode and never dismisses it. Mode 0 picks 60
 * and any other mode picks 10; the check icons are then refreshed and the value goes to the
 * dialog's callback, which must already be set.
 */
package app.dialog;

import android.view.View;

public final class ThirdOptionClickListener
        implements View.OnClickListener {

    public final int mode;
    public final OptionPickerDialog dialog;

    public ThirdOptionClickListener(OptionPickerDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.selectedValue = 60;
                dialog.updateIcons();
                dialog.callback.onSelected(dialog.selectedValue);
                break;
            default:
                dialog.selectedValue = 10;
                dialog.updateIcons();
                dialog.callback.onSelected(dialog.selectedValue);
                break;
        }
    }
}
