// Stand-in for the Android-BLE library's cn.com.heaton.blelibrary.ble.BleLog (library log lines).
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public final class BleLog {
    private BleLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
