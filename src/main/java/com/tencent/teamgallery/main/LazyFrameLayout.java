/*
 * Empty FrameLayout used as a ViewPager page container; MainPageAdapter sets index and activity
 * when creating it, and loadPage uses loaded and feedFragment to attach the page's fragment once.
 */
package com.tencent.teamgallery.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.teamgallery.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LazyFrameLayout extends FrameLayout {

  public int index;
  public boolean loaded;
  public BaseActivity activity;

  public Fragment feedFragment;

  public LazyFrameLayout(Context context) {
    this(context, null, 0, 6, null);
  }

  public LazyFrameLayout(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0, 4, null);
  }

  // Kotlin 默认参数构造方法，mask 中的位标记哪些参数取默认值
  public LazyFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
      DefaultConstructorMarker defaultConstructorMarker) {
    // Example: mask 6 sets bits 2 and 4, so attributeSet becomes null and defStyleAttr 0; mask 4
    // keeps attributeSet and zeroes only defStyleAttr.
    this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public LazyFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }
}
