/*
 * Keeps a button's tag and alpha in step with a text field's length on every edit.
 */
package design.toall.ataseye.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Tags the next button under tagKey while the phone field holds a full 11-digit number; the
 * button's click listener acts only when that tag is there.
 */
public final class PhoneTagWatcher implements TextWatcher {
    public final View button;
    /**
     * Must be a resource id; View.setTag(int, Object) rejects other keys with
     * IllegalArgumentException.
     */
    public final int tagKey;

    public PhoneTagWatcher(View button, int tagKey) {
        this.button = button;
        this.tagKey = tagKey;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters, not digits: 10 or 12 characters clear the tag and dim the button.
        boolean complete = s.length() == 11;
        button.setTag(tagKey, complete ? Boolean.TRUE : null);
        button.setAlpha(complete ? 1f : 0.5f);
    }
}
