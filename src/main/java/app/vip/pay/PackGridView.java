package app.vip.pay;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView inside a scrolling page: it measures to the height of all its rows instead of
 * scrolling itself.
 */
public class PackGridView extends GridView {

    public PackGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
