/*
 * Watches a password field and marks its confirm view once the text reaches eight characters. Only
 * afterTextChanged does any work: it sets or clears a view tag and switches between two
 * backgrounds. Going from 8 characters back to 7 clears the tag and restores the first background.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import design.toall.ataseye.R;

/**
 * 密码长度监听
 */
public final class PasswordLengthWatcher implements TextWatcher {

    private final TextView target;

    public PasswordLengthWatcher(TextView target) {
        this.target = target;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        final String content = s.toString();
        // 长度达到8位时给确认按钮打上标记并切换背景
        if (content.length() >= 8) {
            target.setTag(R.id.right_view, "1");
            target.setBackgroundResource(R.drawable.ui_wifi_btn_corner_gradual2);
        } else {
            target.setTag(R.id.right_view, null);
            target.setBackgroundResource(R.drawable.ui_wifi_btn_corner_gradual);
        }
    }
}
