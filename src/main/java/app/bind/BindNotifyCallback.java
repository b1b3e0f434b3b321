/*
 * Handles the notification the robot sends after the Wi-Fi details are written, decoding its bytes
 * to text and treating any text containing "success" as a finished network setup. On success it
 * posts one EventBus event, runs a TaskRunnable on the UI thread and asks the server to add the
 * device, with BindStatusCallback showing the answer. Any other text posts a different event and
 * runs a ViewRunnable instead. KeyFetchCallback registers this callback with enableNotify before
 * it queues the write.
 */
package app.bind;

import app.ui.ViewRunnable;

import android.bluetooth.BluetoothGattCharacteristic;

import api.ApiClient;
import app.cloud.TaskRunnable;
import app.device.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import design.toall.ataseye.bind.ConnectActivity;
import design.toall.base.BaseEventBean;

import app.log.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>OnNotification Callback</p>
 */
public final class BindNotifyCallback extends BleNotifyCallback {
	public final ConnectActivity activity;

	public BindNotifyCallback(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object targetDevice, BluetoothGattCharacteristic characteristic) {
		BleDevice device = (BleDevice) targetDevice;
		String data = new String(characteristic.getValue());
		DebugLog.info("onChanged==data:" + data);
		// This is a substring test, so text such as "wifi success" also counts as success.
		if (data.contains("success")) {
			DebugLog.info("配网成功!");
			EventBus.getDefault().post(new BaseEventBean<>(100001));
			activity.runOnUiThread(new TaskRunnable(3, this));
			// The bind is confirmed with the server (the robot's number in hex, as checkDevice sends
			// it, and the bind key); BindStatusCallback shows its answer.
			Map<String, Object> map = new HashMap<>();
			// split("-")[0] keeps the part before the first dash, so "R1-x" gives "R1", and a name
			// without a dash is used whole.
			map.put("deviceNo", DeviceUtils.bytesToHex(activity.device.getBleName().split("-")[0].getBytes()));
			// bindKey was stored by KeyFetchCallback before notifications were enabled.
			map.put("bindKey", activity.bindKey);
			ApiClient.getInstance().api.addDevice(map).enqueue(new BindStatusCallback(activity));
		} else {
			DebugLog.error("WIFI 连接失败!");
			EventBus.getDefault().post(new BaseEventBean<>(100000));
			activity.runOnUiThread(new ViewRunnable(8, this));
		}
	}

	@Override
	public void onNotifySuccess(Object targetDevice) {
		BleDevice device = (BleDevice) targetDevice;
		super.onNotifySuccess(device);
		DebugLog.info("onNotifySuccess: " + device.getBleName());
	}
}
