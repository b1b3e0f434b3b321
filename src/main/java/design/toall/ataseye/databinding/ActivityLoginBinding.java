/*
 * Holds typed references to the login screen's views: inflate builds the layout with no parent,
 * the constructor looks each child up once by id, and LoginActivity hands getRoot() to the
 * activity as its content and wires its listeners through the public fields.
 */
package design.toall.ataseye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.R;

/**
 * View binding of layout activity_login (LoginActivity), written by hand in place of the generated class.
 */
public final class ActivityLoginBinding {
    public final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final EditText etPhone;
    public final TextView tvNext;
    public final LinearLayout loginPanel;
    public final View imeSpace;
    public final ImageView ivPolicy;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;
    public final TextView tvWechat;

    public ActivityLoginBinding(View root) {
        rootView = (LinearLayout) root;
        // Same view as rootView, cast a second time, so listeners and inset handling set on
        // contentLayout act on the whole root.
        contentLayout = (LinearLayout) root;
        // findViewById returns null for an id the layout lacks, so every field below depends on
        // activity_login declaring that id.
        etPhone = root.findViewById(R.id.et_phone);
        tvNext = root.findViewById(R.id.tv_next);
        loginPanel = root.findViewById(R.id.login_panel);
        imeSpace = root.findViewById(R.id.ime_space);
        ivPolicy = root.findViewById(R.id.iv_policy);
        tvUserAgreement = root.findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = root.findViewById(R.id.tv_privacy_policy);
        tvWechat = root.findViewById(R.id.tv_wechat);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return new ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
