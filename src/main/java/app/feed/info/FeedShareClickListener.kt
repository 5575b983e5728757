/*
 * Shares a feed from FeedInfoActivity by first saving its content, then building share data from
 * the view model and routing to the share-settings page. The click asks the activity to save and
 * passes a block that runs later. That block copies the "data" object out of viewModel.feedData,
 * fills in the version, article id and a fallback share link, and bundles it with the feed id and
 * the account nickname for UriRouter.
 */
package app.feed.info

import android.os.Bundle
import android.view.View
import app.router.UriRouter
import service.ServiceLocator
import com.tencent.teamgallery.share.info.FeedInfoActivity
import org.json.JSONObject
import service.account.AccountBridge

class FeedShareClickListener(
    val activity: FeedInfoActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // SaveResultRunnable invokes the task's callback only when its type is non-zero, as here;
        // with type 0 it only hides the keyboard.
        activity.saveContent(1, true) {
            val viewModel = activity.viewModel
            // org.json throws a JSONException if feedData is not valid JSON or has no "data"
            // object, and nothing here catches it.
            val feedInnerJsonObject = JSONObject(viewModel.feedData).getJSONObject("data")
            // A negative requestType leaves versionCode out: -1 adds nothing, while 0 adds
            // versionCode 0.
            if (viewModel.requestType >= 0) {
                feedInnerJsonObject.put("versionCode", viewModel.requestType)
            }
            feedInnerJsonObject.put("articleId", viewModel.feedId)
            val shareLink = feedInnerJsonObject.optString("shareLink", "")
            // optString returns "" both when shareLink is missing and when it is stored as empty,
            // so both cases get a preview link built from feedId.
            if (shareLink.isEmpty()) {
                val link = "https://share.example" + "/spread/previewArticle?articleId=" + viewModel.feedId
                feedInnerJsonObject.put("shareLink", link)
            }
            val bundle = Bundle()
            bundle.putString("id", viewModel.feedId)
            bundle.putString("data", feedInnerJsonObject.toString())
            bundle.putString("userImage", ServiceLocator.get(AccountBridge::class.java).getNickname())
            val router = UriRouter.Holder.instance
            router.path = "/flutter/feed_share_setting"
            router.extras = bundle
            router.navigate()
        }
    }
}
