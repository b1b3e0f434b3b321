/*
 * Reads the app's own version code from the package manager through the application context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.base.BaseApplication;

/**
 * getId gives the app's version code, the number IMService.checkArtistUpdate takes.
 */
public final class DeviceIdProvider {

    public static int getId() {
        Context context = BaseApplication.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 if the app's own package cannot be found.
            return 0;
        }
    }
}
