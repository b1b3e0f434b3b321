/*
 * Shows a screen where the user crops a picture. createContentView inflates the layout and builds
 * a CroppingBinding from its required child views. initData then reads the image at the shared
 * MyBaseApp.fileUri into the clip view and wires the cancel and confirm buttons. Because initData
 * reads the binding, createContentView has to run first.
 */
package design.toall.ataseye.my;

import ui.Toaster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activity.ClickListener;
import app.activity.DispatchClickListener;
import app.base.BaseActivity;

import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.R;
import design.toall.ataseye.view.ClipImageView;
import design.toall.base.BaseEventBean;

import java.io.InputStream;

import layout.CroppingBinding;

public class CroppingActivity extends BaseActivity {

    public CroppingBinding binding;
    public static final int defaultCode = 0;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.cropping, null, false);
        // Each lookup assigns its id here before its result is checked, so the exception below
        // names exactly the view that was missing; for example, a missing head_view leaves id set
        // to R.id.head_view.
        int id;
        TextView cancelView = Toaster.findChildViewById(id = R.id.cancel_view, view);
        if (cancelView != null) {
            RelativeLayout headView = Toaster.findChildViewById(id = R.id.head_view, view);
            if (headView != null) {
                ClipImageView clipView = Toaster.findChildViewById(id = R.id.clip_view, view);
                if (clipView != null) {
                    TextView titleView = Toaster.findChildViewById(id = R.id.title_view, view);
                    if (titleView != null) {
                        TextView confirmView = Toaster.findChildViewById(id = R.id.confirm_view, view);
                        if (confirmView != null) {
                            // The root view is cast to LinearLayout, so the cropping layout's root
                            // element must be one.
                            binding = new CroppingBinding((LinearLayout) view, cancelView, clipView, confirmView);
                            return view;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        //布局延伸到状态栏区域
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setSystemUiVisibility replaces the flags rather than adding to them, so this second
        // call, with both flags combined, sets the value that stays.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ClipImageView imageView = this.binding.clipView;
        imageView.setRatio(1f);

        // The uri is static state on the application class and must already point at the chosen
        // image. Any exception while opening or reading it is caught below and shown as a toast
        // instead of ending the screen.
        Uri uri = MyBaseApp.fileUri;
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            this.binding.clipView.setBitmapData(bitmap);
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(this.getString(R.string.select_file_error));
        }

        TextView cancelView = this.binding.cancelView;
        cancelView.setOnClickListener(new ClickListener(0, this));
        TextView confirmView = this.binding.confirmView;
        // Cancel and confirm are handled by shared listener classes, each given an int code and
        // this activity.
        confirmView.setOnClickListener(new DispatchClickListener(defaultCode, this));
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final boolean isBackEnabled() {
        return false;
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }
}
