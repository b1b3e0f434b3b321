/*
 * Answers a ConfirmDialog: confirming launches the activity's permission launcher with the audio
 * permissions, while cancelling does nothing.
 */
package app.callbacks;

import app.dialog.ConfirmDialog;
import design.toall.ataseye.ControlActivity;

public final class ControlActionListener implements ConfirmDialog.ConfirmListener {
    public final ControlActivity context;

    public ControlActionListener(final ControlActivity context) {
        this.context = context;
    }

    /**
     * Dismissing the dialog leaves the activity open and requests nothing.
     */
    @Override
    public void onCancel() {
        // empty
    }

    @Override
    public void onConfirm() {
        String[] permissions = ControlActivity.AUDIO_PERMISSIONS;
        context.mPermissionLauncher.launch(permissions);
    }
}
