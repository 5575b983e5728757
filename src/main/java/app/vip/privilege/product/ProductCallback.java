/*
 * Callbacks that deliver product info, a loaded image, or an error message.
 */
package app.vip.privilege.product;

import android.graphics.Bitmap;

/**
 * 商品信息加载回调接口
 */
public interface ProductCallback {
    void onInfoReady(ProductSelectState state);
    void onImageLoaded(Bitmap image);
    void onError(String error);
}
