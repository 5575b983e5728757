/*
 * Hides the TextView held in viewRef when run; the reference must hold a TextView by then.
 */
package app.cloud.image2

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class HideTextRunnable(private val viewRef: Ref.ObjectRef<Any?>) : Runnable {
    override fun run() {
        val view = viewRef.element as TextView
        view.visibility = View.GONE
    }
}
