/*
 * Lets a refresh callback be written without the layout argument: the default
 * onRefresh(RefreshLayout) ignores the layout and calls onRefresh().
 */
package app.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A SmartRefreshLayout refresh listener whose callback needs no layout argument.
 */
public interface RefreshListener extends OnRefreshListener {

    void onRefresh();

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }
}
