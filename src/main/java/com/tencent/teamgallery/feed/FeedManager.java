/*
 * Keeps the current team's feed articles in memory and answers the Flutter side's IShare calls
 * from them. The list is filled from the server by refreshFeedFromNet, whose FeedSyncHandler is
 * given this manager. It is also filled by replaceFeedList or replaceFeedListAndNotify; the second
 * then tells the FeedEvent channel to reload. getFeedList and feedCurrentStatus read that list,
 * while delete and edit calls go to the server and then start a new fetch. Team changes arrive as
 * EventBus events, which either refetch or clear the list.
 */
package com.tencent.teamgallery.feed;

import android.app.Activity;

import androidx.annotation.Keep;

import app.feed.channel.ChannelErrorCodeHandler;
import app.feed.channel.ChannelErrorHandler;
import app.feed.channel.ChannelIoErrorHandler;
import app.feed.channel.ChannelSuccessAltHandler;
import app.feed.channel.ChannelSuccessHandler;
import app.base.core.feed.FeedClearTask;
import app.feed.channel.FeedErrorLogger;
import app.feed.channel.FeedRefreshTask;
import app.feed.channel.FeedSyncHandler;
import app.log.LogUtil;
import app.network.shark.BackendSetting;
import service.ServiceLocator;
import service.api.DeviceBridge;
import service.api.NetworkApi;
import service.account.AccountBridge;
import team.gallery.bridge.misc.BridgeStub;
import service.team.TeamManager;
import service.team.TeamManagerEvent;
import app.thread.TaskExecutor;
import app.common.ActivityStack;
import app.common.ConfigHolder;
import cache.CacheUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.feed.data.FeedInfoEntity;
import com.tencent.teamgallery.feed.jce.ArticleInfo;
import com.tencent.teamgallery.feed.jce.DeleteH5FullReq;
import com.tencent.teamgallery.feed.jce.DeleteH5FullResp;
import com.tencent.teamgallery.feed.jce.GetH5ListReq;
import com.tencent.teamgallery.feed.jce.GetH5ListResp;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.FeedCurrentStatus;
import com.tencent.teamgallery.flutter.channel.flutter2native.IShare;
import com.tencent.teamgallery.flutter.channel.native2flutter.FeedEvent;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class FeedManager implements IShare {
    private static final String TAG = "FeedManager";

    /**
     * Id of the single filler entry that replaceFeedListAndNotify adds when the server list is
     * empty.
     */
    private static final String NO_ID = "0";

    /**
     * The copy read by getFeedList and by the limit check in feedCurrentStatus. It is replaced
     * wholesale and never edited entry by entry.
     */
    private final List<FeedInfoEntity> feedList = new ArrayList<>();

    public FeedManager() {
        // Queues a FeedRefreshTask holding this manager on the shared TaskExecutor, so the first
        // fetch does not run inside the constructor.
        TaskExecutor.getInstance().addTask(new FeedRefreshTask(this), "feed-manager");
    }

    private void refreshFeedFromNet() {
        TeamInfoBean info = ServiceLocator.getService(TeamManager.class).getCurrentTeam();
        // The feed belongs to a team, so with no current team no request is sent and the list
        // keeps its old contents.
        if (info == null) {
            return;
        }
        GetH5ListReq req = new GetH5ListReq();
        // The request body is an empty GetH5ListReq. Results go to FeedSyncHandler with this
        // manager, and failures go to FeedErrorLogger.
        ServiceLocator.getService(NetworkApi.class).sendRequest(7696, req, new GetH5ListResp(),
            new FeedSyncHandler(this), FeedErrorLogger.INSTANCE);
    }

    /**
     * Swaps in the new entries without notifying Flutter and without adding the filler entry when
     * the list is empty.
     */
    public void replaceFeedList(List<FeedInfoEntity> list) {
        feedList.clear();
        feedList.addAll(list);
    }

    public void refreshIfNeeded(Boolean force) {
        // force is a boxed Boolean, so a null value throws NullPointerException on unboxing. False
        // skips the fetch entirely.
        if (!force) {
            return;
        }
        refreshFeedFromNet();
    }

    public void clearFeedList() {
        // Unlike replaceFeedListAndNotify, no filler entry is added, so Flutter reloads an empty
        // list.
        feedList.clear();
        ChannelManager.getChannel(FeedEvent.class).refreshData();
    }

    @Override
    public void deleteFeed(String id, ChannelManager.Result<Boolean> result) {
        // Only the article id is sent, wrapped in an ArticleInfo. On success the list is fetched
        // again before true is reported. Server errors reach the caller through
        // ChannelErrorCodeHandler.
        DeleteH5FullReq deleteH5Req = new DeleteH5FullReq();
        deleteH5Req.H5Info = new ArticleInfo();
        deleteH5Req.H5Info.articleId = id;
        ServiceLocator.getService(NetworkApi.class).sendRequest(7695, deleteH5Req,
            new DeleteH5FullResp(), resp -> {
                refreshFeedFromNet();
                result.success(true);
            }, new ChannelErrorCodeHandler(result));
    }

    public void replaceFeedListAndNotify(final List<FeedInfoEntity> list) {
        feedList.clear();
        feedList.addAll(list);
        // An empty server result is turned into one entry with id NO_ID, so this path never hands
        // Flutter an empty list.
        if (list.isEmpty()) {
            FeedInfoEntity infoEntity = new FeedInfoEntity();
            infoEntity.id = NO_ID;
            infoEntity.title = "玩转传播H5 - 场景示范";
            infoEntity.subTitle = "";
            // This filler counts in feedList.size(): with maxLinknum 1 and an empty server list,
            // feedCurrentStatus reports hasInLimit true.
            feedList.add(infoEntity);
        }
        ChannelManager.getChannel(FeedEvent.class).refreshData();
    }

    @Override
    public void feedCurrentStatus(ChannelManager.Result<FeedCurrentStatus> onResult) {
        // Fields stay at their defaults when there is no current member or team. hasInLimit
        // becomes true once the entry count reaches maxLinknum: with a limit of 5, five entries
        // give true and four give false.
        FeedCurrentStatus currentStatue = new FeedCurrentStatus();
        TeamMemberInfoBean memberInfo = ServiceLocator.getService(TeamManager.class).getCurrentMember();
        if (memberInfo != null) {
            currentStatue.hasPermission = memberInfo.shareItem;
        }

        TeamInfoBean teamInfoBean = ServiceLocator.getService(TeamManager.class).getCurrentTeam();
        if (teamInfoBean != null) {
            currentStatue.maxCount = (long) teamInfoBean.maxLinknum;
            currentStatue.hasInLimit = feedList.size() >= teamInfoBean.maxLinknum;
        }
        onResult.success(currentStatue);
    }

    public void getFeedInfo(String id, String shareType, ChannelManager.Result<String> onResult) {
        // ConcurrentHashMap rejects null values, so a null id or shareType throws
        // NullPointerException before any request is made. teamId is added only when a team is
        // current.
        Map<String, Object> kv = new ConcurrentHashMap<>();
        TeamInfoBean infoBean = ServiceLocator.getService(TeamManager.class).getCurrentTeam();
        if (infoBean != null) {
            kv.put("teamId", infoBean.teamId);
        }
        kv.put("articleId", id);
        kv.put("type", shareType);

        String unionId = ServiceLocator.getService(AccountBridge.class).getAvatarUrl();
        String openId = ServiceLocator.getService(AccountBridge.class).getRegion();
        String token = ServiceLocator.getService(AccountBridge.class).getToken();
        long time = System.currentTimeMillis();
        String key = "YOUR_SIGN_KEY";
        // The signature hashes the three account values, the key and the millisecond time, joined
        // by underscores, then lowercases it. The same time is sent as t, so the server can
        // rebuild the signed string.
        String sign = CacheUtils.hashKey(unionId + "_" + openId + "_" + token + "_" + key + "_" + time).toLowerCase();

        String host = BackendSetting.httpUrl() + "/api/public/share/getArticleInfo?";
        String args = "unionId=" + unionId + "&openId=" + openId + "&token=" + token + "&sign=" + sign + "&t=" + time;
        String url = host + args;
        // The raw response body goes straight to onResult.success. Transport failures are reported
        // through ChannelIoErrorHandler.
        ServiceLocator.getService(NetworkApi.class).postForm(url, kv, onResult::success, new ChannelIoErrorHandler(onResult));
    }

    /**
     * 获取feed的分享url
     */
    @Override
    public void getShareLink(String id, ChannelManager.Result<String> onResult) {
        // Asks getFeedInfo for type "1"; the two-argument getFeedInfo uses "0". A JSON reply with
        // success true yields the preview link for this id. A reply without success true yields an
        // empty string rather than an error. A null or unparsable reply yields an error carrying
        // the TeamCode.FAIL code.
        getFeedInfo(id, "1", new ChannelManager.Result<String>() {
            @Override
            public void success(String info) {
                if (info == null) {
                    onResult.error(TeamCode.FAIL.getCode() + "", "", "");
                } else {
                    try {
                        JSONObject json = new JSONObject(info);
                        // optBoolean with a default of false means a missing or non-boolean field
                        // counts as failure.
                        boolean success = json.optBoolean("success", false);
                        if (success) {
                            String shareLink = "https://web.feed.example/spread/previewArticle?articleId=" + id;
                            onResult.success(shareLink);
                        } else {
                            onResult.success("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onResult.error(TeamCode.FAIL.getCode() + "", "", "");
                    }
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Errors from getFeedInfo pass through unchanged.
                onResult.error(errorCode, errorMessage, errorDetails);
            }

            // Nothing is forwarded here, so onResult gets no call in this case.
            @Override
            public void notImplemented() {

            }
        });
    }

    @Override
    public void getFeedList(ChannelManager.Result<ArrayList<String>> onResult) {
        // Each entity is turned into its own fastjson string, so Flutter receives a list of JSON
        // strings rather than one array.
        ArrayList<String> temp = new ArrayList<>();
        for (FeedInfoEntity entity : feedList) {
            temp.add(JSON.toJSONString(entity));
        }
        LogUtil.error(TAG, "getFeedList:" + temp.size());
        onResult.success(temp);
    }

    /**
     * Handled on the main thread. Event types other than 102 and 103 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamManagerEvent event) {
        // 102 reloads the feed from the server, 103 clears it
        switch (event.eventType) {
            case 102:
                refreshFeedFromNet();
                break;
            case 103:
                // Clearing is queued as a FeedClearTask rather than calling clearFeedList directly
                // on the main thread.
                TaskExecutor.getInstance().addTask(new FeedClearTask(this), "feed-clear");
                break;
        }
    }

    @Override
    public void refreshInfoData() {
        // Only posts a new BridgeStub on ConfigHolder.config; onResult-style feedback is not part
        // of this call.
        ConfigHolder.config.post(new BridgeStub());
    }

    @Override
    public void sendToWechat(String articleId, String imageData, String title, Boolean friendOrMoment, ChannelManager.Result<String> onResult) {
        final Activity activity = ActivityStack.INSTANCE.getTopActivity();
        // With no activity on top, it returns without calling onResult.
        if (activity == null) {
            return;
        }
        // true maps to 0 and false to 1. A null friendOrMoment throws on unboxing. Both handlers
        // get the same share arguments.
        ServiceLocator.getService(DeviceBridge.class).requestPermission(friendOrMoment ? 0 : 1, activity,
            new ChannelSuccessHandler(friendOrMoment, onResult, articleId, imageData, title),
            new ChannelSuccessAltHandler(friendOrMoment, onResult, articleId, imageData, title));
    }

    @Override
    public void shareLinkToWeChat(Long articleId, String articleTitle, String articleSummary, String th, String thumb_media_id) {
        // intValue keeps only the low 32 bits of articleId, so 4294967297 becomes 1. A null
        // articleId throws NullPointerException.
        ServiceLocator.getService(DeviceBridge.class).reportEvent(articleId.intValue(), articleTitle, articleSummary, th, thumb_media_id);
    }

    @Override
    public void updateFeed(String extra, ChannelManager.Result<String> onResult) {
        try {
            // extra must be a JSON object holding a "data" object. Only that inner object is sent,
            // with teamId added when a team is current.
            JSONObject json = new JSONObject(extra);
            json = json.getJSONObject("data");
            TeamInfoBean teamInfoBean = ServiceLocator.getService(TeamManager.class).getCurrentTeam();
            if (teamInfoBean != null) {
                json.put("teamId", teamInfoBean.teamId);
            }
            String unionId = ServiceLocator.getService(AccountBridge.class).getAvatarUrl();
            String openId = ServiceLocator.getService(AccountBridge.class).getRegion();
            String token = ServiceLocator.getService(AccountBridge.class).getToken();
            long time = System.currentTimeMillis();
            String key = "YOUR_SIGN_KEY";
            // Same signing scheme as getFeedInfo, but built into the editArticle query string.
            String sign = CacheUtils.hashKey(unionId + "_" + openId + "_" + token + "_" + key + "_" + time);

            String s = BackendSetting.httpUrl() + "/api/public/share/editArticle" + "?unionId=" + unionId + "&openId=" + openId + "&token=" + token + "&sign=" + sign + "&t=" + time;
            ServiceLocator.getService(NetworkApi.class).postJson(s, json, response -> {
                // The list is fetched again for any response, before the result code is even
                // checked.
                refreshFeedFromNet();
                try {
                    JSONObject info = new JSONObject(response);
                    // Code 0 returns the raw response. Any other code becomes an error carrying
                    // that code and the server's msg. A missing code or msg throws JSONException,
                    // which lands in the catch below.
                    if (info.getInt("code") == 0) {
                        onResult.success(response);
                    } else {
                        onResult.error(info.getInt("code") + "", info.getString("msg"), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Here the first error argument is TeamCode.FAIL's message, not its numeric
                    // code.
                    onResult.error(TeamCode.FAIL.getErrorMsg(), null, null);
                }
            }, new ChannelErrorHandler(onResult));
        } catch (Exception exception) {
            exception.printStackTrace();
            onResult.error(TeamCode.FAIL.getCode() + "", exception.getMessage(), null);
        }
    }

    @Override
    public void getFeedInfo(String id, ChannelManager.Result<String> onResult) {
        // Type "0" is the plain info request; getShareLink uses "1".
        getFeedInfo(id, "0", onResult);
    }
}
