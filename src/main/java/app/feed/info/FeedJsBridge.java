package app.feed.info;

import android.webkit.JavascriptInterface;

import app.crash.CommonUtils;
import app.log.LogUtil;

import com.tencent.teamgallery.share.info.FeedInfoViewModel;

import s.a.o0;

public final class FeedJsBridge {
   public final FeedInfoViewModel viewModel;
   /**
    * Called from page JavaScript on a WebView background thread once the page is ready.
    */
   @JavascriptInterface
   public final void ready() {
      LogUtil.logErrorDefault("feeddev", "page ready", false, null, 12);
      // Without an article id yet, start the pending work on the view model's scope.
      if (viewModel.feedId.length() == 0 && !viewModel.items.isEmpty()) {
         CommonUtils.launch(t.a.a.a.g.f.W(viewModel), o0.b, null, new PageReadyTask(viewModel, null), 2, null);
      }

      // Counted down on every ready call, even when no task is launched, so anything waiting on
      // initLatch is released.
      viewModel.initLatch.countDown();
   }

    public FeedJsBridge(FeedInfoViewModel viewModel) {
        z.k.b.g_2.e(viewModel, "viewModel");
        this.viewModel = viewModel;
    }
}
