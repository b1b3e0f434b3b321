// Stand-in for the Android-BLE library's cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback:
// gets the values a device notifies on a characteristic.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {
    }
}
