/*
 * Adds a newly discovered BLE device to the scan screen once, and only if its advertised name fits
 * the expected pattern. Each accepted device is appended to ScanActivity.scannedDevices. The first
 * three accepted devices each reveal, animate and label their own slot in the layout; later ones
 * are kept in the list but get no slot. Duplicates are detected through ConnectBluetoothBean
 * equality.
 */
package design.toall.ataseye.bind;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import design.toall.ataseye.R;
import design.toall.ataseye.bean.ConnectBluetoothBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceAddTask implements Runnable {
    public final BleDevice device;
    public final String deviceName;
    public final ScanItemCallback scanItemCallback;

    public DeviceAddTask(ScanItemCallback scanItemCallback,  BleDevice device, String deviceName) {
        this.scanItemCallback = scanItemCallback;
        this.device = device;
        this.deviceName = deviceName;
    }

    @Override
    public final void run() {
        ConnectBluetoothBean bluetoothBean = new ConnectBluetoothBean(device);
        ScanActivity activity = scanItemCallback.activity;
        boolean isAlreadyAdded = activity.scannedDevices.contains(bluetoothBean);
        // 遍历已经添加的蓝牙设备集合，判断新发现的设备是否已经添加
        if (!isAlreadyAdded) {
            String name = deviceName;
            if (!TextUtils.isEmpty(name)) {
                // Accepts names such as "E11234AB5678" or "E11234AB5678-x": E1, four digits, two
                // capital letters, four digits, then an optional dash and suffix.
                Matcher matcher = Pattern.compile("^E1\\d{4}[A-Z]{2}\\d{4}(-.*)?$").matcher(name);
                if (matcher.matches()) {
                    ((TextView) activity.binding.tipsText).setText(R.string.connect_ata_Pin_tips);
                    activity.scannedDevices.add(bluetoothBean);
                    // The list size after adding tells which slot to fill, so the first accepted
                    // device takes slot one and the second takes slot two. substring(8) drops the
                    // first eight characters, so "E11234AB5678" is shown as "ata05 - 5678". The
                    // pattern guarantees at least twelve characters, so the cut always fits.
                    if (activity.scannedDevices.size() == 1) {
                        activity.binding.firstDeviceLayout.setVisibility(View.VISIBLE);
                        ScanActivity.startShakeAnimation(activity, activity.binding.firstDeviceLayout);
                        activity.binding.firstDeviceName.setText("ata05 - " + name.substring(8));
                    }
                    if (activity.scannedDevices.size() == 2) {
                        activity.binding.secondDeviceLayout.setVisibility(View.VISIBLE);
                        ScanActivity.startShakeAnimation(activity, activity.binding.secondDeviceLayout);
                        activity.binding.secondDeviceName.setText("ata05 - " + name.substring(8));
                    }
                    if (activity.scannedDevices.size() == 3) {
                        ((LinearLayout) activity.binding.thirdDeviceLayout).setVisibility(View.VISIBLE);
                        ScanActivity.startShakeAnimation(activity, (LinearLayout) activity.binding.thirdDeviceLayout);
                        activity.binding.thirdDeviceName.setText("ata05 - " + name.substring(8));
                    }
                }
            }
        }
    }
}
