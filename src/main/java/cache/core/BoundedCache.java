/*
 * Cache base holding a fixed size limit. The constructor rejects zero or negative maxSize with
 * IllegalArgumentException.
 */
package cache.core;

public class BoundedCache extends BaseCache {

  public final long maxSize;

  public BoundedCache(long maxSize) {
    if (maxSize <= 0) {
      throw new IllegalArgumentException("Max size must be positive number!");
    }
    this.maxSize = maxSize;
  }
}
