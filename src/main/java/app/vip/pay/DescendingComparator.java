/*
 * Sorts TimeHolder objects by their time field in descending order, so the largest time comes
 * first.
 */
package app.vip.pay;

import java.util.Comparator;

import app.timer.TimeHolder;

public final class DescendingComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        TimeHolder a = (TimeHolder)left;
        TimeHolder b = (TimeHolder)right;
        return Long.compare(b.time, a.time);
    }
}
