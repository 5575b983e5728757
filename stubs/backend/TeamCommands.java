package backend;

import java.util.ArrayList;
import java.util.UUID;

import app.vip.pay.IntValueStruct;
import app.vip.pay.TextValueStruct;
import app.vip.protocol.VipRequest;
import app.vip.protocol.VipResponse;
import com.tencent.teamgallery.team.protocol.BuyRecord;
import com.tencent.teamgallery.team.protocol.CreateInviteTokenReq;
import com.tencent.teamgallery.team.protocol.CreateInviteTokenResp;
import com.tencent.teamgallery.team.protocol.QueryTeamVipBuyRecordsReq;
import com.tencent.teamgallery.team.protocol.QueryTeamVipBuyRecordsResp;

/**
 * Team invitations and purchases, VIP state and gifts. Pay goes through the pay stand-in, which
 * answers unpaid, so no purchase is ever recorded and nobody is a member.
 */
final class TeamCommands {
    static void register(BackendServer server) {
        TeamMemberCommands.register(server);
        // 7686: an invite token for the team, kept with its inviter
        server.commands.put(7686, call -> {
            CreateInviteTokenReq request = call.read(new CreateInviteTokenReq());
            CreateInviteTokenResp response = new CreateInviteTokenResp();
            Store.Account account = call.account(request.accountInfo);
            if (account == null) {
                return response;
            }
            if (request.teamid == null || request.teamid.isEmpty()) {
                response.retcode = 400;
                return response;
            }
            Store.Invite invite = new Store.Invite();
            invite.teamId = request.teamid;
            invite.inviter = account.unionId;
            invite.type = request.inviteType;
            response.inviteToken = UUID.randomUUID().toString();
            call.store.invites.put(response.inviteToken, invite);
            return response;
        });
        // 7734: the team's recorded purchases
        server.commands.put(7734, call -> {
            QueryTeamVipBuyRecordsReq request = call.read(new QueryTeamVipBuyRecordsReq());
            QueryTeamVipBuyRecordsResp response = new QueryTeamVipBuyRecordsResp();
            if (call.account(request.accountInfo) != null) {
                ArrayList<BuyRecord> records = new ArrayList<>();
                if (call.store.buyRecords.containsKey(request.teamid)) {
                    records.addAll(call.store.buyRecords.get(request.teamid));
                }
                response.records = records;
            }
            return response;
        });
        // 4801 and 4822: the VIP state of the account (VipService switches between the two)
        BackendServer.Command vip = call -> {
            call.read(new VipRequest());
            VipResponse response = new VipResponse();
            response.currentServerTime = System.currentTimeMillis() / 1000;
            response.timestamp = response.currentServerTime;
            response.memberStatus = 0;
            return response;
        };
        server.commands.put(0x12c1, vip);
        server.commands.put(4822, vip);
        // 171: a gift can be claimed once per device
        server.commands.put(171, call -> {
            IntValueStruct request = call.read(new IntValueStruct());
            TextValueStruct response = new TextValueStruct();
            if (call.store.claimedGifts.add(call.guid + ":" + request.value)) {
                response.message = "gift " + request.value;
            } else {
                response.code = -1;
                response.message = "gift " + request.value + " already claimed";
            }
            return response;
        });
    }
}
