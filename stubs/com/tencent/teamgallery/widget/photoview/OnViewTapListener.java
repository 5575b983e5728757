// Stand-in for the PhotoView library's tap listener (see PhotoView.java).
package com.tencent.teamgallery.widget.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
