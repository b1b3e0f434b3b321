/*
 * Token-refresh callback whose success and error methods both do nothing, so neither outcome is
 * acted on.
 */
package design.toall.ataseye;

import app.cloud.StsTokenManager;

public final class CallbackListener implements StsTokenManager.Callback {
    public void onTokenRefreshed(StsTokenManager tokenManager) {
    }

    public void onTokenError(Exception e) {
    }
}
