// Stand-in for SmartRefreshLayout 2.x
// com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator: makes the header every
// SmartRefreshLayout gets unless its layout gives one.
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
