/*
 * Bottom sheet that asks for the password of a Wi-Fi network whose name appears in the title.
 * Confirm, cancel, clear and show-password actions are handed to listener classes with mode
 * numbers. PasswordLengthWatcher marks the confirm view once eight characters are entered. About
 * 100 ms after creation, the field takes focus and the soft keyboard is requested. account must be
 * set before the first show because the title is built in onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import app.activity.ClickListener;
import app.activity.ClickHandler;
import design.toall.ataseye.R;
import design.toall.ataseye.bind.WifiListActivity;

/**
 * 描述:wifi密码对话框
 */
public final class WifiPasswordDialog extends Dialog {

    public WifiListActivity wifiActivity;
    /**
     * Network name placed between the two title strings; a null value would appear in the title as
     * the text "null".
     */
    public String account;

    public WifiPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //内容部分显示在屏幕的底端
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.layout_dialog_wifi);

        TextView cancelView = findViewById(R.id.cancel_view);
        TextView confView = findViewById(R.id.confirm_view);
        TextView titleView = findViewById(R.id.title_view);
        EditText passwordInput = findViewById(R.id.password_input);
        ImageView clearView = findViewById(R.id.close_view);
        ImageView looksView = findViewById(R.id.looks_view);

        // 设置标题（传入的当前wifi名）
        titleView.setText(getContext().getString(R.string.wifi_password_put) + account + getContext().getString(R.string.text_punctuation_quotation));

        cancelView.setOnClickListener(new ClickListener(2, this));
        confView.setOnClickListener(new ViewClickListener(this, confView, passwordInput, 0));
        clearView.setOnClickListener(new ClickHandler(this, 1));
        looksView.setOnClickListener(new ClickListener(3, passwordInput));
        // The watcher reacts only to edits, so the confirm view keeps its layout background until
        // the user first types.
        passwordInput.addTextChangedListener(new PasswordLengthWatcher(confView));
        // Runs after a short delay rather than at once, because onCreate runs before the dialog's
        // window is visible. TimeUnit.MILLISECONDS.toMillis(100) is simply 100 ms.
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordInput.requestFocus();
                // 获取键盘（输入法管理器）
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // 显示软键盘
                imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, TimeUnit.MILLISECONDS.toMillis(100));
    }

    @Override
    public void show() {
        // Re-applies bottom gravity, full width and zero decor padding after super.show(), as the
        // other bottom sheets do.
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        //设置宽度
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        //去掉decorview的内边距，使布局占满屏幕宽度
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }
}
