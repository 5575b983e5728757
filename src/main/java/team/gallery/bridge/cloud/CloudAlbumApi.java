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
    void loadAlbums(AlbumUin albumUin, Function2<? super Integer, ? super List<CloudAlbum>, Unit> listener);

    void clearCache();

    /**
     * Both returns a list and takes a listener, so callers should handle both paths.
     */
    List<CloudImageInfo> getImages(AlbumUin albumUin, Function1<? super List<CloudImageInfo>, Unit> listener);

    /**
     * Suspend signature: the Object return is either the stream value or the coroutine suspension
     * marker.
     */
    Object albumsFlow(Continuation<? super Flow<? extends List<CloudAlbum>>> continuation);

    void deleteImages(List<CloudImageInfo> list, Function2<? super Integer, ? super Integer, Unit> listener);

    void saveImages(List<CloudImageInfo> list);

    CloudAlbum getAlbum(AlbumUin albumUin);

    /**
     * Returns a value now and also takes a listener for a later result.
     */
    CloudImageInfo getImage(String imageId, Function1<? super CloudImageInfo, Unit> listener);

    List<CloudImageInfo> getImagesByIds(List<String> imageIds, Function1<? super List<CloudImageInfo>, Unit> listener);

    Object imagesFlow(Continuation<? super Flow<? extends List<CloudImageInfo>>> continuation);

    int getImageCount(AlbumUin albumUin);

    void loadImages(AlbumUin albumUin, Function2<? super Integer, ? super List<CloudImageInfo>, Unit> listener);

    /**
     * The selection is passed as a Function0, so the list is read when the implementation invokes
     * it, not at call time.
     */
    void showSaveDialog(Activity activity, Function0<? extends List<CloudImageInfo>> selected, Function0<Unit> onStart,
            Function0<Unit> onSuccess, Function0<Unit> onFailure, Function0<Unit> onCancel);

    void loadAlbum(String albumId, Function2<? super Integer, ? super CloudAlbum, Unit> listener);

    CloudImageInfo findImage(String imageId);

    List<CloudAlbum> getAlbums();

    void setCover(AlbumUin albumUin, CloudImageInfo cloudImageInfo, Function1<? super Integer, Unit> listener);

    Object albumFlow(AlbumUin albumUin, Continuation<? super Flow<CloudAlbum>> continuation);

    void renameAlbum(AlbumUin albumUin, String name, Function1<? super Integer, Unit> listener);

    Object imageFlow(String imageId, Continuation<? super Flow<CloudImageInfo>> continuation);

    void deleteImage(CloudImageInfo cloudImageInfo, Function1<? super Integer, Unit> listener);

    Object albumImagesFlow(AlbumUin albumUin, Continuation<? super Flow<? extends List<CloudImageInfo>>> continuation);

    void deleteAlbum(AlbumUin albumUin, Function1<? super Integer, Unit> listener);

    /**
     * Takes a list of keys and returns a list of albums. No listener is involved.
     */
    List<CloudAlbum> getAlbumsByUins(List<AlbumUin> list);

    Object imagesByIdsFlow(List<String> imageIds, Continuation<? super Flow<? extends List<CloudImageInfo>>> continuation);

    void updateAlbum(CloudAlbum cloudAlbum);
}
