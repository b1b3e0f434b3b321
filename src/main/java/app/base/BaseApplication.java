/*
 * Application entry point: it wraps the base context with LocaleHelper, installs default
 * SmartRefreshLayout header and footer creators, publishes the application context in a static
 * field, and sets DebugLog up with a single DebugTree.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.log.DebugLog;
import app.logtree.DebugTree;
import app.logtree.LogForest;
import app.logtree.LogTree;
import app.refresh.FooterCreator;
import app.refresh.HeaderCreator;
import app.util.LocaleHelper;

public class BaseApplication extends Application {


    public static Context appContext;

    /***
     * 设置下拉刷新和上拉加载
     */
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new HeaderCreator() {});
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new FooterCreator() {});
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        DebugLog.config.enabled = true;
        //初始化打印框架：先清空已有的树，再加入调试树
        ArrayList trees = DebugLog.trees;
        LogForest forest;
        synchronized (trees) {
            trees.clear();
            forest = DebugLog.forest;
            forest.treeArray = new LogTree[0];
        }
        LogTree tree = new DebugTree();
        if (tree == forest) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (trees) {
            trees.add(tree);
            forest.treeArray = (LogTree[]) trees.toArray(new LogTree[trees.size()]);
        }

    }


}
