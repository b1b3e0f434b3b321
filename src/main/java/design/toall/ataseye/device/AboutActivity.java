/*
 * Shows the about screen for one device: its device number, decoded from hex to text, and rows
 * whose taps go to shared click handlers. Results come back as event-bus codes through
 * handleBaseEvent, which either closes the screen or ends the loading dialog with a toast.
 * deviceBean is read from the "data" extra in initData, and every later step uses it.
 */
package design.toall.ataseye.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import app.activity.ClickHandler;
import app.activity.ClickListener;
import app.activity.DispatchClickListener;

import app.device.DeviceUtils;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import ui.Toaster;

import views.ActivityAboutBinding;

public class AboutActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public JavaDeviceBean deviceBean;
    public ActivityAboutBinding binding;

    @Override
    public final View createContentView() {
        // Six children are required, but two rows are only checked for presence and are not kept
        // in the binding. missingId tracks the current lookup, so the exception names the absent
        // view.
        View view = getLayoutInflater().inflate(2131427356, null, false);
        int missingId = 2131231078;
        ImageView imageView = (ImageView) Toaster.findChildViewById(2131231078, view);
        if (imageView != null) {
            missingId = 2131231168;
            LinearLayout firstRow = (LinearLayout) Toaster.findChildViewById(2131231168, view);
            if (firstRow != null) {
                missingId = 2131231176;
                if ((LinearLayout) Toaster.findChildViewById(2131231176, view) != null) {
                    missingId = 2131231190;
                    if ((LinearLayout) Toaster.findChildViewById(2131231190, view) != null) {
                        missingId = 2131231192;
                        LinearLayout secondRow = (LinearLayout) Toaster.findChildViewById(2131231192, view);
                        if (secondRow != null) {
                            missingId = 2131231529;
                            TextView textView = (TextView) Toaster.findChildViewById(2131231529, view);
                            if (textView != null) {
                                LinearLayout root = (LinearLayout) view;
                                binding = new ActivityAboutBinding(root, imageView, firstRow, secondRow, textView, 1);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        ((TextView) binding.textView).setText(new String(DeviceUtils.hexToBytes(deviceBean.getDeviceNo())));
        ((ImageView) binding.imageView).setOnClickListener(new ClickListener(11, this));
        ((LinearLayout) binding.secondRow).setOnClickListener(new DispatchClickListener(10, this));
        ((LinearLayout) binding.firstRow).setOnClickListener(new ClickHandler(this, 3));
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        switch (event.code) {
            // 关闭页面
            case 418:
                finish();
                break;
            case 4382:
                // event.data must be an Integer here. A value of 1 leaves the loading dialog,
                // shown by ConfirmCallback.onConfirm, on screen; any other value ends it and
                // reports the latest version.
                if ((Integer) event.data != 1) {
                    loadingDialog.dismiss();
                    Toaster.show(getString(R.string.latest_version));
                }
                break;
            case 426:
                // Like the case above, this ends the shared loading dialog, but it reports a
                // network timeout instead.
                loadingDialog.dismiss();
                Toaster.show(getString(R.string.network_timeout));
                break;
            default:
                break;
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.about);
    }

}
