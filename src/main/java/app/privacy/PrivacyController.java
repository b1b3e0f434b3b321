/*
 * Acts on clicks in the privacy dialog by view id and keeps the user's consent in the private
 * "privacy" preferences, which isAgreed reads.
 */
package app.privacy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.dialog.PrivacyDialog;

import design.toall.ataseye.R;
import design.toall.ataseye.WebViewActivity;

/**
 * Handles the privacy dialog: the two links open the user agreement and the privacy policy, the
 * disagree button closes the app, agree keeps the consent so the dialog does not come again.
 */
public final class PrivacyController {
    public static final String PREFS = "privacy";
    public static final String KEY_AGREED = "agreed";

    public final BaseActivity activity;
    public final PrivacyDialog dialog;

    public PrivacyController(BaseActivity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static boolean isAgreed(Context context) {
        // False until the agree branch has stored true.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /** The disagree button; the dialog closes itself afterwards. */
    public void onDialogClick(View view) {
        handleClick(view);
    }

    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.user_text) {
            // The user agreement opens with no extras; the policy link differs only by type 1 in
            // its bundle.
            activity.startActivitySafely(WebViewActivity.class, null);
        } else if (id == R.id.privacy_text) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            activity.startActivitySafely(WebViewActivity.class, bundle);
        } else if (id == R.id.cancel_btn) {
            // finishAffinity closes this activity and every one below it in the same task.
            activity.finishAffinity();
        } else {
            // Any id other than the three above counts as agreeing, so a new clickable view in the
            // dialog would also store consent. apply writes the value to disk in the background.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
        }
    }
}
