/*
 * Maps TransmitState and TransmitPriority to and from their constant names for text columns; an
 * unknown name makes valueOf throw IllegalArgumentException, and null into any method throws
 * NullPointerException.
 */
package app.download.db;

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

public final class TransmitConverters {
    public final TransmitState toTransmitState(String name) {
        return TransmitState.valueOf(name);
    }

    public final String fromTransmitState(TransmitState type) {
        return type.name();
    }

    public final TransmitPriority toTransmitPriority(String name) {
        return TransmitPriority.valueOf(name);
    }

    public final String fromTransmitPriority(TransmitPriority type) {
        return type.name();
    }
}
