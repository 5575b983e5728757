/*
 * Comparator over PhotoBean items that orders them by the wrapped photo's upload date, taken date
 * or size, chosen by its order field. There is one shared instance for each order.
 */
package unnamed;

import album.detail.listener.PhotoBean;

import java.util.Comparator;

public final class PhotoComparator<T> implements Comparator {
    public static final PhotoComparator UPLOAD_DATE_ORDER = new PhotoComparator<>(0);
    public static final PhotoComparator TAKEN_DATE_ORDER = new PhotoComparator<>(1);
    public static final PhotoComparator SIZE_ORDER = new PhotoComparator<>(2);
    public final int order;

    public PhotoComparator(int i) {
        this.order = i;
    }

    // Sorts in descending order.
    @Override // java.util.Comparator
    public int compare(Object o, Object o1) {
        PhotoBean photoBean = (PhotoBean) o;
        PhotoBean photoBean2 = (PhotoBean) o1;
        int i;
        switch (this.order) {
            case 0:
                // Values are read through photo, so a bean with a null photo throws a
                // NullPointerException. The arguments are compared in reverse: size 100 against
                // 300 gives i=1 and returns 1, so the item with 300 comes first.
                i = (photoBean2.photo.uploadDate > photoBean.photo.uploadDate ? 1 : (photoBean2.photo.uploadDate == photoBean.photo.uploadDate ? 0 : -1));
                if (i < 0) {
                    return -1;
                }
                break;
            case 1:
                i = (photoBean2.photo.takenDate > photoBean.photo.takenDate ? 1 : (photoBean2.photo.takenDate == photoBean.photo.takenDate ? 0 : -1));
                if (i < 0) {
                    return -1;
                }
                break;
            case 2:
                i = (photoBean2.photo.size > photoBean.photo.size ? 1 : (photoBean2.photo.size == photoBean.photo.size ? 0 : -1));
                if (i < 0) {
                    return -1;
                }
                break;
            default:
                throw null;
        }
        // Results are limited to -1, 0 or 1, and ties return 0.
        return i == 0 ? 0 : 1;
    }
}
