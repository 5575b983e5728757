/*
 * Extends the titled set view with a right-hand area supplied by subclasses through
 * getRightAreaView. Each constructor lets the parent build the title and container, then stores
 * the context in context2 and adds the returned view to container unless it is null.
 */
package app.vip.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A set view whose rights area is built by the subclass in getRightAreaView, at construction.
 */
public class BasePrivilegeItemView extends PrivilegeItemView {

    public Context context2;

    public BasePrivilegeItemView(Context context) {
        super(context);
        initRightArea(context);
    }

    public BasePrivilegeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRightArea(context);
    }

    public BasePrivilegeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRightArea(context);
    }

    private void initRightArea(Context context) {
        // getRightAreaView runs inside the constructor chain, before subclass field initializers,
        // so context2 is the state it can rely on.
        this.context2 = context;
        View area = getRightAreaView();
        if (area != null) {
            container.addView(area);
        }
    }

    public View getRightAreaView() {
        return null;
    }
}
