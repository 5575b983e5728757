/*
 * Stores values under a pair of keys as a concurrent map of concurrent maps, creating the inner
 * map on first insert. Both put and remove return without effect when any argument is null.
 */
package app.util.cache;

import java.util.concurrent.ConcurrentHashMap;

public class NestedCache<K1, K2, V> {

    public final ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> map = new ConcurrentHashMap<>();

    public void put(final K1 key1, final K2 key2, final V value) {

        if (key1 == null || key2 == null || value == null) {
            return;
        }

        if (!map.containsKey(key1)) {

            final ConcurrentHashMap<K2, V> map2 = new ConcurrentHashMap<>();
            map2.put(key2, value);
            // putIfAbsent settles a race in which another thread created the inner map first: the
            // value then goes into that thread's map instead of being lost with the discarded one.
            final ConcurrentHashMap<K2, V> existing = map.putIfAbsent(key1, map2);
            if (existing != null) {
                existing.put(key2, value);
            }
        }
        else {

            final ConcurrentHashMap<K2, V> map2 = map.get(key1);
            if (map2 != null) {

                map2.put(key2, value);
            }
            else {

                // Covers the inner map being absent after containsKey, using the same putIfAbsent
                // merge as the branch above.
                final ConcurrentHashMap<K2, V> map3 = new ConcurrentHashMap<>();
                map3.put(key2, value);
                final ConcurrentHashMap<K2, V> raced = map.putIfAbsent(key1, map3);
                if (raced != null) {
                    raced.put(key2, value);
                }
            }
        }
    }

    /**
     * Drops key2 from key1's inner map; unknown keys are ignored.
     */
    public void remove(final K1 key1, final K2 key2) {
        if (key1 == null || key2 == null) {
            return;
        }
        final ConcurrentHashMap<K2, V> map2 = map.get(key1);
        if (map2 != null) {
            // An inner map emptied this way stays in the outer map.
            map2.remove(key2);
        }
    }
}
