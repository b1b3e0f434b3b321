/*
 * Reports a failed rename as a toast with the error's message and only logs a success.
 */
package listener;

import androidx.fragment.app.ApiCallback;

import app.log.DebugLog;

import ui.Toaster;

/**
 * Result of renaming a device. The new name is already shown, so success is only logged.
 */
public final class UpdateNameCallback extends ApiCallback {
    /**
     * The id is passed through to ApiCallback unchanged.
     */
    public UpdateNameCallback(int id) {
        super(id);
    }

    @Override
    public void onError(Throwable e) {
        Toaster.show(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        DebugLog.log("updateDevice ok");
    }
}
