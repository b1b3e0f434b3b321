/*
 * Bottom sheet that offers four numeric choices, 10, 20, 30 and 60, and marks the chosen one with
 * a check icon. Each row's click listener writes its value into selectedValue, calls updateIcons,
 * and then reports the value through OptionSelectedCallback. The close and cancel views only
 * dismiss. selectedValue and message are read in onCreate, so set them before the first show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import design.toall.ataseye.R;

/**
 * 描述：底部选择框
 */
public final class OptionPickerDialog extends Dialog {


    /**
     * Must be non-null before any option row is tapped, since the listeners call it without a
     * check.
     */
    public OptionSelectedCallback callback;

    public String message;

    /**
     * Any value other than 10, 20, 30 or 60 hides every icon; for example, the default 0 shows no
     * selection.
     */
    public int selectedValue;
    public ImageView option10Icon;
    public ImageView option20Icon;
    public ImageView option30Icon;
    public ImageView option60Icon;

    /**
     * Needs the icon views looked up in onCreate, so it must not run before the dialog has been
     * created.
     */
    public void updateIcons() {
        option10Icon.setVisibility(selectedValue == 10 ? View.VISIBLE : View.GONE);
        option20Icon.setVisibility(selectedValue == 20 ? View.VISIBLE : View.GONE);
        option30Icon.setVisibility(selectedValue == 30 ? View.VISIBLE : View.GONE);
        option60Icon.setVisibility(selectedValue == 60 ? View.VISIBLE : View.GONE);
    }

    public OptionPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        //内容部分显示在屏幕的底端

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
        // The back button closes the dialog, but touches outside it do not.
        this.setCancelable(true);


        setContentView(R.layout.layout_dialog_option_picker);
        View cancelIcon = findViewById(R.id.close_view);
        cancelIcon.setOnClickListener(new OptionClickListener(this, 0));
        View cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(new SecondOptionClickListener(this, 0));
        // Without a message, the layout's own text stays in place.
        if (!TextUtils.isEmpty(message)) {
            TextView messageTxt = findViewById(R.id.describe_view);
            messageTxt.setText(message);
        }

        option10Icon = findViewById(R.id.icon_10);
        option20Icon = findViewById(R.id.icon_20);
        option30Icon = findViewById(R.id.icon_30);
        option60Icon = findViewById(R.id.icon_60);
        updateIcons();

        // 选项行：60、30、20、10
        findViewById(2131231158)
                .setOnClickListener(new ThirdOptionClickListener(this, 0));
        findViewById(2131231157)
                .setOnClickListener(new OptionClickListener(this, 1));
        findViewById(2131231156)
                .setOnClickListener(new SecondOptionClickListener(this, 1));
        findViewById(2131231155)
                .setOnClickListener(new ThirdOptionClickListener(this, 1));
    }

    @Override
    public void show() {
        // Gravity and width are written again after super.show(), so they apply to the window as
        // it is displayed.
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        //设置宽度
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        //去掉decorview的内边距，使布局占满屏幕宽度
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    /**
     * Receives the value just selected. It is called on every row tap, even when the same row is
     * tapped again.
     */
    public interface OptionSelectedCallback {
        void onSelected(int selectedValue);
    }

}
