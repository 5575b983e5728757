/*
 * Plain mutable holder of a product selection's state: flags, pay type, tab index, counters,
 * source, start time, display options, and the help and buy click listeners. It has no behaviour.
 */
package app.vip.privilege.product;

import android.view.View;

import app.vipcenter.product.ProductPageView;
import app.vipcenter.page.FaceState;

public class ProductSelectState {

    public boolean isVip;
    public FaceState product;
    public boolean isPaying;
    public ProductPageView payOrder;
    public DisplayOption pageState;
    public int tabIndex;
    public int payType;
    public boolean isSelected;
    public boolean showBadge;
    public String source;
    public long startTime;
    public int count;
    public View.OnClickListener helpClickListener;
    public View.OnClickListener buyClickListener;
}
