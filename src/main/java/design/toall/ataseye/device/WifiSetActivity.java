/*
 * Manages a device's current and backup WiFi networks. refreshWifiState renders the device's
 * bind-WiFi value, which is either a single name or a JSON array of names, into the
 * current-network label, the adapter's backup list and the add-backup button state.
 * onWifiActionClick handles the change and delete buttons by calling the API, and handleBaseEvent
 * applies the results: 514 replaces the bind-WiFi value, 516 reports whether a connection worked,
 * and 439 only dismisses the loading dialog. Both 514 and 516 end by re-rendering.
 */
package design.toall.ataseye.device;

import ui.Toaster;

import app.activity.ClickHandler;
import app.base.BaseActivity;
import app.devicepanel.WifiSetAdapter;
import app.dialog.ConfirmDialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import layout.ActivityWifiSetBinding;

import java.util.HashMap;
import java.util.List;

import api.ApiClient;

import callback.ConfirmWifiCallback;
import callback.RemoveBackupWifiCallback;

/**
 * WiFi设置
 */
public class WifiSetActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public ActivityWifiSetBinding binding;

    public JavaDeviceBean device;
    public WifiSetAdapter adapter;
    /**
     * Read when code 516 arrives: on success it becomes the device's connected network, and on
     * failure it is named in the error toast and cleared.
     */
    public String selectedSsid;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427383, null, false);
        int id = 2131231184;
        if ((LinearLayout) Toaster.findChildViewById(2131231184, view) != null) {
            LinearLayout root = (LinearLayout) view;
            id = 2131231343;
            RecyclerView rvBackWifi = (RecyclerView) Toaster.findChildViewById(2131231343, view);
            if (rvBackWifi != null) {
                id = 2131231476;
                TextView tvRightWifiType = (TextView) Toaster.findChildViewById(2131231476, view);
                if (tvRightWifiType != null) {
                    id = 2131231511;
                    LinearLayout rlRight = (LinearLayout) Toaster.findChildViewById(2131231511, view);
                    if (rlRight != null) {
                        id = 2131231541;
                        TextView bindWifiNum = (TextView) Toaster.findChildViewById(2131231541, view);
                        if (bindWifiNum != null) {
                            binding = new ActivityWifiSetBinding(root, rvBackWifi, tvRightWifiType, rlRight, bindWifiNum);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        device = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        binding.rlRight.setOnClickListener(new ClickHandler(this, 7));
        adapter = new WifiSetAdapter(R.layout.item_wifi_set);
        adapter.activity = this;
        binding.rvBackWifi.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBackWifi.setAdapter(adapter);
        // The initial render uses the device passed in the "data" extra, so that extra must be
        // present.
        refreshWifiState();
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.wifi_set_title);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean baseEvent) {
        int code = baseEvent.code;
        if (514 == code) {
            device.setDeviceBindWifi((String) baseEvent.data);
            refreshWifiState();
            return;
        }
        if (516 == code) {
            boolean connect = (boolean) baseEvent.data;
            loadingDialog.dismiss();
            if (connect) {
                device.setConnectWifi(selectedSsid);
                // Setting connectWifi before refreshWifiState makes the new network the one shown
                // in the label and removes it from the backup list.
                binding.bindWifiNum.setText(device.getConnectWifi());
            } else {
                Toaster.show(String.format(getString(R.string.device_wifi_connect_error), selectedSsid));
                selectedSsid = null;
            }
            refreshWifiState();
            return;
        }
        if (439 == code) {
            loadingDialog.dismiss();
        }
    }


    public final void onWifiActionClick(View view, String ssid) {
        if (view.getId() == R.id.change_btn) {
            loadingDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            params.put("wifiSsid", ssid);
            params.put("deviceNo", device.getDeviceNo());
            // changeWifi is always 1 on this path, and the loading dialog shown here is dismissed
            // in this file only by codes 516 and 439.
            params.put("changeWifi", 1);
            ApiClient.getInstance().api.confirmChangWifi(params)
                    .enqueue(new ConfirmWifiCallback(this, ssid, 0));
            return;
        }
        if (view.getId() == R.id.preview_delete) {
            new ConfirmDialog(this, getResources().getString(R.string.confirm_change_wifi) + ssid, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("deviceId", device.getId());
                    map.put("deviceNo", device.getDeviceNo());
                    map.put("wifiSsid", ssid);
                    // Removal sends the ssid with an empty password, and the request goes out only
                    // after the user confirms; cancel does nothing.
                    map.put("wifiPassword", "");
                    ApiClient.getInstance().api.rmBackupWifi(map)
                        .enqueue(new RemoveBackupWifiCallback(WifiSetActivity.this, ssid));
                }

                @Override
                public void onCancel() {
                }
            }).show();
        }
    }

    public final void refreshWifiState() {
        // A value that is empty or does not start with "[" is treated as one name. For "HomeNet"
        // the label shows HomeNet, the adapter is left as it was, and the tag "1" marks the button
        // as able to add a backup.
        if (TextUtils.isEmpty(device.getDeviceBindWifi()) || !device.getDeviceBindWifi().startsWith("[")) {
            binding.bindWifiNum.setText(device.getDeviceBindWifi());
            binding.rlRight.setBackgroundResource(R.drawable.selector_wifi_white_back_state);
            binding.tvRightWifiType.setText(R.string.device_wifi_for_backup);
            binding.rlRight.setTag("1");
        } else {
            // When connectWifi is empty, the array's first entry is shown and then removed; an
            // empty array shows no name.
            List<String> wifiNames = JSON.parseArray(device.getDeviceBindWifi(), String.class);
            String connectWifi = device.getConnectWifi();
            // Example: for ["A","B","C"] with connectWifi "B" the label shows B and the list
            // becomes [A, C]; with connectWifi empty it shows A and the list becomes [B, C]. If
            // connectWifi is not in the array, nothing is removed.
            binding.bindWifiNum.setText(TextUtils.isEmpty(connectWifi) ? (wifiNames.isEmpty() ? "" : wifiNames.get(0)) : connectWifi);
            if (!TextUtils.isEmpty(connectWifi)) {
                wifiNames.remove(connectWifi);
            } else if (!wifiNames.isEmpty()) {
                wifiNames.remove(0);
            }
            adapter.setData(wifiNames);
            // Exactly two remaining entries count as full: the button gets the not-empty
            // background, a null tag and the full text. Any other size, including three, keeps tag
            // "1".
            binding.rlRight.setBackgroundResource(wifiNames.size() == 2 ? R.drawable.selector_wifi_not_empty_back_state : R.drawable.selector_wifi_white_back_state);
            binding.rlRight.setTag(wifiNames.size() == 2 ? null : "1");
            binding.tvRightWifiType.setText(wifiNames.size() == 2 ? R.string.device_wifi_backup_full : R.string.device_wifi_for_backup);
        }
    }

}
