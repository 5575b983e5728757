/*
 * Fetches a team's join-request messages from the server and turns the pending ones into an unread
 * count. setUnreadListener stores the listener and calls start, which fetches for the current team
 * only when a team and a listener both exist, and discards the list itself. fetchMessages posts
 * the form, parses each data item into a MessageBean, reports the count to the listener and only
 * then calls the caller's callback.
 */
package app.team.message;

import com.tencent.teamgallery.servicemanager.protocol.message.MessageBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.LogUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.api.NetworkApi;
import service.team.TeamManager;
import team.gallery.bridge.message.MessageApi;

/**
 * The join requests of a team (messages of type 100 pending, 101 approved, 102 rejected), read from
 * the server's "getTeamMessages" API; the pending ones make the unread count.
 */
public class TeamMessageManager implements MessageApi {

    public static TeamMessageManager instance;

    public Function1<? super Integer, Unit> unreadListener;

    @Override
    public void start() {
        TeamInfoBean team = ServiceLocator.get(TeamManager.class).getCurrentTeam();
        // start ignores the fetched list, so without a listener the request would have no effect.
        if (team == null || unreadListener == null) {
            return;
        }
        fetchMessages(team.teamId, (success, msg, messages) -> Unit.INSTANCE);
    }

    @Override
    public void setUnreadListener(Function1<? super Integer, Unit> callback) {
        unreadListener = callback;
        // Setting a listener triggers an immediate fetch; passing null clears it, and start then
        // returns early.
        start();
    }

    @Override
    public void fetchMessages(String teamId, Function3<? super Boolean, ? super String, ? super List<MessageBean>, Unit> callback) {
        AccountBridge account = ServiceLocator.get(AccountBridge.class);
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("unionId", account.getAvatarUrl());
        params.put("loginKey", account.getToken());
        ServiceLocator.get(NetworkApi.class).postForm("getTeamMessages", params, response -> {
            List<MessageBean> messages = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(response);
                // A missing or non-zero code means failure: the callback gets false, the server's
                // msg and an empty list, and the unread listener is not called.
                if (json.optInt("code", -1) != 0) {
                    callback.invoke(false, json.optString("msg"), messages);
                    return;
                }
                JSONArray data = json.optJSONArray("data");
                int unread = 0;
                // A missing data array gives no messages and an unread count of 0. Example: items
                // of types 100, 101, 100 give three messages and unread 2.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    MessageBean message = new MessageBean(item.optString("id"), item.optString("teamId"),
                            item.optInt("type"), item.optString("unionId"), item.optString("nickname"),
                            item.optString("avatarUrl"), item.optInt("role"), item.optLong("timestamp"));
                    messages.add(message);
                    if (message.getType() == 100) {
                        unread++;
                    }
                }
                // An exception thrown by the listener lands in the catch below, so the callback
                // then reports failure with the full list.
                if (unreadListener != null) {
                    unreadListener.invoke(unread);
                }
            } catch (Exception e) {
                LogUtil.error("TeamMessageManager", "getTeamMessages: " + e);
                // On a parse error the callback gets the messages parsed before the bad item, not
                // an empty list.
                callback.invoke(false, String.valueOf(e.getMessage()), messages);
                return;
            }
            callback.invoke(true, "", messages);
        }, e -> {
            LogUtil.error("TeamMessageManager", "getTeamMessages fail: " + e);
            callback.invoke(false, String.valueOf(e.getMessage()), new ArrayList<>());
        });
    }
}
