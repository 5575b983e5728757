/*
 * Holds two named int constants, 0 and 1, which UserInfo's unregister_status comment points to.
 */
package com.tencent.teamgallery.mine.jce;

import java.io.Serializable;

public final class UnRegisterStatus implements Serializable {
    public static final int _UnRegisterStatus_Normal = 0;
    public static final int _UnRegisterStatus_UnRegisting = 1;
}
