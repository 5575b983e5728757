/*
 * Holds a success flag together with the selected media list; the fields are public and can be set
 * directly or through the two-argument constructor.
 */
package app.image.picker.selection.result;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选中的媒体内容对象
 *
 */
public class MediaSelectionResult {
    public boolean success;

    /**
     * 选中的媒体列表
     */
    public List<LocalMedia> mediaList;

    /**
     * Leaves success false and mediaList null.
     */
    public MediaSelectionResult() {
    }

    public MediaSelectionResult(boolean success, List<LocalMedia> mediaList) {
        this.success = success;
        this.mediaList = mediaList;
    }
}
