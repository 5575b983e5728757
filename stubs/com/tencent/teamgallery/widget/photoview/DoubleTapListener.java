// Stand-in for the double-tap listener the app's copy of the PhotoView library adds (see PhotoView.java).
package com.tencent.teamgallery.widget.photoview;

public interface DoubleTapListener {
    void onDoubleTap();
}
