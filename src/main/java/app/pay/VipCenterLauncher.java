/*
 * Opens the VIP center activity for a team as the ShareApi implementation, and sets up the payment
 * and coupon SDK on first use. share resolves a blank team id to the current team, picks a
 * context, starts VipCenterActivity and records the team id in lastTeamId. initSdk fills the
 * shared CouponManager with the application context, a CouponSettingsImpl and a PayUiFactory,
 * guarded by the static initialized flag so the setup runs once per process.
 */
package app.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.teamgallery.pay.main.VipCenterActivity;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import app.vip.protocol.VipService;


import sdk.common.adapt.service.ReportLogService;
import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;
import service.team.TeamManager;
import app.coupon.CouponManager;
import app.crash.CommonUtils;
import app.pay.config.CouponSettingsImpl;
import app.pay.config.PayUiFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VipCenterLauncher implements ShareApi {
   public static final VipCenterLauncher INSTANCE = new VipCenterLauncher();
   /**
    * Set before the setup work runs, so initSdk does its work at most once even if a later step
    * throws.
    */
   public static boolean initialized;
   /**
    * Team id of the last launch, written only after startActivity returns; it stays empty until
    * share gets that far.
    */
   public static String lastTeamId = "";

   @Override
   public void share(Context context, String source, String teamId) {
      Intrinsics.checkNotNullParameter(teamId, "teamId");
      // SDK setup runs before the team id is resolved, so it happens even when share returns early
      // for lack of a current team.
      initSdk(context);
      // a blank team id falls back to the current team
      if (StringsKt.isBlank(teamId)) {
         TeamManager manager = ServiceLocator.getBlock(TeamManager.class);
         Intrinsics.checkNotNullExpressionValue(manager, "ServiceLocator.getBlock(TeamManager::class.java)");
         TeamInfoBean teamBean = manager.getCurrentTeam();
         // With no current team, or a team without an id, nothing is launched and lastTeamId keeps
         // its previous value.
         if (teamBean == null) {
            return;
         }
         String id = teamBean.teamId;
         if (id == null) {
            return;
         }

         teamId = id;
      }

      Context launchContext;
      if (context != null) {
         launchContext = context;
      } else {
         launchContext = CommonUtils.application;
         Intrinsics.checkNotNullExpressionValue(launchContext, "CommonUtils.application");
      }

      Intent intent = new Intent(launchContext, VipCenterActivity.class);
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when launchContext
      // is the application rather than an activity.
      intent.setFlags(268435456);
      intent.putExtra("teamid", teamId);
      intent.putExtra("source", source);
      launchContext.startActivity(intent);
      lastTeamId = teamId;
   }

   public final void initSdk(Context context) {
      if (!initialized) {
         initialized = true;
         Context app;
         if (context != null) {
            // The application context is used only when it is an Application; otherwise
            // CommonUtils.application is used.
            app = context.getApplicationContext() instanceof Application ? (Application) context.getApplicationContext() : null;
            if (app == null) {
               app = CommonUtils.application;
            }
         } else {
            app = CommonUtils.application;
         }

         Intrinsics.checkNotNullExpressionValue(app, "context?.let { ContextUt…extUtils.getApplication()");
         VipService.commandId = 4822;
         CouponSettingsImpl config = new CouponSettingsImpl();
         PayUiFactory provider = new PayUiFactory();
         CouponManager manager = CouponManager.Holder.instance;
         // The stored context is always the application context of app, never the activity passed
         // to share.
         manager.context  = app.getApplicationContext();
         manager.config = config;
         manager.provider = provider;
         // With CouponSettingsImpl as config, getPayPath returns null, so TextUtils.isEmpty is
         // true and setPath is skipped.
         if (!TextUtils.isEmpty(manager.config.getPayPath())) {
            APMidasPayAPI.setPath(manager.config.getPayPath());
         }

         ServiceLocator.getService(ReportLogService.class).reportWithExtra("VIP", "epvp", "2.5.0");
         // This flag belongs to CouponManager and is separate from this class's initialized field,
         // which stays true.
         manager.initialized = false;
      }

   }
}
