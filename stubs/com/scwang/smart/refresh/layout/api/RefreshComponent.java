// Stand-in for SmartRefreshLayout 2.x com.scwang.smart.refresh.layout.api.RefreshComponent: a part
// (header or footer) shown by a refresh layout.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {
    View getView();

    /** Told each time the layout's state changes. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
