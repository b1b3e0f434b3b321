/*
 * A RelativeLayout that inflates a fixed template into itself and then reroutes later children
 * into the template's linear_layout. XML content placed inside it therefore lands in that inner
 * layout. The constructor reads a height, applied to top_container and bottom_container, and a
 * flag that can hide top_view and bottom_view.
 */
package design.toall.ataseye.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import design.toall.ataseye.R;

public class CustomLayout extends RelativeLayout {

    public final LinearLayout linearLayout;

    public final int defaultHeight;

    /**
     * Stays false while the template inflates, so those views are added to this layout itself. It
     * becomes true only at the end of the constructor.
     */
    public boolean initialized = false; // 标志变量

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_top_bottom, this, true);

        // 获取引用
        linearLayout = findViewById(R.id.linear_layout);
        View topView = findViewById(R.id.top_view);
        View bottomView = findViewById(R.id.bottom_view);

        defaultHeight = (int) getResources().getDimension(R.dimen.default_assemble_height);

        // 获取 XML 属性
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.attrsDuo, 0, 0);
        try {
            // The default comes from a dimension resource truncated to whole pixels.
            int height = ta.getDimensionPixelSize(R.styleable.attrsDuo_duoHeight, defaultHeight);
            boolean isTop = ta.getBoolean(R.styleable.attrsDuo_duoShowSides, true);

            // 如果 isTop 为 false，则隐藏 topView 和 bottomView
            if (!isTop) {
                topView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            }

            // 设置控件高度
            setComponentHeight(height);

        } finally {
            ta.recycle();
        }

        // 初始化完成，将标志变量设置为 true
        initialized = true;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // top_container and linear_layout always attach here. Any other child added after
        // construction goes into linearLayout. The index is not passed on, so that child is
        // appended at the end.
        if (!initialized || child.getId() == R.id.top_container || child.getId() == R.id.linear_layout) {
            super.addView(child, index, params);
        } else {
            linearLayout.addView(child, params);
        }
    }

    /**
     * Either container is left unchanged if it has no layout params yet. setLayoutParams also
     * requests a new layout.
     */
    public void setComponentHeight(int height) {
        {
            View topContainer = findViewById(R.id.top_container);
            ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                topContainer.setLayoutParams(layoutParams);
            }
        }
        {
            View bottomContainer = findViewById(R.id.bottom_container);
            ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                bottomContainer.setLayoutParams(layoutParams);
            }
        }
    }
}
