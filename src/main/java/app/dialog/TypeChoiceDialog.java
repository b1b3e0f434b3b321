/*
 * Bottom sheet built like OptionPickerDialog, but it chooses among 1, 2, 4 and 6 and reports
 * through SelectionCallback. Row clicks are handled by three listener classes, each of which sets
 * selectedValue, calls updateIcons and invokes the callback. The close and cancel views only
 * dismiss. The icon views with ids named for 10, 20, 30 and 60 are reused here for 1, 2, 4 and 6,
 * in that order.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.callback.SelectionCallback;
import design.toall.ataseye.R;

/**
 * 描述：底部选择框
 */
public final class TypeChoiceDialog extends Dialog {


    /**
     * Must be set before a row is tapped, because the listeners call it without a null check.
     */
    public SelectionCallback callback;

    /**
     * Only 1, 2, 4 or 6 shows a check; the default 0 shows none.
     */
    public int selectedValue;
    public ImageView option1Icon;
    public ImageView option2Icon;
    public ImageView option4Icon;
    public ImageView option6Icon;

    public void updateIcons() {
        option1Icon.setVisibility(selectedValue == 1 ? View.VISIBLE : View.GONE);
        option2Icon.setVisibility(selectedValue == 2 ? View.VISIBLE : View.GONE);
        option4Icon.setVisibility(selectedValue == 4 ? View.VISIBLE : View.GONE);
        option6Icon.setVisibility(selectedValue == 6 ? View.VISIBLE : View.GONE);
    }

    public TypeChoiceDialog(Context context, int themeResId) {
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
        // The back button dismisses the dialog; outside touches do not.
        this.setCancelable(true);
        setContentView(2131427416);

        findViewById(R.id.close_view)
                .setOnClickListener(new ChoiceClickListener(this, 0));
        findViewById(R.id.cancel_view)
                .setOnClickListener(new SecondChoiceClickListener(this, 0));

        option1Icon = findViewById(R.id.icon_10);
        option2Icon = findViewById(R.id.icon_20);
        option4Icon = findViewById(R.id.icon_30);
        option6Icon = findViewById(R.id.icon_60);
        // The initial checks are drawn from selectedValue, so assign it before the dialog is first
        // shown.
        updateIcons();

        // 选项行：6、4、2、1
        findViewById(2131231158)
                .setOnClickListener(new ThirdChoiceClickListener(this, 0));
        findViewById(2131231157)
                .setOnClickListener(new ChoiceClickListener(this, 1));
        findViewById(2131231156)
                .setOnClickListener(new SecondChoiceClickListener(this, 1));
        findViewById(2131231155)
                .setOnClickListener(new ThirdChoiceClickListener(this, 1));
    }

    @Override
    public void show() {
        // Gravity and width are written again after super.show(), so the displayed window sits at
        // the bottom at full width.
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
