/*
 * Holds one LruCache in a public, mutable store field.
 */
package app.keycache;

import app.cache.LruCache;

public final class StoreHolder
{
    public LruCache store;

    public StoreHolder()
    {
    }
}
