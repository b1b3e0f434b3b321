/*
 * Collects the phone number for a WeChat sign-up: the submit button is tagged only for an
 * 11-character entry, its click carries the auth code along, and the screen closes itself on the
 * login event.
 */
package design.toall.ataseye.login;

import android.view.View;

import app.activity.ArgClickListener;
import app.base.BaseActivity;

import design.toall.ataseye.R;
import design.toall.ataseye.databinding.ActivityBindPhoneBinding;
import design.toall.base.BaseEventBean;

/**
 * After WeChat authorisation (extra "wechat" = auth code): takes the phone number to bind and
 * opens code entry with type 4.
 */
public class BindPhoneActivity extends BaseActivity {
    public ActivityBindPhoneBinding binding;

    @Override
    public View createContentView() {
        binding = ActivityBindPhoneBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.bind_phone_title);
    }

    @Override
    public void initData() {
        String wechat = getIntent().getStringExtra("wechat");
        binding.phoneEdit.addTextChangedListener(new PhoneTagWatcher(binding.submitButton, R.id.wechat_bind_now));
        // Starts dimmed because PhoneTagWatcher sets the alpha only once the text changes.
        binding.submitButton.setAlpha(0.5f);
        binding.submitButton.setOnClickListener(new ArgClickListener(this, 3, wechat));
    }

    @Override
    public void handleBaseEvent(BaseEventBean event) {
        // 414 is posted after a successful login, which ends this bind step as well.
        if (event.code == 414) {
            finish();
        }
    }
}
