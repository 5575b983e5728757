/*
 * Carries an immutable pair of a union ID string and a TransmitState, with value equality over
 * both fields, so two events with the same ID and state compare equal and hash alike.
 */
package service.event;

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadEvent {
    public final String unionId;
    public final TransmitState state;

    public DownloadEvent(String unionID, TransmitState state) {
        // Both arguments are checked before assignment, so a null rejects construction with an
        // exception and the fields are never null afterwards.
        Intrinsics.checkNotNullParameter(unionID, "unionID");
        Intrinsics.checkNotNullParameter(state, "state");
        this.unionId = unionID;
        this.state = state;
    }

    @Override
    public boolean equals(Object o1) {
        if (this != o1) {
            if (o1 instanceof DownloadEvent) {
                DownloadEvent other = (DownloadEvent) o1;
                if (Intrinsics.areEqual(this.unionId, other.unionId) && Intrinsics.areEqual(this.state, other.state))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String unionId = this.unionId;
        // Uses the standard 31-multiplier combination: for unionId "a" (hash 97) the result is
        // 3007 plus the state's hash.
        int result = (unionId != null ? unionId.hashCode() : 0) * 31;
        TransmitState state = this.state;
        return result + (state != null ? state.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadEvent(unionID=").append(this.unionId).append(", state=").append(this.state).append(")");
        return sb.toString();
    }
}
