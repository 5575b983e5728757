/*
 * Pairs an upload ID string with a TransmitState as an immutable value, comparing and hashing by
 * both fields together.
 */
package service.event;

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

import kotlin.jvm.internal.Intrinsics;

public final class UploadEvent {
    public final String uploadId;
    public final TransmitState state;

    public UploadEvent(String uploadID, TransmitState state) {
        // A null for either argument stops construction with an exception, so the stored fields
        // are always non-null.
        Intrinsics.checkNotNullParameter(uploadID, "uploadID");
        Intrinsics.checkNotNullParameter(state, "state");
        this.uploadId = uploadID;
        this.state = state;
    }

    @Override
    public boolean equals(Object o1) {
        if (this != o1) {
            if (o1 instanceof UploadEvent) {
                UploadEvent other = (UploadEvent) o1;
                if (Intrinsics.areEqual(this.uploadId, other.uploadId) && Intrinsics.areEqual(this.state, other.state))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String uploadId = this.uploadId;
        // The ID's hash is scaled by 31 before the state's hash is added, so swapping field values
        // changes the result; ID "a" yields 3007 plus the state hash.
        int result = (uploadId != null ? uploadId.hashCode() : 0) * 31;
        TransmitState state = this.state;
        return result + (state != null ? state.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UploadEvent(uploadID=").append(this.uploadId).append(", state=").append(this.state).append(")");
        return sb.toString();
    }
}
