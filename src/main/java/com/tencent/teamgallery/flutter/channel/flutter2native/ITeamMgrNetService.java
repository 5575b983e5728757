/*
 * Native team-management requests: handing over the super manager role, deleting or leaving a
 * team, removing members, and changing admin status, permissions, user name or image; each reports
 * a string through a callback.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface ITeamMgrNetService {
    void requestHandOverSuperManager(String teamId, String memberId, ChannelManager.Result<String> result);

    void requestDelTeam(String teamId, ChannelManager.Result<String> result);

    void requestQuitTeam(String teamId, ChannelManager.Result<String> result);

    void deleteMember(String teamId, String memberId, ChannelManager.Result<String> result);

    /**
     * setAdmin and setPermission take only the member id, with no team id.
     */
    void setAdmin(Boolean isAdmin, String memberId, ChannelManager.Result<String> result);

    void setPermission(Long permission, String memberId, Boolean isEnable, ChannelManager.Result<String> result);

    void setUserName(String teamId, String name, ChannelManager.Result<String> result);

    void setUserImg(String teamId, String img, ChannelManager.Result<String> result);
}
