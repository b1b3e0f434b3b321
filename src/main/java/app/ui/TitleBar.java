/*
 * Lays out a 48dp title bar in a RelativeLayout: the back icon and back text on the start side,
 * the title centred, and an end-side icon that stays hidden until an image is set. Pages fill in
 * the title, the back click and the right icon through the setters after construction.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

import design.toall.ataseye.R;

/**
 * Title bar of a page: back icon and text on the left, the title in the middle and an optional
 * icon on the right.
 */
public class TitleBar extends RelativeLayout {
    public final ImageView leftIcon;
    public final TextView leftText;
    public final TextView titleText;
    public final ImageView rightIcon;

    public TitleBar(Context context) {
        super(context);
        // Every child is also 48dp tall, so the bar stays 48dp unless its content needs more.
        setMinimumHeight(DeviceUtils.dpToPx(48));

        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.title_back_icon);
        leftIcon.setPadding(DeviceUtils.dpToPx(12), 0, DeviceUtils.dpToPx(4), 0);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(48));
        iconParams.addRule(ALIGN_PARENT_START);
        // A generated id is needed so leftText can be placed END_OF this icon, because
        // RelativeLayout rules refer to views by id.
        leftIcon.setId(View.generateViewId());
        addView(leftIcon, iconParams);

        leftText = new TextView(context);
        leftText.setText(R.string.title_back);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(48));
        leftTextParams.addRule(END_OF, leftIcon.getId());
        addView(leftText, leftTextParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(48));
        // The title is centred in the whole bar, not between the side views, so it stays centred
        // whatever their widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightIcon = new ImageView(context);
        rightIcon.setPadding(DeviceUtils.dpToPx(12), 0, DeviceUtils.dpToPx(12), 0);
        // Hidden by default, and taking no space until setRightIcon is called.
        rightIcon.setVisibility(GONE);
        // A fixed resource id lets screens find this icon with findViewById.
        rightIcon.setId(R.id.iv_right);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(48));
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightIcon, rightParams);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    /**
     * Both the back icon and the back text take the click.
     */
    public void setLeftClick(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
        leftText.setOnClickListener(listener);
    }

    /**
     * Setting an image also shows the icon; nothing in this class hides it again.
     */
    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }
}
