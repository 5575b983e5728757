/*
 * Shows a one-time popup tip above a view after an upload state event, tied to the lifecycle of
 * its owner. onCreate subscribes to the shared EventBus unless it is already subscribed or the
 * MMKV flag says the tip was shown. A qualifying event on the main thread sets tipPending and
 * unsubscribes. The next onResume shows the tip and stores the flag, so it does not repeat while
 * that storage keeps the flag; onDestroy unsubscribes in any case.
 */
package com.tencent.teamgallery.main;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.common.ConfigHolder;
import app.crash.CommonUtils;
import app.lambda.PopupTips;
import app.gallavia.GallaViaUploadController;
import service.event.TransmitStateEvent;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.widget.toast.TipType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventObserver implements LifecycleObserver {

  /**
   * Set by the event handler on the main thread and consumed by the next onResume; stays false if
   * no qualifying event arrives.
   */
  public boolean tipPending = false;
  public final View anchorView;

  public EventObserver(View anchorView) {
    this.anchorView = anchorView;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getUploadStatus(TransmitStateEvent event) {
    TipType status = event.tipType;
    int type = event.type;

    // Events with TYPE_UN or TYPE_RED tip types, or a type other than 0 or 1, are ignored and
    // leave the subscription in place.
    if (status == TipType.TYPE_UN || status == TipType.TYPE_RED) {
      return;
    }
    if (type != 0 && type != 1) {
      return;
    }
    tipPending = true;
    EventBus eventBus = ConfigHolder.config;
    // Unsubscribing after the first qualifying event keeps later events from arming the tip again.
    eventBus.unregister(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    EventBus eventBus = ConfigHolder.config;
    boolean isRegistered;
    boolean showed;
    // 这里只监听一次上传事件,如果之前已经注册了
    synchronized (eventBus) {
      isRegistered = eventBus.isRegistered(this);
    }
    showed = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE)
      .getBoolean("app_tab_share_tab_tips", false);

    if (!isRegistered && !showed) {
      eventBus.register(this);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    EventBus eventBus = ConfigHolder.config;
    eventBus.unregister(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    if (!tipPending) {
      return;
    }
    // Clearing the flag before showing keeps a later resume from showing the tip a second time.
    tipPending = false;
    GallaViaUploadController.addItem(1600094);

    // 5 dp converted to pixels with the application's display metrics, passed to PopupTips as an
    // offset.
    int offset = (int) TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
        CommonUtils.application.getResources().getDisplayMetrics());

    PopupTips.show(
      "用图文并茂的 H5 打动客户",
      anchorView,
      Gravity.TOP,
      0,
      offset,
      0,
      null,
      96
    );
    /**
     * 直接使用MMKV属性存储，不清Tips不再显示
     */
    MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE)
      .putBoolean("app_tab_share_tab_tips", true);
  }
}
