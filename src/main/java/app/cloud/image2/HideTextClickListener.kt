/*
 * Hides the TextView held in textRef, then passes the click on to the given ImageView's own click
 * handler.
 */
package app.cloud.image2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref

class HideTextClickListener(private val textRef: Ref.ObjectRef<Any?>, private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(view: View) {
        (textRef.element as TextView).visibility = View.GONE
        imageView.callOnClick()
    }
}
