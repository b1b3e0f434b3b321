/*
 * Static logger whose three levels share one path: the message goes with the DebugLog tag to the
 * forest, which hands it to each planted tree.
 */
package app.log;

import android.util.Log;

import java.util.ArrayList;

import app.logtree.LogConfig;
import app.logtree.LogForest;
import app.logtree.LogTree;

/**
 * App logger: log/info/error pass the message to the trees planted in forest (see
 * BaseApplication.onCreate) while config.enabled is set.
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";
    public static final LogConfig config = new LogConfig();
    public static final ArrayList<LogTree> trees = new ArrayList<>();
    public static final LogForest forest = new LogForest();

    public static void log(String message) {
        print(Log.DEBUG, message);
    }

    public static void info(String message) {
        print(Log.INFO, message);
    }

    public static void error(String message) {
        print(Log.ERROR, message);
    }

    private static void print(int priority, String message) {
        // config starts with enabled false, so nothing is logged until something sets it.
        // String.valueOf turns a null message into the text "null" before any tree sees it.
        if (config.enabled) {
            forest.log(priority, TAG, String.valueOf(message));
        }
    }
}
