/*
 * An immutable list item holding an upload id, a path and a TransmitBean, with value equality,
 * hashing and toString over all three fields.
 */
package app.transmit.model;

import app.team.gallery.base.list.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class UploadBean implements ListItem {
    public final String uploadId;
    public final String path;
    public final TransmitBean transmit;

    /**
     * Every argument is null-checked, so unlike the image in DownloadBean, none of these fields
     * can be null after construction.
     */
    public UploadBean(String uploadID, String path, TransmitBean transmitBean) {
        Intrinsics.checkNotNullParameter(uploadID, "uploadID");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(transmitBean, "transmit");
        this.uploadId = uploadID;
        this.path = path;
        this.transmit = transmitBean;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UploadBean) {
                UploadBean uploadBean = (UploadBean) other;
                // Because TransmitBean has value equality, two beans with equal ids, equal paths
                // and separately built but identical transmit records are equal.
                if (Intrinsics.areEqual(this.uploadId, uploadBean.uploadId) && Intrinsics.areEqual(this.path, uploadBean.path) && Intrinsics.areEqual(this.transmit, uploadBean.transmit)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.uploadId;
        int i = 0;
        // The hash is (h(uploadId)*31 + h(path))*31 + h(transmit); for example, hashes 1, 2 and 3
        // give (31+2)*31 + 3 = 1026.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String filePath = this.path;
        int combined = (result + (filePath != null ? filePath.hashCode() : 0)) * 31;
        TransmitBean transmitBean = this.transmit;
        if (transmitBean != null) {
            i = transmitBean.hashCode();
        }
        return combined + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UploadBean(uploadID=");
        sb.append(this.uploadId);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", transmit=");
        sb.append(this.transmit);
        sb.append(")");
        return sb.toString();
    }
}
