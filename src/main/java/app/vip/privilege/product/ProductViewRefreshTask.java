/*
 * Runnable that reloads the held ProductSelectView by calling its loadData, deferring the reload
 * to whichever thread runs it.
 */
package app.vip.privilege.product;

import com.tencent.ep.vipui.api.view.ProductSelectView;

/**
 * 产品选择视图刷新任务
 */
public class ProductViewRefreshTask implements Runnable {
    public final ProductSelectView productView;
    
    public ProductViewRefreshTask(ProductSelectView productView) {
        this.productView = productView;
    }
    
    @Override
    public void run() {
        productView.loadData();
    }
}
