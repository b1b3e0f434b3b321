/*
 * Inflates a toolbar template into itself, then sends the children declared in XML into the inner
 * container, so the layout wraps its content in a slot. The initialized flag separates the
 * inflation phase, when template views attach directly, from later additions. Height and the
 * visibility of the two side views come from XML attributes applied in the constructor.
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

public class SbLayout extends RelativeLayout {
    public final LinearLayout container;
    public final int defaultHeight;
    public boolean initialized = false;

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflation calls addView while initialized is still false, so the
        // template views attach to this layout itself.
        LayoutInflater.from(context).inflate(R.layout.component_toolbar, this, true);

        container = findViewById(R.id.container);
        View rightView_sb = findViewById(R.id.toolbar2);
        View leftView_sb = findViewById(R.id.toolbar1);
        defaultHeight = (int) getResources().getDimension(R.dimen.toobar_height);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.attrsDuo, 0, 0);
        try {
            int height = attributes.getDimensionPixelSize(R.styleable.attrsDuo_duoHeight, defaultHeight);
            // duoShowSides defaults to true; when it is false, both side views are hidden.
            if(!attributes.getBoolean(R.styleable.attrsDuo_duoShowSides, true)) {
                rightView_sb.setVisibility(GONE);
                leftView_sb.setVisibility(GONE);
            }
            setComponentHeight(height);
        } finally {
            attributes.recycle();
        }

        initialized = true;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views with the ids tb or container always stay on this layout. Forwarded children lose
        // the index and are appended to the container in arrival order.
        if (initialized && child.getId() != R.id.tb && child.getId() != R.id.container) {
            container.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Gives both the tb view and the separator the same height, skipping either one whose
     * LayoutParams are still null.
     */
    public void setComponentHeight(int height) {
        ViewGroup.LayoutParams params = findViewById(R.id.tb).getLayoutParams();
        if (params != null) {
            params.height = height;
            findViewById(R.id.tb).setLayoutParams(params);
        }

        ViewGroup.LayoutParams paramsSeparator = findViewById(R.id.separator_sb).getLayoutParams();
        if (paramsSeparator != null) {
            paramsSeparator.height = height;
            findViewById(R.id.separator_sb).setLayoutParams(paramsSeparator);
        }
    }
}
