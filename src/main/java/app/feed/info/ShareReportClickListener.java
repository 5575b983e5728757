/*
 * Stateless shared click handler that adds item 1600132 to GallaViaUploadController and then opens
 * the share flow through ShareApi, passing the application context, the type "SHARE" and an empty
 * extra argument.
 */
package app.feed.info;

import android.view.View;

import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;
import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;

public final class ShareReportClickListener implements View.OnClickListener {
   public static final ShareReportClickListener INSTANCE = new ShareReportClickListener();

   @Override
   public final void onClick(View it) {
      GallaViaUploadController.addItem(1600132);
      ServiceLocator.getBlock(ShareApi.class).share(CommonUtils.application, "SHARE", "");
   }
}
