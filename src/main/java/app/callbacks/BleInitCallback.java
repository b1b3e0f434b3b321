/*
 * Logs the outcome of BLE library initialisation through BleLog at error level under the
 * "MainApplication" tag, including the failure code when it fails.
 */
package app.callbacks;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;

public final class BleInitCallback implements Ble.InitCallback {
    @Override
    public final void failed(int failedCode) {
        BleLog.e("MainApplication", "" + failedCode);
    }

    @Override
    public final void success() {
        BleLog.e("MainApplication", "");
    }
}
