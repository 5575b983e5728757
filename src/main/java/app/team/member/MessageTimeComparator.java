/*
 * Works only on MessageBean elements; any other element type fails the cast inside compare.
 */
package app.team.member;

import com.tencent.teamgallery.servicemanager.protocol.message.MessageBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders messages newest first.
public final class MessageTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        // Negating both timestamps turns ascending order into descending: timestamps 5 and 9
        // become -5 and -9, so the message at 9 sorts first.
        return ComparisonsKt.compareValues(-((MessageBean) o1).getTimestamp(), -((MessageBean) o2).getTimestamp());
    }
}
