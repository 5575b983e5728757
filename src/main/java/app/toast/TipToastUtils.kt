/*
 * Shows a one-line status tip, styled green, red, loading or plain, in one of two ways: as a 50dp
 * bar added to the top activity's content view (or to a given group), or as a custom Toast kept
 * for the whole process. showTip builds the views on first use, and later calls only change their
 * text and style. The inline tip is found again by generated ids, and the Toast's text view by
 * toastTextId. Both paths share applyTipStyle, which records the applied type in the TextView's
 * tag. Loading tips spin through loadingAnimators, and restyling or either remove method cancels
 * that spin.
 */
package app.toast

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.common.ActivityStack
import app.common.DisplayUtils
import app.crash.CommonUtils
import com.tencent.teamgallery.widget.R
import com.tencent.teamgallery.widget.toast.TipType
import java.util.WeakHashMap

object TipToastUtils {

    // 窗口外展示时复用的Toast，首次使用时创建
    var toast: Toast? = null

    // Toast里文字控件的id
    private val toastTextId = View.generateViewId()

    // 用于内部窗口的
    private val inlineTextId = View.generateViewId()
    /**
     * Id of the full-size wrapper around the inline bar, which the remove methods use to find and
     * drop the whole tip.
     */
    private val wrapperId = View.generateViewId()

    /**
     * The running loading animator of each tip text, cancelled when that tip is restyled or removed.
     */
    private val loadingAnimators = WeakHashMap<TextView, ObjectAnimator>()

    /**
     * Returns a full-width RelativeLayout 50dp high. showTip uses it for the bar and for the
     * wrapper, and replaces the wrapper's params with MATCH_PARENT in both directions.
     */
    private fun createContainerLayout(activity: Activity): RelativeLayout {
        val r = RelativeLayout(activity)
        val relS = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonUtils.dpToPx(CommonUtils.application, 50f)
        )
        r.layoutParams = relS
        return r
    }

    @JvmStatic
    fun removeTipFromActivity(target: Activity? = null) {
        // With no activity given, it falls back to the top of ActivityStack. It returns quietly if
        // there is none or if the content view holds no tip.
        val activity = target ?: ActivityStack.getInstance().topActivity ?: return
        val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val wrapperView = rootView.findViewById<View>(wrapperId) ?: return
        // Cancels the infinite loading animator before removal so it stops driving a detached
        // drawable. remove returns null when the tip never had the loading style.
        loadingAnimators.remove(wrapperView.findViewById(inlineTextId))?.cancel()
        if (wrapperView.parent != null) {
            (wrapperView.parent as ViewGroup).removeView(wrapperView)
        }
    }

    /**
     * For tips shown into a custom group. showTip adds the wrapper directly to that group, so
     * removing it from the group detaches the whole tip.
     */
    fun removeTipFromGroup(group: ViewGroup) {
        val wrapperView = group.findViewById<View>(wrapperId) ?: return
        loadingAnimators.remove(wrapperView.findViewById(inlineTextId))?.cancel()
        group.removeView(wrapperView)
    }

    @JvmStatic
    fun hideTip() {
        // Only clears inline tips in the top activity's content view. Tips in a custom group and
        // the Toast stay as they are.
        removeTipFromActivity()
    }

    // 展示前，先设定样式
    private fun applyTipStyle(type: TipType, target: TextView) {

        // The tag holds the last applied type name, so a repeat call with the same type changes
        // nothing. For example, two TYPE_LOADING calls leave the first spin running.
        if (target.tag == type.name) {
            return
        }

        // Reached only when the type changes, so a spin from an earlier loading style stops before
        // the new icon is set.
        loadingAnimators.remove(target)?.cancel()
        var drawable: Drawable? = null

        // Each branch colours the parent layout as the bar background, so target must already be
        // inside a ViewGroup.
        if (type == TipType.TYPE_GREEN) {
            (target.parent as ViewGroup).setBackgroundColor(Color.parseColor("#29CC85"))
            target.setTextColor(Color.parseColor("#FFFFFF"))
            drawable = CommonUtils.application.getDrawable(R.drawable.widget_toast_ok)

        } else if (type == TipType.TYPE_RED) {
            (target.parent as ViewGroup).setBackgroundColor(Color.parseColor("#FF584C"))
            target.setTextColor(Color.parseColor("#FFFFFF"))
            drawable = CommonUtils.application.getDrawable(R.drawable.widget_toast_error)

        } else if (type == TipType.TYPE_LOADING) {
            (target.parent as ViewGroup).setBackgroundColor(Color.parseColor("#FFFFFF"))
            target.setTextColor(Color.parseColor("#000000"))
            drawable = CommonUtils.application.getDrawable(R.drawable.widget_toast_loading_round)
            // 通过不断改变level让加载图标转起来
            loadingAnimators[target] = ObjectAnimator.ofInt(drawable, "level", 0, 10000).apply {
                // One sweep of the full 0–10000 level range takes 1.5 s and repeats until the tip is
                // restyled or removed.
                duration = 1500
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }

        } else {
            (target.parent as ViewGroup).setBackgroundColor(Color.parseColor("#FFFFFF"))
            // Any other TipType gets the white background, black text and tips icon.
            target.setTextColor(Color.parseColor("#000000"))
            drawable = CommonUtils.application.getDrawable(R.drawable.widget_toast_tips)
        }

        // Bounds are set to the intrinsic size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with whatever bounds the drawable already has.
        drawable!!.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
        target.setCompoundDrawables(drawable, null, null, null)

        // Written only after styling, marking this text view as styled with the given type.
        target.tag = "" + type.name
    }

    @JvmStatic
    fun showTip(text: CharSequence, type: TipType, inside: Boolean = false, group: ViewGroup? = null, clickListener: View.OnClickListener? = null) {

        // Empty text shows nothing and leaves any current tip in place.
        if (TextUtils.isEmpty(text)) {
            return
        }

        // With no activity on the stack, a plain system Toast is shown instead, ignoring type,
        // inside, group and clickListener.
        val activity = ActivityStack.getInstance().topActivity
        if (activity == null) {
            Toast.makeText(CommonUtils.application,text,Toast.LENGTH_LONG).show()
            return
        }

        if (inside) {
            // 用于展示内部

            val root = group ?: activity.findViewById<View>(android.R.id.content) as ViewGroup

            var title = text.toString()

            // If the root already holds an inline tip, only its text and style change.
            // clickListener is not set again, so the first listener stays.
            var tx = root.findViewById<TextView>(inlineTextId)
            if (tx != null) {
                tx.text = title
                applyTipStyle(type, tx)
                return
            }

            tx = TextView(activity)
            tx.setOnClickListener(clickListener)
            tx.gravity = Gravity.CENTER_VERTICAL
            tx.compoundDrawablePadding = CommonUtils.dpToPx(CommonUtils.application, 10f)
            tx.elevation = CommonUtils.dpToPx(CommonUtils.application, 10f).toFloat()
            tx.textSize = 16f
            tx.text = title
            tx.id = inlineTextId

            // The text view is screen-width wide with an 18dp left margin, inside a bar 50dp high.
            val textRS = RelativeLayout.LayoutParams(
                DisplayUtils.getScreenWidth(),
                CommonUtils.dpToPx(CommonUtils.application, 50f)
            )
            textRS.leftMargin = CommonUtils.dpToPx(CommonUtils.application, 18f)
            tx.layoutParams = textRS

            val layout = createContainerLayout(activity)
            layout.addView(tx)

            // The wrapper fills the root and carries wrapperId, so a single lookup finds the whole
            // tip.
            val toastView = createContainerLayout(activity).apply {
                addView(layout)
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                id = wrapperId
            }

            root.addView(toastView)

            // Pins the bar to the bottom of the wrapper, so the tip appears at the bottom of root.
            val layoutRS = layout.layoutParams as RelativeLayout.LayoutParams
            layoutRS.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            layout.layoutParams = layoutRS

            // Runs after tx is added to layout, because applyTipStyle colours tx.parent.
            applyTipStyle(type, tx)
        } else {
            // 用于窗口外展示

            if (toast == null) {
                // Created once with empty text. The custom view set below replaces the default
                // one, and later calls only update its text and style.
                toast = Toast.makeText(CommonUtils.application, "", Toast.LENGTH_LONG)

                // The toast is kept for the process, so its views hold the application, not an
                // activity that may finish.
                val layout = RelativeLayout(CommonUtils.application)
                val tx = TextView(CommonUtils.application)
                tx.gravity = Gravity.CENTER_VERTICAL
                tx.setPadding(CommonUtils.dpToPx(CommonUtils.application, 18f), 0, 0, 0)
                tx.compoundDrawablePadding = CommonUtils.dpToPx(CommonUtils.application, 10f)
                tx.elevation = CommonUtils.dpToPx(CommonUtils.application, 10f).toFloat()
                tx.textSize = 16f
                tx.text = text
                tx.id = toastTextId

                val textRS = RelativeLayout.LayoutParams(
                    DisplayUtils.getScreenWidth(),
                    CommonUtils.dpToPx(CommonUtils.application, 50f)
                )
                textRS.leftMargin = CommonUtils.dpToPx(CommonUtils.application, 18f)
                tx.layoutParams = textRS

                layout.addView(tx)
                layout.layoutParams = RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(), CommonUtils.dpToPx(CommonUtils.application, 50f))

                toast?.view = layout
                toast?.duration = Toast.LENGTH_LONG
                // FILL_HORIZONTAL stretches the toast across the screen width, along the bottom
                // edge.
                toast?.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            }

            // If the toast has no view, or the view lacks the text view, showTip returns without
            // showing anything.
            toast?.view?.let { target ->

                val tx = target.findViewById<TextView>(toastTextId) ?: return

                applyTipStyle(type, tx)

                tx.text = text

                if (toast?.view?.isShown == true) {
                    toast?.cancel()
                }

                toast?.show()
            }
        }
    }

    @JvmStatic
    fun showSimpleTip(text: CharSequence, type: TipType) {
        // Takes the Toast path with inside set to false, so no bar is added to any activity.
        showTip(text, type, false)
    }

}
