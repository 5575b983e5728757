package app.feed.info;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import app.lambda.PopupTips;
import app.gallavia.GallaViaUploadController;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.share.R$id;
import com.tencent.teamgallery.share.R$string;
import com.tencent.teamgallery.share.info.FeedInfoActivity$ContentLoadCallback;
import com.tencent.teamgallery.share.info.FeedInfoViewModel;
import com.tencent.teamgallery.widget.CommonWebView;
import com.tencent.teamgallery.widget.TeamTitleBar;

public final class PublishTipRunnable implements Runnable {
   public final FeedInfoActivity$ContentLoadCallback owner;
   public final String script;
   @Override
   public final void run() {
      // When sharing is not allowed, the page's context menu is suppressed before the caller's
      // script runs.
      if (!owner.activity.viewModel.canShareItem()) {
         CommonWebView wvContent = (CommonWebView) owner.activity.findCachedView(R$id.wvContent);
         wvContent.evaluateJavascript("document.oncontextmenu=function(e){\n" +
                 "                e.preventDefault();\n" +
                 "                };", null);
      }

      CommonWebView wvContent = (CommonWebView) owner.activity.findCachedView(R$id.wvContent);
      wvContent.evaluateJavascript(script, null);
      FeedInfoViewModel viewModel = owner.activity.viewModel;
      // The flag lives in the shared MMKV store, so once it is set the tip stays hidden across
      // launches.
      boolean tipsShown = MMKV.mmkvWithID("default_name_mmkv", 2).getBoolean("show_push_tips_key", false);
      // The publish tip is shown only once, anchored below the first title bar action.
      if (viewModel.canShareItem() && !tipsShown) {
         GallaViaUploadController.addItem(1600096);
         // The flag is written before the popup shows, so a failure while showing it never causes
         // a retry.
         MMKV.mmkvWithID("default_name_mmkv", 2).putBoolean("show_push_tips_key", true);
         String text = owner.activity.getString(R$string.share_publish_tips);
         z.k.b.g_2.d(text, "getString(R.string.share_publish_tips)");
         TeamTitleBar teamTitle = (TeamTitleBar) owner.activity.findCachedView(R$id.teamTitle);
         z.k.b.g_2.d(teamTitle, "teamTitle");
         // Needs at least one right-side view in the title bar; the first one is the anchor.
         Object rightView = teamTitle.getRightView().get(0);
         z.k.b.g_2.d(rightView, "teamTitle.rightView[0]");
         View stickTo = (View) rightView;
         Resources resources = owner.activity.getResources();
         z.k.b.g_2.d(resources, "resources");
         // Converts 20 dp to pixels for the current density, e.g. 60 px at density 3.
         int offsetX = (int)TypedValue.applyDimension(1, 20.0F, resources.getDisplayMetrics());
         PopupTips.show(text, stickTo, 80, 0, 0, offsetX, null, 88);
      }

   }

    public PublishTipRunnable(FeedInfoActivity$ContentLoadCallback it, String script) {
        this.owner = it;
        this.script = script;
    }
}
