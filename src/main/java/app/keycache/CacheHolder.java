/*
 * Groups a fallback store, a store holder and two volatile key composer fields.
 */
package app.keycache;

import app.store.PrimaryStore;

public final class CacheHolder
{
    public PrimaryStore fallback;
    public volatile KeyComposer composer;
    public volatile IndexedComposer indexedComposer;
    public StoreHolder storeHolder;

    public CacheHolder()
    {
    }
}
