/*
 * Receives one page of items, with its page number and whether more pages follow.
 */
package app.image.picker.selection.callback;

import java.util.List;

/**
 * 分页加载
 *
 */
@SuppressWarnings({"unused"})
public interface PageLoadCallback<T> {

    void onPageLoaded(List<T> items, int page, boolean hasMore);

}
