/*
 * Contract for reading and writing cache entries keyed by a URL string.
 */
package cache.store;

import team.gallery.app.data.cache.CacheEntry;

public interface Store {

    CacheEntry get(String url);

    void put(String url, CacheEntry entry);
}
