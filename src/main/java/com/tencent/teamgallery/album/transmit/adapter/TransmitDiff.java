package com.tencent.teamgallery.album.transmit.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.transmit.model.DownloadBean;
import app.transmit.model.SectionBean;
import app.transmit.model.UploadBean;
import app.team.gallery.base.list.EmptyItem;
import app.team.gallery.base.list.ListItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff callback for the transfer list. Rows are matched by a stable key per type, then compared in
 * full.
 */
public final class TransmitDiff extends DiffUtil.ItemCallback<ListItem> {

    @Override
    public boolean areContentsTheSame(ListItem listItem, ListItem listItem2) {

        Intrinsics.checkNotNullParameter(listItem, "oldItem");
        Intrinsics.checkNotNullParameter(listItem2, "newItem");

        // Rows of different classes never match. Otherwise full equality is decided by
        // Intrinsics.areEqual.
        if (!Intrinsics.areEqual(listItem.getClass(), listItem2.getClass())) {
            return false;
        } else {
            return Intrinsics.areEqual(listItem, listItem2);
        }
    }

    @Override
    public boolean areItemsTheSame(ListItem listItem, ListItem listItem2) {

        Intrinsics.checkNotNullParameter(listItem, "oldItem");
        Intrinsics.checkNotNullParameter(listItem2, "newItem");

        if (!Intrinsics.areEqual(listItem.getClass(), listItem2.getClass())) {
            return false;
        }

        // Empty items always match each other. Sections match by sectionType, uploads by uploadId
        // and downloads by unionId. Any other type falls back to Intrinsics.areEqual on the whole
        // item.
        return listItem instanceof EmptyItem
                ? true
                : (listItem instanceof SectionBean
                ? (((SectionBean) listItem).sectionType == ((SectionBean) listItem2).sectionType)
                : (listItem instanceof UploadBean
                ? (Intrinsics.areEqual(((UploadBean) listItem).uploadId, ((UploadBean) listItem2).uploadId))
                : (listItem instanceof DownloadBean
                ? (Intrinsics.areEqual(((DownloadBean) listItem).unionId, ((DownloadBean) listItem2).unionId))
                : Intrinsics.areEqual(listItem, listItem2)))
        );
    }
}
