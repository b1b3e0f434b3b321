/*
 * Scan screen that looks for nearby BLE devices and lets the user pick one to connect. Each
 * onResume checks the runtime permissions for the running API level, then either starts a scan or
 * shows a ConfirmDialog handled by ScanActionListener. The scan callback trims each name at its
 * first hyphen and, while fewer than three devices are held, passes the device to a DeviceAddTask
 * on the UI thread. connectDevice sends the hex-encoded name prefix to a server check and opens a
 * BLE connection only on success, while onDestroy stops any scan and cancels the collected shake
 * animators.
 */
package design.toall.ataseye.bind;

import ui.Toaster;

import app.activity.ClickHandler;
import app.activity.ClickListener;
import app.activity.DispatchClickListener;
import app.activity.MultiActionCallback;
import app.base.BaseActivity;
import app.bind.ScanActionListener;
import app.dialog.ConfirmDialog;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import design.example.http.bean.BaseResult;
import design.toall.ataseye.bean.ConnectBluetoothBean;
import design.toall.base.BaseEventBean;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiClient;

import databinding.ActivityScanBinding;

public class ScanActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityScanBinding binding;
    /**
     * Registered in initData; the permission results go to MultiActionCallback with the code 1.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Order matters: onResume checks indexes 0 and 1 only above API R, and indexes 2 and 3 on
     * every level.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Cleared on every startScan; the scan callback stops passing devices on once this holds three
     * entries, one for each of the three item views.
     */
    public final ArrayList<ConnectBluetoothBean> scannedDevices = new ArrayList<>();
    public BleDevice connectingDevice;
    /**
     * Each animator started by startShakeAnimation is kept here so onDestroy can cancel it; the
     * list only grows.
     */
    public final ArrayList<ObjectAnimator> animators = new ArrayList<>();


    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427375, null, false);
        // Each lookup records its id so a missing view can be reported by name
        int id = 2131231069;
        // Same fail-fast chain as the other screens: nine lookups, each recording its id first so
        // a null can be reported by name.
        ImageView scanImage = (ImageView) Toaster.findChildViewById(2131231069, view);
        if (scanImage != null) {
            id = 2131231170;
            LinearLayout firstLayout = (LinearLayout) Toaster.findChildViewById(2131231170, view);
            if (firstLayout != null) {
                id = 2131231171;
                LinearLayout secondLayout = (LinearLayout) Toaster.findChildViewById(2131231171, view);
                if (secondLayout != null) {
                    id = 2131231172;
                    LinearLayout thirdLayout = (LinearLayout) Toaster.findChildViewById(2131231172, view);
                    if (thirdLayout != null) {
                        id = 2131231545;
                        TextView firstText = (TextView) Toaster.findChildViewById(2131231545, view);
                        if (firstText != null) {
                            id = 2131231546;
                            TextView secondText = (TextView) Toaster.findChildViewById(2131231546, view);
                            if (secondText != null) {
                                id = 2131231547;
                                TextView thirdText = (TextView) Toaster.findChildViewById(2131231547, view);
                                if (thirdText != null) {
                                    id = 2131231564;
                                    // This text view is checked for presence only and is not
                                    // passed to the binding.
                                    if ((TextView) Toaster.findChildViewById(2131231564, view) != null) {
                                        id = 2131231579;
                                        TextView fourthText = (TextView) Toaster.findChildViewById(2131231579, view);
                                        if (fourthText != null) {
                                            // Reached only when every lookup succeeded; the root
                                            // must be a ConstraintLayout or the cast throws.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new ActivityScanBinding(root, scanImage, firstLayout,
                                                    secondLayout, thirdLayout, firstText, secondText, thirdText,
                                                    fourthText);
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
        // Any null lookup falls through to here and is reported under the id recorded last.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        ((AnimationDrawable) binding.scanImage.getDrawable()).start();
        // AndroidX requires registering before the activity is started, so this relies on the base
        // class calling initData during creation.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiActionCallback(this, 1));
        // Each item's clicks go to a shared handler class with its own code, 10, 9 and 2, and this
        // activity.
        binding.firstItem.setOnClickListener(new ClickListener(10, this));
        binding.secondItem.setOnClickListener(new DispatchClickListener(9, this));
        binding.thirdItem.setOnClickListener(new ClickHandler(this, 2));
    }

    @Override
    public final String getTitleText() {
        return getString(2131755197);
    }


    @Override
    public final void handleBaseEvent(BaseEventBean eventBean) {

    }

    @Override
    public final void onDestroy() {
        // Stops a running scan first, then cancels every collected shake animator, skipping null
        // entries.
        super.onDestroy();
        if (Ble.getInstance().isScanning()) {
            Ble.getInstance().stopScan();
        }
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Above API R (API 31 and up), BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
        // permissions, so all four must be granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[3]) == PackageManager.PERMISSION_GRANTED) {
                // Runs on every resume that has the permissions, so returning to the screen
                // restarts the scan and clears the devices found so far.
                startScan();
            } else {
                // Without the permissions, a ConfirmDialog with a tip text is shown, and the
                // confirm action is left to ScanActionListener.
                ConfirmDialog cd = new ConfirmDialog(ScanActivity.this, getString(2131755194), new ScanActionListener(this));
                cd.tipText = getString(2131755339);
                cd.show();
            }
        } else {
            // On API R and below, only the two location permissions are checked.
            if (ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[3]) == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                ConfirmDialog cd = new ConfirmDialog(ScanActivity.this, getString(2131755194), new ScanActionListener(this));
                cd.tipText = getString(2131755339);
                cd.show();

            }
        }

    }

    /**
     * Asks the server about the device before connecting, using the BLE name up to the first
     * hyphen, encoded as hex.
     */
    public final void connectDevice(ConnectBluetoothBean bluetoothBean) {
        //开始连接
        String name = "";
        if (bluetoothBean.getDevice().getBleName().contains("-")) {
            name = bluetoothBean.getDevice().getBleName().split("-")[0];
        } else {
            name = bluetoothBean.getDevice().getBleName();
        }
        HashMap<String, String> map = new HashMap<>();
        // getBytes uses the platform default charset, and each byte becomes hex digits padded to
        // two. For AB1, the bytes 65, 66 and 49 give 41, 42 and 31, so the value sent is 414231.
        byte[] bytes = name.getBytes();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i]);//把先变成ASCLL码

            if (s.length() == 1) {
                hex.append("0");
            }
            hex.append(s);//拼成16进制。
        }
        // Upper-casing changes only the hex letters a to f.
        String ms = hex.toString().toUpperCase();
        map.put("deviceNo", ms);
        // checkDevice runs asynchronously. Only onSuccess opens the BLE connection, and its
        // ConnectCallback is built from this ScanCallback instance, not from the activity.
        ApiClient.getInstance().api.checkDevice(map).enqueue(new ScanCallback(ScanActivity.this) {
            @Override
            public final void onSuccess(Object response) {
                BaseResult result = (BaseResult) response;
                Ble.getInstance().connect(bluetoothBean.getDevice(), new ConnectCallback(this));
            }

            @Override
            public final void onError(Throwable error) {
                // On failure, the exception message is shown as a toast and no connection is
                // attempted.
                Toaster.show(error.getMessage());
            }
        });

    }


    /**
     * Restarts scanning from a clean state: any running scan is stopped, the held devices are
     * cleared and all three items are hidden until results arrive.
     */
    public final void startScan() {
        if (Ble.getInstance().isScanning()) {
            Ble.getInstance().stopScan();
        }
        scannedDevices.clear();
        binding.firstItem.setVisibility(View.GONE);
        binding.secondItem.setVisibility(View.GONE);
        binding.thirdItem.setVisibility(View.GONE);

        Ble.getInstance().startScan(new ScanItemCallback(ScanActivity.this) {
            @Override
            public final void onLeScan(Object scanned, int rssi, byte[] scanRecord) {
                BleDevice device = (BleDevice) scanned;
                String name = "";
                // A device with no name gets the empty string, so the hyphen check below never
                // sees null.
                if (device.getBleName() == null) {
                    name = "";
                } else {
                    if (device.getBleName().contains("-")) {
                        name = device.getBleName().split("-")[0];
                    } else {
                        name = device.getBleName();
                    }
                }
                // Once scannedDevices holds three entries, further results are ignored; adding to
                // the list happens inside DeviceAddTask.
                if (scannedDevices.size() == 3) {

                    return;
                }

                // Posts a DeviceAddTask built from this callback, the device and its trimmed name,
                // to run on the UI thread.
                runOnUiThread(new DeviceAddTask(this, device, name));
            }
        }, 216000000L);



    }

    /**
     * Bobs a view up and down: translationY runs through 0, -20, 0, 20 and 0 pixels each second,
     * linearly and without end. The animator is stored on the activity so onDestroy can cancel it.
     */
    public static void startShakeAnimation(ScanActivity activity, View targetView) {
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0, -20, 0, 20, 0);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        activity.animators.add(valueAnimator);
    }


}
