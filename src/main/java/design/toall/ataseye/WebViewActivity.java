/*
 * Builds the screen through BaseActivity's hooks. createContentView inflates the layout and keeps
 * its WebView, while getTitleText and initData both pick the page from the intent's type extra.
 * initData uses webView, which only createContentView sets, so createContentView must run first.
 */
package design.toall.ataseye;

import android.view.View;
import android.webkit.WebView;

import app.base.BaseActivity;

import design.toall.base.BaseEventBean;

/**
 * Shows the user agreement (started without extras) or the privacy policy (extra "type" == 1),
 * both plain pages shipped in the app's assets.
 */
public class WebViewActivity extends BaseActivity {
    public WebView webView;

    public final boolean isPrivacy() {
        // A missing extra reads as 0, so any value other than 1, such as 2, also gives the
        // agreement.
        return getIntent().getIntExtra("type", 0) == 1;
    }

    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.webview, null, false);
        webView = view.findViewById(R.id.web_view);
        return view;
    }

    @Override
    public String getTitleText() {
        return getString(isPrivacy() ? R.string.privacy_policy : R.string.user_agreement);
    }

    @Override
    public void initData() {
        webView.loadUrl(isPrivacy() ? "file:///android_asset/privacy_policy.html" : "file:///android_asset/user_agreement.html");
    }

    @Override
    public void handleBaseEvent(BaseEventBean event) {
    }
}
