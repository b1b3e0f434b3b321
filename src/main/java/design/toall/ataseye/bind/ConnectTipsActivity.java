/*
 * Tips screen that plays a bundled video. createContentView checks four required children and
 * binds the action layout and the video view. initData attaches the click and completion
 * listeners, and each onResume sets the video URI and starts playback again.
 */
package design.toall.ataseye.bind;

import ui.Toaster;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.activity.ClickListener;
import app.base.BaseActivity;
import app.bind.VideoCompletionListener;

import app.device.ActivityConnectTipsBinding;

import design.toall.base.BaseEventBean;

public class ConnectTipsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityConnectTipsBinding binding;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427360, null, false);
        // Each lookup records its id so a missing view can be reported by name
        int id = 2131231179;
        LinearLayout actionLayout = (LinearLayout) Toaster.findChildView(2131231179, view);
        if (actionLayout != null) {
            id = 2131231551;
            // These two text views are checked for presence only; the binding keeps just the
            // action layout and the video view.
            if ((TextView) Toaster.findChildView(2131231551, view) != null) {
                id = 2131231579;
                if ((TextView) Toaster.findChildView(2131231579, view) != null) {
                    id = 2131231616;
                    VideoView videoView = (VideoView) Toaster.findChildView(2131231616, view);
                    if (videoView != null) {
                        LinearLayout root = (LinearLayout) view;
                        binding = new ActivityConnectTipsBinding(root, actionLayout, videoView, 3);
                        return root;
                    }
                }
            }
        }
        // Reached when any lookup returns null; the id recorded last names the missing view in the
        // exception.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        ((LinearLayout) binding.actionLayout).setOnClickListener(new ClickListener(9, this));
        ((VideoView) binding.videoView).setOnCompletionListener(new VideoCompletionListener(0, this));
    }

    @Override
    public final String getTitleText() {
        return getString(2131755197);
    }


    @Override
    public final void handleBaseEvent(BaseEventBean eventBean) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Builds an android.resource URI from this package's name and a raw resource id. Setting
        // it again on every resume means playback starts anew each time the screen returns to the
        // foreground.
        Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/2131689473");
        ((VideoView) binding.videoView).setVideoURI(uri);
        ((VideoView) binding.videoView).start();

    }
}
