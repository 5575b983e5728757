package app.vipcenter.product;

/**
 * The product page as the SDK's views call it (PayListenerWrapper, over the host's ProductPageView).
 */
public interface ProductPageModel {
    void bindCallback(ProductPageView.PayCallback callback);

    void onLoad();

    void onRefresh();

    void onPayResult(ProductState state);

    boolean isLoading();

    void refresh();

    int getPageMode();

    String getTitle();

    String getSource();

    void onClose();

    int getMaxCount();
}
