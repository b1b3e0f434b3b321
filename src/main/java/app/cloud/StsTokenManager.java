/*
 * A process-wide holder of the STS credentials. refreshToken asks the server, stores the answer in
 * stsToken and schedules a TokenRefreshTask on the main-thread handler, and that task calls
 * refreshToken again. After one call, the credentials therefore renew themselves every 50 minutes
 * for as long as the requests succeed.
 */
package app.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.ApiCallback;

import api.ApiClient;

import design.example.http.bean.BaseResult;
import design.example.http.business.StsToken;

/**
 * Fetches the OSS STS credentials from the server (IMService.getStsToken) and fetches them again
 * on handler before they run out.
 */
public final class StsTokenManager {

    /**
     * STS credentials last an hour; they are renewed after 50 minutes.
     */
    public static final long REFRESH_DELAY = 50 * 60 * 1000L;

    private static StsTokenManager instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TokenRefreshTask refreshTask;
    public StsToken stsToken;

    public StsTokenManager(Context context) {
        this.context = context;
    }

    public static synchronized StsTokenManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context counts; the application context is kept so the
            // singleton does not hold on to an activity.
            instance = new StsTokenManager(context.getApplicationContext());
        }
        return instance;
    }

    public void refreshToken(final Callback callback) {
        ApiClient.getInstance().api.getStsToken().enqueue(new ApiCallback(12) {
            @Override
            public void onError(Throwable t) {
                // A failure is passed on but schedules nothing, so renewal stops until
                // refreshToken is called again.
                callback.onTokenError(t instanceof Exception ? (Exception) t : new Exception(t));
            }

            @Override
            public void onSuccess(Object result) {
                stsToken = ((BaseResult<StsToken>) result).getData();
                // Removing the pending task keeps a single renewal scheduled even if refreshToken
                // runs twice; the callback of the latest call is the one reused.
                if (refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                }
                refreshTask = new TokenRefreshTask(StsTokenManager.this, callback);
                // 3,000,000 ms after this success the task calls refreshToken again.
                handler.postDelayed(refreshTask, REFRESH_DELAY);
                callback.onTokenRefreshed(StsTokenManager.this);
            }
        });
    }

    public interface Callback {
        void onTokenRefreshed(StsTokenManager tokenManager);

        void onTokenError(Exception e);
    }
}
