/*
 * An immutable list item that pairs a union id, an optional cloud image and a TransmitBean, with
 * value equality, hashing and toString over all three fields in the style of a Kotlin data class.
 */
package app.transmit.model;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import app.team.gallery.base.list.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadBean implements ListItem {
    public final String unionId;
    public final CloudImageInfo image;
    public final TransmitBean transmit;

    /**
     * unionID and transmit must be non-null or checkNotNullParameter throws; cloudImageInfo may be
     * null.
     */
    public DownloadBean(String unionID, CloudImageInfo cloudImageInfo, TransmitBean transmitBean) {
        Intrinsics.checkNotNullParameter(unionID, "unionID");
        Intrinsics.checkNotNullParameter(transmitBean, "transmit");
        this.unionId = unionID;
        this.image = cloudImageInfo;
        this.transmit = transmitBean;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DownloadBean) {
                DownloadBean downloadBean = (DownloadBean) other;
                // Intrinsics.areEqual treats two nulls as equal, so two beans with null images and
                // matching other fields are equal.
                if (Intrinsics.areEqual(this.unionId, downloadBean.unionId) && Intrinsics.areEqual(this.image, downloadBean.image) && Intrinsics.areEqual(this.transmit, downloadBean.transmit)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.unionId;
        int i = 0;
        // This is a fold with multiplier 31, ((h(id)*31 + h(image))*31 + h(transmit)), where null
        // counts as 0; for example, field hashes of 1, 1 and 1 give (31+1)*31 + 1 = 993.
        int result = (id != null ? id.hashCode() : 0) * 31;
        CloudImageInfo cloudImageInfo = this.image;
        int combined = (result + (cloudImageInfo != null ? cloudImageInfo.hashCode() : 0)) * 31;
        TransmitBean transmitBean = this.transmit;
        if (transmitBean != null) {
            i = transmitBean.hashCode();
        }
        return combined + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DownloadBean(unionID=");
        sb.append(this.unionId);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", transmit=");
        sb.append(this.transmit);
        sb.append(")");
        return sb.toString();
    }
}
