/*
 * Decides for a DiffUtil pass over the album detail list which rows are the same item and whether
 * their contents changed. Rows of different classes never match in either check, and content
 * equality falls back to each row's own equals.
 */
package com.tencent.teamgallery.album.detail;

import java.util.Objects;

import album.detail.listener.HeadBean;
import album.detail.listener.PhotoBean;
import app.album.list.EmptyBean;
import androidx.recyclerview.widget.DiffUtil;

import app.team.gallery.base.list.ListItem;

public final class DetailDiff extends DiffUtil.ItemCallback<ListItem> {
    @Override
    public boolean areContentsTheSame(ListItem oldObject, ListItem newObject) {
        ListItem oldItem = (ListItem) oldObject;
        ListItem newItem = (ListItem) newObject;

        // The class is compared first, so equals only ever compares two rows of the same kind.
        return !Objects.equals(oldItem.getClass(), newItem.getClass()) ? false : Objects.equals(oldItem, newItem);
    }

    // Empty and header rows always match; photos match by their union ID.
    @Override
    public boolean areItemsTheSame(ListItem oldObject, ListItem newObject) {
        ListItem oldItem = (ListItem) oldObject;
        ListItem newItem = (ListItem) newObject;

        if (!Objects.equals(oldItem.getClass(), newItem.getClass())) {
            return false;
        }
        if (oldItem instanceof EmptyBean || oldItem instanceof HeadBean) {
            return true;
        }

        if (oldItem instanceof PhotoBean) {
            // Casting newItem works because the class check above proved both rows are PhotoBean.
            return Objects.equals(((PhotoBean) oldItem).photo.getUnionID(), ((PhotoBean) newItem).photo.getUnionID());
        }

        // Any other row type is matched by equals, so a changed row counts as a different item
        // rather than an update.
        return Objects.equals(oldItem, newItem);
    }
}
