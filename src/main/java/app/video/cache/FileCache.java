package app.video.cache;

import java.io.File;

import cache.core.BoundedCache;
import cache.core.KeyResolver;
import cache.map.MapLoader;
import cache.store.Store;

/**
 * Settings of the video cache: the folder, how a url names its file, the size limit, the
 * source-info store and the request headers.
 */
public class FileCache {
    public final File cacheRoot;
    public final KeyResolver fileNameGenerator;
    public final BoundedCache diskUsage;
    public final Store sourceInfoStorage;
    public final MapLoader headerInjector;

    public FileCache(File cacheRoot, KeyResolver fileNameGenerator, BoundedCache diskUsage, Store sourceInfoStorage, MapLoader headerInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }
}
