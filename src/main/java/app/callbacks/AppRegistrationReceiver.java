package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import design.toall.ataseye.MyBaseApp;

/**
 * Registers the app id with the messaging API whenever the broadcast arrives.
 */
public final class AppRegistrationReceiver extends BroadcastReceiver {
    public final MyBaseApp app;

    public AppRegistrationReceiver(final MyBaseApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every delivery, so the id is registered again each time the broadcast arrives.
        app.wxApi.registerApp("YOUR_APP_ID");
    }
}
