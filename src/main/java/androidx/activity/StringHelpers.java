/*
 * Small static string builders and a linear remap, plus a helper that releases a resource
 * according to its runtime type. The builder helpers either return a finished String or hand back
 * a StringBuilder for more appends, and those taking the caller's builder change it in place. An
 * instance only carries the int given to its constructor.
 */
package androidx.activity;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.alibaba.fastjson.util.FieldInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class StringHelpers {
    /**
     * Set once by the constructor and read by no method of this class.
     */
    public final int a;

    public StringHelpers(int id) {
        a = id;
    }

    /**
     * Linear remap. For example value 5, start 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float c(float value, float start, float scale, float offset) {
        // A negative scale reverses direction: value 1, start 2, scale -3 and offset 0 give 3.
        return (value - start) * scale + offset;
    }

    public static String d(int value, String prefix) {
        // d(7, "n=") gives "n=7"; a null prefix throws NullPointerException from the StringBuilder
        // constructor.
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Order is prefix, first, separator, second: e(1, "x", 2, ":") gives "x1:2".
     */
    public static String e(int first, String prefix, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String f(FieldInfo fieldInfo, StringBuilder builder, String suffix) {
        // fieldInfo.name is read directly, so a null fieldInfo throws before the builder changes;
        // the builder keeps what was appended, and its whole contents are returned.
        builder.append(fieldInfo.name);
        builder.append(suffix);
        return builder.toString();
    }

    public static String g(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Same in-place pattern as f with two strings: a builder holding "a" with "b" and "c" returns
     * "abc" and keeps it.
     */
    public static String appendToString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder j(String text) {
        // Unlike new StringBuilder(text), append turns a null text into "null" instead of
        // throwing.
        return new StringBuilder().append(text);
    }

    public static StringBuilder k(String first, String second) {
        // Returns an open builder: k("a", "b") holds "ab" and can take more appends.
        return new StringBuilder().append(first).append(second);
    }

    /**
     * l("(", ",", ")", 3, 4) builds "(3,4)". The builder is returned so the caller can keep
     * appending.
     */
    public static StringBuilder l(String prefix, String separator, String suffix, int first, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /**
     * Releases the argument according to its runtime type. A null argument matches no branch and
     * ends in IllegalArgumentException, as does any type not listed.
     */
    public static void m(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) closeable;
            // The common pool is never shut down.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day slices until the executor terminates. Only the first
                    // interrupt triggers shutdownNow; later ones just keep the wait going.
                    while (!isTerminated) {
                        try {
                            // awaitTermination returns false when a day passes without
                            // termination, so the loop simply waits another day.
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // The swallowed interrupt is restored on the current thread once waiting ends.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
            return;
        }
        if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
            return;
        }
        if (!(closeable instanceof MediaDrm)) {
            throw new IllegalArgumentException();
        }
        ((MediaDrm) closeable).release();
    }
}
