// Stand-in for the Android-BLE library's cn.com.heaton.blelibrary.ble.callback.BleConnectCallback:
// told when a device's connection state changes.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);
}
