/*
 * The states of a transfer task. Each constructor discards its int, so only the ordinal remains;
 * for example, NOT_TRANS has ordinal 0 although its listed code is -1.
 */
package com.tencent.teamgallery.servicemanager.protocol.transmit;

public enum TransmitState {
    /**
     * 不存在该任务
     */
    NOT_TRANS(-1),
    /**
     * 等待传输
     */
    WAITING(0),
    /**
     * 正在传输
     */
    TRANS_ING(1),
    /**
     * 传输完成
     */
    TRANS_DONE(2),
    /**
     * 传输出错
     */
    TRANS_FAIL(3),
    /**
     * 暂停传输
     */
    TRANS_PAUSE(4)
    ;

    TransmitState(int value) {}
}
