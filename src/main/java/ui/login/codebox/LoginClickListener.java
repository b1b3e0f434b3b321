/*
 * Handles three clicks on LoginActivity, chosen by mode: go on to code entry with the typed phone,
 * open WebViewActivity, or send an authorisation request through the WXAPIFactory/IWXAPI SDK. The
 * first and third require loginPending, which LoginAgreementClickListener toggles, and show a
 * policy toast when it is false.
 */
package ui.login.codebox;

import ui.Toaster;

import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import design.toall.ataseye.R;
import design.toall.ataseye.WebViewActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                LoginActivity activity = this.activity;
                // The tag under R.id.tv_next gates this button. With no tag the click does
                // nothing, not even the policy toast.
                Object tag = activity.binding.tvNext.getTag(R.id.tv_next);
                if (tag != null) {
                    if (!activity.loginPending) {
                        Toaster.show(activity.getString(R.string.policy_unchecked));
                    } else {
                        Bundle bundle = new Bundle();
                        // The typed phone is passed to InputCodeActivity under the key phone.
                        bundle.putString("phone", activity.binding.etPhone.getText().toString());
                        activity.startActivitySafely(InputCodeActivity.class, bundle);
                    }
                }
                return;
            case 1:
                // Mode 1 opens WebViewActivity with no extras.
                this.activity.startActivitySafely(WebViewActivity.class, null);
                return;
            default:
                final LoginActivity activity1 = this.activity;
                if (!activity1.loginPending) {
                    Toaster.show(activity1.getString(R.string.policy_unchecked));
                    return;
                } else {
                    // On each click the API object is created and registered with the app id
                    // before the installed-app check.
                    final IWXAPI api = WXAPIFactory.createWXAPI(activity1, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        Toaster.show(activity1.getString(R.string.wechat_not_install));
                        return;
                    } else {
                        // The request asks for the snsapi_userinfo scope with a fixed state
                        // string; sendReq hands it to the installed app.
                        final SendAuth.Req strReq = new SendAuth.Req();
                        strReq.scope = "snsapi_userinfo";
                        strReq.state = "自定义state";
                        api.sendReq(strReq);
                    }
                    return;
                }
        }
    }
}
