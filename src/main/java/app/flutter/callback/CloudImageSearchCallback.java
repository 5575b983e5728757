/*
 * Continuation for a cloud image lookup. invoke casts its argument to CloudImageInfo and passes it
 * to ImageDownloadImpl.downloadCachedImage, together with the album id and channel Result captured
 * at construction, so the Result travels on to the download step.
 */
package app.flutter.callback;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channels.ImageDownloadImpl;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import kotlin.jvm.functions.Function1;

public final class CloudImageSearchCallback implements Function1 {
    public final Long albumId;
    public final ChannelManager.Result result;
    public final ImageDownloadImpl downloader;

    public CloudImageSearchCallback(ImageDownloadImpl downloader, Long albumId, ChannelManager.Result result) {
        this.downloader = downloader;
        this.albumId = albumId;
        this.result = result;
    }

    @Override
    public Object invoke(Object o) {
        downloader.downloadCachedImage(albumId, result, (CloudImageInfo) o);
        // Always returns null, so the Function1 caller gets no value back.
        return null;
    }
}
