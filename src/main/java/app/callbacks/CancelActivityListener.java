/*
 * Answers a ConfirmDialog by closing the ControlActivity whichever button is chosen, since
 * onCancel and onConfirm both call finish.
 */
package app.callbacks;

import app.dialog.ConfirmDialog;
import design.toall.ataseye.ControlActivity;

public final class CancelActivityListener implements ConfirmDialog.ConfirmListener {
    public final ControlActivity _context;

    public CancelActivityListener(final ControlActivity context) {
        _context = context;
    }

    @Override
    public void onCancel() {
        _context.finish();
    }

    @Override
    public void onConfirm() {
        _context.finish();
    }
}
