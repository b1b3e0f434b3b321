/*
 * Shows one share of a device: the title is the shared user's name, and two switches show its
 * control and recorder flags. Taps on the switches and on the action text go to separate click
 * handlers. initData stores the ShareDeviceBean in shareDevice, which CancelShareCallback later
 * reads for the id of the share to cancel.
 */
package design.toall.ataseye.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.base.BaseActivity;

import ui.Toaster;

import design.example.http.business.ShareDeviceBean;
import design.toall.base.BaseEventBean;

import app.activity.ClickHandler;
import app.activity.ClickListener;
import app.activity.DispatchClickListener;

import ui.ShareDetailsBinding;

public class ShareDetailsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public ShareDetailsBinding binding;
    public ShareDeviceBean shareDevice;

    @Override public final String getTitleText ()               {return "";}

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427377, null, false);
        // id names the first missing view in the exception.
        int id = 2131231451;
        Switch switchControl = (Switch) Toaster.findChildViewById(2131231451, view);
        if (switchControl != null) {
            id = 2131231453;
            Switch switchRecorder = (Switch) Toaster.findChildViewById(2131231453, view);
            if (switchRecorder != null) {
                id = 2131231523;
                TextView shareActionText = (TextView) Toaster.findChildViewById(2131231523, view);
                if (shareActionText != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new ShareDetailsBinding(root, switchControl, switchRecorder, shareActionText);
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The data extra must be present, since its user name is read right away.
        shareDevice = (ShareDeviceBean) getIntent().getSerializableExtra("data");
        // 标题设置为名字
        titleBar.setTitle(shareDevice.getUserName());
        // A switch is checked only for the value 1; 0 or any other value leaves it unchecked.
        binding.switchControl.setChecked(shareDevice.getSwitchControl() == 1);
        binding.switchRecorder.setChecked(shareDevice.getSwitchRecorder() == 1);
        binding.shareActionText.setOnClickListener(new DispatchClickListener(15, this));
        binding.switchRecorder.setOnClickListener(new ClickHandler(this, 6));
        // Each switch and the action text gets its own handler: ClickHandler with 6 for the
        // recorder, ClickListener with 13 for control, DispatchClickListener with 15 for the text.
        binding.switchControl.setOnClickListener(new ClickListener(13, this));
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }
}
