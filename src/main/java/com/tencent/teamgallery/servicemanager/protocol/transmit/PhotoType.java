/*
 * A one-value photo category. The constructor discards its int, so 1 is never stored.
 */
package com.tencent.teamgallery.servicemanager.protocol.transmit;

public enum PhotoType {
    COMMON_PHOTO(1);

    PhotoType(int value) {}
}
