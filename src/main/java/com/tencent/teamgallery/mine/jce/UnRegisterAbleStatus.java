/*
 * Holds only two named int constants, 0 and 1, with no instances or behaviour.
 */
package com.tencent.teamgallery.mine.jce;

import java.io.Serializable;

public final class UnRegisterAbleStatus implements Serializable {
    public static final int _UnRegisterAbleStatus_OK = 0;
    public static final int _UnRegisterAbleStatus_HaveTeam = 1;
}
