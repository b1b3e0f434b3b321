/*
 * Lists nearby Wi-Fi networks for a device reached over BLE, so the user can pick one and enter
 * its password. initData reads the intent extras, wires the list and pull-to-refresh, registers
 * ScanReceiver for scan-result broadcasts and starts the first scan; each pull starts another.
 * ScanReceiver turns each result set into a deduplicated, strongest-first list for
 * WifiListAdapter. Tapping a row opens a WifiPasswordDialog that points back to this activity.
 * onDestroy unregisters the receiver and, while disconnectOnDestroy is true, drops all BLE links.
 */
package design.toall.ataseye.bind;

import app.devicepanel.WifiListAdapter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.dialog.WifiPasswordDialog;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.device.ActivityConnectTipsBinding;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.WifiBean;
import design.toall.base.BaseEventBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.log.DebugLog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ui.Toaster;

public class WifiListActivity extends BaseActivity {
    public ActivityConnectTipsBinding binding;
    public JavaDeviceBean deviceBean;
    public BleDevice device;
    public WifiManager wifiManager;
    public WifiListAdapter adapter;

    public final ScanReceiver scanReceiver = new ScanReceiver();
    /**
     * Public so other code can clear it before this screen closes and keep the BLE connection
     * open; while it is true, onDestroy disconnects every device.
     */
    public boolean disconnectOnDestroy = true;

    @Override
    public final View createContentView() {
        // Each lookup first stores its id in missingId, so when a child is absent the thrown
        // message names exactly that view. Both the list and the refresh layout are required.
        View view = getLayoutInflater().inflate(2131427382, null, false);
        int missingId = 2131231343;
        RecyclerView listView = (RecyclerView) Toaster.findChildViewById(2131231343, view);
        if (listView != null) {
            missingId = 2131231394;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) Toaster.findChildViewById(2131231394, view);
            if (refreshLayout != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ActivityConnectTipsBinding(root, listView, refreshLayout, 5);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Stays up until the first scan-results broadcast reaches ScanReceiver.
        loadingDialog.show();
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        device = (BleDevice) getIntent().getParcelableExtra("device");
        ((RecyclerView) binding.listView).setLayoutManager(new LinearLayoutManager(this));
        // Each tap creates a fresh password dialog that holds this activity and the chosen network
        // name.
        WifiListActionListener clickListener = wifiBean -> {
            WifiPasswordDialog passwordDialog = new WifiPasswordDialog(this, 2131820852);
            passwordDialog.wifiActivity = this;
            passwordDialog.account = wifiBean.getName();
            passwordDialog.show();
        };
        adapter = new WifiListAdapter(R.layout.item_wifi);
        adapter.listener = clickListener;
        ((RecyclerView) binding.listView).setAdapter(adapter);
        // The receiver is registered before startScan so the first results broadcast is caught;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(scanReceiver, intentFilter);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) binding.refreshLayout;
        // Only pull-to-refresh is used. Each pull just requests a new scan, and the list changes
        // only when ScanReceiver gets the results.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout layout) {
                wifiManager.startScan();
            }
        });
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        if (event.code == 100000) { finish(); }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.wifi_list);
    }

    @Override
    public final void onDestroy() {
        // Unregisters before the superclass teardown; initData registered the receiver
        // unconditionally.
        unregisterReceiver(scanReceiver);
        if (disconnectOnDestroy) { Ble.getInstance().disconnectAll(); }
        super.onDestroy();
    }

    public interface WifiListActionListener {
        void onItemClick(WifiBean wifiBean);
    }

    public final class ScanReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadingDialog.dismiss();
            // The dialog is dismissed before this check. Without fine-location permission it still
            // closes and a pull ends, but the list keeps its old contents.
            if (ContextCompat.checkSelfPermission(WifiListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ((SmartRefreshLayout) binding.refreshLayout).finishRefresh();
                return;
            }

            List<ScanResult> scanResults = wifiManager.getScanResults();

            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) binding.refreshLayout;
            // Only an active pull is ended here, so a broadcast from the first, non-pull scan
            // leaves the layout as it is.
            if (refreshLayout.getState() == RefreshState.Refreshing) { refreshLayout.finishRefresh(); }

            if (scanResults != null) {
                List<WifiBean> scanWifis = new ArrayList<>();
                for (ScanResult result : scanResults) {
                    WifiBean wifiBean = new WifiBean(result.SSID, result.level);
                    String cap = result.capabilities;
                    // Any capabilities string containing WEP or WPA marks the network as needing a
                    // password; other networks stay unmarked.
                    if (cap.contains("WEP") || cap.contains("WPA") || cap.contains("WPA2")) {
                        wifiBean.setNeedPwd(true);
                    }
                    // Networks with an empty SSID are dropped, and a bean already present by
                    // WifiBean's equals is skipped. Only the first matching result is kept, before
                    // sorting.
                    if (!TextUtils.isEmpty(result.SSID) && !scanWifis.contains(wifiBean)) {
                        scanWifis.add(wifiBean);
                    }
                }
                // Sorted by signal level with the strongest first, so a level of -45 comes before
                // -70.
                List<WifiBean> list = scanWifis.stream().sorted(Comparator.comparing(WifiBean::getRssi).reversed()).collect(Collectors.toList());
                runOnUiThread(() -> adapter.setData(list));
                DebugLog.log("搜索到的wifi列表个数 = " + scanWifis.size());
            }
        }
    }

}
