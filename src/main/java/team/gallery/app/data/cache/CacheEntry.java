package team.gallery.app.data.cache;

/**
 * What the video cache knows of one source url: its length and mime type.
 */
public class CacheEntry {
    public String url;
    public long length;
    public String mime;
}
