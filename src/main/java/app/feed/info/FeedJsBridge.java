/*
 * JavaScript bridge exposed to the feed web page. When the page reports it is ready, the bridge
 * may start a background job on the view model, and it then releases the view model's init latch
 * so code waiting for page readiness can proceed.
 */
package app.feed.info;

import android.webkit.JavascriptInterface;

import app.log.LogUtil;

import com.tencent.teamgallery.share.info.FeedInfoViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FeedJsBridge {
   public final FeedInfoViewModel viewModel;
   @JavascriptInterface
   public final void ready() {
      LogUtil.logErrorDefault("feeddev", "page ready");
      // Without an article id yet, start the pending work on the view model's scope.
      if (viewModel.getFeedId().length() == 0 && !viewModel.getItemList().isEmpty()) {
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
               (scope, continuation) -> new FeedPageFinishJob(viewModel).execute(continuation));
      }

      // This is reached whether or not the job was launched, so the latch is released in both
      // cases.
      viewModel.getInitLatch().countDown();
   }

    public FeedJsBridge(FeedInfoViewModel viewModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.viewModel = viewModel;
    }
}
