package backend;

import com.tencent.teamgallery.team.protocol.CreateTeamReq;
import com.tencent.teamgallery.team.protocol.CreateTeamResp;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdReq;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdResp;
import com.tencent.teamgallery.team.protocol.GetTeamListReq;
import com.tencent.teamgallery.team.protocol.GetTeamListResp;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListReq;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListResp;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberReq;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;
import com.tencent.teamgallery.team.protocol.ModifyMemberInfoReq;
import com.tencent.teamgallery.team.protocol.ModifyMemberInfoResp;
import com.tencent.teamgallery.team.protocol.ModifyTeamInfoReq;
import com.tencent.teamgallery.team.protocol.ModifyTeamInfoResp;
import com.tencent.teamgallery.team.protocol.PermissionItem;
import com.tencent.teamgallery.team.protocol.SetPermissionReq;
import com.tencent.teamgallery.team.protocol.SetPermissionResp;
import com.tencent.teamgallery.team.protocol.TeamInfo;
import com.tencent.teamgallery.team.protocol.TeamMemberInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Teams and their members (commands 7683-7693 of app.team.callback.TeamManagerImpl) and the join
 * requests (API getTeamMessages). Roles: 0 member, 1 administrator, 2 owner. A join without an
 * invite token, or with a token of a team that approves joins, waits for an administrator.
 */
final class TeamMemberCommands {
    /** What a new team may hold, as the server grants it without VIP. */
    static final long SPACE = 10L << 30;
    static final int MAX_MEMBERS = 50;
    static final int MAX_LINKS = 10;

    static void register(BackendServer server) {
        server.commands.put(7683, call -> {
            CreateTeamReq request = call.read(new CreateTeamReq());
            CreateTeamResp response = new CreateTeamResp();
            if (call.account(request.accountInfo) == null) {
                return response;
            }
            Store.Team team = new Store.Team();
            team.info = new TeamInfo();
            team.info.teamid = String.valueOf(100001 + call.store.teams.size());
            team.info.teamName = request.teamName;
            team.info.totalSpace = SPACE;
            team.info.maxMembernum = MAX_MEMBERS;
            team.info.maxLinknum = MAX_LINKS;
            request.creatorInfo.role = 2;
            team.members.add(request.creatorInfo);
            team.info.memberNum = 1;
            call.store.teams.put(team.info.teamid, team);
            response.team_info = team.info;
            return response;
        });
        server.commands.put(7684, call -> {
            GetTeamListReq request = call.read(new GetTeamListReq());
            GetTeamListResp response = new GetTeamListResp();
            Store.Account account = call.account(request.accountInfo);
            if (account != null) {
                response.teaminfos = new ArrayList<>();
                for (Store.Team team : call.store.teams.values()) {
                    if (member(team, account.unionId) != null) {
                        response.teaminfos.add(team.info);
                    }
                }
            }
            return response;
        });
        server.commands.put(7685, call -> {
            GetTeamMemberListReq request = call.read(new GetTeamMemberListReq());
            GetTeamMemberListResp response = new GetTeamMemberListResp();
            Store.Account account = call.account(request.accountInfo);
            Store.Team team = call.store.teams.get(request.teamId);
            if (account != null && team != null && member(team, account.unionId) != null) {
                response.members = new ArrayList<>(team.members);
            } else if (account != null) {
                response.retcode = 400;
            }
            return response;
        });
        server.commands.put(7689, call -> {
            GetTeamInfoByIdReq request = call.read(new GetTeamInfoByIdReq());
            GetTeamInfoByIdResp response = new GetTeamInfoByIdResp();
            if (call.account(request.accountInfo) != null) {
                Store.Team team = call.store.teams.get(request.teamid);
                if (team == null) {
                    response.retcode = 400;
                } else {
                    response.team_info = team.info;
                }
            }
            return response;
        });
        server.commands.put(7687, call -> {
            ManageTeamMemberReq request = call.read(new ManageTeamMemberReq());
            ManageTeamMemberResp response = new ManageTeamMemberResp();
            Store.Account account = call.account(request.accountInfo);
            if (account != null) {
                response.retcode = manage(call.store, account, request);
            }
            return response;
        });
        server.commands.put(7688, call -> {
            ModifyTeamInfoReq request = call.read(new ModifyTeamInfoReq());
            ModifyTeamInfoResp response = new ModifyTeamInfoResp();
            Store.Account account = call.account(request.accountInfo);
            Store.Team team = request.newTeamInfo == null ? null : call.store.teams.get(request.newTeamInfo.teamid);
            if (account == null) {
                return response;
            }
            TeamMemberInfo me = team == null ? null : member(team, account.unionId);
            if (me == null) {
                response.retcode = 400;
            } else if (me.role == 0) {
                response.retcode = 402;
            } else {
                team.info.teamName = request.newTeamInfo.teamName;
            }
            return response;
        });
        server.commands.put(7690, call -> {
            ModifyMemberInfoReq request = call.read(new ModifyMemberInfoReq());
            ModifyMemberInfoResp response = new ModifyMemberInfoResp();
            Store.Account account = call.account(request.accountInfo);
            Store.Team team = call.store.teams.get(request.teamid);
            TeamMemberInfo me = team == null || account == null ? null : member(team, account.unionId);
            if (me == null) {
                response.retcode = account == null ? 0 : 404;
            } else {
                if (request.nickname != null && !request.nickname.isEmpty()) {
                    me.nickname = request.nickname;
                }
                if (request.avatardata != null && !request.avatardata.isEmpty()) {
                    me.avatarUrl = request.avatardata;
                }
            }
            return response;
        });
        server.commands.put(7693, call -> {
            SetPermissionReq request = call.read(new SetPermissionReq());
            SetPermissionResp response = new SetPermissionResp();
            Store.Account account = call.account(request.accountInfo);
            Store.Team team = call.store.teams.get(request.teamid);
            if (account == null) {
                return response;
            }
            TeamMemberInfo me = team == null ? null : member(team, account.unionId);
            TeamMemberInfo target = team == null ? null : member(team, request.unionid);
            if (me == null || target == null) {
                response.retcode = 404;
            } else if (me.role <= target.role) {
                response.retcode = 402;
            } else {
                if (target.permissions == null) {
                    target.permissions = new ArrayList<>();
                }
                target.permissions.removeIf(item -> item.source == request.source);
                PermissionItem item = new PermissionItem();
                item.source = request.source;
                item.action = request.action;
                target.permissions.add(item);
            }
            return response;
        });
        server.apis.put("getTeamMessages", body -> {
            Store.Account account = server.store.accountsByKey.get(body.optString("loginKey"));
            Store.Team team = server.store.teams.get(body.optString("teamId"));
            TeamMemberInfo me = team == null || account == null ? null : member(team, account.unionId);
            if (me == null) {
                return new JSONObject().put("code", 402).put("msg", "not a member");
            }
            JSONArray data = new JSONArray();
            for (Store.JoinMessage message : server.store.joinMessages.values()) {
                if (message.teamId.equals(team.info.teamid)) {
                    data.put(new JSONObject().put("id", message.id).put("teamId", message.teamId)
                            .put("type", message.type).put("unionId", message.member.unionId)
                            .put("nickname", message.member.nickname).put("avatarUrl", message.member.avatarUrl)
                            .put("role", message.member.role).put("timestamp", message.timestamp));
                }
            }
            return new JSONObject().put("code", 0).put("data", data);
        });
    }

    static TeamMemberInfo member(Store.Team team, String unionId) {
        for (TeamMemberInfo member : team.members) {
            if (member.unionId.equals(unionId)) {
                return member;
            }
        }
        return null;
    }

    /** The answer code of one member operation (MemberOpType) by the account. */
    static int manage(Store store, Store.Account account, ManageTeamMemberReq request) {
        Store.Team team = store.teams.get(request.teamid);
        if (team == null) {
            return 400;
        }
        TeamMemberInfo me = member(team, account.unionId);
        TeamMemberInfo target = request.teamMemberInfo == null ? null : member(team, request.teamMemberInfo.unionId);
        switch (request.opType) {
            case 0: {
                if (me != null) {
                    return 405;
                }
                if (team.members.size() >= team.info.maxMembernum) {
                    return 409;
                }
                Store.Invite invite = request.inviteToken == null ? null : store.invites.get(request.inviteToken);
                if (request.inviteToken != null && !request.inviteToken.isEmpty()
                        && (invite == null || !invite.teamId.equals(team.info.teamid))) {
                    return 401;
                }
                request.teamMemberInfo.role = 0;
                if (invite != null && invite.type == 2) {
                    add(team, request.teamMemberInfo);
                    return 0;
                }
                for (Store.JoinMessage message : store.joinMessages.values()) {
                    if (message.type == 100 && message.teamId.equals(team.info.teamid)
                            && message.member.unionId.equals(account.unionId)) {
                        return 406;
                    }
                }
                Store.JoinMessage message = new Store.JoinMessage();
                message.id = "msg-" + (store.joinMessages.size() + 1);
                message.teamId = team.info.teamid;
                message.member = request.teamMemberInfo;
                message.timestamp = System.currentTimeMillis() / 1000;
                store.joinMessages.put(message.id, message);
                return 403;
            }
            case 1:
            case 6: {
                Store.JoinMessage message = store.joinMessages.get(request.msgid);
                if (me == null || me.role == 0) {
                    return 402;
                }
                if (message == null || message.type != 100 || !message.teamId.equals(team.info.teamid)) {
                    return 407;
                }
                if (request.opType == 1 && team.members.size() >= team.info.maxMembernum) {
                    return 409;
                }
                message.type = request.opType == 1 ? 101 : 102;
                if (request.opType == 1) {
                    add(team, message.member);
                }
                return 0;
            }
            case 2:
                if (me == null) {
                    return 404;
                }
                if (me.role == 2 && team.members.size() > 1) {
                    return 402;
                }
                remove(store, team, me);
                return 0;
            case 3:
                if (me == null || target == null) {
                    return 404;
                }
                if (me.role <= target.role) {
                    return 402;
                }
                remove(store, team, target);
                return 0;
            case 4:
            case 5:
                if (me == null || target == null) {
                    return 404;
                }
                if (me.role != 2 || target.role == 2) {
                    return 402;
                }
                target.role = request.opType == 4 ? 1 : 0;
                return 0;
            case 7:
                if (me == null || me.role != 2) {
                    return 402;
                }
                store.teams.remove(team.info.teamid);
                return 0;
            case 8:
                if (me == null || target == null) {
                    return 404;
                }
                if (me.role != 2 || target == me) {
                    return 402;
                }
                target.role = 2;
                me.role = 1;
                return 0;
            default:
                return 10000;
        }
    }

    static void add(Store.Team team, TeamMemberInfo member) {
        team.members.add(member);
        team.info.memberNum = team.members.size();
    }

    static void remove(Store store, Store.Team team, TeamMemberInfo member) {
        team.members.remove(member);
        team.info.memberNum = team.members.size();
        if (team.members.isEmpty()) {
            store.teams.remove(team.info.teamid);
        }
    }
}
