/*
 * Builds and shows a bottom-anchored dialog with one row per FilterData, drawing the row whose
 * mediaFilter equals select in blue and all others in black. Each row gets a DialogDismissListener
 * built from this object, the caller's callback and that row's data, so row clicks are handled
 * there rather than in show.
 */
package app.album.filter

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.DisplayUtils
import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.filter.MediaFilter

class FilterSelectDialog(val context: Context) {

    lateinit var bottomDialog: Dialog

    fun show(data: List<FilterData>, select: MediaFilter, callback: (mediaFilter: MediaFilter) -> Unit) {
        // A new Dialog is made on every show call; bottomDialog is lateinit, so reading it before
        // the first show throws.
        bottomDialog = Dialog(context, R.style.album_bottom_dialog)
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.album_dialog_filter_select, null) as LinearLayoutCompat

        data.forEach {
            val item = LayoutInflater.from(context).inflate(R.layout.album_view_filter_item, null)
            // If no entry equals select, every row is drawn black.
            if (it.mediaFilter == select) {
                item.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.album_ic_arrow_blue)
                item.findViewById<TextView>(R.id.tvTitle)
                    .setTextColor(context.resources.getColor(R.color.widget_standard_blue))
            } else {
                item.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.album_ic_arrow_black)
                item.findViewById<TextView>(R.id.tvTitle)
                    .setTextColor(context.resources.getColor(R.color.widget_standard_black))
            }
            val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = it.name

            val backListener = DialogDismissListener(this, callback, it)
            item.setOnClickListener(backListener)

            // Each row spans the full width and is 72dp tall, converted to pixels.
            contentView.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 72F)))
        }

        bottomDialog.setContentView(contentView)
        // Layout params are read only after setContentView, since inflating with no parent leaves
        // them unset; reassigning applies the screen width.
        contentView.layoutParams.apply {
            width = DisplayUtils.getScreenWidth()
            contentView.layoutParams = this
        }
        bottomDialog.window?.setGravity(Gravity.BOTTOM)
        bottomDialog.setCanceledOnTouchOutside(true)
        bottomDialog.window?.setWindowAnimations(R.style.album_popup_animation_from_bottom)
        bottomDialog.show()
    }
}
