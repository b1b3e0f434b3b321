/*
 * Handles the nickname typed into an input dialog on MineActivity. An empty entry only shows a
 * toast. Otherwise the new name goes straight into the activity's nickname text and is sent to the
 * server with the session user's id.
 */
package design.toall.ataseye.my;

import ui.Toaster;

import app.activity.ResultCallback;
import app.dialog.InputDialog;

import android.text.TextUtils;
import android.widget.TextView;

import design.toall.ataseye.R;

import java.util.HashMap;

import api.ApiClient;

import session.UserSession;

public final class NicknameListener implements InputDialog.InputListener {
    public final MineActivity activity;

    public NicknameListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            Toaster.show(this.activity.getString(R.string.user_nick_empty));
        } else {
            // The label changes before the request completes; the response goes to ResultCallback
            // with code 1 and the activity.
            TextView nicknameText = this.activity.binding.nicknameText;
            nicknameText.setText(nickname);
            HashMap<String, String> params = new HashMap<>();
            params.put("id", UserSession.getUser().getId());
            params.put("userName", nickname);
            ApiClient.getInstance()
                    .api
                    .setPwd(params)
                    .enqueue(new ResultCallback(1, this.activity));
        }
    }
}
