/*
 * Supplies the load-more footer for SmartRefreshLayout. Each call builds a new ClassicsFooter for
 * the given context, so every layout gets its own footer instance.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * Default load-more footer of every SmartRefreshLayout (set in BaseApplication).
 */
public class FooterCreator implements DefaultRefreshFooterCreator {

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
