/*
 * Connection screen for one BLE device passed in the launching intent. createContentView inflates
 * the layout and checks each required child before building the binding. initData then reads the
 * device, name and pwd extras, fills the texts, shows the spinner and asks the server for a bind
 * key keyed on the device's name prefix. KeyFetchCallback, which holds this activity, handles the
 * reply, and leaving the screen disconnects every BLE connection.
 */
package design.toall.ataseye.bind;

import ui.Toaster;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.DispatchClickListener;
import app.base.BaseActivity;
import app.bind.KeyFetchCallback;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.github.ybq.android.spinkit.SpinKitView;

import design.toall.ataseye.view.DotLoadingView;
import design.toall.base.BaseEventBean;

import api.ApiClient;

import databinding.ActivityConnectBinding;

public class ConnectActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * binding stays null until createContentView runs and initData dereferences it, so the base
     * class must call them in that order.
     */
    public ActivityConnectBinding binding;
    /**
     * deviceName, password and device are filled from intent extras in initData; bindKey is public
     * and has no writer in this class.
     */
    public String deviceName;
    public String password;
    public BleDevice device;
    public String bindKey;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427359, null, false);
        // Each lookup records its id so a missing view can be reported by name
        int id = 2131231056;
        // Sixteen child lookups are nested so the first null ends the chain. For example, if the
        // fifth image is missing, id already holds that image's id when control falls through to
        // the exception below.
        ImageView firstImage = (ImageView) Toaster.findChildView(2131231056, view);
        if (firstImage != null) {
            id = 2131231058;
            ImageView secondImage = (ImageView) Toaster.findChildView(2131231058, view);
            if (secondImage != null) {
                id = 2131231060;
                ImageView thirdImage = (ImageView) Toaster.findChildView(2131231060, view);
                if (thirdImage != null) {
                    id = 2131231103;
                    ImageView fourthImage = (ImageView) Toaster.findChildView(2131231103, view);
                    if (fourthImage != null) {
                        id = 2131231104;
                        ImageView fifthImage = (ImageView) Toaster.findChildView(2131231104, view);
                        if (fifthImage != null) {
                            id = 2131231105;
                            ImageView sixthImage = (ImageView) Toaster.findChildView(2131231105, view);
                            if (sixthImage != null) {
                                id = 2131231167;
                                LinearLayout contentLayout = (LinearLayout) Toaster.findChildView(2131231167, view);
                                if (contentLayout != null) {
                                    id = 2131231205;
                                    DotLoadingView firstDots = (DotLoadingView) Toaster.findChildView(2131231205, view);
                                    if (firstDots != null) {
                                        id = 2131231206;
                                        DotLoadingView secondDots = (DotLoadingView) Toaster.findChildView(2131231206, view);
                                        if (secondDots != null) {
                                            id = 2131231406;
                                            SpinKitView firstSpinner = (SpinKitView) Toaster.findChildView(2131231406, view);
                                            if (firstSpinner != null) {
                                                id = 2131231407;
                                                SpinKitView secondSpinner = (SpinKitView) Toaster.findChildView(2131231407, view);
                                                if (secondSpinner != null) {
                                                    id = 2131231408;
                                                    SpinKitView thirdSpinner = (SpinKitView) Toaster.findChildView(2131231408, view);
                                                    if (thirdSpinner != null) {
                                                        id = 2131231512;
                                                        TextView firstText = (TextView) Toaster.findChildView(2131231512, view);
                                                        if (firstText != null) {
                                                            id = 2131231580;
                                                            TextView secondText = (TextView) Toaster.findChildView(2131231580, view);
                                                            if (secondText != null) {
                                                                id = 2131231581;
                                                                TextView thirdText = (TextView) Toaster.findChildView(2131231581, view);
                                                                if (thirdText != null) {
                                                                    id = 2131231582;
                                                                    TextView fourthText = (TextView) Toaster.findChildView(2131231582, view);
                                                                    if (fourthText != null) {
                                                                        // Reached only when all sixteen children were found.
                                                                        // The root is cast to LinearLayout, so a layout with
                                                                        // another root type throws ClassCastException.
                                                                        LinearLayout root = (LinearLayout) view;
                                                                        binding = new ActivityConnectBinding(root,
                                                                                firstImage, secondImage, thirdImage,
                                                                                fourthImage, fifthImage, sixthImage,
                                                                                contentLayout, firstDots, secondDots,
                                                                                firstSpinner, secondSpinner,
                                                                                thirdSpinner, firstText, secondText,
                                                                                thirdText, fourthText);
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
                        }
                    }
                }
            }
        }
        // Any failed lookup ends up here; getResourceName turns the last recorded id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The intent must carry a Parcelable device extra, because device is used below without a
        // null check.
        device = getIntent().getParcelableExtra("device");
        deviceName = getIntent().getStringExtra("name");
        password = getIntent().getStringExtra("pwd");
        // The device name appears in double quotes after one resource string, and between two
        // resource strings in the tip. A name of Cam, for example, ends connectText with "Cam".
        binding.connectText.setText(getString(2131755198) + "\"" + deviceName + "\"");
        binding.tipText.setText(getString(2131755422) + deviceName + getString(2131755173));
        // Clicks on the action text go to DispatchClickListener with the code 8 and this activity.
        binding.actionText.setOnClickListener(new DispatchClickListener(8, this));
        binding.loadingSpinner.setVisibility(View.VISIBLE);
        // The server lookup uses the BLE name up to the first hyphen: AB12-C3 sends AB12, and a
        // name without a hyphen is sent whole. A null BLE name throws at contains.
        String name = "";
        if (device.getBleName().contains("-")) {
            name = device.getBleName().split("-")[0];
        } else {
            name = device.getBleName();
        }
        // enqueue returns at once, so initData finishes before the bind key arrives;
        // KeyFetchCallback receives this activity so it can act on the reply.
        ApiClient.getInstance().api.getBindKey(name).enqueue(new KeyFetchCallback(ConnectActivity.this));
        binding.dotLoading.setCustomColor(Color.parseColor("#999999"));
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    /**
     * After the base teardown, disconnectAll drops every connection held by the shared Ble
     * instance, not only this screen's device.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ble.getInstance().disconnectAll();
    }


    /**
     * Base events are ignored on this screen.
     */
    @Override
    public final void handleBaseEvent(BaseEventBean eventBean) {

    }

}
