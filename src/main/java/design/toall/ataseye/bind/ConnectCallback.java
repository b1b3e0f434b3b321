/*
 * Reacts to BLE connection changes for the scan screen. On connect it stops scanning, records the
 * device on the owning ScanActivity and posts ConnectSuccessTask to the UI thread. When the
 * connection state is 0 it clears that record.
 */
package design.toall.ataseye.bind;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import app.log.DebugLog;

public final class ConnectCallback extends BleConnectCallback<BleDevice> {
    public final ScanCallback scanCallback;

    public ConnectCallback(ScanCallback scanCallback) {
        super();
        this.scanCallback = scanCallback;
    }

    @Override
    public final void onConnectionChanged(BleDevice device) {
        ScanActivity activity = scanCallback.activity;
        if (device.isConnected()) {
            Ble.getInstance().stopScan();
            DebugLog.log("蓝牙链接成功");
            // On Android 12 and later, a missing BLUETOOTH_CONNECT grant stops here.
            // connectingDevice then stays unset and no success screen opens, although scanning has
            // already been stopped above.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) { return; }
            activity.connectingDevice = device;
            activity.runOnUiThread(new ConnectSuccessTask(this));
        } else if (device.getConnectionState() == 0) {
            activity.connectingDevice = null;
        }
    }
}
