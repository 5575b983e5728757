/*
 * Immutable list item for one cloud photo plus four flags: edit, select, cover and isCover. A bean
 * is never changed in place. Updates go through copy$default, which builds a new bean taking each
 * field whose mask bit is set from the source bean and each other field from the argument.
 * Equality and hashing cover the photo and all four flags, so list lookups by indexOf match on the
 * full state.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.Objects;

import app.team.gallery.base.list.ListItem;
import app.util.AppUtils;

public final class PhotoBean implements ListItem {
    public final CloudImageInfo photo;
    public final boolean edit;
    public final boolean select;
    public final boolean cover;
    public final boolean isCover;

    public PhotoBean(CloudImageInfo photo, boolean edit, boolean select, boolean cover, boolean isCover) {
        Intrinsics.checkNotNullParameter(photo, "photo");
        this.photo = photo;
        this.edit = edit;
        this.select = select;
        this.cover = cover;
        this.isCover = isCover;
    }

    /**
     * Mask bits map to fields as 1 photo, 2 edit, 4 select, 8 cover and 16 isCover. With mask 27
     * (1+2+8+16), only select comes from the argument, so copy$default(b, null, false, true,
     * false, false, 27) returns b with select set to true.
     */
    public static PhotoBean copy$default(PhotoBean photoBean, CloudImageInfo photo, boolean edit, boolean select, boolean cover, boolean isCover, int mask) {
        // the photo is only ever taken from the source bean
        photo = (mask & 1) != 0 ? photoBean.photo : null;
        if ((mask & 2) != 0) {
            edit = photoBean.edit;
        }
        if ((mask & 4) != 0) {
            select = photoBean.select;
        }
        if ((mask & 8) != 0) {
            cover = photoBean.cover;
        }
        if ((mask & 16) != 0) {
            isCover = photoBean.isCover;
        }
        Objects.requireNonNull(photoBean);
        // Without bit 1 in the mask, photo is null at this point and this check throws, so every
        // caller must set that bit.
        Intrinsics.checkNotNullParameter(photo, "photo");
        return new PhotoBean(photo, edit, select, cover, isCover);
    }

    /**
     * Each flag whose bit is set (2 edit, 4 select, 8 cover, 16 isCover) is forced to false
     * instead of taking the passed value. Bit 1 is ignored and photo is used as given.
     */
    public PhotoBean(CloudImageInfo photo, boolean edit, boolean select, boolean cover, boolean isCover, int mask) {
        this(photo, (mask & 2) != 0 ? false : edit, (mask & 4) != 0 ? false : select, (mask & 8) != 0 ? false : cover, (mask & 16) != 0 ? false : isCover);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoBean)) {
            return false;
        }
        PhotoBean photoBean = (PhotoBean) obj;
        return Intrinsics.areEqual(this.photo, photoBean.photo) && this.edit == photoBean.edit && this.select == photoBean.select && this.cover == photoBean.cover && this.isCover == photoBean.isCover;
    }

    @Override
    public int hashCode() {
        CloudImageInfo cloudImageInfo = this.photo;
        // Each flag adds 1 when true before the running value is multiplied by 31, so the flag
        // order here matches the order in equals.
        int hashCode = (cloudImageInfo != null ? cloudImageInfo.hashCode() : 0) * 31;
        int i = (hashCode + (this.edit ? 1 : 0)) * 31;
        int i2 = (i + (this.select ? 1 : 0)) * 31;
        int i3 = (i2 + (this.cover ? 1 : 0)) * 31;
        return i3 + (this.isCover ? 1 : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder p2 = AppUtils.newBuilderOf("PhotoBean(photo=");
        p2.append(this.photo);
        p2.append(", edit=");
        p2.append(this.edit);
        p2.append(", select=");
        p2.append(this.select);
        p2.append(", cover=");
        p2.append(this.cover);
        p2.append(", isCover=");
        p2.append(this.isCover);
        p2.append(")");
        return p2.toString();
    }
}
