/*
 * Reconciles a local album list against a remote one by matching albums on toAlbumUin, then
 * applies the differences to the shared AlbumCache from MediaImpl. Local albums with no remote
 * match go to a delete list, and remote albums with no local match go to a save list. When a
 * matched pair differs under equals, the remote copy goes to an update list. The result is true
 * when any cache step reports success.
 */
package album.cloud.tool;

import album.cloud.bean.CloudAlbum;
import app.album.task.AlbumTimeComparator;
import album.cache.team.AlbumCache;
import album.cache.team.RemoveAlbumsLambdaKt;
import album.cache.team.SaveAlbumsLambdaKt;
import app.media.MediaImpl;
import app.crash.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumSyncer {
    public static final boolean syncAlbums(AlbumSyncer syncer, List<? extends CloudAlbum> localAlbums, List<? extends CloudAlbum> remoteAlbums) {
        // Sorting with AlbumTimeComparator sets the order in which remote albums enter the save
        // and update lists. For example, local uins A and B against remote B' and C, with B'
        // unequal to B, give delete [A], update [B'] and save [C].
        List<CloudAlbum> sortedRemote = CollectionsKt.sortedWith(remoteAlbums, new AlbumTimeComparator());
        List<CloudAlbum> needSaveAlbums = new ArrayList();
        List<CloudAlbum> needDeleteAlbums = new ArrayList();
        List<CloudAlbum> needUpdateAlbums = new ArrayList();
        for (CloudAlbum cAlbum : localAlbums) {
            boolean isExist = false;
            for (CloudAlbum remoteAlbum : sortedRemote) {
                if (Intrinsics.areEqual(cAlbum.toAlbumUin(), remoteAlbum.toAlbumUin())) {
                    isExist = true;
                    if (!Intrinsics.areEqual(cAlbum, remoteAlbum)) {
                        needUpdateAlbums.add(remoteAlbum);
                    }
                    // The search stops at the first remote match, so a duplicate uin in the remote
                    // list is compared only once per local album.
                    break;
                }
            }
            if (!isExist) {
                needDeleteAlbums.add(cAlbum);
            }
        }
        for (CloudAlbum remoteAlbum2 : sortedRemote) {
            boolean isExist= false;
            for (CloudAlbum cAlbum2 : localAlbums) {
                if (Intrinsics.areEqual(cAlbum2.toAlbumUin(), remoteAlbum2.toAlbumUin())) {
                    isExist= true;
                    break;
                }
            }
            if(!isExist) {
                needSaveAlbums.add(remoteAlbum2);
            }
        }
        AlbumCache cache = MediaImpl.getInstance().albumStore;
        boolean isChanged = false;
        // Without a cache nothing is written and false is returned.
        if(cache !=null) {
            if (needDeleteAlbums.size() > 0) {
                boolean deleted;
                // deletion runs while holding the cache's lock
                synchronized (cache.albumMap) {
                    // The database delete runs first; its boolean result decides whether the map
                    // entries go too and whether this step counts as a change.
                    deleted = CommonUtils.runIfTrue(SaveAlbumsLambdaKt.SaveAlbumsLambda(cache, needDeleteAlbums), RemoveAlbumsLambdaKt.RemoveAlbumsLambda(cache, needDeleteAlbums));
                }
                if (deleted) {
                    isChanged = true;
                }
            }
            if (needSaveAlbums.size() > 0 && cache.saveAlbums(needSaveAlbums)) {
                isChanged = true;
            }
            if (needUpdateAlbums.size() > 0 && cache.deleteAlbums(needUpdateAlbums)) {
                isChanged = true;
            }
        }
        return isChanged;
    }
}
