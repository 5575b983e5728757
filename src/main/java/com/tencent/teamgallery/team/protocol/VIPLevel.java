/*
 * Holds the integer VIP codes: 0 for no VIP and 1 for VIP.
 */
package com.tencent.teamgallery.team.protocol;

import java.io.Serializable;

public final class VIPLevel implements Serializable {
    public static final int _NoVIP = 0;
    public static final int _VIP = 1;

}
