/*
 * Binds the code-entry screen. inflate builds the layout without a parent, and the constructor
 * finds under the root four code boxes, a focus line for each, the error text, and the resend and
 * submit buttons. Boxes and lines pair by number, so etCode2 goes with focusLine2, but nothing
 * here links them.
 */
package design.toall.ataseye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.R;

/**
 * View binding of layout activity_input_code (InputCodeActivity), written by hand in place of the
 * generated class.
 */
public final class ActivityInputCodeBinding {
    public final LinearLayout rootView;
    public final EditText etCode1;
    public final EditText etCode2;
    public final EditText etCode3;
    public final EditText etCode4;
    public final View focusLine1;
    public final View focusLine2;
    public final View focusLine3;
    public final View focusLine4;
    public final TextView tvError;
    public final TextView tvResendCode;
    public final TextView tvSubmit;

    public ActivityInputCodeBinding(View root) {
        // The cast requires a LinearLayout root element; another root type throws
        // ClassCastException before any lookup.
        rootView = (LinearLayout) root;
        // Each lookup gives null for an id the layout lacks, leaving that final field null for the
        // life of the binding.
        etCode1 = root.findViewById(R.id.et_code_1);
        etCode2 = root.findViewById(R.id.et_code_2);
        etCode3 = root.findViewById(R.id.et_code_3);
        etCode4 = root.findViewById(R.id.et_code_4);
        focusLine1 = root.findViewById(R.id.focus_line_1);
        focusLine2 = root.findViewById(R.id.focus_line_2);
        focusLine3 = root.findViewById(R.id.focus_line_3);
        focusLine4 = root.findViewById(R.id.focus_line_4);
        tvError = root.findViewById(R.id.tv_error);
        tvResendCode = root.findViewById(R.id.tv_resend_code);
        tvSubmit = root.findViewById(R.id.tv_submit);
    }

    public static ActivityInputCodeBinding inflate(LayoutInflater inflater) {
        return new ActivityInputCodeBinding(inflater.inflate(R.layout.activity_input_code, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
