/*
 * Bundles an integer type code, a message and a TipType into an immutable value object whose
 * equality, hash and text form use all three fields.
 */
package service.event;

import com.tencent.teamgallery.widget.toast.TipType;

import kotlin.jvm.internal.Intrinsics;

public final class TransmitStateEvent {
    public final int type;
    public final String msg;
    public final TipType tipType;

    public TransmitStateEvent(int type, String msg, TipType tipType) {
        // Only msg and tipType are null-checked; type is a primitive and takes any int, including
        // zero or negatives.
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(tipType, "tipType");
        this.type = type;
        this.msg = msg;
        this.tipType = tipType;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TransmitStateEvent) {
                TransmitStateEvent other = (TransmitStateEvent) o;
                if (this.type == other.type && Intrinsics.areEqual(this.msg, other.msg) && Intrinsics.areEqual(this.tipType, other.tipType))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.type * 31;
        String msg = this.msg;
        // Folds the fields in the order type, msg, tipType; type 2 with msg "a" (hash 97) gives
        // (62 + 97) * 31 = 4929 before the tipType hash is added.
        result = (result + (msg != null ? msg.hashCode() : 0)) * 31;
        TipType tipType = this.tipType;
        return result + (tipType != null ? tipType.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TransmitStateEvent(type=").append(this.type).append(", msg=").append(this.msg).append(", tipType=").append(this.tipType).append(")");
        return sb.toString();
    }
}
