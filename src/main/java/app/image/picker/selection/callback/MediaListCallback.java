/*
 * Listener for a media list being cleared, one item changing, the whole list changing, errors and
 * progress.
 */
package app.image.picker.selection.callback;

import java.util.List;

@SuppressWarnings({"unused"})
public interface MediaListCallback<T> {

    void onClear();

    void onItemChanged(T item, int position);

    void onListChanged(List<T> items);

    void onError(String message);

    void onProgress(int progress);
}
