/*
 * Mutable state for the page's top bar: visibility, a mode value, three FaceState slots created
 * with the object, listeners for the top-left and top-right images, and a face view.
 */
package app.vipcenter.page;

import android.view.View;

public class TopBarState {

    public boolean visible;

    public int mode;

    public FaceState primaryFace = new FaceState();

    public FaceState secondaryFace = new FaceState();

    public FaceState tertiaryFace = new FaceState();

    public View.OnClickListener leftTopImageClickListener;

    public View.OnClickListener rightTopImageClickListener;

    public View         faceView;

    public void setLeftTopImageClickListener(View.OnClickListener listener) {
        this.leftTopImageClickListener = listener;
    }

    public void setRightTopImageClickListener(View.OnClickListener listener) {
        this.rightTopImageClickListener = listener;
    }
}
