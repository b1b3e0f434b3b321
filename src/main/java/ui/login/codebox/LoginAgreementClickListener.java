/*
 * Handles two clicks on LoginActivity, selected by mode: opening a web page, or toggling whether
 * the policy is accepted.
 */
package ui.login.codebox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import design.toall.ataseye.R;
import design.toall.ataseye.WebViewActivity;
import design.toall.ataseye.login.LoginActivity;

public final class LoginAgreementClickListener implements View.OnClickListener {
    public final int mode;

    public final LoginActivity activity;

    public LoginAgreementClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                // Mode 0 opens WebViewActivity with type 1 in its extras.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                this.activity.startActivitySafely(WebViewActivity.class, bundle);
                break;
            default:
                // Any other mode flips loginPending, which LoginClickListener checks before
                // continuing. The policy icon is swapped to match the new value, so the icon and
                // flag stay in step.
                LoginActivity activity = this.activity;
                activity.loginPending = !activity.loginPending;
                ImageView ivPolicy = activity.binding.ivPolicy;
                ivPolicy.setImageResource(activity.loginPending ? R.drawable.ic_po : R.drawable.ic_unpo);
                break;
        }
    }
}
