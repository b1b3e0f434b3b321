package ui.login.codebox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;

/**
 * The last box: filling it keeps focus here because there is no next box; emptying it steps back
 * to the third.
 */
public final class CodeBox4TextWatcher implements TextWatcher {
    public final InputCodeActivity activity;

    public CodeBox4TextWatcher(InputCodeActivity inputCodeActivity) {
        this.activity = inputCodeActivity;
    }    
    
	@Override
	public void afterTextChanged(Editable p1) {
		boolean isEmpty = TextUtils.isEmpty(p1.toString());
		InputCodeActivity activity = this.activity;
		if (!isEmpty) {
			activity.binding.etCode4.setBackgroundResource(R.drawable.input_code_box);
		} else {
			activity.binding.etCode3.requestFocus();
			activity.binding.etCode4.setBackgroundResource(R.drawable.box_code_because_error);
		}
		// Submit state is refreshed after every edit, filled or emptied.
		InputCodeActivity.updateSubmitState(activity);
	}

	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}
	
	
}
