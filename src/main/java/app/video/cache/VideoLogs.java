package app.video.cache;

import app.video.log.VideoLogger;

/**
 * Logger of the video cache.
 */
public class VideoLogs {
    public static final VideoLogger LOG = new VideoLogger("VideoCache");
}
