/*
 * Privilege view that holds a title and subtitle, inflates its layout directly into itself and
 * caches child lookups by id in the same way as the item view.
 */
package com.tencent.teamgallery.pay.privilege;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.teamgallery.pay.R;

import java.util.HashMap;

public final class AllPrivilegeView extends LinearLayout {
  public HashMap viewCache;
  public final String title;
  public final String subtitle;

  public AllPrivilegeView(Context context, String title, String subtitle) {
    super(context);
    this.title = title;
    this.subtitle = subtitle;
    LinearLayout.inflate(context, R.layout.pay_layout_all_privilege_view, this);
  }

  // Looks up a child view once and caches it by id.
  public View findCachedView(int id) {
    // Created lazily, so a view that never calls findCachedView allocates no map.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View)this.viewCache.get(id);
    View view = cached;
    // Only a hit skips findViewById; a cached null causes another search.
    if (cached == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
