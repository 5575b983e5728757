/*
 * Two constants, TRANSMIT and FINISH, naming kinds of transfer-list section.
 */
package com.tencent.teamgallery.album.transmit;

public enum SectionType {

    TRANSMIT,
    FINISH
}
