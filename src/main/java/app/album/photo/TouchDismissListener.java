/*
 * Touch handler that closes its popup on any touch.
 */
package app.album.photo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class TouchDismissListener implements View.OnTouchListener {
          public final PopupWindow popupWindow;

          @Override
          public final boolean onTouch(View view, MotionEvent event) {
              popupWindow.dismiss();
              // Returning false leaves the event unconsumed, so the touched view still gets to
              // handle it.
              return false;
          }

        public TouchDismissListener(PopupWindow window) {
            this.popupWindow = window;
        }
    }
