/*
 * Turns the feed status reply into a decision for the paused feed info route. Errors,
 * unimplemented channels and null results let navigation continue. A reply without permission, or
 * one over the item limit, posts a toast to the main handler and interrupts navigation with a
 * message.
 */
package app.feed.info;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.FeedCurrentStatus;

import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;
import unnamed.ToastRunnable;

public final class FeedStatusCallback implements ChannelManager.Result {
   public final InterceptorCallback callback;
   public final Postcard postcard;
   @Override
   public void error(String errorCode, String errorMessage, Object errorDetails) {
      callback.onContinue(postcard);
   }

   @Override
   public void notImplemented() {
      callback.onContinue(postcard);
   }

   @Override
   public void success(Object it) {
      FeedCurrentStatus result = (FeedCurrentStatus)it;
      if (result != null) {
         if (result.hasPermission) {
            // With permission but over the limit, item 1600131 is added to
            // GallaViaUploadController and the interrupt message carries the limit; for example,
            // maxCount 50 gives "当前条目已经超过 50 条".
            if (result.hasInLimit) {
               GallaViaUploadController.addItem(1600131);
               CommonUtils.getMainHandler().post(ToastRunnable.LINK_LIMIT_TOAST);
               InterceptorCallback target = this.callback;
               StringBuilder message = new StringBuilder();
               message.append("当前条目已经超过 ");
               message.append(result.maxCount);
               message.append(" 条");
               target.onInterrupt(new Throwable(message.toString()));
            } else {
               this.callback.onContinue(this.postcard);
            }
         } else {
            // Permission is checked before the limit, so a user who lacks permission and is also
            // over the limit sees only the permission toast.
            CommonUtils.getMainHandler().post(ToastRunnable.LINK_PERMISSION_TOAST);
            this.callback.onInterrupt(new Throwable("对不起你没有权限"));
         }
      } else {
         this.callback.onContinue(this.postcard);
      }

   }

    public FeedStatusCallback(InterceptorCallback callback, Postcard postcard) {
        this.callback = callback;
        this.postcard = postcard;
    }
}
