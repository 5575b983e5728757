/*
 * Holds the integer role codes: member 0, manager 1, super manager 2.
 */
package com.tencent.teamgallery.team.protocol;

import java.io.Serializable;

public final class TeamRole implements Serializable {
    public static final int _TeamRole_Member = 0;
    public static final int _TeamRole_Manager = 1;
    public static final int _TeamRole_SuperManager = 2;

}
