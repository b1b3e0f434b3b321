/*
 * Reacts to edits in the third code box. Text moves focus on to the fourth box and restores the
 * normal frame. Empty text returns focus to the second box and shows the error frame. Either way,
 * the activity's submit state is recalculated afterwards.
 */
package ui.login.codebox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox3TextWatcher implements TextWatcher {
    public final InputCodeActivity activity;

    public CodeBox3TextWatcher(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }    
    
	@Override
	public void afterTextChanged(Editable s) {
		boolean isEmpty = TextUtils.isEmpty(s.toString());
		InputCodeActivity activity = this.activity;
		if (!isEmpty) {
			activity.binding.etCode4.requestFocus();
			activity.binding.etCode3.setBackgroundResource(R.drawable.input_code_box);
		} else {
			activity.binding.etCode2.requestFocus();
			activity.binding.etCode3.setBackgroundResource(R.drawable.box_code_because_error);
		}
		// Runs after both branches so the submit state matches the new contents.
		InputCodeActivity.updateSubmitState(activity);
	}

	/**
	 * Only the after-change callback does work; this one and onTextChanged stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	
}
