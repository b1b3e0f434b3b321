/*
 * Shows the second box's underline only while the box has focus. The normal frame is used when the
 * box is focused or filled, and the error frame when it loses focus while empty.
 */
package ui.login.codebox;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox2FocusListener implements View.OnFocusChangeListener {
    public final InputCodeActivity activity;

    public CodeBox2FocusListener(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        InputCodeActivity activity = this.activity;
        activity.binding.focusLine2.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        EditText codeBox = activity.binding.etCode2;
        // Example: tapping away from an empty etCode2 gives false or false, so it turns to the
        // error frame.
        codeBox.setBackgroundResource((hasFocus || !TextUtils.isEmpty(codeBox.getText())) ? R.drawable.input_code_box : R.drawable.box_code_because_error);
    }
}
