/*
 * Binds the bind-phone screen. inflate builds the layout without a parent, and the constructor
 * keeps the root and finds the phone field and submit button under it.
 */
package design.toall.ataseye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.R;

/**
 * View binding of layout activity_bind_phone (BindPhoneActivity), written by hand in place of the
 * generated class.
 */
public final class ActivityBindPhoneBinding {
    public final LinearLayout rootView;
    public final EditText phoneEdit;
    public final TextView submitButton;

    public ActivityBindPhoneBinding(View root) {
        // The cast requires the layout's root element to be a LinearLayout; any other root throws
        // ClassCastException here.
        rootView = (LinearLayout) root;
        phoneEdit = root.findViewById(R.id.phone_edit);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
        return new ActivityBindPhoneBinding(inflater.inflate(R.layout.activity_bind_phone, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
