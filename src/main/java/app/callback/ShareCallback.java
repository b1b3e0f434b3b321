/*
 * Ends the share-by-phone request of ShareActivity: both outcomes first dismiss its loading
 * dialog, then either show the error text or confirm and close the screen.
 */
package app.callback;

import androidx.fragment.app.ApiCallback;

import design.toall.ataseye.device.ShareActivity;

import ui.Toaster;

/**
 * Result of sharing the device by phone: on success a message is shown and the form closes.
 */
public final class ShareCallback extends ApiCallback {
    public final ShareActivity activity;

    public ShareCallback(ShareActivity activity) {
        super(12);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.dismiss();
        Toaster.show(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadingDialog.dismiss();
        Toaster.show(activity.getString(2131755125));
        activity.finish();
    }
}
