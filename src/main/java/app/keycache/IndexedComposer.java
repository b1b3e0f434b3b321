/*
 * Builds a key from two parts and an int delimiter: keys "a" and "b" with 7 give "ab7".
 */
package app.keycache;

import app.cache.LruCache;
import app.key.KeyPart;

public final class IndexedComposer
{
    public LruCache store;

    public static String combine(final KeyPart first, final KeyPart second, final int delim)
    {
        return new StringBuilder().append(first.getKey()).append(second.getKey()).append(delim).toString();
    }
}
