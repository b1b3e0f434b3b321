/*
 * Decides on start between going straight to MainActivity and showing the form, then attaches
 * listeners that carry each action by kind number. Results come back as EventBus events in
 * handleBaseEvent: 510 carries a WeChat auth code that is exchanged for a session here, and 414
 * marks a finished login and closes the screen.
 */
package design.toall.ataseye.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.ApiCallback;

import api.ApiClient;
import app.activity.MultiActionCallback;
import app.base.BaseActivity;
import app.callbacks.ControlLongClickListener;
import app.dialog.PrivacyDialog;
import app.insets.InsetsListener;
import app.insets.WindowInsetsWrapper;
import app.privacy.PrivacyController;

import design.example.http.bean.BaseResult;
import design.example.http.business.LoginInfo;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.databinding.ActivityLoginBinding;
import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

import prefs.PrefStore;
import session.UserSession;
import ui.Toaster;
import ui.login.codebox.LoginAgreementClickListener;
import ui.login.codebox.LoginClickListener;

/**
 * Launcher screen: phone login (next opens code entry), WeChat login, the agreement tick and
 * links, the privacy dialog on first start, and log export on long press. A saved session goes
 * straight to MainActivity.
 */
public class LoginActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG = 0;
    public static int state;

    public ActivityLoginBinding binding;
    /** True while the agreement is ticked. */
    public boolean loginPending;

    @Override
    public View createContentView() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public void initData() {
        // A stored user means a session already exists; the return skips all of the view wiring
        // below.
        if (UserSession.getUser() != null) {
            startActivitySafely(MainActivity.class, null);
            finish();
            return;
        }
        // R.id.tv_next serves as the tag key, a resource id as View.setTag(int, Object) requires.
        binding.etPhone.addTextChangedListener(new PhoneTagWatcher(binding.tvNext, R.id.tv_next));
        // Dimmed until the watcher first sees 11 characters, because the watcher runs only on text
        // changes.
        binding.tvNext.setAlpha(0.5f);
        // One listener class for three kinds: 0 next, 1 user agreement, 2 WeChat.
        binding.tvNext.setOnClickListener(new LoginClickListener(this, 0));
        binding.tvUserAgreement.setOnClickListener(new LoginClickListener(this, 1));
        binding.tvWechat.setOnClickListener(new LoginClickListener(this, 2));
        // Kind 0 is the privacy-policy link, kind 1 the agreement tick mark.
        binding.tvPrivacyPolicy.setOnClickListener(new LoginAgreementClickListener(this, 0));
        binding.ivPolicy.setOnClickListener(new LoginAgreementClickListener(this, 1));
        // contentLayout is the root, so a long press anywhere that no child takes reaches this
        // listener.
        binding.contentLayout.setOnLongClickListener(new ControlLongClickListener(2, this));
        final InsetsListener insetsListener = new MultiActionCallback(this, DEFAULT_VALUE);
        // The listener replaces the view's own inset handling; the insets are wrapped for
        // MultiActionCallback and returned unchanged, so nothing is consumed.
        binding.contentLayout.setOnApplyWindowInsetsListener((view, insets) -> {
            insetsListener.onApplyInsets(view, new WindowInsetsWrapper(insets));
            return insets;
        });

        if (!PrivacyController.isAgreed(this)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, R.style.privacy_dialog);
            // The dialog and its controller are linked to each other before show.
            privacyDialog.controller = new PrivacyController(this, privacyDialog);
            privacyDialog.show();
        }
    }

    @Override
    public void handleBaseEvent(BaseEventBean event) {
        if (event.code == 510) {
            // WeChat authorised: the code logs in the account that holds this WeChat user; one that
            // no account holds (an answer without login data) goes on to phone binding, which logs in.
            String code = (String) event.data;
            ApiClient.getInstance().api.wxLogin(code).enqueue(new ApiCallback(12) {
                @Override
                public void onError(Throwable e) {
                    // Through ApiCall this is the server's msg for a rejected call, or the HTTP or
                    // network error text.
                    Toaster.show(e.getMessage());
                }

                @Override
                public void onSuccess(Object result) {
                    // Unchecked cast: the wxLogin answer is taken to be a BaseResult of LoginInfo.
                    LoginInfo info = ((BaseResult<LoginInfo>) result).getData();
                    if (info == null) {
                        Bundle bundle = new Bundle();
                        // The auth code is passed on, and this screen stays open under
                        // BindPhoneActivity until 414 arrives.
                        bundle.putString("wechat", code);
                        startActivitySafely(BindPhoneActivity.class, bundle);
                        return;
                    }
                    // As code login: the user and token are stored, event 414 closes this screen,
                    // push registers and the device list opens.
                    Toaster.show(getString(R.string.login_ok));
                    UserSession.save(info.getAppUserModel());
                    PrefStore.getInstance().put("cookie", info.getToken());
                    EventBus.getDefault().post(new BaseEventBean<>(414));
                    // Push registration runs on a separate thread so it does not hold up this
                    // callback.
                    new Thread(new InputCodePushInitializer(LoginActivity.this)).start();
                    startActivitySafely(MainActivity.class, null);
                }
            });
        } else if (event.code == 414) {
            // Logged in: MainActivity has been opened.
            finish();
        }
    }
}
