/*
 * Reacts to edits in the last code box. Text only restores the normal frame, since no box follows
 * it. Empty text sends focus back to the third box and shows the error frame. The submit state is
 * refreshed after either case.
 */
package ui.login.codebox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox4TextWatcher implements TextWatcher {
    public final InputCodeActivity activity;

    public CodeBox4TextWatcher(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }    
    
	@Override
	public void afterTextChanged(Editable s) {
		boolean isEmpty = TextUtils.isEmpty(s.toString());
		InputCodeActivity activity = this.activity;
		if (!isEmpty) {
			activity.binding.etCode4.setBackgroundResource(R.drawable.input_code_box);
		} else {
			activity.binding.etCode3.requestFocus();
			activity.binding.etCode4.setBackgroundResource(R.drawable.box_code_because_error);
		}
		// Refreshed on every change so filling this last box can update the submit state.
		InputCodeActivity.updateSubmitState(activity);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	
}
