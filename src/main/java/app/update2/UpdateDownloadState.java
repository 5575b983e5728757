/*
 * Download state shared between UpdateDownloadTask and the Downloader it creates: it is that
 * downloader's listener and holds the expected version and build and the final apk path.
 */
package app.update2;

import lib.download.Downloader;
import lib.download.listener.DownloadListener2;

public class UpdateDownloadState implements DownloadListener2 {
    public final DownloadOwner owner;
    public Downloader downloader = null;
    public boolean paused = false;
    public String build = null;
    public String version = null;
    public String apkPath = null;

    public UpdateDownloadState(DownloadOwner owner) {
        this.owner = owner;
    }

    /**
     * Pausing also sets the current downloader's stopped flag under its lock; unpausing only
     * clears the flag.
     */
    public void setPaused(boolean pause) {
        this.paused = pause;
        Downloader downloader = this.downloader;
        if (pause && downloader != null) {
            synchronized (downloader) {
                downloader.stopped = true;
            }
        }
    }

    public interface DownloadOwner {
    }
}
