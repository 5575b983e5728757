/*
 * Holds the process's open activities in one list, reached from Java through instance,
 * getInstance() or the static members; topActivity is the last entry, or null when the list is
 * empty.
 */
package app.common

import android.app.Activity
import java.util.ArrayList

/**
 * The app's open activities, oldest first; [ActivityLifecycleCallbacks] adds each on creation and
 * drops it when destroyed.
 */
object ActivityStack {
    @JvmField
    val instance: ActivityStack = this

    @JvmField
    val activities: MutableList<Activity> = ArrayList()

    @JvmStatic
    fun getInstance(): ActivityStack = this

    @JvmStatic
    fun finishActivitiesAbove(activity: Activity) {
        // Walks from the list's start, removing and finishing each entry until it meets the given
        // one, which stays; if the given activity is absent, every entry goes.
        val listIterator = activities.listIterator()
        while (listIterator.hasNext()) {
            val current = listIterator.next()
            if (activity === current) {
                return
            }
            listIterator.remove()
            current.finish()
        }
    }

    @JvmStatic
    val topActivity: Activity?
        get() = if (activities.isEmpty()) null else activities[activities.size - 1]
}
