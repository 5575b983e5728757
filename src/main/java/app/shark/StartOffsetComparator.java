/*
 * Sorts ConnectPolicy entries in ascending order of start by subtraction; entries of any other
 * type throw ClassCastException.
 */
package app.shark;

import java.util.Comparator;

/** Orders entries by their start value. */
public final class StartOffsetComparator implements Comparator {
    @Override
    public int compare(Object entry1, Object entry2) {
        Protocol.MBase.ConnectPolicy first = (Protocol.MBase.ConnectPolicy) entry1;
        Protocol.MBase.ConnectPolicy second = (Protocol.MBase.ConnectPolicy) entry2;
        return first.start - second.start;
    }
}
