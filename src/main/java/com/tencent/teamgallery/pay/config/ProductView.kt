/*
 * Renders one purchasable product card in a VIP product list. The constructor inflates a fixed
 * layout and caches its child views. onPay is called with the item's position and the selected
 * position, and fills those views from a ProductInfo. It sets text, price, skins, selection state,
 * horizontal margins and colors in that order, and later steps override earlier ones, so activity
 * titles and prices replace the normal ones. Visibilities are set in both branches of each check,
 * so rebinding the card to another product resets what the previous product showed.
 */
package com.tencent.teamgallery.pay.config

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.teamgallery.pay.R
import app.vip.model.SdkUtils
import app.vipcenter.product.ProductPageView
import app.product.ProductInfo
import service.ServiceLocator
import sdk.common.adapt.service.image.BitmapSource
import app.vip.privilege.product.DisplayOption
import app.vip.privilege.product.PayRequestHandler
import java.text.DecimalFormat

/**
 * Acts as the PayRequestHandler for its card; it keeps no product state, only references to the
 * inflated child views.
 */
class ProductView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PayRequestHandler {

    private val wrapper: RelativeLayout
    private val label: TextView
    private val selectSkin: ImageView
    private val unselectSkin: ImageView
    private val content: RelativeLayout
    private val title: TextView
    private val priceUnit: TextView
    private val price: TextView
    private val priceInfo: TextView
    private val selectIcon: ImageView

    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and the
        // findViewById calls below resolve its views.
        LayoutInflater.from(context).inflate(R.layout.epvip_layout_product_item, this, true)

        wrapper = findViewById(R.id.wrapper)
        //产品角标
        label = findViewById<TextView>(R.id.label)
        selectSkin = findViewById(R.id.select_skin)
        unselectSkin = findViewById(R.id.unselect_skin)
        //产品整体内容
        content = findViewById<RelativeLayout>(R.id.content)
        //产品标题
        title = findViewById<TextView>(R.id.title)
        //产品货币单位
        priceUnit = findViewById<TextView>(R.id.price_unit)
        //产品价格
        price = findViewById<TextView>(R.id.price)
        //产品价格描述
        priceInfo = findViewById<TextView>(R.id.price_info)
        //选中的对号
        selectIcon = findViewById<ImageView>(R.id.select_icon)
    }

    override fun onPay(
        productInfo: ProductInfo?,
        productCount: Int,
        position: Int,
        selectPosition: Int,
        displayOption: DisplayOption?,
        productPage: ProductPageView?,
        measuredWidth: Int
    ) {
        // A null product leaves the card exactly as it was last bound.
        if (productInfo == null) {
            return
        }

        //设置产品角标
        if (!productInfo.label.isNullOrEmpty() && "null" != productInfo.label) {
            label.visibility = View.VISIBLE
            label.text = productInfo.label
        } else {
            // The label is hidden when it is null, empty or the literal text "null"; INVISIBLE
            // rather than GONE keeps its space in the layout.
            label.visibility = View.INVISIBLE
        }

        //设置产品标题
        title.text = productInfo.name

        //设置产品价格名
        price.text = formatPrice(productInfo.price)
        // The interest point text shows only when non-empty, otherwise it is made INVISIBLE.
        if (!TextUtils.isEmpty(productInfo.interestPoint)) {

            priceInfo.text = productInfo.interestPoint
            priceInfo.visibility = View.VISIBLE
        } else {

            priceInfo.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(productInfo.selectSkin)) {

            // Each skin is loaded whenever its URL is present, whatever the selection; the
            // selection block below only decides which one is visible.
            ServiceLocator.getService(BitmapSource::class.java)
                .load(Uri.parse(productInfo.selectSkin))
                .resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .into(selectSkin)

        } else {
            // Clearing the image keeps a rebound card from still holding the previous product's
            // skin.
            selectSkin.setImageDrawable(null)
        }
        if (!TextUtils.isEmpty(productInfo.unSelectSkin)) {

            ServiceLocator.getService(BitmapSource::class.java)
                .load(Uri.parse(productInfo.unSelectSkin))
                .resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .into(unselectSkin)

        } else {
            unselectSkin.setImageDrawable(null)
        }
        if (!TextUtils.isEmpty(productInfo.btnSkin)) {
            // The button skin is only fetched here, not bound to any view.
            ServiceLocator.getService(BitmapSource::class.java).load(Uri.parse(productInfo.btnSkin))
                .fetch()
        }

        //设置选中的背景
        if (position == selectPosition) {
            //设置整体内容背景
            content.setBackgroundDrawable(
                resources.getDrawable(R.drawable.epvip_product_select_back)
            )
            selectIcon.visibility = View.VISIBLE

            // In the selected state the unselected skin is always hidden, and the selected skin
            // shows only when its URL was given.
            if (!TextUtils.isEmpty(productInfo.selectSkin)) {

                selectSkin.visibility = View.VISIBLE
                unselectSkin.visibility = View.GONE
            } else {

                selectSkin.visibility = View.GONE
                unselectSkin.visibility = View.GONE
            }
        } else {

            //设置整体内容背景
            content.setBackgroundDrawable(
                resources.getDrawable(R.drawable.epvip_product_unselect_back)
            )
            selectIcon.visibility = View.INVISIBLE
            //设置未选中的skin
            if (!TextUtils.isEmpty(productInfo.unSelectSkin)) {

                unselectSkin.visibility = View.VISIBLE
                selectSkin.visibility = View.GONE
            } else {

                unselectSkin.visibility = View.GONE
                selectSkin.visibility = View.GONE
            }
        }

        price.typeface = Typeface.DEFAULT_BOLD

        // Margins are computed from the wrapper's width so that all cards share the leftover width
        // evenly.
        val p = wrapper.layoutParams as RelativeLayout.LayoutParams

        val total = p.width * productCount
        var margintLeft = SdkUtils.dpToPx(context, 6f)
        // Example: width 300, 3 cards and measuredWidth 1000 give total 900 and a margin of 100 /
        // 4 = 25; if the cards do not fit, the margin stays at 6 dp.
        if (total < measuredWidth) {
            margintLeft = (measuredWidth - total) / (productCount + 1)
        }
        // Every card gets a left margin and only the last also gets a right one, giving
        // productCount + 1 gaps, which matches the divisor above.
        if (position == 0) {
            p.setMargins(margintLeft, 0, 0, 0)
        } else if (position == productCount - 1) {
            p.setMargins(margintLeft, 0, margintLeft, 0)
        } else {
            p.setMargins(margintLeft, 0, 0, 0)
        }
        wrapper.layoutParams = p

        // This runs after title and price were set, so a product with a group id shows its
        // activity title and activity price instead.
        if (!productInfo.groupId.isNullOrEmpty()) {
            title.text = productInfo.actTitle
            price.text = formatPrice(productInfo.actPrice)
        }
        //如果外面的配置了产品文字颜色，以外面的为准
        if (!productInfo.priceColor.isNullOrEmpty()) {
            // A product's own color wins and also recolors the title; an unparsable color is
            // caught and logged, leaving the text colors unchanged.
            try {
                val parseColor = Color.parseColor(productInfo.priceColor)
                price.setTextColor(parseColor)
                priceUnit.setTextColor(parseColor)
                priceInfo.setTextColor(parseColor)
                title.setTextColor(parseColor)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            // Without a product color, the display option's color or a fixed default applies to
            // the three price texts, and the title always gets a fixed color.
            if (displayOption != null && !TextUtils.isEmpty(displayOption.priceColor)) {
                val parseColor = Color.parseColor(displayOption.priceColor)
                price.setTextColor(parseColor)
                priceUnit.setTextColor(parseColor)
                priceInfo.setTextColor(parseColor)
            } else {
                price.setTextColor(Color.parseColor("#FF8A4508"))
                priceUnit.setTextColor(Color.parseColor("#FF8A4508"))
                priceInfo.setTextColor(Color.parseColor("#FF8A4508"))
            }
            //设置产品标题前景色
            title.setTextColor(Color.parseColor("#FF141414"))
        }
    }

    private fun formatPrice(price: Double): String {
        // The pattern #.## keeps at most two decimals and drops trailing zeros, e.g. 12.5 gives
        // "12.5" and 30.0 gives "30"; the separator follows the default locale.
        var prices = DecimalFormat("#.##").format(price)
        if (prices.endsWith(".00")) {
            prices = prices.substring(0, prices.length - 3)
        }
        return prices
    }
}
