/*
 * Applies page script to the activity's content web view. It first blocks the page context menu
 * when the view model forbids sharing items, then evaluates the given script, and finally shows a
 * one-time publish tip to users who can share. The shown flag is kept in the "default_name_mmkv"
 * MMKV store under "show_push_tips_key", so the tip is not shown again while that flag stays set.
 */
package app.feed.info;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import app.lambda.PopupTips;
import app.gallavia.GallaViaUploadController;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.share.R;
import com.tencent.teamgallery.share.info.FeedInfoActivity;
import com.tencent.teamgallery.share.info.FeedInfoViewModel;
import com.tencent.teamgallery.widget.TeamTitleBar;

public final class PublishTipRunnable implements Runnable {
   public final FeedInfoActivity owner;
   public final String script;
   @Override
   public final void run() {
      if (!owner.getViewModel().canShareItem()) {
         // The context menu handler is injected before the caller's script is evaluated.
         WebView wvContent = (WebView) owner.findViewById(R.id.wvContent);
         wvContent.evaluateJavascript("document.oncontextmenu=function(e){\n" +
                 "                e.preventDefault();\n" +
                 "                };", null);
      }

      WebView wvContent = (WebView) owner.findViewById(R.id.wvContent);
      wvContent.evaluateJavascript(script, null);
      FeedInfoViewModel viewModel = owner.getViewModel();
      boolean tipsShown = MMKV.mmkvWithID("default_name_mmkv", 2).getBoolean("show_push_tips_key", false);
      // The publish tip is shown only once, anchored below the first title bar action.
      if (viewModel.canShareItem() && !tipsShown) {
         GallaViaUploadController.addItem(1600096);
         // The flag is written before the popup is built, so the tip counts as shown even if
         // building or showing it fails afterwards.
         MMKV.mmkvWithID("default_name_mmkv", 2).putBoolean("show_push_tips_key", true);
         String text = owner.getString(R.string.share_publish_tips);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.share_publish_tips)");
         TeamTitleBar teamTitle = (TeamTitleBar) owner.findViewById(R.id.teamTitle);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(teamTitle, "teamTitle");
         Object rightView = teamTitle.getRightView().get(0);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rightView, "teamTitle.rightView[0]");
         View stickTo = (View) rightView;
         Resources resources = owner.getResources();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "resources");
         // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 20dp to pixels; for example, it
         // gives 40 px at a display density of 2.0.
         int offsetX = (int)TypedValue.applyDimension(1, 20.0F, resources.getDisplayMetrics());
         PopupTips.show(text, stickTo, 80, 0, 0, offsetX, null, 88);
      }

   }

    public PublishTipRunnable(FeedInfoActivity it, String script) {
        this.owner = it;
        this.script = script;
    }
}
