package app.shark;

import java.util.Comparator;

/** Orders entries by their start value. */
public final class StartOffsetComparator implements Comparator {
    @Override
    public int compare(Object entry1, Object entry2) {
        Protocol.MBase.Interval first = (Protocol.MBase.Interval) entry1;
        Protocol.MBase.Interval second = (Protocol.MBase.Interval) entry2;
        // Sorts ascending by start: the result is negative when the first entry starts earlier.
        return first.start - second.start;
    }
}
