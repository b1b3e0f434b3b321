package listener;

import androidx.fragment.app.q;

import app.log.DebugLog;

import ui.Toaster;

/**
 * Result of renaming a device. The new name is already shown, so success is only logged.
 */
public final class UpdateNameCallback extends q {
    public UpdateNameCallback(int id) {
        super(id);
    }

    @Override
    public void t(Throwable e) {
        Toaster.show(e.getMessage());
    }

    @Override
    public void y(Object result) {
        DebugLog.log("updateDevice ok");
    }
}
