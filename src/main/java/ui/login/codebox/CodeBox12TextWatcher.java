/*
 * Moves focus between the first two code boxes as text is typed or cleared, and refreshes the
 * activity's submit state after each edit. Both modes read and write the shared binding of the
 * given InputCodeActivity. Mode 0 styles etCode1 and moves forward to etCode2. Any other mode
 * styles etCode2 and moves forward to etCode3 or back to etCode1.
 */
package ui.login.codebox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;

public final class CodeBox12TextWatcher implements TextWatcher {
    public final InputCodeActivity activity;
    public final int mode;

    public CodeBox12TextWatcher(InputCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
	@Override
	public void afterTextChanged(Editable s) {
		switch(mode){
			// When text is present, etCode1 gets the normal frame and focus goes to etCode2. When
			// it is cleared, only the submit state is refreshed.
			case 0:
				{
					boolean isEmpty = TextUtils.isEmpty(s.toString());
					InputCodeActivity activity = this.activity;
					if (!isEmpty) {
						activity.binding.etCode1.setBackgroundResource(R.drawable.input_code_box);
						activity.binding.etCode2.requestFocus();
					}
					// Runs whether the box is empty or not, so the submit state follows every
					// edit.
					InputCodeActivity.updateSubmitState(activity);
				}
				break;
			default:
				{
					boolean isEmpty = TextUtils.isEmpty(s.toString());
					InputCodeActivity activity = this.activity;
					if (!isEmpty) {
						activity.binding.etCode2.setBackgroundResource(R.drawable.input_code_box);
						activity.binding.etCode3.requestFocus();
					} else {
						activity.binding.etCode1.requestFocus();
						activity.binding.etCode2.setBackgroundResource(R.drawable.box_code_because_error);
					}
					InputCodeActivity.updateSubmitState(activity);
				}
				break;
		} 	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch(mode){
			case 0:
				break;
			default:
				break;
		} 	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		switch(mode){
			case 0:
				break;
			default:
				break;
		} 	
	}

}
