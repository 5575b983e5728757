/*
 * Router interceptor that gates navigation to the feed info page. Routes with another path, or
 * with a non-empty id extra, continue at once. A route without an id waits for the feed status
 * query over the channel, and FeedStatusCallback then continues or interrupts it.
 */
package app.feed.info;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IShare;

@Interceptor(priority = 0)
public final class FeedInfoInterceptor implements IInterceptor {
   @Override
   public void init(Context context) {
   }

   @Override
   public void process(Postcard postcard, InterceptorCallback callback) {
      if (postcard != null && kotlin.jvm.internal.Intrinsics.areEqual(postcard.getPath(), "/share/feed_info")) {
         // A missing id extra reads as the empty string, so it takes the status check path.
         String id = postcard.getExtras().getString("id", "");
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(id, "postcard.extras.getString(Share.Info.ID, \"\")");
         if (id.length() > 0) {
            // Continue the interceptor chain with the next interceptor.
            callback.onContinue(postcard);
         } else {
            // The chain stays paused here until FeedStatusCallback calls onContinue or onInterrupt
            // for this same postcard.
            ChannelManager.getChannel(IShare.class).feedCurrentStatus(new FeedStatusCallback(callback, postcard));
         }
      } else {
         callback.onContinue(postcard);
      }
   }
}
