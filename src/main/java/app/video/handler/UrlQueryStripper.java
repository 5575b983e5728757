package app.video.handler;

import cache.CacheUtils;
import cache.core.KeyResolver;

public class UrlQueryStripper implements KeyResolver {
    @Override // cache.core.KeyResolver
    public String resolve(String str) {
        // 63 is '?': everything from the query string on is dropped
        int lastIndexOf = str.lastIndexOf(63);
        // A '?' at index 0, or no '?' at all, keeps the whole string. "a/v.mp4?t=1" hashes to the
        // same key as "a/v.mp4".
        return CacheUtils.hashKey(lastIndexOf > 0 ? str.substring(0, lastIndexOf) : str);
    }
}
