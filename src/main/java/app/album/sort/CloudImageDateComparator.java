/*
 * Holds one comparator that casts both arguments to cloud image records, so any other element type
 * fails, and rejects null records.
 */
package app.album.sort;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/** Orders cloud images by upload date, then by taken date, newest first. */
public final class CloudImageDateComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        CloudImageInfo left = (CloudImageInfo) first;
        CloudImageInfo right = (CloudImageInfo) second;
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        long rightUploadDate = right.uploadDate;
        long leftUploadDate = left.uploadDate;
        // Comparing right against left puts the larger upload date first: left 500 and right 300
        // give -1, placing left ahead.
        int byUploadDate = rightUploadDate < leftUploadDate ? -1 : rightUploadDate == leftUploadDate ? 0 : 1;
        long rightTakenDate = right.takenDate;
        long leftTakenDate = left.takenDate;
        int byTakenDate = rightTakenDate < leftTakenDate ? -1 : rightTakenDate == leftTakenDate ? 0 : 1;
        // Taken date decides only on equal upload dates; taken dates 10 and 20 put the one taken
        // at 20 first.
        return byUploadDate == 0 ? byTakenDate : byUploadDate;
    }
}
