/*
 * Continuation that receives a CloudImageInfo and forwards it to
 * ImageDownloadImpl.downloadCloudImageOrFetch. It passes along the search key, CloudAlbumApi
 * service, album id and channel Result captured at construction, and holds no logic of its own.
 */
package app.flutter.callback;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import team.gallery.bridge.cloud.CloudAlbumApi;
import kotlin.jvm.functions.Function1;

public final class DownloadCloudImageCallback implements Function1 {
    public final String key;
    public final Long albumId;
    public final ChannelManager.Result result;
    public final CloudAlbumApi service;
    public final ImageDownloadImpl downloader;

    public DownloadCloudImageCallback(ImageDownloadImpl downloader, String key, CloudAlbumApi service, Long albumId, ChannelManager.Result result) {
        this.downloader = downloader;
        this.key = key;
        this.service = service;
        this.albumId = albumId;
        this.result = result;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a CloudImageInfo or null; any other type fails the cast with
        // ClassCastException.
        downloader.downloadCloudImageOrFetch(key, service, albumId, result, (CloudImageInfo) o);
        return null;
    }
}
