/*
 * Store that keeps nothing: put discards the entry, and get returns null for every key.
 */
package cache.store;

import team.gallery.app.data.cache.CacheEntry;

public class NoopStore implements Store {

  @Override
  public CacheEntry get(String key) {
    return null;
  }

  @Override
  public void put(String key, CacheEntry entry) {
    // no-op
  }
}
