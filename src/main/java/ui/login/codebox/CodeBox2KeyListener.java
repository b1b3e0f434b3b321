/*
 * Handles the delete key on the second code box. If the box holds text it is cleared; otherwise
 * the first box is cleared and takes focus.
 */
package ui.login.codebox;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox2KeyListener implements View.OnKeyListener {
    public final InputCodeActivity activity;

    public CodeBox2KeyListener(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false so the view handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }

        InputCodeActivity activity = this.activity;
        // Only key-down is acted on, so one press does not clear twice through its key-up.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (!TextUtils.isEmpty(activity.binding.etCode2.getText().toString())) {
            activity.binding.etCode2.setText("");
        } else {
            activity.binding.etCode1.setText("");
            activity.binding.etCode1.requestFocus();
        }
        // Returning true consumes the delete press, so the view's own delete handling does not run
        // as well.
        return true;
    }
}
