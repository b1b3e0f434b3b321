/*
 * A Runnable that starts the credential fetch again with the callback it was built with; each
 * successful fetch schedules a new task, forming the renewal chain.
 */
package app.cloud;

/**
 * Posted on StsTokenManager.handler: fetches the STS credentials again.
 */
public final class TokenRefreshTask implements Runnable {
    public final StsTokenManager manager;
    public final StsTokenManager.Callback callback;

    public TokenRefreshTask(StsTokenManager manager, StsTokenManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.refreshToken(callback);
    }
}
