/*
 * Passes clicks on the privacy dialog to the owner's controller, which acts on the clicked view's
 * id; every mode value makes the same call.
 */
package app.dialog;

import android.view.View;

public final class PrivacyClickListener
        implements View.OnClickListener {

    public final int mode;
    public final PrivacyDialog owner;

    public PrivacyClickListener(PrivacyDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                owner.controller.handleClick(view);
                break;
            default:
                owner.controller.handleClick(view);
                break;
        }
    }
}
