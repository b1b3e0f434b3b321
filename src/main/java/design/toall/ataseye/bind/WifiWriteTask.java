/*
 * Writes a prepared byte payload to the device held by ConnectActivity. The first fixed UUID
 * addresses the GATT service and the second the characteristic. The outcome is reported through a
 * new WriteCallback.
 */
package design.toall.ataseye.bind;

import cn.com.heaton.blelibrary.ble.Ble;

import java.util.UUID;

public final class WifiWriteTask implements Runnable {
    public final byte[] data;
    public final ConnectActivity activity;

    public WifiWriteTask(ConnectActivity connectActivity, byte[] payload) {
        this.activity = connectActivity;
        this.data = payload;
    }

    @Override
    public final void run() {
        Ble.getInstance().writeByUuid(activity.device, data, UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb"), new WriteCallback());
    }
}
