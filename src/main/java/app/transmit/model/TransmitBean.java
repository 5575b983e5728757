/*
 * An immutable transfer snapshot holding a TransmitState, a main text, a transferred size, a total
 * size, a time and an error code, with field-by-field equality, hashing and a readable toString.
 */
package app.transmit.model;

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

import kotlin.jvm.internal.Intrinsics;

public final class TransmitBean {
    public final TransmitState status;
    public final String mainText;
    public final long transSize;
    public final long totalSize;
    public final long time;
    public final int error;

    /**
     * status and mainText are null-checked and throw if null; the numeric values are stored as
     * given with no range check, so transSize may exceed totalSize or be negative.
     */
    public TransmitBean(TransmitState status, String mainText, long transSize, long totalSize, long time, int error) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(mainText, "mainText");
        this.status = status;
        this.mainText = mainText;
        this.transSize = transSize;
        this.totalSize = totalSize;
        this.time = time;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransmitBean) {
                TransmitBean transmitBean = (TransmitBean) other;
                // The longs and the int error compare with ==, while status and mainText go
                // through null-aware areEqual.
                if (Intrinsics.areEqual(this.status, transmitBean.status) && Intrinsics.areEqual(this.mainText, transmitBean.mainText) && this.transSize == transmitBean.transSize && this.totalSize == transmitBean.totalSize && this.time == transmitBean.time && this.error == transmitBean.error) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TransmitState transmitState = this.status;
        int i = 0;
        int result = (transmitState != null ? transmitState.hashCode() : 0) * 31;
        String text = this.mainText;
        if (text != null) {
            i = text.hashCode();
        }
        // This is a 31-fold in field order (status, mainText, transSize, totalSize, time, error),
        // with each long hashed by Long.hashCode; for example, status hash 1, error 2 and
        // everything else 0 give 31^5 + 2 = 28629153.
        return ((Long.hashCode(this.time) + ((Long.hashCode(this.totalSize) + ((Long.hashCode(this.transSize) + ((result + i) * 31)) * 31)) * 31)) * 31) + this.error;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TransmitBean(status=");
        sb.append(this.status);
        sb.append(", mainText=");
        sb.append(this.mainText);
        sb.append(", transSize=");
        sb.append(this.transSize);
        sb.append(", totalSize=");
        sb.append(this.totalSize);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
