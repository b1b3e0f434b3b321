/*
 * Calls registerApp on the application's wxApi each time this receiver gets a broadcast, whatever
 * the intent holds.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import design.toall.ataseye.MyBaseApp;

public final class ReceiverRegisterApp extends BroadcastReceiver {
    public final MyBaseApp app;

    public ReceiverRegisterApp(MyBaseApp app) {
        this.app = app;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        app.wxApi.registerApp("");
    }
}
