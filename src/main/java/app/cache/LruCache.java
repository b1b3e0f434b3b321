/*
 * Holds up to 100 string entries and evicts the least recently used one. put stores an entry,
 * updates the size counter and calls trimToSize, which removes entries from the front of the
 * access-ordered map until the counter is within maxSize. A get also moves its entry to the back.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache<K,V> {
    public final int maxSize;
    public int size;
    public final LinkedHashMap<K, V> map;

    public LruCache() {
        map = new LinkedHashMap<K, V>(100, 0.75f, true);
        maxSize = 100;
        size = 0;
    }

    public final void trimToSize() {
        int maxSize = this.maxSize;
        synchronized(this) {
            while(true) {
                if(this.size <= maxSize) {
                    return;
                }

                // access order puts the least recently used entry first
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                V value = toEvict.getValue();
                --this.size;
                K key = toEvict.getKey();
                map.remove(key);
            }
        }
    }

    public final synchronized Object get(String key) {
        return map.get(key);
    }

    public final synchronized Object put(String key, String value) {
        // a cache of size one or less stores nothing
        if(1 >= this.maxSize) {
            return null;
        } else {
            V previous = map.put((K) key, (V) value);
            // Only new keys are counted, because a replaced non-null value undoes this increment.
            // The 101st distinct key brings size to 101, and trimToSize then evicts one entry.
            ++this.size;
            if(previous != null) {
                --this.size;
            }

            this.trimToSize();
            return previous;
        }
    }
}
