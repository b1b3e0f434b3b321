/*
 * Log tree that writes each message to logcat with the priority and tag it was given.
 */
package app.logtree;

import android.util.Log;

/**
 * Writes messages to logcat.
 */
public class DebugTree extends LogTree {

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
