package app.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();
    public final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Walks from index 0, removing and finishing each activity until the given one is reached. If
     * it is absent, every activity is finished and the list ends empty.
     */
    public void finishActivitiesAbove(Activity activity) {
        ListIterator<Activity> listIterator = this.activities.listIterator();
        while (listIterator.hasNext()) {
            Activity current;
            if (activity == (current = listIterator.next())) {
                return;
            }
            listIterator.remove();
            current.finish();
        }
    }

    /**
     * The last element is treated as the top.
     */
    public Activity getTopActivity() {
        if (this.activities.isEmpty()) {
            return null;
        }
        return this.activities.get(this.activities.size() - 1);
    }
}
