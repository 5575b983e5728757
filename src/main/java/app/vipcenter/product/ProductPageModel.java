package app.vipcenter.product;

/**
 * Marker type that adds nothing to ProductPageView, so code can ask for the model role by name.
 */
public interface ProductPageModel extends ProductPageView {
}
