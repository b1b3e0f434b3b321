/*
 * Passes each message to every tree in treeArray, in order. While the array is empty, as it is at
 * the start, messages are dropped.
 */
package app.logtree;

/**
 * The tree that passes each message on to all planted trees (treeArray).
 */
public class LogForest extends LogTree {
    /**
     * Volatile, so a newly assigned array is seen by every logging thread.
     */
    public volatile LogTree[] treeArray = new LogTree[0];

    @Override
    public void log(int priority, String tag, String message) {
        for (LogTree tree : treeArray) {
            tree.log(priority, tag, message);
        }
    }
}
