/*
 * Full-screen, non-cancellable dialog with two underlined text links and two buttons. Each view
 * gets a click listener carrying its own mode number, so what each tap does is decided by those
 * listener classes, not here. Back presses and outside touches are ignored, so the dialog closes
 * only through those handlers.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.activity.ClickListener;
import app.activity.DispatchClickListener;
import app.privacy.PrivacyController;
import design.toall.ataseye.R;

public final class PrivacyDialog extends Dialog {

    public PrivacyController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        attr.width = metrics.widthPixels;
        // Width and height come from the display's pixel size. setLayout below then replaces them
        // with full width and content height.
        attr.height = metrics.heightPixels;
        window.setAttributes(attr);
        setContentView(R.layout.layout_privacy_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView userTxt = findViewById(R.id.user_text);
        // OR-ing the flag keeps the paint flags already set while adding the underline.
        userTxt.setPaintFlags(userTxt.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        final TextView privacyTxt = findViewById(R.id.privacy_text);
        privacyTxt.setPaintFlags(privacyTxt.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);

        userTxt.setOnClickListener(new PrivacyClickListener(this, 0));
        privacyTxt.setOnClickListener(new ClickListener(4, this));

        findViewById(R.id.cancel_btn)
                .setOnClickListener(new DispatchClickListener(4, this));
        findViewById(R.id.cancel_view)
                .setOnClickListener(new PrivacyClickListener(this, 1));
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
