/*
 * Delivers the outcome of a media task: the task id, a success flag, a code, error text and the
 * media list.
 */
package app.image.picker.selection.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 异步回调结果监听
 *
 */
public interface MediaResultCallback {
    void onMediaResult(int task, boolean result, long resultCode, String errorMsg, List<LocalMedia> data);
}
