/*
 * Callbacks keyed by item id for state changes, success and long press, plus start and finish
 * hooks.
 */
package app.transmit.callback;

import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

public interface TransmitCallback {
    void onFinish();

    boolean onLongPress(String id);

    void onStart();

    void onStateChanged(String id, TransmitState transmitState);

    void onSuccess(String id);
}
