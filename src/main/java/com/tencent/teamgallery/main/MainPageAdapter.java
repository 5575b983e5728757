/*
 * Feeds a ViewPager three pages whose fragments are created only on demand. instantiateItem builds
 * a LazyFrameLayout for a slot the first time and reuses it afterwards; loadPage then attaches
 * that page's fragment once: album for index 0, a FlutterBoost share page for 1, mine for 2. A
 * repeat loadPage on page 1 reports the tab display and posts a team event instead. loadPage
 * before instantiateItem for the same index finds a null slot and does nothing.
 */
package com.tencent.teamgallery.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.idlefish.flutterboost.FlutterBoostUtils;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.tencent.teamgallery.album.main.AlbumFragment;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.flutter.base.FlutterBaseFragment;
import com.tencent.teamgallery.mine.MineFragment;
import com.tencent.teamgallery.share.SpreadFragment;

import app.common.ConfigHolder;
import app.gallavia.GallaViaUploadController;
import service.team.TeamManagerEvent;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentManager;

/**
 * 懒加载ViewPager,解决一次加载全部界面问题
 */
public final class MainPageAdapter extends PagerAdapter {

  /**
   * Three null slots fix the page count at 3; a slot is filled once and never cleared, so a
   * destroyed page keeps its loaded flag and fragment.
   */
  public final List<LazyFrameLayout> layouts =
    new ArrayList<>(Arrays.asList(new LazyFrameLayout[]{null, null, null}));

  public final BaseActivity activity;

  public MainPageAdapter(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    // Only detaches the view; the layout stays in layouts and is reattached, not rebuilt, when the
    // page returns.
    viewGroup.removeView((View) obj);
  }

  @Override
  public int getCount() {
    return layouts.size();
  }

  @Override
  public Object instantiateItem(ViewGroup viewGroup, int i) {
    LazyFrameLayout layout = layouts.get(i);
    if (layout == null) {
      Context context = viewGroup.getContext();
      layout = new LazyFrameLayout(context, null, 0, 6, null);
      layout.index = i;
      layout.activity = activity;
      // Removing and re-adding at the same index replaces the null slot without changing the list
      // size.
      layouts.remove(i);
      layouts.add(i, layout);
    }
    viewGroup.addView(layout);
    return layout;
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    return Intrinsics.areEqual(view, obj);
  }

  public final void loadPage(int i) {
    // Out-of-range indexes and pages not yet instantiated are ignored rather than thrown.
    if (i < 0) {
      return;
    } else if (i >= layouts.size()) {
      return;
    }
    LazyFrameLayout lazyFrameLayout = layouts.get(i);
    if (lazyFrameLayout == null) {
      return;
    } else if (!lazyFrameLayout.loaded) {
      // Set first so every later call takes the else branch below instead of adding a second
      // fragment.
      lazyFrameLayout.loaded = true;
      Fragment fragment = null;

      // 根据位置,分3种情况创建fragment
      int index = lazyFrameLayout.index;
      if (index != 0) {
        if (index == 1) {
          // 以 FlutterBoost 默认缓存引擎的参数创建分享页
          HashMap<String, Object> params = new HashMap<>();
          RenderMode renderMode = RenderMode.surface;
          TransparencyMode transparencyMode = TransparencyMode.opaque;
          params.put("debug", Boolean.FALSE);
          params.put("logEnabled", Boolean.FALSE);
          Fragment spreadFragment;
          try {
            // Any failure creating SpreadFragment or building its arguments is rethrown as a
            // RuntimeException naming the class.
            spreadFragment = (FlutterBoostFragment) SpreadFragment.class.getDeclaredConstructor().newInstance();
            if (spreadFragment == null) {
              throw new RuntimeException("The FlutterFragment subclass sent in the constructor ("
                + SpreadFragment.class.getCanonicalName()
                + ") does not match the expected return type.");
            }
            Bundle args = new Bundle();
            // The page attaches to the cached engine under this id and leaves it alive when the
            // fragment is destroyed.
            args.putString("cached_engine_id", "flutter_boost_default_engine");
            args.putBoolean("destroy_engine_with_fragment", false);
            args.putString("flutterview_render_mode", renderMode.name());
            args.putString("flutterview_transparency_mode",
              (transparencyMode == null ? TransparencyMode.transparent : transparencyMode).name());
            args.putBoolean("should_attach_engine_to_activity", true);
            // Opens the share_list route with the debug and logging flags as parameters and a
            // unique id derived from the route name.
            args.putString("url", "share_list");
            args.putSerializable("url_param", params);
            args.putString("unique_id", FlutterBoostUtils.createUniqueId("share_list"));
            spreadFragment.setArguments(args);
          } catch (Exception e) {
            throw new RuntimeException("Could not instantiate FlutterFragment subclass ("
              + SpreadFragment.class.getName() + ")", e);
          }
          fragment = (FlutterBaseFragment) spreadFragment;
          // Kept so a repeat loadPage on this page can reach it; only index 1 sets it.
          lazyFrameLayout.feedFragment = fragment;
        } else if (index != 2) {
          fragment = null;
        } else {
          fragment = new MineFragment();
        }
      } else {
        fragment = new AlbumFragment();
      }
      if (fragment == null) {
        // Any index other than 0, 1 or 2 ends here.
        throw new IndexOutOfBoundsException("cant't found:" + lazyFrameLayout.index + " page");
      }
      // The transaction needs a real container id, so a layout still at View.NO_ID gets a
      // generated one first.
      if (lazyFrameLayout.getId() == -1) {
        lazyFrameLayout.setId(View.generateViewId());
      }
      BaseActivity baseActivity = lazyFrameLayout.activity;
      if (baseActivity != null) {
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        if (fragmentManager != null) {
          // Without an activity or fragment manager the page stays marked loaded but gets no
          // fragment.
          fragmentManager.beginTransaction().add(lazyFrameLayout.getId(), fragment).commit();
        }
      }


      //上报tabbar展示
    } else if (lazyFrameLayout.index == 1) {
      Fragment feedFragment = lazyFrameLayout.feedFragment;
      if (feedFragment != null) {
        if (feedFragment instanceof SpreadFragment) {
          GallaViaUploadController.addItem(1600051);

          ConfigHolder.config.post(new TeamManagerEvent(102));
        }
      } else {
        // Page 1 marked loaded without feedFragment set throws an uninitialized property error
        // here.
        Intrinsics.throwUninitializedPropertyAccessException("feedFragment");
        throw null;
      }
    }
  }
}
