/*
 * Activity that builds a privilege detail page for VIP plans. On first creation in the process it
 * configures the shared CouponManager and reporting. It then forwards the activity's lifecycle
 * events to a LifeCycleManager that owns the page and wires a callback whose colors, texts and
 * clicks depend on the PDPK_VT view type. Selecting a right or clicking the button opens a
 * VipPayDialog. Finally it reads the right, set, pack and list extras from the intent, picks a
 * preselected right and loads the list into the page.
 */
package com.tencent.teamgallery.pay.privilege;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;
import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.pay.R;

import app.pay.VipCenterLauncher;
import app.pay.config.CouponSettingsImpl;
import app.pay.config.PayUiFactory;
import app.pay.dialog.VipPayDialog;
import app.crash.CommonUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.ReportLogService;
import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
import app.vipcenter.lifecycle.LifeCycleManager;
import app.vip.protocol.VipService;

import java.util.ArrayList;
import java.util.List;

public final class EPPrivilegeDetailPage extends BaseActivity {
  @Override
  public View createContentView() {
    // The static flag is set before the setup runs, so only the first call in the process
    // configures the SDK, even if a later step throws.
    if (!VipCenterLauncher.initialized) {
      VipCenterLauncher.initialized = true;
      Context contextx;
      // Prefer the Application context; CommonUtils.application is the fallback when the cast is
      // not possible.
      if (this.getApplicationContext() instanceof Application) {
        contextx = (Application)this.getApplicationContext();
      } else {
        contextx = null;
      }

      if (contextx == null) {
        contextx = CommonUtils.application;
      }

      VipService.commandId = 4822;
      CouponSettingsImpl config = new CouponSettingsImpl();
      PayUiFactory factory = new PayUiFactory();
      CouponManager sdk = CouponManager.Holder.instance;
      // CouponManager is a shared singleton, so this context, settings and UI factory apply to
      // every later user of it.
      sdk.context = contextx.getApplicationContext();
      sdk.config = config;
      sdk.provider = factory;
      if (!TextUtils.isEmpty(null)) {
        APMidasPayAPI.setPath(sdk.config.getPayPath());
      }
      ServiceLocator.getService(ReportLogService.class).reportWithExtra("VIP", "epvp", "2.5.0");
      sdk.initialized = false;
    }

    // A new manager per content view; the observer maps each activity lifecycle event to the
    // matching dispatch call, and any other event such as ON_ANY is ignored.
    LifeCycleManager lifeCycleManager = new LifeCycleManager();
    this.addLifecycleListener(new LifecycleEventObserver() {
      @Override
      public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
          case ON_CREATE:
            lifeCycleManager.dispatchCreate(null);
            break;
          case ON_START:
            lifeCycleManager.dispatchStart();
            break;
          case ON_RESUME:
            lifeCycleManager.dispatchResume();
            break;
          case ON_PAUSE:
            lifeCycleManager.dispatchPause();
            break;
          case ON_STOP:
            lifeCycleManager.dispatchStop();
            break;
          case ON_DESTROY:
            lifeCycleManager.dispatchDestroy();
            break;
        }

      }});


    final BaseActivity activity = this;
    PrivilegeDetailPage page = new PrivilegeDetailPage(activity);
    // Registering makes the page receive the forwarded lifecycle calls.
    lifeCycleManager.register(page);

    // vip cehckout dialog show
    final int viewType = this.getIntent().getIntExtra("PDPK_VT", 1);
    // Team id and source come straight from the intent and may be null.
    final VipPayDialog dialog = new VipPayDialog(activity, viewType, getIntent().getStringExtra("teamid"), getIntent().getStringExtra("source"));
    PrivilegeDetailPage.PrivilegeDetailCallback cb = new PrivilegeDetailPage.PrivilegeDetailCallback() {
      @Override
      public void onRightSelected(PrivilegeRight privilegeRight) {
        dialog.dialog.show();
      }

      @Override
      public String getPageTitle() {
        // Returns a color string, which is parsed below as the vipGainText color.
        return viewType == 1 ? "#FF7F4108" : "#FFFFE6A6";
      }

      @Override
      public View.OnClickListener getPrivilegeButtonListener() {
        return new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            dialog.dialog.show();
          }
        };
      }

      @Override
      public int getIndexStyle() {
        // Zero means no drawable; the check below applies only positive ids.
        return viewType == 1 ? R.drawable.pay_yellow_button_bg : 0;
      }

      @Override
      public String getButtonText() {
        // Parsed below as the title bar and tab layout background.
        return viewType == 1 ? "#FF2E3049" : "#FF1B1C1F";
      }

      @Override
      public View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            activity.finish();
          }
        };
      }

      @Override
      public String getRightText(PrivilegeRight privilegeRight, boolean selected) {
        return null;
      }

      @Override
      public boolean isSetTabVisible() {
        return false;
      }

      @Override
      public String getVipGainText() {
        return "立即开通";
      }

      @Override
      public int getPageType() {
        return 0;
      }
    };
    page.callback = cb;
    // Callback values are applied once here. For view type 1, the button layout gets the yellow
    // drawable, the text color is #FF7F4108 and the bars are #FF2E3049. Otherwise there is no
    // drawable, the text is #FFFFE6A6 and the bars are #FF1B1C1F.
    if (cb.getIndexStyle() > 0) {
      page.privilegeButtonLayout.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(cb.getIndexStyle()));
    }
    // isSetTabVisible always returns false, so the tab layout is always hidden.
    if (!cb.isSetTabVisible()) {
      page.setTabLayout.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(cb.getPageTitle())) {
      page.vipGainText.setTextColor(Color.parseColor(cb.getPageTitle()));
    }
    if (!TextUtils.isEmpty(cb.getVipGainText())) {
      page.vipGainText.setText(cb.getVipGainText());
    }
    if (!TextUtils.isEmpty(cb.getButtonText())) {
      page.titleBar.setBackgroundColor(Color.parseColor(cb.getButtonText()));
      page.setTabLayout.setBackgroundColor(Color.parseColor(cb.getButtonText()));
    }
    // getPageType returns 0, so the title bar keeps the color set above.
    if (cb.getPageType() > 0) {
      page.titleBar.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(cb.getPageType()));
    }

    Intent intent = page.activity.getIntent();
    PrivilegeRight pr = intent.getParcelableExtra("PDPK_TR");
    PrivilegeSet set = intent.getParcelableExtra("PDPK_TS");
    PrivilegePack pp = intent.getParcelableExtra("PDPK_TP");
    page.tabMode = intent.getIntExtra("PDPK_VT", 1);
    // When a right is passed, its title and product id are cached as strings before any
    // preselection replaces pr.
    if (pr != null) {
      List<String> pagedata = new ArrayList<String>();
      pagedata.add(pr.title);
      pagedata.add("" + pr.productId);
      SdkUtils.updatePlatformCache(277969, pagedata);
    }
    // Preselect the first right of the first usable set, or of the given set
    if (pp != null && pp.sets != null) {
      // A pack takes precedence over a set; if no usable set in the pack has rights, the right
      // from the intent stays selected.
      for (PrivilegeSet sp : pp.sets) {
        if (sp.isUsable() && sp.rights != null && sp.rights.size() > 0) {
          pr = sp.rights.get(0);
          break;
        }
      }
    } else if (set != null && set.rights != null && set.rights.size() > 0) {
      pr = set.rights.get(0);
    }
    page.config = SdkUtils.getDefaultInstance();

    // Mode defaults to 1; mode 1 loads the list as packs and mode 2 as sets, and any other mode or
    // a missing list leaves the page without data.
    int dataMode = intent.getIntExtra("PDPK_SM", 1);
    ArrayList<PrivilegePack> packs = intent.getParcelableArrayListExtra("PDPK_PL");
    ArrayList<PrivilegeSet> sets = intent.getParcelableArrayListExtra("PDPK_PL");
    if (dataMode == 1 && packs != null) {
      page.loadData(dataMode, packs, pr);
    } else if (dataMode == 2 && sets != null) {
      page.loadData(dataMode, sets, pr);
    }

    // The page itself becomes the activity's content view.
    return page;
  }

}
