/*
 * Privilege item row that inflates its layout into itself and offers findCachedView, which looks
 * up each child by id once and reuses the result afterwards.
 */
package com.tencent.teamgallery.pay.privilege;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.teamgallery.pay.R;

import java.util.HashMap;

public final class AllPrivilegeItemView extends LinearLayout {
  /**
   * Created on first lookup; maps boxed view ids to views.
   */
  public HashMap viewCache;

  public AllPrivilegeItemView(Context context) {
    super(context);
    LinearLayout.inflate(context, R.layout.pay_layout_privilege_item_view, this);
  }

  public AllPrivilegeItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LinearLayout.inflate(context, R.layout.pay_layout_privilege_item_view, this);
  }

  // Looks up a child view once and caches it by id.
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View)this.viewCache.get(id);
    View view = cached;
    // A missing id stores null, which still fails this check, so findViewById runs again on each
    // later call.
    if (cached == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
