/*
 * Host-side product page: binds a pay callback, reports loading, title, subtitle and selection,
 * refreshes, and renders a ProductState.
 */
package app.vipcenter.product;

import app.vipcenter.PageModel;

public interface ProductPageView extends PageModel {
    void bindModel(PayCallback payCallback);

    boolean isLoading();

    void refresh();

    int getSelectedIndex();

    String getTitle();

    String getSubtitle();

    void render(ProductState state);

    public interface PayCallback {
    }
}
