/*
 * Selects a value in TypeChoiceDialog for either mode and never dismisses it. Mode 0 picks 6 and
 * any other mode picks 1; the check icons are then refreshed and the value goes to the dialog's
 * callback, which must already be set.
 */
package app.dialog;

import android.view.View;

public final class ThirdChoiceClickListener
        implements View.OnClickListener {

    public final int mode;
    public final TypeChoiceDialog dialog;

    public ThirdChoiceClickListener(TypeChoiceDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.selectedValue = 6;
                dialog.updateIcons();
                dialog.callback.onSelected(dialog.selectedValue);
                break;
            default:
                dialog.selectedValue = 1;
                dialog.updateIcons();
                dialog.callback.onSelected(dialog.selectedValue);
                break;
        }
    }
}
