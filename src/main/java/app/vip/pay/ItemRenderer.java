package app.vip.pay;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the page view of one banner item.
 */
public interface ItemRenderer<T extends View> {
    void displayImage(Context context, Object item, T view);

    T createImageView(Context context, Object item);
}
