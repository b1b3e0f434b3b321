/*
 * Sets up app-wide services when the process starts and exposes them as static fields that screens
 * read and write directly. onCreate chains a crash logger in front of the existing default
 * handler, then builds the OSS client, whose credentials come from StsTokenManager when requests
 * are made. It then registers the WeChat API, plus a receiver that registers it again on WeChat's
 * refresh broadcast. ossClient and wxApi stay null until onCreate has run, and this class does not
 * set the other statics.
 */
package design.toall.ataseye;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseApplication;
import app.callbacks.AppRegistrationReceiver;
import app.cloud.StsTokenManager;
import app.rtc.DeviceSession;

import design.example.http.business.StsToken;

import filelog.LogManager;

/**
 * The application: app-wide state shared by the screens (device numbers with pending data, the
 * picked avatar Uri, the OSS client, the live screen's device session and the WeChat API).
 */
public class MyBaseApp extends BaseApplication {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static and mutable, so every screen sees the same list and the same values for as long as
     * the process lives.
     */
    public static List<String> deviceNos = new ArrayList<>();
    public static Uri fileUri;
    public static OSSClient ossClient;
    public static DeviceSession deviceSession;
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // An uncaught exception leaves its trace in crash_log_<day>.log, which the log export
        // packs, before the process ends as it would without it.
        final Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            LogManager.getInstance().write("", "crash_log_", "Thread " + thread.getName() + ": " + trace);
            // With no earlier default handler, the crash is only logged and not passed on.
            if (system != null) {
                system.uncaughtException(thread, e);
            }
        });
        // The OSS endpoint is a setting (by default the API server), so the start and the tests
        // can point it at this machine. The SDK sends path-style requests: /<bucket>/<key>.
        String endpoint = System.getProperty("ataseye.oss", System.getProperty("ataseye.server", "http://127.0.0.1:8080/"));
        // Its credentials are the STS token StsTokenManager fetches from the server (getStsToken).
        ossClient = new OSSClient(this, endpoint, new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // Read on each call, so the SDK gets whichever token StsTokenManager holds at that
                // moment; before a token is fetched this returns null.
                StsToken token = StsTokenManager.getInstance(MyBaseApp.this).stsToken;
                return token == null ? null : new OSSFederationToken(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken(), token.getExpiration());
            }
        });

        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
        // WeChat asks apps to register again when it restarts.
        AppRegistrationReceiver receiver = new AppRegistrationReceiver(this);
        IntentFilter filter = new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP);
        if (Build.VERSION.SDK_INT >= 33) {
            // The broadcast comes from the WeChat app, so the receiver has to be exported.
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
