/*
 * Abstract BLE scan callback whose only addition is a final reference to the scan screen, for
 * subclasses to reach it.
 */
package design.toall.ataseye.bind;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

/**
 * The BLE scan callback of the scan screen; it keeps the screen for the tasks it posts.
 */
public abstract class ScanItemCallback extends BleScanCallback {
    public final ScanActivity activity;

    public ScanItemCallback(ScanActivity activity) {
        this.activity = activity;
    }
}
