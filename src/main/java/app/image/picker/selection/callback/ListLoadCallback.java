/*
 * Reports a finished list load, or its cancellation, to the caller.
 */
package app.image.picker.selection.callback;

import java.util.List;

@SuppressWarnings({"unused"})
public interface ListLoadCallback<T> {

    void onListLoaded(List<T> items);

    void onCancel();
}
