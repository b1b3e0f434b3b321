// Stand-in for the Android-BLE library's cn.com.heaton.blelibrary.ble.callback.BleWriteCallback:
// told whether a characteristic write went through.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleWriteCallback<T> {
    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    public void onWriteFailed(T device, int failedCode) {
    }
}
