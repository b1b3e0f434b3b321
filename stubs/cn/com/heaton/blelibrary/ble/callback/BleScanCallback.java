// Stand-in for the Android-BLE library's cn.com.heaton.blelibrary.ble.callback.BleScanCallback:
// told of each device a scan finds.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);
}
