/*
 * Handles the result of a BLE Wi-Fi write. Success is only logged with the characteristic UUID.
 * Failure runs the library's default handling and then posts event code 100002 on the default
 * EventBus for whichever screen subscribes.
 */
package design.toall.ataseye.bind;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

import app.log.DebugLog;

public final class WriteCallback extends BleWriteCallback<BleDevice> {
    @Override
    public final void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        DebugLog.log("WIFI写入成功 : " + characteristic.getUuid().toString());
    }

    @Override
    public final void onWriteFailed(BleDevice device, int failCode) {
        super.onWriteFailed(device, failCode);
        EventBus.getDefault().post(new BaseEventBean<>(100002));
    }
}
