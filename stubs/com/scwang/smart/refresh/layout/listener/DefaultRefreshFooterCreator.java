// Stand-in for SmartRefreshLayout 2.x
// com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator: makes the footer every
// SmartRefreshLayout gets unless its layout gives one.
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
