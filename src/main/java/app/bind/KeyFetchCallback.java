/*
 * Handles the server's bind-key answer and builds the provisioning payload for the robot. A null
 * or unsuccessful result runs a ViewRunnable and stops. Otherwise it stores the key on the
 * activity and joins deviceName, password and a fixed host string, separated by newline bytes. It
 * adds the key as a fourth field only when the BLE name contains "-". It then enables
 * notifications with BindNotifyCallback and posts WifiWriteTask with the payload.
 */
package app.bind;

import app.ui.ViewRunnable;

import androidx.fragment.app.ApiCallback;

import app.common.ErrorRunnable;

import cn.com.heaton.blelibrary.ble.Ble;

import design.example.http.bean.BaseResult;
import design.toall.ataseye.bind.ConnectActivity;
import design.toall.ataseye.bind.WifiWriteTask;

import android.os.Handler;

import app.log.DebugLog;

import java.util.ArrayList;

public final class KeyFetchCallback extends ApiCallback {
	public final ConnectActivity activity;

	public KeyFetchCallback(ConnectActivity activity) {
		super(12);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable e) {
		activity.runOnUiThread(new ErrorRunnable(this, 1, e));
	}

   @Override
	public void onSuccess(Object bar) {
   	BaseResult<String> result = (BaseResult<String>) bar;
   	ConnectActivity ctx = activity;
	if (result == null || !result.isSuccess()) {
		//  获取绑定密钥失败
		ctx.runOnUiThread(new ViewRunnable(7, this ));
		return;
	}
	// 获取绑定秘钥，保存绑定秘钥
	ctx.bindKey = result.getData();
	DebugLog.info("从服务器获取的绑定密钥: ***");
	// 组装发送的数据，各段以换行分隔
	byte NEWLINE = 10;

	byte[] pwd = (ctx.password).getBytes();
	// With deviceName "Home", password "pw" and BLE name "R1-x", the payload is Home, pw, the host
	// and the key, with a newline byte between each.
	byte[] ssid = (ctx.deviceName).getBytes();

	ArrayList<Byte> tmps = new ArrayList<Byte>();
	for (byte b : ssid) {
		tmps.add(b);
	}

	tmps.add(NEWLINE);
	for (byte b : pwd) {
		tmps.add(b);
	}

	byte[] ip = ("203.0.113.10").getBytes();
	tmps.add(NEWLINE);
	for (byte b : ip) {
		tmps.add(b);
	}

	// 设备名包含"-"时追加绑定密钥数据
	if (ctx.device.getBleName().contains("-")) {
		byte[] key = ctx.bindKey.getBytes();
		tmps.add(NEWLINE);
		for (byte b : key) {
			tmps.add(b);
		}
	}

	byte[] data = new byte[tmps.size()];
	for (int i = 0; i < tmps.size(); i++) {
		data[i] = tmps.get(i);
	}
	DebugLog.info("从服务器获取的绑定密钥: ***");

	Ble.getInstance().enableNotify(ctx.device, true, new BindNotifyCallback(ctx));
	// enableNotify is issued first, and the write follows 2000 ms later.
	new Handler().postDelayed(new WifiWriteTask(ctx, data), 2000L);
	}
}
