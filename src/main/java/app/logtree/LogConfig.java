/*
 * Holds the logging switch, which is false until set.
 */
package app.logtree;

/**
 * Logging switch: nothing is logged while enabled is false.
 */
public class LogConfig {
    public boolean enabled;
}
