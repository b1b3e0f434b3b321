/*
 * Shows the progress and result of adding a backup WiFi network. initData reads the device,
 * network name and password from the intent, fills the two text lines, shows the scanning spinner
 * and sends the network to the device through sendBackupWifi. When code 512 arrives, true sends
 * the same name and password to addBackupWifi with the device id, and false switches the page to
 * its failure look. The try-later text gets its click handler in initData.
 */
package design.toall.ataseye.device;

import ui.Toaster;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

import app.activity.ClickHandler;
import app.activity.ResultCallback;
import app.base.BaseActivity;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.ataseye.view.AdaptiveDotLoadingView;
import design.toall.base.BaseEventBean;

import java.util.HashMap;

import api.ApiClient;

import views.ActivityScanBinding;

import callback.SendBackupWifiCallback;

public class WifiSetResultActivity
        extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public JavaDeviceBean device;
    public String wifiSsid;
    public String wifiPassword;

    public ActivityScanBinding binding;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427384, null, false);
        // Eleven views are required, but the second, third and eighth lookups only check that the
        // view is present and do not pass it to the binding. Because id is updated before each
        // lookup, a missing view throws with that view's resource name.
        int id = 2131231056;
        ImageView scanOk = (ImageView) Toaster.findChildViewById(2131231056, view);
        if (scanOk != null) {
            id = 2131231058;
            if ((ImageView) Toaster.findChildViewById(2131231058, view) != null) {
                id = 2131231103;
                if ((ImageView) Toaster.findChildViewById(2131231103, view) != null) {
                    id = 2131231105;
                    ImageView scanningDotGif = (ImageView) Toaster.findChildViewById(2131231105, view);
                    if (scanningDotGif != null) {
                        id = 2131231167;
                        LinearLayout scanFail = (LinearLayout) Toaster.findChildViewById(2131231167, view);
                        if (scanFail != null) {
                            id = 2131231205;
                            AdaptiveDotLoadingView dotsLoader = (AdaptiveDotLoadingView) Toaster.findChildViewById(2131231205, view);
                            if (dotsLoader != null) {
                                id = 2131231406;
                                SpinKitView scanning = (SpinKitView) Toaster.findChildViewById(2131231406, view);
                                if (scanning != null) {
                                    id = 2131231407;
                                    if ((SpinKitView) Toaster.findChildViewById(2131231407, view) != null) {
                                        id = 2131231512;
                                        TextView tryLater = (TextView) Toaster.findChildViewById(2131231512, view);
                                        if (tryLater != null) {
                                            id = 2131231580;
                                            TextView scanWifiName = (TextView) Toaster.findChildViewById(2131231580, view);
                                            if (scanWifiName != null) {
                                                id = 2131231581;
                                                TextView scanWifiInfo = (TextView) Toaster.findChildViewById(2131231581, view);
                                                if (scanWifiInfo != null) {
                                                    LinearLayout root = (LinearLayout) view;
                                                    binding = new ActivityScanBinding(root, scanOk, scanningDotGif, scanFail,
                                                            dotsLoader, scanning, tryLater, scanWifiName, scanWifiInfo);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public final void initData() {
        device = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        // Name and password come from the "name" and "pwd" extras. A missing extra gives null,
        // which goes into both requests as is and into the texts as the word null.
        wifiSsid = getIntent().getStringExtra("name");
        wifiPassword = getIntent().getStringExtra("pwd");
        // For a network called Home, the first line reads the device_wifi_name text followed by
        // "Home" in double quotes, and the second places the name between the scan tip text and
        // the scan text.
        binding.scanWifiName.setText(getString(R.string.device_wifi_name) + "\"" + wifiSsid + "\"");
        binding.scanWifiInfo.setText(getString(R.string.device_wifi_scan_info_tip) + wifiSsid + getString(R.string.device_wifi_scan));

        binding.scanning.setVisibility(View.VISIBLE);
        //添加wifi信息
        HashMap<String, Object> params = new HashMap<>();
        // The device-side request is keyed by deviceNo, while the server request made on a match
        // at 512 uses the device id.
        params.put("deviceNo", device.getDeviceNo());
        params.put("wifiSsid", wifiSsid);
        params.put("wifiPassword", wifiPassword);
        ApiClient.getInstance().api.sendBackupWifi(params)
                .enqueue(new SendBackupWifiCallback(12));
        binding.tryLater.setOnClickListener(new ClickHandler(this, 8));
    }

    @Override
    public final void handleBaseEvent(BaseEventBean baseEvent) {
        int code = baseEvent.code;
        if (512 == code) {
            // data must be a Boolean; it is unboxed, so a null payload would throw.
            boolean matches = (boolean) baseEvent.data;
            // On a match no views change here, so the spinner stays visible; only the failure
            // branch changes the views.
            if (matches) {
                //同时也把信息推送到服务器
                HashMap<String, Object> params = new HashMap<>();
                params.put("deviceId", device.getId());
                params.put("wifiSsid", wifiSsid);
                params.put("wifiPassword", wifiPassword);
                ApiClient.getInstance().api.addBackupWifi(params)
                        .enqueue(new ResultCallback(4, this));
            } else {
                // The six changes belong together: scanOk is reused to show the failure icon, so
                // it is not a success-only view.
                binding.scanFail.setVisibility(View.VISIBLE);
                binding.dotsLoader.setCustomColor(Color.parseColor("#F03B4E"));
                binding.scanningDotGif.setImageResource(R.drawable.ic_svip_no_enough);
                binding.scanning.setVisibility(View.GONE);
                binding.scanOk.setVisibility(View.VISIBLE);
                binding.scanOk.setImageResource(R.drawable.ic_scan_fail);
            }
        }
    }


}
