// Stand-in for SmartRefreshLayout 2.x com.scwang.smart.refresh.header.ClassicsHeader (refresh-header-
// classics): a text line above the content that says a refresh is going on.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any state but Refreshing shows "Refresh complete" here; the library's header has
        // separate texts for pulling and releasing.
        setText(newState == RefreshState.Refreshing ? "Refreshing..." : "Refresh complete");
    }
}
