// Stand-in for the Tencent COS SDK's transfer states, in the SDK's order (DownloadTask tests FAILED
// by its ordinal, 7).
package com.tencent.cos.xml.transfer;

public enum TransferState {
    /** Not entered here: the local store needs no network. */
    CONSTRAINED,
    WAITING,
    IN_PROGRESS,
    PAUSED,
    RESUMED_WAITING,
    COMPLETED,
    CANCELED,
    FAILED
}
