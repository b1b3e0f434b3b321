/*
 * Handles the delete key on the fourth code box. It clears that box if it holds text, and
 * otherwise clears the third box.
 */
package ui.login.codebox;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox4KeyListener implements View.OnKeyListener {
    public final InputCodeActivity activity;

    public CodeBox4KeyListener(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Non-delete keys return false and fall through to the view.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }

        InputCodeActivity activity = this.activity;
        // Only key-down is acted on, so a single press clears one box.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (!TextUtils.isEmpty(activity.binding.etCode4.getText().toString())) {
            activity.binding.etCode4.setText("");
        } else {
            activity.binding.etCode3.setText("");
        }
        // Consumes the press so the view does not also delete.
        return true;
    }
}
