/*
 * Answers a ConfirmDialog: confirming opens AboutActivity with the activity's current device
 * stored under the "data" key, and cancelling does nothing.
 */
package app.callbacks;

import android.os.Bundle;

import app.dialog.ConfirmDialog;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.device.AboutActivity;

public final class OpenAboutAction implements ConfirmDialog.ConfirmListener {
    public final ControlActivity context;

    public OpenAboutAction(final ControlActivity context) {
        this.context = context;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        final Bundle args = new Bundle();
        // The device is read when the button is pressed, not when the listener is built.
        args.putSerializable("data", context.device);
        context.startActivitySafely(AboutActivity.class, args);
    }
}
