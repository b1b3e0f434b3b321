/*
 * Runs on the UI thread after a BLE connection succeeds. It shows a toast, passes the connected
 * device to WifiListActivity under the key "device", the same key that screen reads, and closes
 * the scan screen.
 */
package design.toall.ataseye.bind;

import android.os.Bundle;

import design.toall.ataseye.R;

import ui.Toaster;

public final class ConnectSuccessTask implements Runnable {
    public final ConnectCallback connectCallback;

    public ConnectSuccessTask(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public final void run() {
        Toaster.show(connectCallback.scanCallback.activity.getString(R.string.connection_success));

        Bundle bundle = new Bundle();
        // Reads connectingDevice when the task runs; ConnectCallback sets it just before posting
        // this task.
        bundle.putParcelable("device", connectCallback.scanCallback.activity.connectingDevice);
        connectCallback.scanCallback.activity.startActivitySafely(WifiListActivity.class, bundle);

        connectCallback.scanCallback.activity.finish();
    }
}
