/*
 * A full-width text-entry dialog is pre-filled with inputText. Once laid out, it focuses the field
 * and opens the keyboard. The caller sets context, texts, colors and listener after construction
 * and before the dialog is shown, because onCreate reads them then. Confirm goes to
 * ActionClickListener kind 1, which passes the field text to the listener and dismisses. Cancel
 * and the clear icon go to other dispatching listeners.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.ClickListener;
import app.activity.DispatchClickListener;
import design.toall.ataseye.R;

public final class InputDialog extends Dialog {

    /**
     * The constructor does not set this, yet onCreate reads its resources, so it must be assigned
     * before show.
     */
    public Context context;

    /**
     * -1 keeps the layout color, and any other value is applied, including the int default 0 when
     * left unset.
     */
    public int cancelColor;
    public int confirmColor;
    public InputListener listener;
    public String cancelText;
    public String confirmText;
    public String tipText;
    /**
     * This pre-fills the field; null leaves it empty.
     */
    public String inputText;
    public interface InputListener {
        void onConfirm(String str);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final String tipText = this.tipText;
        final String cancelText = this.cancelText;
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        lp.width = metric.widthPixels; // 设置dialog宽度为屏幕的宽度;
        lp.height = metric.heightPixels;
        window.setAttributes(lp);
        setContentView(2131427435);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        EditText editText = (EditText) findViewById(R.id.dialog_content);
        TextView tv_cancel = (TextView) findViewById(R.id.cancel);
        TextView tv_confirm = (TextView) findViewById(R.id.confirm);
        TextView textView_tip = (TextView) findViewById(R.id.dialog_tip);
        ImageView iv_delete=(ImageView)findViewById(R.id.iv_delete);
        editText.setText(inputText);
        if (confirmColor != -1)
            tv_confirm.setTextColor(confirmColor);
        if (cancelColor != -1)
            tv_cancel.setTextColor(cancelColor);
        // Only the cancel button hides on empty text; confirm is always shown.
        if (TextUtils.isEmpty(cancelText)) {
            tv_cancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipText)) {
            textView_tip.setVisibility(View.VISIBLE);
            textView_tip.setText(tipText);
        }
        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);
        // Cancel goes to ClickListener kind 1. The delete icon gives the field to
        // DispatchClickListener kind 3.
        tv_cancel.setOnClickListener(new ClickListener(1, this));
        iv_delete.setOnClickListener(new DispatchClickListener(3, editText));
        tv_confirm.setOnClickListener(new ActionClickListener(this, 1, editText));
        // Focus the field and show the keyboard once the dialog is laid out
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputManager.showSoftInput(editText, 1);
                // This puts the cursor after any pre-filled text; for "abc" the selection goes to
                // 3.
                editText.setSelection(editText.getText().length());
            }
        }, 100);

    }

    /**
     * The second argument is the dialog theme resource.
     */
    public InputDialog(Context context, int it) {
        super(context, it);
    }
}
