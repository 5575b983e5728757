/*
 * Tells DiffUtil how the album list changed between two submissions. areItemsTheSame decides
 * whether two entries are the same row, and areContentsTheSame decides whether a matched row must
 * be rebound. Both methods return false at once when the runtime classes differ.
 */
package com.tencent.teamgallery.album.main;

import androidx.recyclerview.widget.DiffUtil;

import app.album.list.AlbumBean;
import app.album.list.EmptyBean;
import app.team.gallery.base.list.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumDiff extends DiffUtil.ItemCallback<ListItem> {

    @Override
    public boolean areContentsTheSame(ListItem o, ListItem o2) {

        ListItem listItem = (ListItem) o;
        ListItem listItem2 = (ListItem) o2;

        Intrinsics.checkNotNullParameter(listItem, "oldItem");
        Intrinsics.checkNotNullParameter(listItem2, "newItem");

        // Comparing classes first keeps equality from ever being asked between an album and an
        // empty placeholder.
        if (!Intrinsics.areEqual(listItem.getClass(), listItem2.getClass())) {
            return false;
        } else {
            return Intrinsics.areEqual(listItem, listItem2);
        }
    }

    @Override
    public boolean areItemsTheSame(ListItem o, ListItem o2) {

        ListItem listItem = (ListItem) o;
        ListItem listItem2 = (ListItem) o2;

        Intrinsics.checkNotNullParameter(listItem, "oldItem");
        Intrinsics.checkNotNullParameter(listItem2, "newItem");

        boolean a2 = Intrinsics.areEqual(listItem.getClass(), listItem2.getClass());
        boolean z = false;

        if (!a2) {
            return false;
        }

        // Any two EmptyBean items count as the same row, so the placeholder is kept in place
        // rather than removed and re-added.
        if (listItem instanceof EmptyBean) {
            z = true;
        } else if (listItem instanceof AlbumBean) {

            AlbumBean albumBean = (AlbumBean) listItem;
            // An album's identity is albumId together with teamId. For example, albumId 7 in team
            // "a" and albumId 7 in team "b" are different rows.
            if (albumBean.albumId != ((AlbumBean) listItem2).albumId
                    || !Intrinsics.areEqual(albumBean.teamId, ((AlbumBean) listItem2).teamId)) {
                z = false;
            } else {
                z = true;
            }
        } else {
            // Other item types fall back to full equality.
            z = Intrinsics.areEqual(listItem, listItem2);
        }

        return z;
    }

}
