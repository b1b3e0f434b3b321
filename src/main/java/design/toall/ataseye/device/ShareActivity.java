/*
 * Screen for sharing a device with another user. createContentView binds the input field, two
 * switches, the title and the two side actions. initData reads the device from the intent, sizes a
 * spacer view to the system status bar height, and routes the left and right action taps to their
 * handlers. isBackEnabled returns false to the base activity for this page.
 */
package design.toall.ataseye.device;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.base.BaseActivity;

import binding.BindPhoneBinding;

import ui.Toaster;

import design.example.http.business.JavaDeviceBean;
import design.toall.base.BaseEventBean;

import app.activity.ClickHandler;
import app.activity.DispatchClickListener;

public class ShareActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public BindPhoneBinding binding;
    public JavaDeviceBean deviceBean;

    @Override public final String getTitleText ()               {return getString(2131755144);}
    @Override public final boolean isBackEnabled ()             {return false;}

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427376, null, false);
        // id names the first missing view in the exception; a LinearLayout, a RelativeLayout and
        // one TextView are only checked and not kept in the binding.
        int id = 2131230880;
        TextView leftAction = (TextView) Toaster.findChildViewById(2131230880, view);
        if (leftAction != null) {
            id = 2131230881;
            TextView rightAction = (TextView) Toaster.findChildViewById(2131230881, view);
            if (rightAction != null) {
                id = 2131230991;
                EditText inputText = (EditText) Toaster.findChildViewById(2131230991, view);
                if (inputText != null) {
                    id = 2131231184;
                    if ((LinearLayout) Toaster.findChildViewById(2131231184, view) != null) {
                        id = 2131231327;
                        if ((RelativeLayout) Toaster.findChildViewById(2131231327, view) != null) {
                            id = 2131231451;
                            Switch switchControl = (Switch) Toaster.findChildViewById(2131231451, view);
                            if (switchControl != null) {
                                id = 2131231453;
                                Switch switchRecorder = (Switch) Toaster.findChildViewById(2131231453, view);
                                if (switchRecorder != null) {
                                    id = 2131231492;
                                    if ((TextView) Toaster.findChildViewById(2131231492, view) != null) {
                                        id = 2131231534;
                                        TextView titleText = (TextView) Toaster.findChildViewById(2131231534, view);
                                        if (titleText != null) {
                                            id = 2131231626;
                                            // Looked up as a plain View, since only its height is
                                            // changed later.
                                            View statusBar = Toaster.findChildViewById(2131231626, view);
                                            if (statusBar != null) {
                                                LinearLayout root = (LinearLayout) view;
                                                binding = new BindPhoneBinding(root, leftAction, rightAction, inputText,
                                                        switchControl, switchRecorder, titleText, statusBar);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");

        // The cast requires the spacer's parent to be a LinearLayout, whose layout params it then
        // carries.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.statusBar.getLayoutParams();
        // status_bar_height is the platform's own dimen; getIdentifier returns 0 when it is not
        // found, and the spacer then gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        params.height = statusBarHeight;
        // The params are set again so the changed height is applied in the next layout pass.
        binding.statusBar.setLayoutParams(params);

        // The two sides use different dispatchers: DispatchClickListener created with 14 and
        // ClickHandler created with 5.
        binding.leftAction.setOnClickListener(new DispatchClickListener(14, this));
        binding.rightAction.setOnClickListener(new ClickHandler(this, 5));
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }
}
