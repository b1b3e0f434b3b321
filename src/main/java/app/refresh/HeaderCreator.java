/*
 * Supplies the pull-down header for SmartRefreshLayout. Each call builds a new ClassicsHeader for
 * the given context, so every layout gets its own header instance.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * Default pull-down header of every SmartRefreshLayout (set in BaseApplication).
 */
public class HeaderCreator implements DefaultRefreshHeaderCreator {

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
