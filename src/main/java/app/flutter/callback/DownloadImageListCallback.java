/*
 * Two-argument continuation, invoked with a result code and a list of CloudImageInfo, that starts
 * a second lookup. It asks CloudAlbumApi.findImage for the stored key and chains a
 * CloudImageSearchCallback, so the image found ends in ImageDownloadImpl.downloadCachedImage with
 * the stored album id and Result.
 */
package app.flutter.callback;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.List;

import team.gallery.bridge.cloud.CloudAlbumApi;
import kotlin.jvm.functions.Function2;

public final class DownloadImageListCallback implements Function2 {

    public final String key;
    public final Long albumId;
    public final ChannelManager.Result result;
    public final CloudAlbumApi service;
    public final ImageDownloadImpl downloader;

    public DownloadImageListCallback(ImageDownloadImpl downloader, CloudAlbumApi service, String key, Long albumId, ChannelManager.Result result) {
        this.downloader = downloader;
        this.service = service;
        this.key = key;
        this.albumId = albumId;
        this.result = result;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        ImageDownloadImpl downloadImageFunc = downloader;
        CloudAlbumApi service = this.service;
        String key = this.key;
        Long albumId = this.albumId;
        ChannelManager.Result result = this.result;;
        final Integer code = (Integer) o;
        final List<CloudImageInfo> infos = (List<CloudImageInfo>) o2;

        // The Result is not answered here. It is handed into CloudImageSearchCallback, so any
        // reply to Flutter comes from the later download step.
        service.findImage(key, new CloudImageSearchCallback(downloadImageFunc, albumId, result));
        return null;
    }
}
