/*
 * Builds, in init, a product-selection pay dialog for the given activity. The channel, product
 * type and extra are wrapped with a local result callback in a PayOrderCallback. That same object
 * then serves as the panel state's productView and as the ProductSelectDialog's request. The
 * callback opens a PaySuccessDialog only when the result has selectedIndex 0. Nothing is shown
 * here; the finished dialog is exposed through the dialog field.
 */
package app.pay.dialog

import android.app.Activity
import app.pay.config.PayOrderCallback
import app.vip.privilege.product.DisplayOption
import app.vipcenter.page.ProductPanelState
import app.vipcenter.product.ProductPageView
import app.vipcenter.product.ProductState
import com.tencent.ep.vipui.api.view.PaySuccessDialog
import com.tencent.ep.vipui.api.view.ProductSelectDialog
import com.tencent.teamgallery.pay.R

class VipPayDialog(val activity: Activity, val productType: Int, channel: String, extra: String) {

    val payRequest: ProductPageView
    @JvmField
    val dialog: ProductSelectDialog

    init {
        // Declared locally so it can capture the constructor's activity for the success dialog.
        class PayDialogCallback : Function1<ProductState, Unit> {
            override fun invoke(payResponse: ProductState) {
                if (payResponse.selectedIndex == 0) {// 代表支付成功
                    PaySuccessDialog(activity, payResponse).show()
                }
            }
        }

        // Assigned first because both the panel state and the dialog below take this same object.
        payRequest = PayOrderCallback(channel, productType, extra, PayDialogCallback())
        val dialogState = ProductPanelState()
        // the same panel option is used for header and content
        val headerPanel = DisplayOption()
        // Here index holds a drawable resource id, not a position.
        headerPanel.index = R.drawable.pay_vip_icon
        dialogState.headerPanel = headerPanel
        dialogState.contentPanel = headerPanel
        dialogState.productView = payRequest

        dialog = ProductSelectDialog(activity, productType, payRequest, dialogState)
    }

}
