/*
 * Lists the transfer states, each given an int code that the constructor does not keep.
 */
package com.tencent.teamgallery.servicemanager.protocol.transmit.bean;

public enum TransmitState {

    NOT_TRANS(-1),

    WAITING(0),

    TRANS_ING(1),

    TRANS_DONE(2),

    TRANS_FAIL(3),

    TRANS_PAUSE(4);

    /**
     * The argument is not stored, so ordinal() still counts 0 to 5 in declaration order.
     */
    TransmitState(int ordinal) {}
}
