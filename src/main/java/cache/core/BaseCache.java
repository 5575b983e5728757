package cache.core;

/**
 * Base of the video cache's disk-usage limits.
 */
public class BaseCache {
}
