/*
 * Handles the delete key on the third code box. It clears that box if it holds text, and otherwise
 * clears the second box instead.
 */
package ui.login.codebox;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox3KeyListener implements View.OnKeyListener {
    public final InputCodeActivity activity;

    public CodeBox3KeyListener(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Non-delete keys return false and reach the view unchanged.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }

        InputCodeActivity activity = this.activity;
        // Key-up of the delete press is ignored so each press acts once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (!TextUtils.isEmpty(activity.binding.etCode3.getText().toString())) {
            activity.binding.etCode3.setText("");
        } else {
            activity.binding.etCode2.setText("");
        }
        // The delete press is consumed here in both branches.
        return true;
    }
}
