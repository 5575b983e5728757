/*
 * Builds a settings row from XML attributes. init inflates the row layout into this FrameLayout
 * and reads the widget_SettingItem styleable with a fallback for each value. It then applies the
 * icon, title, red dot, arrow, hint and divider indent to the inflated children. The public
 * setters change the same child views afterwards, so a row can be updated after it is built.
 */
package com.tencent.teamgallery.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.crash.CommonUtils

/**
 * 设置item
 */
class SettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must come first, because every findViewById below looks up children of the
     * inflated layout.
     */
    init {
        // Inflate the layout first
        LayoutInflater.from(context).inflate(R.layout.widget_view_setting_item, this)

        // Then obtain styled attributes
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.widget_SettingItem, 0, 0
        )

        // try/finally makes sure recycle runs even if a lookup or cast throws.
        try {
            // Get all attributes
            val iconId = typedArray.getResourceId(R.styleable.widget_SettingItem_widget_icon, 0)
            // Falls back to 25dp converted to pixels when the attribute is missing.
            val iconSize = typedArray.getDimensionPixelSize(
                R.styleable.widget_SettingItem_widget_icon_size,
                CommonUtils.dpToPx(context, 25f)
            )
            val title = typedArray.getString(R.styleable.widget_SettingItem_widget_title) ?: "setting"
            // getDimension already returns pixels, which is why setTextSize below uses
            // COMPLEX_UNIT_PX. The default is 16sp converted with the display metrics.
            val titleSize = typedArray.getDimension(
                R.styleable.widget_SettingItem_widget_title_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
            )
            val redDod = typedArray.getBoolean(R.styleable.widget_SettingItem_widget_red_dot, false)
            val arrow = typedArray.getBoolean(R.styleable.widget_SettingItem_widget_arrow, true)
            val color = typedArray.getColor(
                R.styleable.widget_SettingItem_widget_color,
                Color.BLACK
            )
            val hint = typedArray.getString(R.styleable.widget_SettingItem_widget_hint) ?: ""
            val lineMarginStart = typedArray.getDimension(
                R.styleable.widget_SettingItem_widget_line_indent,
                0f
            )

            // 设置icon高度
            findViewById<ImageView>(R.id.ivIcon).apply {
                // The same size goes to width and height, so the icon is square.
                val lp = layoutParams
                lp.width = iconSize
                lp.height = iconSize
                layoutParams = lp
            }

            // Apply values
            with(findViewById<ImageView>(R.id.ivIcon)) {
                // A missing icon resource reads as 0 and hides the icon with GONE, which frees its
                // space in the row.
                if (iconId != 0) {
                    setImageResource(iconId)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            with(findViewById<TextView>(R.id.tvTitle)) {
                text = title
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
                setTextColor(color)
            }

            setRedDod(redDod)
            setArrow(arrow)
            findViewById<TextView>(R.id.tvHint).text = hint
            (findViewById<View>(R.id.vLine).layoutParams as ConstraintLayout.LayoutParams).apply {
                // The float indent is truncated; for example, 12.7 px becomes 12.
                marginStart = lineMarginStart.toInt()
            }
        } finally {
            // Always recycle the TypedArray
            typedArray.recycle()
        }
    }

    fun setRedDod(redDod: Boolean) {
        // INVISIBLE rather than GONE keeps the dot's space, so toggling it does not shift
        // neighboring views.
        findViewById<View>(R.id.vTips).visibility = if(redDod) View.VISIBLE else View.INVISIBLE
    }

    fun setArrow(arrow: Boolean) {
        findViewById<ImageView>(R.id.ivArrow).visibility = if(arrow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only sets the image and leaves visibility unchanged, so a row built without an icon keeps it
     * GONE.
     */
    fun setIcon(iconId: Int) {
        findViewById<ImageView>(R.id.ivIcon).setImageResource(iconId)
    }

    fun setHint(hint: String) {
        findViewById<TextView>(R.id.tvHint).text = hint
    }
}
