/*
 * Receives the channel reply to a feed save request and reports it through resultCallback as a
 * SaveCode plus a message. On success it stores the saved JSON, the returned version code, article
 * id and share id on the view model, then reports the share link. On error, code "7" maps to the
 * already-edited message, and other errors map to the server message or a generic failure.
 */
package app.feed.info;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.share.R;
import com.tencent.teamgallery.share.info.FeedInfoViewModel;
import com.tencent.teamgallery.share.info.SaveCode;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.CommonUtils;
import app.debug.DebugConfig;

public final class SaveResultCallback2 implements ChannelManager.Result<String> {
   public final FeedInfoViewModel viewModel;
   public final JSONObject allJson;
   public final String shareId;
   public final kotlin.jvm.functions.Function2 resultCallback;
   @Override
   public void error(String errorCode, String errorMessage, Object errorDetails) {
      if (kotlin.jvm.internal.Intrinsics.areEqual(errorCode, "7")) {
         resultCallback.invoke(SaveCode.VERSION_HAS_EDITED, CommonUtils.application.getString(R.string.share_current_version_has_edited));
      } else if (errorMessage != null) {
         resultCallback.invoke(SaveCode.SERVICE_ERROR, errorMessage);
      } else {
         resultCallback.invoke(SaveCode.SERVICE_ERROR, TeamCode.FAIL.getErrorMsg());
      }

      boolean debugEnabled = DebugConfig.enabled;
   }

   @Override
   public void notImplemented() {
   }

   @Override
   public void success(String it) {
      JSONObject resultJson;
      try {
         // The feed data is stored before the reply is parsed, so it stays set even when the reply
         // JSON is malformed and SERVICE_ERROR is reported.
         viewModel.setFeedData(allJson.toString());
         resultJson = new JSONObject(it);
         String shareLink = resultJson.getJSONObject("data").getString("shareLink");
         this.viewModel.setRequestType(resultJson.getJSONObject("data").getInt("versionCode"));
         this.viewModel.setFeedId(resultJson.getJSONObject("data").getString("articleId"));
         this.viewModel.setShareId(this.shareId);
         // SUCCESS is reported only after every data field has been read; a missing key jumps to
         // the catch, but any setters that already ran before it stay applied.
         this.resultCallback.invoke(SaveCode.SUCCESS, shareLink);
      } catch (JSONException e) {
         this.resultCallback.invoke(SaveCode.SERVICE_ERROR, TeamCode.FAIL.getErrorMsg());
      }

   }

    public SaveResultCallback2(FeedInfoViewModel viewModel, JSONObject allJson, String shareId, kotlin.jvm.functions.Function2 resultCallback) {
        this.viewModel = viewModel;
        this.allJson = allJson;
        this.shareId = shareId;
        this.resultCallback = resultCallback;
    }
}
