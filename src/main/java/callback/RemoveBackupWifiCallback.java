/*
 * Handles the server reply to removing a backup Wi-Fi. On success it edits the device's stored
 * list to match, rebuilds the screen and posts the new list.
 */
package callback;

import androidx.fragment.app.ApiCallback;

import com.alibaba.fastjson.JSON;

import design.toall.ataseye.device.WifiSetActivity;
import design.toall.base.BaseEventBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ui.Toaster;

/**
 * Result of removing a backup Wi-Fi: the SSID is dropped from the device's bound list, the
 * screen is rebuilt and event 515 tells the settings screen the new list.
 */
public final class RemoveBackupWifiCallback extends ApiCallback {
    public final WifiSetActivity activity;
    public final String ssid;

    public RemoveBackupWifiCallback(WifiSetActivity activity, String ssid) {
        // The request id is always 12 for this callback.
        super(12);
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void onError(Throwable e) {
        Toaster.show(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        String bindWifi = activity.device.getDeviceBindWifi();
        // Only a JSON array is edited; any other value, null included, is posted unchanged.
        if (bindWifi != null && bindWifi.startsWith("[")) {
            List<String> list = JSON.parseArray(bindWifi, String.class);
            // remove drops the first equal entry, and an SSID that is not in the list leaves the
            // list as it was.
            list.remove(ssid);
            bindWifi = JSON.toJSONString(list);
            activity.device.setDeviceBindWifi(bindWifi);
        }
        // This runs after the device is updated, so the rebuilt screen shows the shorter list.
        activity.refreshWifiState();
        EventBus.getDefault().post(new BaseEventBean<>(515, bindWifi));
    }
}
