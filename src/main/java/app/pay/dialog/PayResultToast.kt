/*
 * Shows a green "支付成功" tip when the ProductState result has selectedIndex 0; any other index shows
 * nothing.
 */
package app.pay.dialog

import app.toast.TipToastUtils
import app.vipcenter.product.ProductState
import com.tencent.teamgallery.widget.toast.TipType

object PayResultToast : Function1<ProductState, Unit> {

    override fun invoke(payResponse: ProductState) {
        if (payResponse.selectedIndex == 0) {// 代表支付成功
            TipToastUtils.showTip("支付成功", TipType.TYPE_GREEN)
        }
    }
}
