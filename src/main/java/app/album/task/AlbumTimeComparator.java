/*
 * A comparator in which a later createDate sorts earlier. For example, comparing an album dated 5
 * with one dated 9 returns 1, so the album dated 9 comes first.
 */
package app.album.task;

import album.cloud.bean.CloudAlbum;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/* Orders albums by creation date, newest first. */
public final class AlbumTimeComparator implements Comparator<CloudAlbum> {
    @Override // java.util.Comparator
    public int compare(CloudAlbum first, CloudAlbum second) {
        CloudAlbum left = first;
        CloudAlbum right = second;
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        long rightDate = right.createDate;
        long leftDate = left.createDate;
        if (rightDate < leftDate) {
            return -1;
        }
        return rightDate == leftDate ? 0 : 1;
    }
}
