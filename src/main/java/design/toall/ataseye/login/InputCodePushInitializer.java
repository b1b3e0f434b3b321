/*
 * Registers for push and, when registration yields a non-empty token, sends it to the server; a
 * failure is only logged, with no retry.
 */
package design.toall.ataseye.login;

import android.content.Context;
import android.text.TextUtils;

import app.callbacks.RequestResultCallback;

import api.ApiClient;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import app.log.DebugLog;

/**
 * Run on its own thread after a login: registers this device for push with Umeng and hands the
 * device token to the server (IMService.setUMengToken), so pushes reach this user.
 */
public final class InputCodePushInitializer implements Runnable {
    /**
     * Any Context works; LoginActivity passes itself.
     */
    public final Context activity;

    public InputCodePushInitializer(Context activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PushAgent.getInstance(activity).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // An empty or null token is never sent.
                if (!TextUtils.isEmpty(deviceToken)) {
                    // The result goes to RequestResultCallback with id 1; nothing here waits for
                    // it.
                    ApiClient.getInstance().api.setUMengToken(deviceToken).enqueue(new RequestResultCallback(1));
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                DebugLog.error("push register failed: " + errCode + " " + errDesc);
            }
        });
    }
}
