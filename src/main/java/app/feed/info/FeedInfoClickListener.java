/*
 * Click handler that asks its owning activity to save content, passing 0, true, false and the
 * shared IgnoreStringAction as the action for the result.
 */
package app.feed.info;

import android.view.View;

import com.tencent.teamgallery.share.info.FeedInfoActivity;

public final class FeedInfoClickListener implements View.OnClickListener {
   public final FeedInfoActivity activity;
   @Override
   public final void onClick(View it) {
      this.activity.saveContent(0, true, false, IgnoreStringAction.INSTANCE);
   }

    public FeedInfoClickListener(FeedInfoActivity feedInfoActivity) {
        this.activity = feedInfoActivity;
    }
}
