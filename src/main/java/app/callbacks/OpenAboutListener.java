/*
 * Opens AboutActivity on confirm, passing the ControlActivity's device in a bundle under "data". A
 * cancel leaves everything as it is.
 */
package app.callbacks;

import android.os.Bundle;

import app.dialog.ConfirmDialog;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.device.AboutActivity;

public final class OpenAboutListener implements ConfirmDialog.ConfirmListener {
    public final ControlActivity _context;

    public OpenAboutListener(final ControlActivity context) {
        _context = context;
    }

    @Override
    public void onCancel() {
        // empty
    }

    @Override
    public void onConfirm() {
        final Bundle args = new Bundle();
        // putSerializable requires the device object to be Serializable.
        args.putSerializable("data", _context.device);
        _context.startActivitySafely(AboutActivity.class, args);
    }
}
