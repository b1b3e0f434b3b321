/*
 * Builds a key from two parts followed by the primary store's keySuffix, so primary must be set
 * before compose runs.
 */
package app.keycache;

import app.cache.LruCache;
import app.key.KeyPart;
import app.store.PrimaryStore;

public final class KeyComposer
{
    public LruCache secondary;
    public PrimaryStore primary;

    public String compose(final KeyPart first, final KeyPart second)
    {
        return new StringBuilder().append(first.getKey()).append(second.getKey()).append(this.primary.keySuffix).toString();
    }
}
