/*
 * Reads the purpose from the intent extras, attaches text, focus and key listeners to the four
 * boxes (each holding this activity), then requests the first code. resendCode and the scheduled
 * task share countdown and timer, and onDestroy cancels that timer. updateSubmitState is static so
 * the box listeners can call it with the activity they hold.
 */
package design.toall.ataseye.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.activity.ClickHandler;
import app.activity.DispatchClickListener;
import app.base.BaseActivity;
import app.callbacks.DualModeTimerTask;
import app.callbacks.RequestResultCallback;

import api.ApiClient;

import design.toall.ataseye.R;
import design.toall.ataseye.databinding.ActivityInputCodeBinding;
import design.toall.base.BaseEventBean;

import java.util.HashMap;
import java.util.Timer;

import session.UserSession;
import ui.login.codebox.CodeBox12TextWatcher;
import ui.login.codebox.CodeBox1FocusListener;
import ui.login.codebox.CodeBox2FocusListener;
import ui.login.codebox.CodeBox2KeyListener;
import ui.login.codebox.CodeBox3FocusListener;
import ui.login.codebox.CodeBox3KeyListener;
import ui.login.codebox.CodeBox3TextWatcher;
import ui.login.codebox.CodeBox4FocusListener;
import ui.login.codebox.CodeBox4KeyListener;
import ui.login.codebox.CodeBox4TextWatcher;

/**
 * Four-box SMS code entry. The extras pick what the code is for: "phone" = code login,
 * "type" 4 with "phone" and "wechat" = bind the phone to WeChat, "deviceNo" = unbind that device,
 * none = delete the account. The code is asked for on opening and again with the resend label
 * after a 60 s countdown.
 */
public class InputCodeActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /** DispatchClickListener kind of the submit button (its default branch). */
    public static final int SUBMIT = 20;

    public ActivityInputCodeBinding binding;
    public String phone;
    public String deviceNo;
    public String wechat;
    /**
     * Zero when the extra is absent, since Bundle.getInt defaults to 0.
     */
    public int type;
    /**
     * Seconds left before a resend is offered; reset to 60 on every request.
     */
    public int countdown = 60;
    /**
     * Timer of the latest countdown; cancelled in onDestroy.
     */
    public Timer timer;

    @Override
    public View createContentView() {
        binding = ActivityInputCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.inputcode_title);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras all four fields keep their defaults (null and 0), which is the
        // account-deletion case.
        if (extras != null) {
            phone = extras.getString("phone");
            deviceNo = extras.getString("deviceNo");
            wechat = extras.getString("wechat");
            type = extras.getInt("type");
        }
        // Boxes 1 and 2 share one watcher class, told apart by index 0 and 1; boxes 3 and 4 each
        // have their own.
        binding.etCode1.addTextChangedListener(new CodeBox12TextWatcher(this, 0));
        binding.etCode2.addTextChangedListener(new CodeBox12TextWatcher(this, 1));
        binding.etCode3.addTextChangedListener(new CodeBox3TextWatcher(this));
        binding.etCode4.addTextChangedListener(new CodeBox4TextWatcher(this));
        binding.etCode1.setOnFocusChangeListener(new CodeBox1FocusListener(this));
        binding.etCode2.setOnFocusChangeListener(new CodeBox2FocusListener(this));
        binding.etCode3.setOnFocusChangeListener(new CodeBox3FocusListener(this));
        binding.etCode4.setOnFocusChangeListener(new CodeBox4FocusListener(this));
        binding.etCode2.setOnKeyListener(new CodeBox2KeyListener(this));
        binding.etCode3.setOnKeyListener(new CodeBox3KeyListener(this));
        binding.etCode4.setOnKeyListener(new CodeBox4KeyListener(this));
        binding.tvResendCode.setOnClickListener(new ClickHandler(this, 12));
        binding.tvSubmit.setOnClickListener(new DispatchClickListener(SUBMIT, this));
        // All boxes are empty here, so this disables and dims submit before any input.
        updateSubmitState(this);
        // Focus goes to the first box so entry starts at digit one.
        binding.etCode1.requestFocus();
        resendCode();
    }

    /**
     * Asks the server to send a code (to the entered phone, else to the user's own) and starts the
     * 60 s countdown on the resend label.
     */
    public void resendCode() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty or null phone extra falls back to the logged-in user's number, as when
        // unbinding a device or deleting the account.
        map.put("phone", TextUtils.isEmpty(phone) ? UserSession.getUser().getPhone() : phone);
        // The countdown below starts at once, whatever the server answers.
        ApiClient.getInstance().api.getCode(map).enqueue(new RequestResultCallback(0));
        countdown = 60;
        binding.tvResendCode.setTextColor(Color.GRAY);
        // Shows the resend text followed by "(60)" in grey.
        binding.tvResendCode.setText(getString(R.string.inputcode_resend) + "(" + countdown + ")");
        timer = new Timer();
        // First tick after 1000 ms, then every 1000 ms, so 60 ticks span one minute.
        timer.schedule(new DualModeTimerTask(this, 1), 1000, 1000);
    }

    /** The submit button is enabled only while all four boxes hold a digit. */
    public static void updateSubmitState(InputCodeActivity activity) {
        // TextUtils.isEmpty treats null and "" alike; e.g. boxes 1 to 3 filled and box 4 empty
        // gives false, a disabled button at alpha 0.5.
        boolean complete = !TextUtils.isEmpty(activity.binding.etCode1.getText())
                && !TextUtils.isEmpty(activity.binding.etCode2.getText())
                && !TextUtils.isEmpty(activity.binding.etCode3.getText())
                && !TextUtils.isEmpty(activity.binding.etCode4.getText());
        activity.binding.tvSubmit.setEnabled(complete);
        activity.binding.tvSubmit.setAlpha(complete ? 1f : 0.5f);
    }

    @Override
    public void handleBaseEvent(BaseEventBean event) {
    }

    @Override
    public void onDestroy() {
        // Null only if initData never reached resendCode; cancelling stops further ticks once the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
