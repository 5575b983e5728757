/*
 * Sorts cloud images with a comparator written for PhotoBean: each comparison wraps both
 * CloudImageInfo arguments in fresh PhotoBean objects and hands them to the wrapped comparator,
 * whose ordering decides the result.
 */
package app.album.filter;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import album.detail.listener.PhotoBean;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class CloudImageComparator<T> implements Comparator {
    public final Comparator comparator;

    @Override
    public int compare(Object o, Object o1) {
        CloudImageInfo first = (CloudImageInfo) o;
        CloudImageInfo second = (CloudImageInfo) o1;
        Comparator comparator = this.comparator;
        // Both elements must be non-null; a null one fails its check before any wrapping, labelled
        // o1 or o2.
        Intrinsics.checkNotNullExpressionValue(first, "o1");
        PhotoBean firstBean = new PhotoBean(first, false, false, false, false, 30);
        Intrinsics.checkNotNullExpressionValue(second, "o2");
        PhotoBean secondBean = new PhotoBean(second, false, false, false, false, 30);
        return comparator.compare(firstBean, secondBean);
    }

    public CloudImageComparator(Comparator comparator) {
        this.comparator = comparator;
    }
}
