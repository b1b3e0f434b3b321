/*
 * Confirm listener for cancelling a share: on confirm it sends the id of the share shown in
 * ShareDetailsActivity as the cancel-share request, handled by an EngineCallback created with 5;
 * cancelling the dialog does nothing.
 */
package design.toall.ataseye.device;

import api.ApiClient;

import app.dialog.ConfirmDialog;

import java.util.HashMap;

import app.activity.EngineCallback;

/**
 * 取消分享
 */
public final class CancelShareCallback implements ConfirmDialog.ConfirmListener {

    public final ShareDetailsActivity activity;
    public CancelShareCallback(ShareDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // shareDevice must already be set by ShareDetailsActivity.initData, or getId throws.
        HashMap request = androidx.activity.SharedHelpers.hashMapOf("id", activity.shareDevice.getId());
        ApiClient.getInstance().api.cancelShare(request).enqueue(new EngineCallback(5, activity));
    }

    @Override public final void onCancel() {}
}
