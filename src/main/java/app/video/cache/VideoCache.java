package app.video.cache;

/**
 * The video cache, built once by SdkUtils.getVideoCacheProxy from its settings.
 */
public class VideoCache {
    public final FileCache config;
    public final Object source;

    public VideoCache(FileCache config, Object source) {
        this.config = config;
        this.source = source;
    }
}
