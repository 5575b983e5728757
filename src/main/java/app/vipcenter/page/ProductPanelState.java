/*
 * Groups header, content and footer DisplayOption instances, each created with the object, with
 * the ProductPageView the panel shows.
 */
package app.vipcenter.page;

import app.vip.privilege.product.DisplayOption;
import app.vipcenter.product.ProductPageView;

public class ProductPanelState {
    public DisplayOption headerPanel = new DisplayOption();

    public DisplayOption contentPanel = new DisplayOption();

    public DisplayOption footerPanel = new DisplayOption();

    public ProductPageView productView;
}
