// Stand-in for the download library (lib.download): the listener type a Downloader keeps.
package lib.download.listener;

/**
 * The listener a Downloader keeps for the caller that started it.
 */
public interface DownloadListener2 {
}
