/*
 * Handles clicks in TypeChoiceDialog. Mode 0, used for the cancel view, dismisses the dialog. Any
 * other mode selects 2, refreshes the check icons and passes 2 to the dialog's callback.
 */
package app.dialog;

import android.view.View;

public final class SecondChoiceClickListener
        implements View.OnClickListener {

    public final int mode;
    public final TypeChoiceDialog dialog;

    public SecondChoiceClickListener(TypeChoiceDialog dialog, int mode) {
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
                dialog.selectedValue = 2;
                dialog.updateIcons();
                dialog.callback.onSelected(dialog.selectedValue);
                break;
        }
    }
}
