/*
 * Base of every log output; each subclass decides where a message goes.
 */
package app.logtree;

/**
 * One log output. DebugLog hands each message to every planted tree.
 */
public abstract class LogTree {

    public abstract void log(int priority, String tag, String message);
}
