/*
 * Answers ScanActivity's confirm dialog: confirming launches the permission request with the
 * activity's permissions, and cancelling finishes the activity.
 */
package app.bind;

import app.dialog.ConfirmDialog;

import design.toall.ataseye.bind.ScanActivity;

public final class ScanActionListener implements ConfirmDialog.ConfirmListener {
	public final ScanActivity scanActivity;

	public ScanActionListener(ScanActivity scanActivity) {
		this.scanActivity = scanActivity;
	}

	@Override
   public void onConfirm() { scanActivity.permissionLauncher.launch(scanActivity.permissions); }

	@Override
   public void onCancel() { scanActivity.finish(); }
}
