/*
 * Mutable holder for one face of the top bar: icon, text color and background resource ids, text,
 * and a click listener.
 */
package app.vipcenter.page;

import android.view.View;

public class FaceState {
    public int iconResId;

    public String text;

    public int textColorResId;

    public int backgroundResId;

    public View.OnClickListener faceClickListener;

    public void setFaceClickListener(View.OnClickListener listener) {
        this.faceClickListener = listener;
    }

}
