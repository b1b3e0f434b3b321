/*
 * One object serves three listener roles for different screens: window insets for the login
 * screen, results for the mine and scan screens, and pull-to-refresh for the person screen. Each
 * method casts the stored activity to the class it expects, so an instance must only be registered
 * where that cast holds; only onResult also branches on kind.
 */
package app.activity;

import android.net.Uri;
import android.view.View;

import app.base.BaseActivity;
import app.result.ResultListener;
import app.insets.InsetsListener;
import app.insets.WindowInsetsWrapper;
import app.refresh.RefreshListener;

import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.bind.ScanActivity;
import design.toall.ataseye.device.PersonActivity;
import design.toall.ataseye.login.LoginActivity;
import design.toall.ataseye.my.CroppingActivity;
import design.toall.ataseye.my.MineActivity;

import api.ApiClient;
import session.UserSession;

import java.util.Map;

public final class MultiActionCallback implements ResultListener, RefreshListener, InsetsListener {
    public final int kind;
    public final BaseActivity activity;

    public MultiActionCallback(final BaseActivity baseActivity, final int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(final View view, final WindowInsetsWrapper windowInsetsCompat) {
        final LoginActivity loginActivity = (LoginActivity) activity;
        final int defaultValue = LoginActivity.DEFAULT_VALUE;
        final WindowInsetsWrapper.Impl impl = windowInsetsCompat.impl;
        // Swap the panels while the soft keyboard is shown
        if (impl.isVisible(8)) {
            // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two panels shows at a
            // time.
            loginActivity.binding.loginPanel.setVisibility(8);
            loginActivity.binding.imeSpace.setVisibility(0);
        }
        else {
            loginActivity.binding.loginPanel.setVisibility(0);
            loginActivity.binding.imeSpace.setVisibility(8);
        }
        // Only the bottom padding is replaced; a bottom inset of 48 px gives padding bottom 48
        // with left, top and right unchanged.
        final int bottom = impl.getInsets(2).bottom;
        final View layout = loginActivity.binding.contentLayout;
        layout.setPadding(layout.getPaddingLeft(), loginActivity.binding.contentLayout.getPaddingTop(), loginActivity.binding.contentLayout.getPaddingRight(), bottom);
        // The insets are returned as received, so they are not consumed here.
        return windowInsetsCompat;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            default: {
                // Any kind other than 0 restarts scanning regardless of the result's content.
                final ScanActivity scanActivity = (ScanActivity) activity;
                final Map map = (Map) result;
                final int defaultValue = ScanActivity.DEFAULT_VALUE;
                scanActivity.startScan();
                return;
            }
            case 0: {
                final BaseActivity mineActivity = (MineActivity) activity;
                final Uri fileUri = (Uri) result;
                final int defaultCode = MineActivity.defaultCode;
                // A null Uri means nothing was picked and no screen opens; otherwise the Uri is
                // kept in the static MyBaseApp.fileUri, since the cropping screen gets no extras.
                if (fileUri != null) {
                    MyBaseApp.fileUri = fileUri;
                    mineActivity.startActivitySafely(CroppingActivity.class, null);
                }
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        final PersonActivity personActivity = (PersonActivity) activity;
        final int defaultValue = PersonActivity.DEFAULT_VALUE;
        // Reloads shares for the session user and this device; RequestCallback(8, ...) handles the
        // reply.
        ApiClient.getInstance().api.listShares(UserSession.getUser().getId(), personActivity.deviceBean.getId()).enqueue(new RequestCallback(8, personActivity));
    }
}
