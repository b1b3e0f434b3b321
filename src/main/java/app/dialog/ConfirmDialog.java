/*
 * A full-width confirmation dialog shows a title, an optional tip, and up to two buttons whose
 * labels default to string resources. Callers may change the texts, tip or confirm color before
 * the dialog is shown, because onCreate reads them only once. Confirm clicks go to
 * ActionClickListener kind 0, which calls the listener's onConfirm and dismisses. Cancel clicks go
 * to DispatchClickListener kind 2.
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
import android.widget.TextView;

import app.activity.DispatchClickListener;
import design.toall.ataseye.R;

public final class ConfirmDialog extends Dialog {

    /**
     * -1 means keep the layout's own color, and onCreate applies only other values.
     */
    public final int cancelColor = -1;
    public int confirmColor = -1;
    public final ConfirmListener listener;
    public final String title;
    /**
     * An empty or null label hides that button together with the divider line.
     */
    public String cancelText;
    public String confirmText;
    public String tipText;


    public ConfirmDialog(Context context, String title, ConfirmListener listener) {
        super(context, 2131820852);
        this.cancelText = context.getString(2131755079);
        this.confirmText = context.getString(2131755340);
        this.title = title;
        this.listener = listener;
        this.context = context;

    }

    public interface ConfirmListener {
        void onCancel();
        void onConfirm();
    }
    public final Context context;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // These screen-size values are then replaced by the setLayout call below, which gives full
        // width and content height.
        lp.width = metric.widthPixels; // 设置dialog宽度为屏幕的宽度;
        lp.height = metric.heightPixels;
        window.setAttributes(lp);
        setContentView(2131427434);
        // The dialog can only be closed through its buttons, not with back or an outside touch.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_title = (TextView) findViewById(R.id.dialog_title);
        TextView tv_cancel = (TextView) findViewById(R.id.cancel);
        TextView tv_confirm = (TextView) findViewById(R.id.confirm);
        TextView textView_tip = (TextView) findViewById(R.id.dialog_tip);
        TextView viewWithTag1 = (TextView) findViewById(R.id.common_left_line);
        if (confirmColor != -1)
            tv_confirm.setTextColor(confirmColor);
        if (cancelColor != -1)
            tv_cancel.setTextColor(cancelColor);
        // Emptying either label hides the shared divider, so it shows only when both buttons are
        // present.
        if (TextUtils.isEmpty(cancelText)) {
            tv_cancel.setVisibility(View.GONE);
            viewWithTag1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confirmText)) {
            tv_confirm.setVisibility(View.GONE);
            viewWithTag1.setVisibility(View.GONE);
        }
        // The tip view is made visible only when a tip is set; otherwise it keeps the layout's
        // visibility.
        if (!TextUtils.isEmpty(tipText)) {
            textView_tip.setVisibility(View.VISIBLE);
            textView_tip.setText(tipText);
        }
        tv_cancel.setText(cancelText);
        tv_title.setText(title);
        tv_confirm.setText(confirmText);
        tv_cancel.setOnClickListener(new DispatchClickListener(2, this));
        tv_confirm.setOnClickListener(new ActionClickListener(this, 0, tv_title));

    }
}
