package backend;

import java.security.SecureRandom;
import java.util.UUID;

import com.tencent.teamgallery.mine.jce.ApplyUnRegisterReq;
import com.tencent.teamgallery.mine.jce.ApplyUnRegisterResp;
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSReq;
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSResp;
import com.tencent.teamgallery.mine.jce.CancelUnRegisterReq;
import com.tencent.teamgallery.mine.jce.CancelUnRegisterResp;
import com.tencent.teamgallery.mine.jce.GetAccessTokenReq;
import com.tencent.teamgallery.mine.jce.GetAccessTokenResp;
import com.tencent.teamgallery.mine.jce.GetUserInfoReq;
import com.tencent.teamgallery.mine.jce.GetUserInfoResp;
import com.tencent.teamgallery.mine.jce.QueryUnRegisterStatusReq;
import com.tencent.teamgallery.mine.jce.QueryUnRegisterStatusResp;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginReq;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginResp;
import com.tencent.teamgallery.mine.jce.UserInfo;
import com.tencent.teamgallery.mine.jce.VerifySMSCodeReq;
import com.tencent.teamgallery.mine.jce.VerifySMSCodeResp;

/** Login, user info, phone binding and unregistering (76xx/77xx account commands). */
final class AccountCommands {
    static void register(BackendServer server) {
        // 7672: the first login with a sign-in code creates its account; each login issues a new key
        server.commands.put(7672, call -> {
            TeamVisionLoginReq request = call.read(new TeamVisionLoginReq());
            TeamVisionLoginResp response = new TeamVisionLoginResp();
            if (request.auth_code == null || request.auth_code.isEmpty()) {
                response.retcode = 100;
                return response;
            }
            Store.Account account = call.store.accountsByCode.get(request.auth_code);
            if (account == null) {
                account = new Store.Account();
                int n = call.store.accountsByCode.size() + 1;
                account.unionId = "union-" + n;
                account.openId = "open-" + n;
                account.nickname = "user" + n;
                call.store.accountsByCode.put(request.auth_code, account);
            }
            call.store.accountsByKey.remove(account.loginKey);
            account.loginKey = UUID.randomUUID().toString();
            call.store.accountsByKey.put(account.loginKey, account);
            response.unionid = account.unionId;
            response.openid = account.openId;
            response.login_key = account.loginKey;
            response.nickname = account.nickname;
            response.head_url = account.headUrl;
            response.phone_number = account.phone;
            response.unregister_status = account.unregisterStatus;
            return response;
        });
        // 7673: "sends" a code to the phone: it is kept for 7674
        server.commands.put(7673, call -> {
            ApplyVerificationCodeSMSReq request = call.read(new ApplyVerificationCodeSMSReq());
            ApplyVerificationCodeSMSResp response = new ApplyVerificationCodeSMSResp();
            if (call.account(request.accountInfo) != null) {
                String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
                call.store.smsCodes.put(request.phone_number, code);
                System.out.println("backend stand-in: SMS code " + code + " to " + request.phone_number);
            }
            return response;
        });
        // 7674: binds the phone when the code matches
        server.commands.put(7674, call -> {
            VerifySMSCodeReq request = call.read(new VerifySMSCodeReq());
            VerifySMSCodeResp response = new VerifySMSCodeResp();
            Store.Account account = call.account(request.accountInfo);
            String code = call.store.smsCodes.get(request.phone_number);
            if (account != null) {
                if (code == null) {
                    response.retcode = 301;
                } else if (!code.equals(request.code)) {
                    response.retcode = 302;
                } else {
                    call.store.smsCodes.remove(request.phone_number);
                    account.phone = request.phone_number;
                }
            }
            return response;
        });
        server.commands.put(7692, call -> {
            Store.Account account = call.account(call.read(new GetUserInfoReq()).accountInfo);
            GetUserInfoResp response = new GetUserInfoResp();
            if (account != null) {
                response.info = new UserInfo();
                response.info.nickname = account.nickname;
                response.info.head_url = account.headUrl;
                response.info.phone_number = account.phone;
                response.info.unregister_status = account.unregisterStatus;
            }
            return response;
        });
        server.commands.put(7718, call -> {
            call.account(call.read(new QueryUnRegisterStatusReq()).accountInfo);
            // no account of this server is held back by a team of its own
            return new QueryUnRegisterStatusResp();
        });
        server.commands.put(7719, call -> {
            Store.Account account = call.account(call.read(new ApplyUnRegisterReq()).accountInfo);
            if (account != null) {
                account.unregisterStatus = 1;
            }
            return new ApplyUnRegisterResp();
        });
        server.commands.put(7720, call -> {
            Store.Account account = call.account(call.read(new CancelUnRegisterReq()).accountInfo);
            if (account != null) {
                account.unregisterStatus = 0;
            }
            return new CancelUnRegisterResp();
        });
        server.commands.put(7735, call -> {
            Store.Account account = call.account(call.read(new GetAccessTokenReq()).accountInfo);
            GetAccessTokenResp response = new GetAccessTokenResp();
            if (account != null) {
                account.accessToken = UUID.randomUUID().toString();
                response.access_token = account.accessToken;
            }
            return response;
        });
    }
}
