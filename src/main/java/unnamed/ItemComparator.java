/*
 * Comparator over AlbumBean items that orders them by upload date, creation date or album space,
 * chosen by its order field. There is one shared instance for each order.
 */
package unnamed;

import app.album.list.AlbumBean;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator {
    public static final ItemComparator UPLOAD_DATE_ORDER = new ItemComparator<>(0);
    public static final ItemComparator CREATE_DATE_ORDER = new ItemComparator<>(1);
    public static final ItemComparator SPACE_ORDER = new ItemComparator<>(2);
    public final int order;

    public ItemComparator(int i) {
        this.order = i;
    }

    // Sorts in descending order.
    @Override // java.util.Comparator
    public int compare(Object o, Object o1) {
        AlbumBean albumBean = (AlbumBean) o;
        AlbumBean albumBean2 = (AlbumBean) o1;
        int i;
        switch (this.order) {
            case 0:
                // The second argument is compared against the first, so the larger value sorts
                // first. For example, uploadDate 5 against 9 gives i=1 and a result of 1, which
                // places the item with 9 ahead.
                i = (albumBean2.uploadDate > albumBean.uploadDate ? 1 : (albumBean2.uploadDate == albumBean.uploadDate ? 0 : -1));
                if (i < 0) {
                    return -1;
                }
                break;
            case 1:
                i = (albumBean2.createDate > albumBean.createDate ? 1 : (albumBean2.createDate == albumBean.createDate ? 0 : -1));
                if (i < 0) {
                    return -1;
                }
                break;
            case 2:
                i = (albumBean2.albumSpace > albumBean.albumSpace ? 1 : (albumBean2.albumSpace == albumBean.albumSpace ? 0 : -1));
                if (i < 0) {
                    return -1;
                }
                break;
            default:
                throw null;
        }
        // Only -1, 0 or 1 is returned. Equal keys give 0, so a stable sort keeps their original
        // order.
        return i == 0 ? 0 : 1;
    }
}
