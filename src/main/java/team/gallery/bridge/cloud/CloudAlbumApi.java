package team.gallery.bridge.cloud;

import android.app.Activity;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import album.cloud.bean.CloudAlbum;

/**
 * Cloud album and image access. Writes and loads report through listeners, and the Flow methods
 * are suspend functions.
 */
public interface CloudAlbumApi {
    /**
     * Syncs the album list of the current team (a null uin or album id 0 syncs every album) and
     * the photos of those albums.
     */
    void refreshAlbums(AlbumUin albumUin, Function2<? super Integer, ? super List<CloudAlbum>, Unit> listener);

    /**
     * Closes the operation bar opened by showUploadDialog.
     */
    void clearCache();

    /**
     * Both returns a list and takes a listener, so callers should handle both paths.
     */
    List<CloudImageInfo> getCachedImages(AlbumUin albumUin, Function1<? super List<CloudImageInfo>, Unit> listener);

    /**
     * Suspend signature: the Object return is either the stream value or the coroutine suspension
     * marker.
     */
    Object loadMediaSuspend(Continuation<? super Flow<? extends List<CloudAlbum>>> continuation);

    /**
     * Deletes the photos; the listener gets the result code and the number deleted.
     */
    void syncImages(List<CloudImageInfo> list, Function2<? super Integer, ? super Integer, Unit> listener);

    void createAlbum(String name, Function2<? super Integer, ? super CloudAlbum, Unit> listener);

    CloudAlbum getMediaItem(AlbumUin albumUin);

    /**
     * Returns a value now and also takes a listener for a later result.
     */
    CloudImageInfo findImage(String imageId, Function1<? super CloudImageInfo, Unit> listener);

    /**
     * The images of the given unionIDs that are kept here; unknown ids are left out.
     */
    List<CloudImageInfo> queryImages(List<String> imageIds, Function1<? super List<CloudImageInfo>, Unit> listener);

    Object queryImagesSuspend(Continuation<? super Flow<? extends List<CloudImageInfo>>> continuation);

    /**
     * A null uin counts the images of every album.
     */
    int getImageCount(AlbumUin albumUin);

    /**
     * Fetches the album's photo list from the server; the listener gets the result code and the
     * photos.
     */
    void observeImages(AlbumUin albumUin, Function2<? super Integer, ? super List<CloudImageInfo>, Unit> listener);

    /**
     * The selection is passed as a Function0, so the list is read when the implementation invokes
     * it, not at call time.
     */
    void showUploadDialog(Activity activity, Function0<? extends List<CloudImageInfo>> selected, Function0<Unit> onSave,
            Function0<Unit> onDeleted, Function0<Unit> onShare, Function0<Unit> onDismiss);

    List<CloudAlbum> getMediaList();

    /**
     * Makes the image the album's cover.
     */
    void moveImage(AlbumUin albumUin, CloudImageInfo cloudImageInfo, Function1<? super Integer, Unit> listener);

    Object fetchMediaSuspend(AlbumUin albumUin, Continuation<? super Flow<CloudAlbum>> continuation);

    void setAlbumName(AlbumUin albumUin, String name, Function1<? super Integer, Unit> listener);

    Object fetchImageSuspend(String imageId, Continuation<? super Flow<CloudImageInfo>> continuation);

    /**
     * Sends the image's changed note.
     */
    void updateImage(CloudImageInfo cloudImageInfo, Function1<? super Integer, Unit> listener);

    Object fetchImagesSuspend(AlbumUin albumUin, Continuation<? super Flow<? extends List<CloudImageInfo>>> continuation);

    /**
     * Deletes the album.
     */
    void refreshAlbum(AlbumUin albumUin, Function1<? super Integer, Unit> listener);

    /**
     * Takes a list of keys and returns a list of albums. No listener is involved.
     */
    List<CloudAlbum> getAlbumMedia(List<AlbumUin> list);

    Object fetchImagesByIds(List<String> imageIds, Continuation<? super Flow<? extends List<CloudImageInfo>>> continuation);

    void updateAlbum(CloudAlbum cloudAlbum);
}
